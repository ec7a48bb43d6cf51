/*
 * Hosts three calculators on one screen: a normal-weight lookup, a daily-calorie estimate and a
 * units converter. Only one panel is visible at a time, chosen by the tab buttons. The weight
 * table is loaded on a background thread started in onCreate, and the weight calculation joins
 * that thread before reading the table. The stored units setting is read in onCreate and re-read
 * in onResume. When it is "OZ" the forms take feet, inches and pounds; otherwise they take
 * centimetres and kilograms. Input problems are reported through showDialog, which lets only one
 * warning be open at a time.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.dietandcaloriestracker.helpers.ActivitiesListAdapter;
import com.dradafen.dietandcaloriestracker.helpers.Calculator;
import com.dradafen.dietandcaloriestracker.helpers.LocalStorageHelper;
import com.dradafen.dietandcaloriestracker.helpers.UnitsConverter;
import com.dradafen.dietandcaloriestracker.helpers.XmlHelper;
import com.dradafen.dietandcaloriestracker.objects.ActivityObject;
import com.dradafen.dietandcaloriestracker.objects.WeightTableObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Button handlers are the public onClick* methods taking a View, and each recomputes its result
 * from the current field text. The only state kept between taps is the selected gender, the
 * units-converter selections, the chosen activity ID and the loaded table.
 */
public class CalculatorActivity extends Activity {

	private LocalStorageHelper	localStorageHelper;
	/**
	 * Units setting read from LocalStorageHelper. Every branch compares it with "OZ": an exact
	 * match selects feet and inches with pounds, and any other value selects centimetres with
	 * kilograms.
	 */
	private String				metric;
	private	UnitsConverter		unitsConverter;

	private LinearLayout weight_calc, calories_calc, units_calc;
	private Button btnWeightCalc, btnCaloriesCalc, btnUnitsCalc;

	private EditText txtWeightCalcHeightCM, txtWeightCalcAge, txtWeightCalcHeightFeet, txtWeightCalcHeightInch;
	private RelativeLayout weight_calc_height_oz;
	private ImageButton btn_calc_weight_male, btn_calc_weight_female;
	private TextView txtCalcWeightResult;
	/**
	 * Written only by the loader thread. It is never null once that thread ends, because a failed
	 * or null load is replaced by an empty list.
	 */
	private ArrayList<WeightTableObject> weight_table;
	/**
	 * Kept so onClickWeightCalcCalculate can join it, which makes a tap before loading finishes
	 * wait instead of reading a half-built table.
	 */
	private Thread weightTableLoader;
	/**
	 * Compared with Gender constants; it starts as MALE in onCreate and changes only through the
	 * two gender buttons.
	 */
	private String gender;
	private Calculator calculator;
	
	private EditText txtUnitsCalcValue;
	private RelativeLayout units_calc_height_oz;
	private TextView txtCalcUnitsResult, txtUnitsCalcHeightFeet, txtUnitsCalcHeightInch;
	private Button btnUnitsWeight, btnUnitsHeight, btnUnitsMetricToUS, btnUnitsUSToMetric;
	/**
	 * Units-converter selections, set by the four tab handlers. Together they pick one of four
	 * conversions in onClickUnitsCalcCalculate.
	 */
	private String convertUnits, convertMetric;
	
	private EditText txtCaloriesCalcCurrentWeight, txtCaloriesCalcWantWeight, txtCaloriesCalcHeightCM, txtCaloriesCalcActivity;
	private RelativeLayout calories_calc_height_oz;
	private TextView txtCalcCaloriesResult;
	private EditText txtCaloriesCalcAge, txtCaloriesCalcHeightFeet, txtCaloriesCalcHeightInch;
	/**
	 * Rebuilt on each onClickActivity call; the item listener dismisses this current instance.
	 */
	private Dialog dialog;
	/**
	 * Stays 0 until an activity is picked in the dialog, and is not reset when onResume clears the
	 * activity text.
	 */
	private int currentActivityId;
	
	/*Limits*/
	private final static int MAX_AGE = 99;
	/**
	 * These bounds are inclusive and apply only in the weight calculator: age 18 to 99 and height
	 * 140 to 220 cm. For example, age 17 or a height of 221 cm triggers an out-of-range warning.
	 */
	private final static int MIN_AGE = 18;
	private final static int MIN_HEIGHT = 140;
	private final static int MAX_HEIGHT = 220;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator);

        // The converter starts on kilograms-to-pounds, matching the hint logic in
        // setUnitsCalcControls.
        convertUnits = ConvertUnits.WEIGHT;
        convertMetric = ConvertMetric.METRIC;

        localStorageHelper = new LocalStorageHelper();
        // Read here so the first onResume finds the same value and does not clear the forms.
        metric = localStorageHelper.getSettings(this);
        
        gender = Gender.MALE;
        
        calculator = new Calculator();
        unitsConverter = new UnitsConverter();
		// Started before the views are looked up so the table loads while the screen is being
		// built.
		getWeightTable();
		
        weight_calc = (LinearLayout)this.findViewById(R.id.weight_calc);
        calories_calc = (LinearLayout)this.findViewById(R.id.calories_calc);
        units_calc = (LinearLayout)this.findViewById(R.id.units_calc);
        
        btnWeightCalc = (Button)this.findViewById(R.id.btnWeightCalc);
        btnCaloriesCalc = (Button)this.findViewById(R.id.btnCaloriesCalc);
        btnUnitsCalc = (Button)this.findViewById(R.id.btnUnitsCalc);
        
        txtWeightCalcHeightCM = (EditText)this.findViewById(R.id.txtWeightCalcHeightCM);
        weight_calc_height_oz = (RelativeLayout)this.findViewById(R.id.weight_calc_height_oz);
        btn_calc_weight_male = (ImageButton)this.findViewById(R.id.btn_calc_weight_male);
        btn_calc_weight_female = (ImageButton)this.findViewById(R.id.btn_calc_weight_female);
        txtCalcWeightResult = (TextView)this.findViewById(R.id.txtCalcWeightResult);
        txtWeightCalcAge = (EditText)this.findViewById(R.id.txtWeightCalcAge);
        txtWeightCalcHeightFeet = (EditText)this.findViewById(R.id.txtWeightCalcHeightFeet);
        txtWeightCalcHeightInch = (EditText)this.findViewById(R.id.txtWeightCalcHeightInch);
        
        txtCalcUnitsResult = (TextView)this.findViewById(R.id.txtCalcUnitsResult);
        txtUnitsCalcValue = (EditText)this.findViewById(R.id.txtUnitsCalcValue);
        txtUnitsCalcHeightFeet = (TextView)this.findViewById(R.id.txtUnitsCalcHeightFeet);
        txtUnitsCalcHeightInch = (TextView)this.findViewById(R.id.txtUnitsCalcHeightInch);
        units_calc_height_oz = (RelativeLayout)this.findViewById(R.id.units_calc_height_oz);
        btnUnitsWeight = (Button)this.findViewById(R.id.btnUnitsWeight);
        btnUnitsHeight = (Button)this.findViewById(R.id.btnUnitsHeight);
        btnUnitsMetricToUS = (Button)this.findViewById(R.id.btnUnitsMetricToUS);
        btnUnitsUSToMetric = (Button)this.findViewById(R.id.btnUnitsUSToMetric);

        txtCaloriesCalcCurrentWeight = (EditText)this.findViewById(R.id.txtCaloriesCalcCurrentWeight);
        txtCaloriesCalcWantWeight = (EditText)this.findViewById(R.id.txtCaloriesCalcWantWeight);
        txtCaloriesCalcHeightCM = (EditText)this.findViewById(R.id.txtCaloriesCalcHeightCM);
        txtCaloriesCalcActivity = (EditText)this.findViewById(R.id.txtCaloriesCalcActivity);
        calories_calc_height_oz = (RelativeLayout)this.findViewById(R.id.calories_calc_height_oz);
        txtCalcCaloriesResult = (TextView)this.findViewById(R.id.txtCalcCaloriesResult);
        txtCaloriesCalcAge = (EditText)this.findViewById(R.id.txtCaloriesCalcAge);
        txtCaloriesCalcHeightFeet = (EditText)this.findViewById(R.id.txtCaloriesCalcHeightFeet);
        txtCaloriesCalcHeightInch = (EditText)this.findViewById(R.id.txtCaloriesCalcHeightInch);

        // Only the weight form is configured here. The calories form is configured when its tab is
        // opened or when the setting changes in onResume.
        setWeightCalcControls();
	}
	
	@Override
	protected void onResume() {
		
        // Detects a units change made elsewhere while this screen was paused. Only then are the
        // two unit-dependent forms switched and their old values wiped, so numbers typed in one
        // system are never read in the other. The units converter is left alone because it does
        // not depend on the setting.
        String _metric_prev = metric;
        metric = localStorageHelper.getSettings(this);
        
        if (!metric.equals(_metric_prev)) {
        	setWeightCalcControls();
        	setCaloriesCalcControls();
            
        	//clear values
            txtWeightCalcAge.setText("");
            txtWeightCalcHeightCM.setText("");
            txtWeightCalcHeightFeet.setText("");
            txtWeightCalcHeightInch.setText("");
            txtCalcWeightResult.setText("");

            txtCaloriesCalcCurrentWeight.setText("");
            txtCaloriesCalcWantWeight.setText("");
            txtCaloriesCalcAge.setText("");
            txtCaloriesCalcHeightCM.setText("");
            txtCaloriesCalcHeightFeet.setText("");
            txtCaloriesCalcHeightInch.setText("");
            txtCaloriesCalcActivity.setText("");
            txtCalcCaloriesResult.setText("");
        }
		super.onResume();
	}
	
	/**
	 * Parses the weight table off the main thread. An exception is printed and swallowed, leaving
	 * an empty list. With an empty list no row matches, so the weight result silently stays blank.
	 */
	private void getWeightTable() {
		weightTableLoader = new Thread() {
            public void run() {
            	XmlHelper xmlHelper = new XmlHelper();
            	try {
            		weight_table = xmlHelper.getWeightTable(CalculatorActivity.this);
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            	if (weight_table == null) {
            		weight_table = new ArrayList<WeightTableObject>();
            	}
            }
        };
        weightTableLoader.start();
	}
	
	/**
	 * Shows the help text of whichever panel is visible; if none is visible, nothing is shown.
	 */
	public void onClickInfo(View v) {
		if (weight_calc.getVisibility() == View.VISIBLE) {
			showDialog(this.getParent(), this.getString(R.string.info_title), this.getString(R.string.calc_weight_calc_info), this.getString(R.string.info_button));
		} else if (calories_calc.getVisibility() == View.VISIBLE) {
			showDialog(this.getParent(), this.getString(R.string.info_title), this.getString(R.string.calc_calories_calc_info), this.getString(R.string.info_button));
		} else if (units_calc.getVisibility() == View.VISIBLE) {
			showDialog(this.getParent(), this.getString(R.string.info_title), this.getString(R.string.calc_units_calc_info), this.getString(R.string.info_button));
		}
	}
	
	public void onClickWeightCalc(View v) {
		// hideCalculators resets every tab background, so it must run before the tapped tab is
		// highlighted or the highlight would be undone.
		hideCalculators();
		weight_calc.setVisibility(View.VISIBLE);
		v.setBackgroundResource(R.drawable.butt_over92);
		setWeightCalcControls();
	}
	
	/**
	 * Swaps the single centimetre field for the feet-and-inches group according to the setting,
	 * hiding the unused input.
	 */
	private void setWeightCalcControls() {
        if (metric.equals("OZ")) {
        	txtWeightCalcHeightCM.setVisibility(View.GONE);
        	weight_calc_height_oz.setVisibility(View.VISIBLE);
        } else {
        	weight_calc_height_oz.setVisibility(View.GONE);
        	txtWeightCalcHeightCM.setVisibility(View.VISIBLE);
        }
	}

	public void onClickCaloriesCalc(View v) {
		hideCalculators();
		calories_calc.setVisibility(View.VISIBLE);
		v.setBackgroundResource(R.drawable.butt_over92);
		setCaloriesCalcControls();
	}
	
	/**
	 * Like setWeightCalcControls, but also switches both weight hints between pounds and
	 * kilograms.
	 */
	private void setCaloriesCalcControls() {
        if (metric.equals("OZ")) {
        	txtCaloriesCalcCurrentWeight.setHint(R.string.calc_calories_calc_curr_weight_pounds);
        	txtCaloriesCalcWantWeight.setHint(R.string.calc_calories_calc_want_weight_pounds);
        	txtCaloriesCalcHeightCM.setVisibility(View.GONE);
        	calories_calc_height_oz.setVisibility(View.VISIBLE);
        } else {
        	txtCaloriesCalcCurrentWeight.setHint(R.string.calc_calories_calc_curr_weight_kg);
        	txtCaloriesCalcWantWeight.setHint(R.string.calc_calories_calc_want_weight_kg);        	
        	calories_calc_height_oz.setVisibility(View.GONE);
        	txtCaloriesCalcHeightCM.setVisibility(View.VISIBLE);
        }
	}
	
	public void onClickUnitsCalc(View v) {
		hideCalculators();
		units_calc.setVisibility(View.VISIBLE);
		v.setBackgroundResource(R.drawable.butt_over92);
	}
	
	/**
	 * Collapses all three panels and restores all three tab backgrounds. Callers then show one
	 * panel and highlight the tapped tab.
	 */
	private void hideCalculators() {
		weight_calc.setVisibility(View.GONE);
		calories_calc.setVisibility(View.GONE);
		units_calc.setVisibility(View.GONE);
		btnWeightCalc.setBackgroundResource(R.drawable.butt_black92);
		btnCaloriesCalc.setBackgroundResource(R.drawable.butt_black92);
		btnUnitsCalc.setBackgroundResource(R.drawable.butt_black92);
	}
	
	/**
	 * Parses age and height, validates them in two stages, looks up the table's maximum weight for
	 * that age and height, and passes it to the calculator. Unparsable fields stay 0, so empty
	 * input fails validation instead of throwing.
	 */
	public void onClickWeightCalcCalculate(View v) {
		
		int _age = 0;
		int _heightCM = 0;
		int _heightFeet = 0;
		int _heightInch = 0;
		float _maxWeightKG = 0;
		float _weight = 0;
		
		boolean _isValid = true;
		
		try {
			_age = Integer.parseInt(txtWeightCalcAge.getText().toString());
		} catch (Exception ex) {}
		
        if (metric.equals("OZ")) {
    		try {
    			_heightFeet = Integer.parseInt(txtWeightCalcHeightFeet.getText().toString());
    		} catch (Exception ex) {}
    		try {
    			_heightInch = Integer.parseInt(txtWeightCalcHeightInch.getText().toString());
    		} catch (Exception ex) {}
    	} else {
    		try {
    			_heightCM = Integer.parseInt(txtWeightCalcHeightCM.getText().toString());
    		} catch (Exception ex) {}
    	}
		
		/*Validation*/
		if (_age <= 0) {
			_isValid = false;
			showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_age), this.getString(R.string.warning_button));
		} else if (metric.equals("OZ")) {
			if ((_heightFeet <= 0 && _heightInch <= 0) || _heightFeet < 0 || _heightInch < 0) {
				_isValid = false;
				showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_height), this.getString(R.string.warning_button));
			}
		} else {
			if ((_heightCM <= 0)) {
				_isValid = false;
				showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_height), this.getString(R.string.warning_button));
			}
		}

		if (_isValid) {
			if (metric.equals("OZ")) {
				// The converted height is truncated to whole centimetres, so a converted 170.9
				// becomes 170 before the range check and the table lookup.
				_heightCM = (int)unitsConverter.ConvertFeetAndInchesToCm(_heightFeet, _heightInch);
			}
			if (_age < MIN_AGE || _age > MAX_AGE) {
				_isValid = false;
				showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_out_age), this.getString(R.string.warning_button));
			} else if (_heightCM < MIN_HEIGHT || _heightCM > MAX_HEIGHT) {
				_isValid = false;
				showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_out_height), this.getString(R.string.warning_button));
			}
		}

		/*Calculate*/
		txtCalcWeightResult.setText("");
		if (_isValid) {
			
			// A tap before the table is loaded waits for the load to finish.
			try {
				weightTableLoader.join();
			} catch (InterruptedException ex) {}
			//select maxWeight in KG
			for(WeightTableObject _wto : weight_table) {
				// Rows match by exact string equality with the decimal form of age and height, so
				// there is no interpolation between rows. The loop never breaks, so the last
				// matching row with a parsable weight wins. A row whose weight fails to parse
				// leaves the earlier value in place.
				if (_wto.Age.equals(Integer.toString(_age)) && _wto.Height.equals(Integer.toString(_heightCM))) {
					try {
						if (gender.equals(Gender.MALE)) {
							_maxWeightKG = Float.parseFloat(_wto.WeightMale);
						} else if (gender.equals(Gender.FEMALE)) {
							_maxWeightKG = Float.parseFloat(_wto.WeightFemale);
						} else {
							continue;
						}
					} catch (Exception ex) {
						continue;
					}
				}
			}
			// A zero maximum means no usable row was found, and then no calculation runs. In
			// feet-and-inches mode the calculator gets the raw feet and inches, not the truncated
			// centimetre value.
			if (_maxWeightKG > 0) {
				if (metric.equals("OZ")) {
					_weight = calculator.calculateNormalWeight(_heightFeet, _heightInch, _age, _maxWeightKG);
				} else {
					_weight = calculator.calculateNormalWeight(_heightCM, _age, _maxWeightKG);
				}
			}
		}
		
		if (_weight > 0) {
			String _units = "";
			if (metric.equals("OZ")) {
				_units = this.getString(R.string.POUNDS);
			} else {
				_units = this.getString(R.string.KG);
			}
			txtCalcWeightResult.setText(String.format("%.2f %s", _weight, _units));
		}
	}
	
	/**
	 * Swaps the two check images and records the gender read by the table lookup.
	 */
	public void onClickWeightCalcMale(View v) {
		btn_calc_weight_male.setImageResource(R.drawable.yes);
		btn_calc_weight_female.setImageResource(R.drawable.no);
		gender = Gender.MALE;
	}
	
	public void onClickWeightCalcFemale(View v) {
		btn_calc_weight_male.setImageResource(R.drawable.no);
		btn_calc_weight_female.setImageResource(R.drawable.yes);
		gender = Gender.FEMALE;
	}
	
	/**
	 * Runs the conversion picked by convertUnits and convertMetric and always writes the result
	 * text. Any parse or conversion exception leaves the result empty, which clears the earlier
	 * answer.
	 */
	public void onClickUnitsCalcCalculate(View v) {
		
		String _result = "";
		float _input_value_sing = 0;
		float _result_value_sing = 0;
		int[] _result_value_comp = new int[2];
		String _value_tmp;
		
		if (convertUnits.equals(ConvertUnits.WEIGHT)) {
			if (convertMetric.equals(ConvertMetric.METRIC)) {
				/*Kg -> pounds*/
				try {
					_input_value_sing = Float.parseFloat(txtUnitsCalcValue.getText().toString());
					_result_value_sing = unitsConverter.ConvertKgToPounds(_input_value_sing);
					
					_value_tmp = String.format("%.2f", _result_value_sing);
					// When the pound value shows ".00" at two decimals it is treated as a whole
					// number. The unit label is then chosen from its last one or two digits. A
					// value of 1 uses POUND. A last digit of 1 with a tens digit other than 1 uses
					// POUND_EXT, for example 21. A last digit of 2, 3 or 4 uses POUNDS after a
					// tens digit of 1, for example 12, and POUNDS_EXT otherwise, for example 23.
					// Everything else uses POUNDS.
					if (_value_tmp.substring(_value_tmp.length() - 2).equals("00")) {
						_value_tmp = String.format("%.0f", _result_value_sing);
						if (_value_tmp.equals("1")) {
							_result = String.format("%.0f %s", _result_value_sing, this.getString(R.string.POUND));
						} else {
							if (_value_tmp.substring(_value_tmp.length() - 1).equals("1") && _value_tmp.length() > 1 && !_value_tmp.substring(_value_tmp.length() - 2, _value_tmp.length() - 1).equals("1")) {
								_result = String.format("%.0f %s", _result_value_sing, this.getString(R.string.POUND_EXT));
							} else if (_value_tmp.substring(_value_tmp.length() - 1).equals("2") || _value_tmp.substring(_value_tmp.length() - 1).equals("3") || _value_tmp.substring(_value_tmp.length() - 1).equals("4")) {
								if (_value_tmp.length() > 1 && _value_tmp.substring(_value_tmp.length() - 2, _value_tmp.length() - 1).equals("1")) {
									_result = String.format("%.2f %s", _result_value_sing, this.getString(R.string.POUNDS));
								} else {
									_result = String.format("%.0f %s", _result_value_sing, this.getString(R.string.POUNDS_EXT));
								}
							} else {
								_result = String.format("%.2f %s", _result_value_sing, this.getString(R.string.POUNDS));
							}
						}
					} else {
						// Non-whole values keep two decimals. Values strictly between 0 and 1,
						// such as 0.55, use POUNDS_EXT, and all others use POUNDS.
						if (Math.abs(_result_value_sing) > 0 && Math.abs(_result_value_sing) < 1) {
							_result = String.format("%.2f %s", _result_value_sing, this.getString(R.string.POUNDS_EXT));
						} else {
							_result = String.format("%.2f %s", _result_value_sing, this.getString(R.string.POUNDS));
						}
					}
				} catch (Exception ex) {}
			} else if (convertMetric.equals(ConvertMetric.US)) {
				/*pounds -> kg*/
				try {
					_input_value_sing = Float.parseFloat(txtUnitsCalcValue.getText().toString());
					_result_value_sing = unitsConverter.ConvertPoundsToKg(_input_value_sing);
					// The reverse direction applies no label rules: always three decimals followed
					// by the KG string.
					_result = String.format("%.3f %s", _result_value_sing, this.getString(R.string.KG));
				} catch (Exception ex) {}
			}
		} else if (convertUnits.equals(ConvertUnits.HEIGHT)) {
			if (convertMetric.equals(ConvertMetric.METRIC)) {
				/*cm -> feet and inch*/
				try {
					_input_value_sing = Float.parseFloat(txtUnitsCalcValue.getText().toString());
					// Index 0 of the returned pair is formatted as feet and index 1 as inches.
					// Each count gets its label from the same last-digit rules as the pound
					// branch.
					_result_value_comp = unitsConverter.ConvertCmToFeetAndInches(_input_value_sing);
					
					_value_tmp = String.format("%d", _result_value_comp[0]);
					if (_value_tmp.equals("1")) {
						_result = String.format("%d %s", _result_value_comp[0], this.getString(R.string.FOOT));
					} else {
						if (_value_tmp.substring(_value_tmp.length() - 1).equals("1") && _value_tmp.length() > 1 && !_value_tmp.substring(_value_tmp.length() - 2, _value_tmp.length() - 1).equals("1")) {
							_result = String.format("%d %s", _result_value_comp[0], this.getString(R.string.FOOT_EXT));
						} else if (_value_tmp.substring(_value_tmp.length() - 1).equals("2") || _value_tmp.substring(_value_tmp.length() - 1).equals("3") || _value_tmp.substring(_value_tmp.length() - 1).equals("4")) {
							if (_value_tmp.length() > 1 && _value_tmp.substring(_value_tmp.length() - 2, _value_tmp.length() - 1).equals("1")) {
								_result = String.format("%d %s", _result_value_comp[0], this.getString(R.string.FEET));
							} else {
								_result = String.format("%d %s", _result_value_comp[0], this.getString(R.string.FEET_EXT));
							}
						} else {
							_result = String.format("%d %s", _result_value_comp[0], this.getString(R.string.FEET));
						}
					}
					
					// The inch part is appended after a space, giving one line such as "5 FEET 7
					// INCHES", using whatever the string resources hold.
					_value_tmp = String.format("%d", _result_value_comp[1]);
					if (_value_tmp.equals("1")) {
						_result += String.format(" %d %s", _result_value_comp[1], this.getString(R.string.INCH));
					} else {
						if (_value_tmp.substring(_value_tmp.length() - 1).equals("1") && _value_tmp.length() > 1 && !_value_tmp.substring(_value_tmp.length() - 2, _value_tmp.length() - 1).equals("1")) {
							_result += String.format(" %d %s", _result_value_comp[1], this.getString(R.string.INCH_EXT));
						} else if (_value_tmp.substring(_value_tmp.length() - 1).equals("2") || _value_tmp.substring(_value_tmp.length() - 1).equals("3") || _value_tmp.substring(_value_tmp.length() - 1).equals("4")) {
							if (_value_tmp.length() > 1 && _value_tmp.substring(_value_tmp.length() - 2, _value_tmp.length() - 1).equals("1")) {
								_result += String.format(" %d %s", _result_value_comp[1], this.getString(R.string.INCHES));
							} else {
								_result += String.format(" %d %s", _result_value_comp[1], this.getString(R.string.INCHES_EXT));
							}
						} else {
							_result += String.format(" %d %s", _result_value_comp[1], this.getString(R.string.INCHES));
						}
					}
				} catch (Exception ex) {}
			} else if (convertMetric.equals(ConvertMetric.US)) {
				/*ft, in -> cm*/
				try {
					// Each part is parsed separately, so one blank box counts as 0 rather than
					// failing the whole conversion. If both are 0, the result stays empty.
					try {
						_result_value_comp[0] = Integer.parseInt(txtUnitsCalcHeightFeet.getText().toString());
					} catch (Exception ex) {}
					try {
						_result_value_comp[1] = Integer.parseInt(txtUnitsCalcHeightInch.getText().toString());
					} catch (Exception ex) {}

					if (_result_value_comp[0] != 0 || _result_value_comp[1] != 0) {
						_result_value_sing = unitsConverter.ConvertFeetAndInchesToCm(_result_value_comp[0], _result_value_comp[1]);
						_result = String.format("%.2f %s", _result_value_sing, this.getString(R.string.CM));
					}
				} catch (Exception ex) {}
			}
		}
		txtCalcUnitsResult.setText(_result);
	}
	
	/**
	 * The four tab handlers highlight their button, note whether the selection really changed, and
	 * store it. setUnitsCalcControls clears the inputs only on a real change, so re-tapping the
	 * active tab keeps the typed value.
	 */
	public void onClickUnitsWeight(View v) {
		btnUnitsWeight.setBackgroundResource(R.drawable.tab_bg_selected);
		btnUnitsHeight.setBackgroundResource(R.drawable.tab_bg_unselected);
		boolean _isChanged = convertUnits.equals(ConvertUnits.WEIGHT) ? false : true; 
		convertUnits = ConvertUnits.WEIGHT;
		setUnitsCalcControls(_isChanged);
	}
	
	public void onClickUnitsHeight(View v) {
		btnUnitsWeight.setBackgroundResource(R.drawable.tab_bg_unselected);
		btnUnitsHeight.setBackgroundResource(R.drawable.tab_bg_selected);
		boolean _isChanged = convertUnits.equals(ConvertUnits.HEIGHT) ? false : true; 
		convertUnits = ConvertUnits.HEIGHT;
		setUnitsCalcControls(_isChanged);
	}
	
	public void onClickUnitsMetricToUS(View v) {
		btnUnitsMetricToUS.setBackgroundResource(R.drawable.tab_bg_selected);
		btnUnitsUSToMetric.setBackgroundResource(R.drawable.tab_bg_unselected);
		boolean _isChanged = convertMetric.equals(ConvertMetric.METRIC) ? false : true; 
		convertMetric = ConvertMetric.METRIC;
		setUnitsCalcControls(_isChanged);
	}
	
	public void onClickUnitsUSToMetric(View v) {
		btnUnitsMetricToUS.setBackgroundResource(R.drawable.tab_bg_unselected);
		btnUnitsUSToMetric.setBackgroundResource(R.drawable.tab_bg_selected);
		boolean _isChanged = convertMetric.equals(ConvertMetric.US) ? false : true; 
		convertMetric = ConvertMetric.US;
		setUnitsCalcControls(_isChanged);
	}
	
	/**
	 * Only the height-from-US combination uses the separate feet and inches boxes. Every other
	 * combination uses the single value field with a hint matching the source unit.
	 */
	private void setUnitsCalcControls(boolean _isChanged) {
		if (convertUnits.equals(ConvertUnits.HEIGHT) && convertMetric.equals(ConvertMetric.US)) {
			txtUnitsCalcValue.setVisibility(View.GONE);
			units_calc_height_oz.setVisibility(View.VISIBLE);
		} else {
			units_calc_height_oz.setVisibility(View.GONE);
			txtUnitsCalcValue.setVisibility(View.VISIBLE);
			if (convertUnits.equals(ConvertUnits.HEIGHT) && convertMetric.equals(ConvertMetric.METRIC)) {
				txtUnitsCalcValue.setHint(R.string.calc_units_calc_height_cm);
			} else if (convertUnits.equals(ConvertUnits.WEIGHT)) {
				if (convertMetric.equals(ConvertMetric.METRIC)) {
					txtUnitsCalcValue.setHint(R.string.calc_units_calc_weight_kg);
				} else if (convertMetric.equals(ConvertMetric.US)) {
					txtUnitsCalcValue.setHint(R.string.calc_units_calc_weight_pounds);
				}
			}
		}
		if (_isChanged) {
			txtUnitsCalcValue.setText("");
			txtUnitsCalcHeightFeet.setText("");
			txtUnitsCalcHeightInch.setText("");
		}
	}
	
	/**
	 * Builds a fresh list dialog with five fixed activity levels, IDs 1 to 5. Picking one closes
	 * the dialog, stores the ID for the calorie calculator and shows the name in the activity
	 * field.
	 */
	public void onClickActivity(View v) {
		dialog = new Dialog(this, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activities_list);
		ArrayList<ActivityObject> activities = new ArrayList<ActivityObject>();
		ActivityObject activity;
		activity = new ActivityObject();
		activity.ID = 1;
		activity.Name = this.getString(R.string.sedentary_lifestyle);
		activities.add(activity);
		activity = new ActivityObject();
		activity.ID = 2;
		activity.Name = this.getString(R.string.small_physical_activity);
		activities.add(activity);
		activity = new ActivityObject();
		activity.ID = 3;
		activity.Name = this.getString(R.string.moderate_physical_activity);
		activities.add(activity);
		activity = new ActivityObject();
		activity.ID = 4;
		activity.Name = this.getString(R.string.regular_physical_activity);
		activities.add(activity);
		activity = new ActivityObject();
		activity.ID = 5;
		activity.Name = this.getString(R.string.professional_physical_activity);
		activities.add(activity);
		
		final ListView activities_list_view = (ListView)dialog.findViewById(R.id.activities_list_view);
		final ActivitiesListAdapter adapter = new ActivitiesListAdapter(this, R.layout.activities_list_item, activities);
		activities_list_view.setAdapter(adapter);
		activities_list_view.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityObject f = adapter.getItem(position);
				dialog.dismiss();
				currentActivityId = f.ID;
				txtCaloriesCalcActivity.setText(f.Name);
			}
		});

		dialog.show();
	}
	
	/**
	 * Parses the calorie inputs, checks them in a fixed order, and passes the chosen activity ID
	 * to the calculator. Unparsable numbers stay 0 and fail the matching check.
	 */
	public void onClickCaloriesCalcCalculate(View v) {
		
		int _age = 0;
		int _heightCM = 0;
		int _heightFeet = 0;
		int _heightInch = 0;
		float _currentWeight = 0;
		float _wantedWeight = 0;
		int _calories = 0;

		boolean _isValid = true;

		
		try {
			_age = Integer.parseInt(txtCaloriesCalcAge.getText().toString());
		} catch (Exception ex) {}
		
        if (metric.equals("OZ")) {
    		try {
    			_heightFeet = Integer.parseInt(txtCaloriesCalcHeightFeet.getText().toString());
    		} catch (Exception ex) {}
    		try {
    			_heightInch = Integer.parseInt(txtCaloriesCalcHeightInch.getText().toString());
    		} catch (Exception ex) {}
    	} else {
    		try {
    			_heightCM = Integer.parseInt(txtCaloriesCalcHeightCM.getText().toString());
    		} catch (Exception ex) {}
    	}
		
		try {
			_currentWeight = Float.parseFloat(txtCaloriesCalcCurrentWeight.getText().toString());
		} catch (Exception ex) {}

		try {
			_wantedWeight = Float.parseFloat(txtCaloriesCalcWantWeight.getText().toString());
		} catch (Exception ex) {}

		/*Validation*/
		if (_age <= 0) {
			_isValid = false;
			showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_age), this.getString(R.string.warning_button));
		} else if (_currentWeight <= 0) {
			_isValid = false;
			showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_curr_weight), this.getString(R.string.warning_button));
		} else if (_wantedWeight <= 0) {
			_isValid = false;
			showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_want_weight), this.getString(R.string.warning_button));
		} else if (txtCaloriesCalcActivity.getText().toString().equals("")) {
			_isValid = false;
			showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_activity), this.getString(R.string.warning_button));
		} else if (metric.equals("OZ")) {
			if ((_heightFeet <= 0 && _heightInch <= 0) || _heightFeet < 0 || _heightInch < 0) {
				_isValid = false;
				showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_height), this.getString(R.string.warning_button));
			}
		} else {
			if ((_heightCM <= 0)) {
				_isValid = false;
				showDialog(this.getParent(), this.getString(R.string.warning_title), this.getString(R.string.warning_calc_height), this.getString(R.string.warning_button));
			}
		}

		
		/*Calculate*/
		txtCalcCaloriesResult.setText("");
		if (_isValid) {

			if (metric.equals("OZ")) {
				// The calculator's result is truncated to a whole number, and only a positive
				// value is shown.
				_calories = (int)calculator.calculateCaloriesPerDay(_heightFeet, _heightInch, _age, _currentWeight, _wantedWeight, currentActivityId);
			} else {
				_calories = (int)calculator.calculateCaloriesPerDay(_heightCM, _age, _currentWeight, _wantedWeight, currentActivityId);
			}
		}
		if (_calories > 0) {
			txtCalcCaloriesResult.setText(String.format("%d %s", _calories, this.getString(R.string.CCL)));
		}
	}
	
	/**
	 * Builds and shows a non-cancelable alert with one button, unless the previous alert is still
	 * showing. This stops repeated taps from stacking warnings. For the "he" and "iw" language
	 * codes, the title is a custom right-aligned view.
	 */
	public void showDialog(Context context, String TitleText, String MessageText, String ButtonText) {

		String lang = Locale.getDefault().getLanguage();
		
		if (_alertDialog == null || !_alertDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			
			// Hebrew: right-aligned custom title
			if (lang.equals("he") || lang.equals("iw")) {
				TextView title = new TextView(this);
				title.setText(TitleText);
				title.setPadding(10, 10, 20, 10);
				title.setGravity(Gravity.RIGHT);
				title.setTextColor(Color.WHITE);
				title.setTextSize(24);
				builder.setCustomTitle(title);
			} else {
				builder.setTitle(TitleText);
			}

			builder.setMessage(MessageText);
			builder.setPositiveButton(ButtonText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) {
					// Closes the stored alert, making isShowing false so the next warning can be
					// built.
					_alertDialog.hide();
					dialog.dismiss();
				}
			});
			builder.setCancelable(false);
			_alertDialog = builder.create();
			_alertDialog.show();

			// The message view is looked up only after show(), and a null result is tolerated. In
			// that case the message keeps its default alignment.
			if (lang.equals("he") || lang.equals("iw")) {
				TextView messageText = (TextView) _alertDialog.findViewById(android.R.id.message);
				if (messageText != null) {
					messageText.setGravity(Gravity.RIGHT);
				}
			}
		}
	}
	
	/**
	 * Null until the first warning, then holds the latest alert so showDialog can tell whether one
	 * is still open.
	 */
	private AlertDialog _alertDialog;

	/**
	 * String tags compared with equals for the gender choice; instances are never created.
	 */
	private class Gender	{
		public static final String MALE = "male";
		public static final String FEMALE = "female";

	}

	/**
	 * Tags for the converter's quantity, stored in convertUnits.
	 */
	private class ConvertUnits	{
		public static final String WEIGHT = "weight";
		public static final String HEIGHT = "height";
	}

	/**
	 * Tags for the conversion direction, stored in convertMetric: METRIC converts from kilograms
	 * or centimetres, and US converts back.
	 */
	private class ConvertMetric	{
		public static final String METRIC = "metric";
		public static final String US = "us";
	}

}
