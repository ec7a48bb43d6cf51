/*
 * Menu of the foods tab. Each of its four click handlers starts one screen (category list, custom
 * foods, favorites menu or search) through FoodsActivity.group's local activity manager, using the
 * screen's class name as the id. It then puts that screen's decor view into the group with
 * replaceView.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class FoodsMenuActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foods_menu);
    }
    public void onClickFoods(View v) {
    	Intent intent = new Intent(getApplicationContext(), FoodsCategoriesListActivity.class);
    	// The id string passed to startActivity names the same class as the intent, and each
    	// target gets its own id.
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	View view = FoodsActivity.group.getLocalActivityManager().startActivity("FoodsCategoriesListActivity", intent).getDecorView();
    	FoodsActivity.group.replaceView(view);
    }
    public void onClickMyFoods(View v) {
    	Intent intent = new Intent(getApplicationContext(), MyFoodsListActivity.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	View view = FoodsActivity.group.getLocalActivityManager().startActivity("MyFoodsListActivity", intent).getDecorView();
    	FoodsActivity.group.replaceView(view);
    }
    /**
     * This opens FavoritesMenuActivity, which then chooses between the general and custom
     * favorites lists.
     */
    public void onClickFavorites(View v) {
    	Intent intent = new Intent(getApplicationContext(), FavoritesMenuActivity.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	View view = FoodsActivity.group.getLocalActivityManager().startActivity("FavoritesMenuActivity", intent).getDecorView();
    	FoodsActivity.group.replaceView(view);
    }
    public void onClickSearch(View v) {
    	Intent intent = new Intent(getApplicationContext(), SearchFoodsActivity.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	View view = FoodsActivity.group.getLocalActivityManager().startActivity("SearchFoodsActivity", intent).getDecorView();
    	FoodsActivity.group.replaceView(view);
    }
}
