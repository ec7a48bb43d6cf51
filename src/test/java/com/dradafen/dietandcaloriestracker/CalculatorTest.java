/*
 * Drives the Calculator tab's three calculators: normal weight, daily calories and unit
 * conversion. Each test types into fields, presses a Calculate button and reads the result text,
 * while any warning is read and closed through dialogMessage. Each test starts a fresh
 * MainActivity through the base class and keeps the calculator screen of tab 1 in calc. One test
 * switches to US units on tab 2 and comes back to the same activity.
 */
package com.dradafen.dietandcaloriestracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest extends AppScreens {
    private Activity calc;

    /** The tests tap Calculate as soon as the tab is open, while its table may still be loading. */
    @Before
    public void openCalculatorTab() {
        calc = tab(1);
    }

    /**
     * Clicks without draining the looper and reads the result text as the click left it.
     */
    private String click(int button, int result) {
        calc.findViewById(button).performClick();
        return text(calc, result);
    }

    @Test
    public void normalWeightFromTheTableByGender() {
        type(calc, R.id.txtWeightCalcAge, "30");
        type(calc, R.id.txtWeightCalcHeightCM, "170");
        assertEquals("68.85 kg", click(R.id.btnWeightCalcCalculate, R.id.txtCalcWeightResult));
        // With the same age and height, choosing female gives a lower table figure than the male
        // default.
        calc.findViewById(R.id.btn_calc_weight_female).performClick();
        assertEquals("67.90 kg", click(R.id.btnWeightCalcCalculate, R.id.txtCalcWeightResult));
        assertNull(dialogMessage());
    }

    @Test
    public void normalWeightWarnsOfMissingOrOutOfRangeInput() {
        String[][] cases = {
                {"", "170", "Please enter your age."},
                {"30", "", "Please enter your height."},
                {"10", "170", "The age must be from 18 to 99 years."},
                {"30", "250", "The height must be from 140 to 220 cm."},
                {"50", "170", null},
        };
        for (String[] c : cases) {
            type(calc, R.id.txtWeightCalcAge, c[0]);
            type(calc, R.id.txtWeightCalcHeightCM, c[1]);
            assertEquals("", click(R.id.btnWeightCalcCalculate, R.id.txtCalcWeightResult));
            // The age/height pair is the assertion message, so a failure names its row. A null
            // expectation means no dialog was showing.
            assertEquals(c[0] + "/" + c[1], c[2], dialogMessage());
        }
    }

    @Test
    public void normalWeightInPoundsFromFeetAndInchesOnceUsUnitsAreChosen() {
        type(calc, R.id.txtWeightCalcAge, "30");
        // Choosing US units on tab 2 changes the calculator screen: the centimetre field hides,
        // feet and inches show, and the age typed before is cleared.
        clickIn(tab(2), R.id.btn_us);
        assertEquals(calc, tab(1));
        assertEquals(View.GONE, calc.findViewById(R.id.txtWeightCalcHeightCM).getVisibility());
        assertEquals(View.VISIBLE, calc.findViewById(R.id.weight_calc_height_oz).getVisibility());
        assertEquals("", text(calc, R.id.txtWeightCalcAge));
        type(calc, R.id.txtWeightCalcAge, "30");
        type(calc, R.id.txtWeightCalcHeightFeet, "5");
        type(calc, R.id.txtWeightCalcHeightInch, "7");
        // The height is 5 ft 7 in, which is 67 inches, and the result comes out in pounds with two
        // decimals.
        assertEquals("151.89 lb", click(R.id.btnWeightCalcCalculate, R.id.txtCalcWeightResult));
    }

    @Test
    public void dailyCaloriesWithTheActivityPickedFromTheDialog() {
        calc.findViewById(R.id.btnCaloriesCalc).performClick();
        assertEquals(View.VISIBLE, calc.findViewById(R.id.calories_calc).getVisibility());
        assertEquals(View.GONE, calc.findViewById(R.id.weight_calc).getVisibility());
        type(calc, R.id.txtCaloriesCalcAge, "30");
        type(calc, R.id.txtCaloriesCalcHeightCM, "170");
        type(calc, R.id.txtCaloriesCalcCurrentWeight, "70");
        type(calc, R.id.txtCaloriesCalcWantWeight, "60");
        assertEquals("", click(R.id.btnCaloriesCalcCalculate, R.id.txtCalcCaloriesResult));
        // With no activity chosen yet, Calculate warns and leaves the result empty.
        assertEquals("Please choose your activity.", dialogMessage());

        calc.findViewById(R.id.btn_activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView activities = dialog.findViewById(R.id.activities_list_view);
        assertEquals(5, activities.getAdapter().getCount());
        // Row 1 of the five activity levels; tapping it fills the activity field and dismisses the
        // dialog.
        tapRow(activities, 1);
        assertEquals("Light physical activity", text(calc, R.id.txtCaloriesCalcActivity));
        assertFalse(dialog.isShowing());
        assertEquals("1552 kcal", click(R.id.btnCaloriesCalcCalculate, R.id.txtCalcCaloriesResult));

        type(calc, R.id.txtCaloriesCalcWantWeight, "");
        assertEquals("", click(R.id.btnCaloriesCalcCalculate, R.id.txtCalcCaloriesResult));
        assertEquals("Please enter the weight you want.", dialogMessage());
    }

    @Test
    public void unitsConvertWeightAndHeightBothWays() {
        calc.findViewById(R.id.btnUnitsCalc).performClick();
        type(calc, R.id.txtUnitsCalcValue, "70");
        // 70 kg × 2.20462 ≈ 154.32 lb, shown with two decimals.
        assertEquals("154.32 lb", click(R.id.btnUnitsCalcCalculate, R.id.txtCalcUnitsResult));
        // 1001 lb: a whole result of four digits
        type(calc, R.id.txtUnitsCalcValue, "454.0459624");
        assertEquals("1001 lb", click(R.id.btnUnitsCalcCalculate, R.id.txtCalcUnitsResult));
        type(calc, R.id.txtUnitsCalcValue, "50.802");
        // 50.802 kg ≈ 112.00 lb; a result below four whole digits keeps its two decimals, unlike
        // 1001.
        assertEquals("112.00 lb", click(R.id.btnUnitsCalcCalculate, R.id.txtCalcUnitsResult));

        calc.findViewById(R.id.btnUnitsHeight).performClick();
        assertEquals("", text(calc, R.id.txtUnitsCalcValue));
        type(calc, R.id.txtUnitsCalcValue, "180");
        // 180 cm ÷ 2.54 ≈ 70.87 in, which is 5 ft and 10.87 in; the inches appear as 10, cut
        // rather than rounded.
        assertEquals("5 ft 10 in", click(R.id.btnUnitsCalcCalculate, R.id.txtCalcUnitsResult));

        calc.findViewById(R.id.btnUnitsUSToMetric).performClick();
        assertEquals(View.VISIBLE, calc.findViewById(R.id.units_calc_height_oz).getVisibility());
        type(calc, R.id.txtUnitsCalcHeightFeet, "5");
        type(calc, R.id.txtUnitsCalcHeightInch, "10");
        // 5 ft 10 in is 70 in, and 70 × 2.54 = 177.80 cm.
        assertEquals("177.80 cm", click(R.id.btnUnitsCalcCalculate, R.id.txtCalcUnitsResult));

        calc.findViewById(R.id.btnUnitsWeight).performClick();
        type(calc, R.id.txtUnitsCalcValue, "100");
        // 100 lb × 0.45359237 ≈ 45.359 kg; kilograms are shown with three decimals.
        assertEquals("45.359 kg", click(R.id.btnUnitsCalcCalculate, R.id.txtCalcUnitsResult));
    }
}
