/*
 * Menu for the two favorites lists. Each handler starts FavoritesListActivity with TYPE general or
 * custom inside FoodsActivity.group's local activity manager, under the same id, and puts the
 * started activity's decor view into the group.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class FavoritesMenuActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites_menu);
    }
    public void onClickFoods(View v) {
    	Intent intent = new Intent(getApplicationContext(), FavoritesListActivity.class);
    	// This value selects which source FavoritesListActivity filters, XmlHelper foods here and
    	// my_foods rows in onClickMyFoods.
    	intent.putExtra("TYPE", "general");
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	View view = FoodsActivity.group.getLocalActivityManager().startActivity("FavoritesListActivity", intent).getDecorView();
    	FoodsActivity.group.replaceView(view);
    }
    public void onClickMyFoods(View v) {
    	Intent intent = new Intent(getApplicationContext(), FavoritesListActivity.class);
    	intent.putExtra("TYPE", "custom");
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	View view = FoodsActivity.group.getLocalActivityManager().startActivity("FavoritesListActivity", intent).getDecorView();
    	FoodsActivity.group.replaceView(view);
    }
    @Override
    public void onBackPressed() {
    	FoodsActivity.group.back();
    }
}
