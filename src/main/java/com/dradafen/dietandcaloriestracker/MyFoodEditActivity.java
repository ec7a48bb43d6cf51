/*
 * Edits or creates one custom food row in the my_foods table, shown inside the shared
 * FoodsActivity.group host. onCreate reads the unit setting and the FOOD_ID extra, loads the row
 * through getFood when the ID is non-empty, and fills the fields. onResume repeats the caption and
 * capacity refresh so that a unit change made elsewhere shows up. onClickSave validates the input,
 * stores the capacity in both units, inserts or updates the row, then swaps the host's view back
 * to MyFoodsListActivity; warnings and info go through showDialog, which builds no new dialog
 * while its last one is still showing.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.dietandcaloriestracker.helpers.DbOpenHelper;
import com.dradafen.dietandcaloriestracker.helpers.LocalStorageHelper;
import com.dradafen.dietandcaloriestracker.helpers.UnitsConverter;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;

import java.util.Locale;

public class MyFoodEditActivity extends Activity {
    
    private DbOpenHelper dbOpenHelper;
    private LocalStorageHelper localStorageHelper;
    /**
     * Unit setting from LocalStorageHelper; the value "OZ" selects ounces, and any other value
     * selects grams.
     */
    private String metric;
    /**
     * Row _id of the food being edited; an empty string means a new food, which onClickSave
     * inserts instead of updating.
     */
    private String foodID;
    /**
     * Last dialog built by showDialog, kept so that a new one is not stacked over one that is
     * still showing.
     */
    private AlertDialog _alertDialog;
    private TextView txtCapacityCaption;
    private EditText txtName, txtCapacity;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_food_edit);
        dbOpenHelper = new DbOpenHelper(this);
        localStorageHelper = new LocalStorageHelper();
        metric = localStorageHelper.getSettings(this);
        
        txtCapacityCaption = (TextView) findViewById(R.id.txtCapacityCaption);
        String _caption;
        // The caption names the reference amount the capacity refers to: 1 ounce in ounce mode,
        // 100 grams otherwise, built from the CCL, OZ and GR string resources.
        if (metric.equals("OZ")) {
            _caption = String.format("%s / %s %s",getString(R.string.CCL), "1", getString(R.string.OZ));
        }
        else {
            _caption = String.format("%s / %s %s",getString(R.string.CCL), "100", getString(R.string.GR));
        }
        txtCapacityCaption.setText(String.format(getString(R.string.my_food_capacity), _caption));
        
        txtName = (EditText) findViewById(R.id.txtName);
        txtCapacity = (EditText) findViewById(R.id.txtCapacity);
        
        foodID = getIntent().getStringExtra("FOOD_ID");

        // Only an existing food is loaded; for a new one the fields stay as the layout defines
        // them.
        if (!foodID.equals("")) {
            FoodObject food = getFood();
            fillFoodDetails(food);
        }
    }

    @Override
    protected void onResume() {
        // The unit setting is read again because it can change while this activity is paused, so
        // the caption and the capacity value must follow it.
        metric = localStorageHelper.getSettings(this);
        String _caption;
        if (metric.equals("OZ")) {
            _caption = String.format("%s / %s %s",getString(R.string.CCL), "1", getString(R.string.OZ));
        }
        else {
            _caption = String.format("%s / %s %s",getString(R.string.CCL), "100", getString(R.string.GR));
        }
        txtCapacityCaption.setText(String.format(getString(R.string.my_food_capacity), _caption));

        if (!foodID.equals("")) {
            FoodObject food = getFood();

            // Only the capacity is reloaded from the stored row, so the name text being edited is
            // left as it is.
            if (metric.equals("OZ"))
                txtCapacity.setText(food.CapacityOZ);
            else
                txtCapacity.setText(food.CapacityGR);
        }

        super.onResume();
    }

    /**
     * Looks up the row whose _id equals foodID, binding the ID as a query argument. If several
     * rows matched, the loop would keep the last one; with no row or on an exception it returns
     * null, which fillFoodDetails tolerates.
     */
    private FoodObject getFood() {
        FoodObject food = null;
        try {
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    "select * from my_foods where _id = ?", new String[] { foodID });
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    food = new FoodObject();
                    food.ID = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_ID_COLUMN);
                    food.Category = "";
                    food.Name = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_NAME_COLUMN);
                    food.CapacityGR = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_CAPACITY_GR_COLUMN);
                    food.CapacityOZ = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_CAPACITY_OZ_COLUMN);
                }
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return food;
    }
    
    private void fillFoodDetails(FoodObject food) {
        if (food != null) {
            txtName.setText(food.Name);
            if (metric.equals("OZ")) {
                txtCapacity.setText(food.CapacityOZ);
            }
            else {
                txtCapacity.setText(food.CapacityGR);
            }
        }
    }
    
    public void onClickSave(View v) {
        boolean _isValid = true;
        // Stays 0 when parsing fails, so empty or non-numeric input falls into the same check as
        // zero or negative input.
        int _capacity = 0;
        
        if (txtName.getText().toString().trim().equals("")) {
            _isValid = false;
            // Both checks run even when the first fails, but showDialog builds nothing while a
            // dialog is up, so only the first warning appears until it is closed. The hosting
            // parent activity is the dialog context.
            showDialog(this.getParent(),
                    getString(R.string.warning_title),
                    getString(R.string.warning_food_name),
                    getString(R.string.warning_button));
        }

        try {
            _capacity = Integer.parseInt(txtCapacity.getText().toString());
        } catch (Exception e) {
            // invalid input leaves capacity at 0 and is reported below
        }

        if (_capacity <= 0) {
            _isValid = false;
            showDialog(this.getParent(),
                    getString(R.string.warning_title),
                    getString(R.string.warning_food_capacity),
                    getString(R.string.warning_button));
        }

        if (_isValid) {
            UnitsConverter _unitsConverter = new UnitsConverter();
            FoodObject food = new FoodObject();

            food.ID = foodID;
            food.Name = txtName.getText().toString();

            // Both columns are filled whichever unit was typed. In ounce mode the typed value is
            // the per-ounce figure, and the gram figure is the converter result for 100 times that
            // value; otherwise the per-100-gram value is divided by 100 and scaled by the
            // converter result for 1. The int cast truncates, so a product of 35.9 is stored as
            // 35.
            if (metric.equals("OZ")) {
                food.CapacityOZ = Integer.toString(_capacity);
                food.CapacityGR = Integer.toString((int) (_unitsConverter
                        .ConvertGramsToOunces(100f) * _capacity));
            } else {
                food.CapacityGR = Integer.toString(_capacity);
                food.CapacityOZ = Integer.toString((int) (_unitsConverter
                        .ConvertOuncesToGrams(1f) * (_capacity / 100f)));
            }

            try {
                SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("name", food.Name);
                cv.put("capacity_gr", food.CapacityGR);
                cv.put("capacity_oz", food.CapacityOZ);

                // An empty ID inserts a new row; otherwise the existing row with that _id is
                // updated.
                if (food.ID.equals("")) {
                    db.insert("my_foods", null, cv);
                } else {
                    db.update("my_foods", cv, "_id=?", new String[] { food.ID });
                }

                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Hides the soft keyboard before the view is swapped out.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            
            // Two removeLast calls on the shared host come before the list activity is restarted.
            // With FLAG_ACTIVITY_CLEAR_TOP, LocalActivityManager recreates the activity under the
            // id MyFoodsListActivity, so its onCreate reads the table again.
            FoodsActivity.group.removeLast();
            FoodsActivity.group.removeLast();
            Intent intent = new Intent(getApplicationContext(), MyFoodsListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            View view = FoodsActivity.group
                    .getLocalActivityManager().startActivity("MyFoodsListActivity",intent).getDecorView();
            FoodsActivity.group.replaceView(view);
        }
    }
    
    public void onClickInfo(View v) {
        showDialog(this.getParent(), 
                getString(R.string.info_title), 
                getString(R.string.my_food_info), 
                getString(R.string.info_button));
    }
    
    /**
     * Builds a non-cancelable one-button alert unless the previous one is still showing. For
     * Hebrew, reported as he or the older iw code, the title is a custom right-aligned TextView.
     * The message view is right-aligned only after show, because it is looked up from the shown
     * dialog.
     */
    public void showDialog(Context context, String TitleText, String MessageText, String ButtonText) {
        String lang = Locale.getDefault().getLanguage();
        if (_alertDialog == null || (!_alertDialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // check for language to align title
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
            builder.setPositiveButton(ButtonText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Hides the stored dialog and dismisses the clicked one, so isShowing
                            // is false on the next showDialog call.
                            _alertDialog.hide();
                            dialog.dismiss();
                        }
                    });
            
            builder.setCancelable(false);
            _alertDialog = builder.create();
            _alertDialog.show();
            
            // check for language to align message
            if (lang.equals("he") || lang.equals("iw")) {
                TextView messageText = (TextView) _alertDialog
                        .findViewById(android.R.id.message);
                if (messageText != null) {
                    messageText.setGravity(Gravity.RIGHT);
                }
            }
        }
    }
}
