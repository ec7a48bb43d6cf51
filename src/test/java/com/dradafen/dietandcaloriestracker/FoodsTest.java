/*
 * Walks the Foods tab from its menu into the categories list, then into a category's foods and the
 * favorites screens. It checks row texts, icons, and whether favorites marked by a tap survive
 * when a list is built again. Rows are read by building fresh views from each list's adapter. This
 * way the checks see the adapter's data, not only the rows laid out on screen.
 */
package com.dradafen.dietandcaloriestracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FoodsTest extends AppScreens {

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.foods_list_view);
    }

    @Test
    public void browseCategoriesAndFoodsAndMarkAFavorite() {
        Activity categories = clickIn(foodsScreen(), R.id.imgFoods);
        ListView list = categories.findViewById(R.id.categories_list_view);
        assertEquals(20, list.getAdapter().getCount());
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < 20; i++) names.add(text(list.getAdapter().getView(i, null, list), R.id.txtName));
        ArrayList<String> sorted = new ArrayList<String>(names);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        // The names are sorted case-insensitively, so index 0 is Alcoholic drinks and index 2 is
        // the Cheese category that the rest of the test opens.
        assertEquals(sorted, names);
        assertEquals("Alcoholic drinks", names.get(0));
        assertEquals(R.drawable.alcoholic, imageOf(list.getAdapter().getView(0, null, list)));

        // Tapping row 2 (Cheese) starts a FoodsListActivity inside the Foods group.
        tapRow(list, 2);
        Activity cheese = foodsScreen();
        assertTrue(cheese instanceof FoodsListActivity);
        assertEquals(Arrays.asList("Cheddar: 403 kcal / 100 g", "Cottage cheese: 98 kcal / 100 g",
                "Feta: 264 kcal / 100 g", "Mozzarella: 280 kcal / 100 g"), rows(list(cheese)));
        View cheddar = tapRow(list(cheese), 0);
        // A tap marks the food as a favorite, and the returned row already shows the active star
        // drawable.
        assertEquals(R.drawable.favorites_active, imageOf(cheddar));

        cheese.onBackPressed();
        // Back pops the group's view history, so the categories screen's decor view is shown
        // again.
        assertEquals(categories.getWindow().getDecorView(), shown());
        tapRow(list, 2);
        ListView again = list(foodsScreen());
        // Opening Cheese again builds the list anew: Cheddar keeps its mark, so the mark was
        // stored, while Cottage cheese stays unmarked.
        assertEquals(R.drawable.favorites_active, imageOf(again.getAdapter().getView(0, null, again)));
        assertEquals(R.drawable.favorites, imageOf(again.getAdapter().getView(1, null, again)));
    }

    @Test
    public void favoritesListGeneralAndCustomAndDeleteMode() {
        Activity menu = foodsScreen();
        tapRow((ListView) clickIn(menu, R.id.imgFoods).findViewById(R.id.categories_list_view), 2);
        tapRow(list(foodsScreen()), 2);
        // These taps mark Cheddar and Feta (rows 0 and 2 of Cheese), and the two backs then return
        // to the menu.
        tapRow(list(foodsScreen()), 0);
        FoodsActivity.group.back();
        FoodsActivity.group.back();
        Activity myFoods = clickIn(menu, R.id.imgMyFoods);
        Activity editor = clickIn(myFoods, R.id.btn_add);
        type(editor, R.id.txtName, "Pancake");
        type(editor, R.id.txtCapacity, "227");
        // Saving opens the own-foods list, where tapping Pancake marks it as a custom favorite.
        tapRow(list(clickIn(editor, R.id.btnSave)), 0);
        FoodsActivity.group.back();
        assertEquals(menu.getWindow().getDecorView(), shown());

        Activity favoritesMenu = clickIn(menu, R.id.imgFavorites);
        Activity general = clickIn(favoritesMenu, R.id.imgFoods);
        assertEquals(Arrays.asList("Cheddar: 403 kcal / 100 g", "Feta: 264 kcal / 100 g"), rows(list(general)));
        // getChildAt takes a row the ListView laid out, so the change of its delete button is seen
        // on that same view.
        View row = list(general).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.btn_delete).getVisibility());
        clickIn(general, R.id.btn_delete);
        assertEquals("Done", text(general, R.id.btn_delete));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
        // A new row view for Cheddar is built to press its delete button, which removes Cheddar's
        // favorite.
        list(general).getAdapter().getView(0, null, list(general)).findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("Feta: 264 kcal / 100 g"), rows(list(general)));

        general.onBackPressed();
        // Opening the general favorites again shows that the deletion was stored.
        assertEquals(Arrays.asList("Feta: 264 kcal / 100 g"), rows(list(clickIn(favoritesMenu, R.id.imgFoods))));
        foodsScreen().onBackPressed();
        assertEquals(Arrays.asList("Pancake: 227 kcal / 100 g"), rows(list(clickIn(favoritesMenu, R.id.imgMyFoods))));
    }
}
