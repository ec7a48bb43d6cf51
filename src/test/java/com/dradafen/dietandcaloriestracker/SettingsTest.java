/*
 * Checks through Robolectric that the unit choice on the third tab is marked on its two buttons,
 * is stored as "OZ" or "GR", and is restored when MainActivity starts again. It also checks that
 * food lists already on screen redraw their calorie text in the chosen unit when the Foods tab
 * comes back.
 */
package com.dradafen.dietandcaloriestracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dradafen.dietandcaloriestracker.helpers.LocalStorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppScreens {

    /**
     * Reads the resource each button's drawable was created from and joins the names of those
     * showing the yes image, so "metric" or "US" means exactly one is marked, "" means none and
     * "metricUS" means both.
     */
    private static String marked(Activity settings) {
        int metric = shadowOf(((ImageButton) settings.findViewById(R.id.btn_metric)).getDrawable()).getCreatedFromResId();
        int us = shadowOf(((ImageButton) settings.findViewById(R.id.btn_us)).getDrawable()).getCreatedFromResId();
        return (metric == R.drawable.yes ? "metric" : "") + (us == R.drawable.yes ? "US" : "");
    }

    @Test
    public void choiceIsStoredAndShownAgainOnTheNextStart() {
        Activity settings = tab(2);
        assertEquals("metric", marked(settings));
        settings.findViewById(R.id.btn_us).performClick();
        assertEquals("US", marked(settings));
        assertEquals("OZ", new LocalStorageHelper().getSettings(settings));

        // A fresh MainActivity keeps nothing from the first one, so seeing US marked again proves
        // the choice came back from storage.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings = tab(2);
        assertEquals("US", marked(settings));
        settings.findViewById(R.id.btn_metric).performClick();
        assertEquals("metric", marked(settings));
        assertEquals("GR", new LocalStorageHelper().getSettings(settings));
    }

    @Test
    public void foodListsFollowTheChoiceWhenTheyResume() {
        Activity menu = foodsScreen();
        Activity editor = clickIn(clickIn(menu, R.id.imgMyFoods), R.id.btn_add);
        type(editor, R.id.txtName, "Pancake");
        type(editor, R.id.txtCapacity, "250");
        ListView myFoods = clickIn(editor, R.id.btnSave).findViewById(R.id.foods_list_view);

        tab(2).findViewById(R.id.btn_us).performClick();
        tab(0);
        // The list built before the switch is checked only after going back to tab 0, so its text
        // must change on resume.
        assertEquals(Arrays.asList("Pancake: 70 kcal / 1 oz"), rows(myFoods));

        FoodsActivity.group.back();
        tapRow((ListView) clickIn(menu, R.id.imgFoods).findViewById(R.id.categories_list_view), 2);
        ListView cheese = foodsScreen().findViewById(R.id.foods_list_view);
        // 114 matches the 403 kcal per 100 g shown after switching back, scaled by about 28.35 g
        // per ounce with the fraction dropped; the pancake's 70 follows from 250 the same way.
        assertEquals("Cheddar: 114 kcal / 1 oz", rows(cheese).get(0));
        tab(2).findViewById(R.id.btn_metric).performClick();
        tab(0);
        assertEquals("Cheddar: 403 kcal / 100 g", rows(cheese).get(0));
    }
}
