/*
 * Searches the Foods tab after adding one own food, Choco cake, through the My foods editor. It
 * then reads the results list, which groups bundled and own foods under one header per category.
 * items turns each adapter position into text, marking headers with "# " and favorites with " *".
 * That lets a whole result be checked with one list comparison.
 */
package com.dradafen.dietandcaloriestracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.ListView;

import com.dradafen.dietandcaloriestracker.objects.FoodObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppScreens {
    private Activity search;
    private ListView results;

    @Before
    public void addOwnFoodAndOpenSearch() {
        // The own food is added first so that results can include a My foods section.
        Activity editor = clickIn(clickIn(foodsScreen(), R.id.imgMyFoods), R.id.btn_add);
        type(editor, R.id.txtName, "Choco cake");
        type(editor, R.id.txtCapacity, "371");
        clickIn(editor, R.id.btnSave);
        // Back leaves the own-foods list for the menu, where the search screen is opened.
        FoodsActivity.group.back();
        search = clickIn(FoodsActivity.group.getLocalActivityManager().getActivity("FoodsMenuActivity"), R.id.imgSearch);
        results = search.findViewById(R.id.foods_list_view);
    }

    private Adapter search(String text) {
        type(search, R.id.txtsearch, text);
        clickIn(search, R.id.btn_search);
        return results.getAdapter();
    }

    /** Headers as they are, foods as "name (favorite)". */
    private ArrayList<String> items() {
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            Object item = results.getAdapter().getItem(i);
            items.add(item instanceof FoodObject ? ((FoodObject) item).Name + (((FoodObject) item).IsFavorite ? " *" : "") : "# " + item);
        }
        return items;
    }

    @Test
    public void resultsOfBundledAndOwnFoodsInSectionsPerCategory() {
        search("CH");
        // The match ignores case and may fall anywhere in a name, as in French fries and Pork
        // chop. Sections follow category names in alphabetical order, with My foods among them.
        assertEquals(Arrays.asList("# Cheese", "Cheddar", "Cottage cheese",
                "# Confectionery", "Dark chocolate", "Milk chocolate",
                "# Fast food", "Cheese pizza", "French fries", "# Legumes", "Chickpeas",
                "# Meat", "Pork chop", "# Mushrooms", "Chanterelles", "# My foods", "Choco cake",
                "# Potatoes", "Potato chips", "# Poultry", "Chicken breast", "Chicken thigh"), items());
        // Position 0 is the Cheese header, which is not enabled and is drawn with the header
        // layout; position 1 is Cheddar's row.
        assertFalse(results.getAdapter().isEnabled(0));
        assertEquals("403 kcal / 100 g", text(results.getAdapter().getView(1, null, results), R.id.txtCapacity));
        assertEquals("Cheese", text(results.getAdapter().getView(0, null, results), R.id.list_header_title));

        Adapter before = search("");
        assertSame(before, results.getAdapter());
    }

    @Test
    public void tapMarksAGeneralOrCustomFavoriteByWhereTheFoodCameFrom() {
        // Choco cake and Beer share ID 1: the tap marks only the own food.
        search("e");
        // Choco cake is located by its index in items, since its row number depends on the other
        // matches for "e".
        assertEquals(R.drawable.favorites_active, imageOf(tapRow(results, items().indexOf("Choco cake"))));
        assertTrue(items().contains("Beer"));
        search("ched");
        // In the "ched" results, row 0 is the Cheese header and row 1 is Cheddar.
        tapRow(results, 1);
        search("c");
        ArrayList<String> items = items();
        assertTrue(items.contains("Cheddar *"));
        assertTrue(items.contains("Choco cake *"));
        // Exactly two foods carry the mark, so neither tap marked Beer.
        assertEquals(2, items.stream().filter(s -> s.endsWith(" *")).count());

        FoodsActivity.group.back();
        Activity favorites = clickIn(FoodsActivity.group.getLocalActivityManager().getActivity("FoodsMenuActivity"), R.id.imgFavorites);
        // The favorites screens split the marks by origin: Cheddar is listed among bundled foods
        // and Choco cake among own foods.
        assertEquals(Arrays.asList("Cheddar: 403 kcal / 100 g"), rows((ListView) clickIn(favorites, R.id.imgFoods).findViewById(R.id.foods_list_view)));
        foodsScreen().onBackPressed();
        assertEquals(Arrays.asList("Choco cake: 371 kcal / 100 g"), rows((ListView) clickIn(favorites, R.id.imgMyFoods).findViewById(R.id.foods_list_view)));
    }
}
