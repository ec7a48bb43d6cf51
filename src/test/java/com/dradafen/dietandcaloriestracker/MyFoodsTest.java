/*
 * Covers the own-foods screens of the Foods tab: the editor reached from the My foods list, its
 * input checks, editing, favorites and delete mode. Each test starts on the My foods screen opened
 * from the menu. count opens the app's database through DbOpenHelper and counts the rows of
 * my_foods or favorites directly. That shows what was stored, beyond what the list displays.
 */
package com.dradafen.dietandcaloriestracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.dradafen.dietandcaloriestracker.helpers.DbOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyFoodsTest extends AppScreens {
    private Activity myFoods;

    @Before
    public void openMyFoods() {
        myFoods = clickIn(foodsScreen(), R.id.imgMyFoods);
    }

    private Activity save(Activity editor, String name, String calories) {
        type(editor, R.id.txtName, name);
        type(editor, R.id.txtCapacity, calories);
        return clickIn(editor, R.id.btnSave);
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.foods_list_view);
    }

    private static long count(String table) {
        // Each count opens and closes its own database handle, so it sees what the screens have
        // written so far.
        try (SQLiteDatabase db = new DbOpenHelper(FoodsActivity.group).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(db, table);
        }
    }

    @Test
    public void addedFoodIsListedPer100GramsAndBackReturnsToTheMenu() {
        Activity editor = clickIn(myFoods, R.id.btn_add);
        // The caption gives calories per 100 g, the unit the list rows repeat.
        assertEquals("Calories, kcal / 100 g", text(editor, R.id.txtCapacityCaption));
        Activity list = save(editor, "Pancake", "250");
        assertTrue(list instanceof MyFoodsListActivity);
        assertEquals(Arrays.asList("Pancake: 250 kcal / 100 g"), rows(list(list)));
        list.onBackPressed();
        // Back from the list lands on the menu itself, not on the editor it was opened from.
        assertTrue(shown() == FoodsActivity.group.getLocalActivityManager().getActivity("FoodsMenuActivity").getWindow().getDecorView());
    }

    @Test
    public void saveWarnsOfAnEmptyNameOrABadCalorieFigureAndStoresNothing() {
        Activity editor = clickIn(myFoods, R.id.btn_add);
        String[][] cases = {
                {"", "250", "Please enter the name of the food."},
                {"Pancake", "", "Please enter the calories as a whole number above 0."},
                {"Pancake", "0", "Please enter the calories as a whole number above 0."},
        };
        for (String[] c : cases) {
            // A rejected save leaves the editor as the current screen.
            assertEquals(editor, save(editor, c[0], c[1]));
            assertEquals(c[2], dialogMessage());
        }
        // None of the three rejected saves wrote a row.
        assertEquals(0, count("my_foods"));
    }

    @Test
    public void editButtonOpensTheFoodWithItsFiguresAndSaveChangesIt() {
        Activity list = save(clickIn(myFoods, R.id.btn_add), "Pancake", "250");
        // The edit button is pressed on a freshly built row view, and idle then lets the editor
        // start.
        list(list).getAdapter().getView(0, null, list(list)).findViewById(R.id.btn_edit).performClick();
        idle();
        Activity editor = foodsScreen();
        assertEquals("Pancake", text(editor, R.id.txtName));
        assertEquals("250", text(editor, R.id.txtCapacity));
        list = save(editor, "Pancakes", "300");
        assertEquals(Arrays.asList("Pancakes: 300 kcal / 100 g"), rows(list(list)));
        // Saving an edited food changes its row instead of adding one, so my_foods still holds a
        // single row.
        assertEquals(1, count("my_foods"));
    }

    @Test
    public void customFavoriteWithoutItsFoodStillOpensAnEmptyList() {
        try (SQLiteDatabase db = new DbOpenHelper(FoodsActivity.group).getWritableDatabase()) {
            // Inserts a custom favorite for food ID 7 while my_foods is still empty, so the
            // favorite points at no food.
            db.execSQL("insert into favorites (food_id, type) values (?, ?)", new Object[] {7, "custom"});
        }
        FoodsActivity.group.back();
        Activity list = clickIn(FoodsActivity.group.getLocalActivityManager().getActivity("FoodsMenuActivity"), R.id.imgMyFoods);
        // Opening My foods again from the menu copes with the dangling favorite and lists nothing.
        assertEquals(0, list(list).getAdapter().getCount());
    }

    @Test
    public void tapMarksAFavoriteAndDeleteModeRemovesFoodAndFavorite() {
        save(clickIn(myFoods, R.id.btn_add), "Pancake", "250");
        Activity list = save(clickIn(foodsScreen(), R.id.btn_add), "Apple pie", "237");
        // Rows keep the order they were saved in, so row 1 is Pancake; tapping it stores one
        // favorites row.
        assertEquals(R.drawable.favorites_active, imageOf(tapRow(list(list), 1)));
        assertEquals(1, count("favorites"));

        View row = list(list).getChildAt(1);
        clickIn(list, R.id.btn_delete);
        assertEquals("Done", text(list, R.id.btn_delete));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
        // In delete mode each row swaps its edit button for a delete button.
        assertEquals(View.GONE, row.findViewById(R.id.btn_edit).getVisibility());
        list(list).getAdapter().getView(1, null, list(list)).findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("Apple pie: 237 kcal / 100 g"), rows(list(list)));
        assertEquals(1, count("my_foods"));
        // Deleting Pancake removes both its my_foods row and the favorite that pointed at it.
        assertEquals(0, count("favorites"));
    }
}
