/*
 * Lists the food categories read through XmlHelper, sorted by name ignoring case. Tapping a
 * category opens FoodsListActivity inside FoodsActivity.group and passes the category's ID as
 * CATEGORY_ID. A failed read is printed, and an empty list is shown.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradafen.dietandcaloriestracker.helpers.CategoriesListAdapter;
import com.dradafen.dietandcaloriestracker.helpers.XmlHelper;
import com.dradafen.dietandcaloriestracker.objects.CategoryObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FoodsCategoriesListActivity extends Activity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foods_categories_list);
        showCategoriesList();
    }
    
    private void showCategoriesList() {
    	ArrayList<CategoryObject> categories = null;
    	XmlHelper xmlHelper = new XmlHelper();
    	try {
    		categories = xmlHelper.getCategoriesList(this);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}  
    	// Null from a failed read becomes an empty list, so the adapter always gets a list.
    	if (categories == null ) categories = new ArrayList<CategoryObject>();
    	else {Collections.sort(categories, new Comparator<CategoryObject>() {	public int compare(CategoryObject c1, CategoryObject c2) {return c1.Name.compareToIgnoreCase(c2.Name);}});}
    	ListView list_view = (ListView) findViewById(R.id.categories_list_view);
        final CategoriesListAdapter adapter = new CategoriesListAdapter(this, R.layout.foods_categories_list_item, categories);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
        	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		// The adapter holds the sorted list, so position maps to the category in its
        		// displayed order.
        		CategoryObject c = adapter.getItem(position);
           		Intent intent = new Intent(getApplicationContext(), FoodsListActivity.class);
                intent.putExtra("CATEGORY_ID", c.ID);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           		// The started activity's view replaces the current content of FoodsActivity.group
           		// instead of opening a separate screen.
           		View view = FoodsActivity.group.getLocalActivityManager().startActivity("FoodsListActivity", intent).getDecorView();
           		FoodsActivity.group.replaceView(view);
        	}
        });
    }
    @Override
    public void onBackPressed() {
    	FoodsActivity.group.back();
    }
}
