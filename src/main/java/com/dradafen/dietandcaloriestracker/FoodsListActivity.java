/*
 * Lists the foods of one category, given by the CATEGORY_ID extra, marks those already among the
 * general favorites and lets a tap add a food to the favorites. Foods come from XmlHelper and
 * favorite IDs from the favorites table. After sorting, a FoodsListAdapter shows them with the
 * metric setting that onResume re-reads and pushes to it. A tap inserts a favorites row only for a
 * food not yet marked, then updates that row's image and the adapter.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradafen.dietandcaloriestracker.helpers.DbOpenHelper;
import com.dradafen.dietandcaloriestracker.helpers.FoodsListAdapter;
import com.dradafen.dietandcaloriestracker.helpers.LocalStorageHelper;
import com.dradafen.dietandcaloriestracker.helpers.XmlHelper;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FoodsListActivity extends Activity {
	    
	private DbOpenHelper dbOpenHelper;
	private ListView list_view;
    private String metric = "";
    private LocalStorageHelper localStorageHelper;
    
	 @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.foods_list);
         dbOpenHelper  = new DbOpenHelper(this);
         localStorageHelper = new LocalStorageHelper();
   		 metric = localStorageHelper.getSettings(this);
         list_view = (ListView) findViewById(R.id.foods_list_view);
     	 String categoryID = getIntent().getStringExtra("CATEGORY_ID"); 
    	 showFoodsList(categoryID);
     }
	 
	 @Override 
     protected void onResume() {
		 // The adapter was created in showFoodsList during onCreate, so it exists here. This gives
		 // it the stored metric and redraws the rows.
		 metric = localStorageHelper.getSettings(this);
		 ((FoodsListAdapter)list_view.getAdapter()).setMetric(metric);
		 ((FoodsListAdapter)list_view.getAdapter()).notifyDataSetInvalidated();
		 super.onResume(); 
	 }
	 
	 private void showFoodsList(String CategoryId) {
		 	// The adapter starts with an empty metric; onResume sets the stored one
		 	String metric = "";
		 	ArrayList<FoodObject> foods = null;
		    XmlHelper xmlHelper   = new XmlHelper();
	    	try {
	    		foods = xmlHelper.getFoodsList(this, CategoryId);
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    	}
		    // A failed read gives an empty list, and favorites are looked up only when foods were
		    // read.
		    if (foods == null) foods = new ArrayList<FoodObject>();
		    else {
		        ArrayList<String> _favorites_tmp = getFavorites("general");
		        if (_favorites_tmp != null && _favorites_tmp.size() != 0) {
		        	for (FoodObject _food_tmp:foods) {
		        		// IDs compare as strings, so a stored food_id 12 marks only a food whose
		        		// ID is exactly "12".
		        		_food_tmp.IsFavorite = (_favorites_tmp.contains(_food_tmp.ID));
		        	}
		        }
		     // Sorting happens after marking, so each flag stays on its own food object.
		     Collections.sort(foods, new Comparator<FoodObject>() {	public int compare(FoodObject f1, FoodObject f2) {return f1.Name.compareToIgnoreCase(f2.Name);}});    
		 	}
			 final FoodsListAdapter adapter = new FoodsListAdapter(this, R.layout.foods_list_item, foods, metric);
	         list_view.setAdapter(adapter);
	         list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		 			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                     boolean _result = false;
	                     FoodObject f = adapter.getItem(position);
	 				     // Tapping a food that is already a favorite does nothing, and _result
	 				     // stays false.
	 				     if (!f.IsFavorite) {
	                     try {
	                    	 SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	                    	 ContentValues cv = new ContentValues();
	                    	 cv.put("food_id", f.ID);
	                    	 cv.put("type", "general");
	                    	 long rowId = db.insert("favorites", null, cv);
	                    	 db.close();
	                         // insert returns -1 on failure, so only a newly inserted row leads to
	                         // the updates below.
	                         if (rowId != -1) _result = true;
	                     } catch (Exception e) {
	 			        	e.printStackTrace();
	 			        }
	 				     }
	                     if (_result) {
	                         ((ImageView)view.findViewById(R.id.imgImage)).setImageResource(R.drawable.favorites_active);
	                         f.IsFavorite = true;
	                         adapter.setItem(f);
	                         adapter.notifyDataSetChanged();
	                     }
	                 } 
	         });
	    } 
	 
	/**
	 * Returns the favorite food IDs of the given type as strings, converted from the integer
	 * column. The list is empty, never null, on no rows or on a failure.
	 */
	private ArrayList<String> getFavorites(String type) {
			ArrayList<String> _favorites_tmp = new ArrayList<String>();
			try {
				SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery("select * from favorites where type = ?", new String[]{type});
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						_favorites_tmp.add(Integer.toString(cursor.getInt(DbOpenHelper.TABLE_FAVORITES_FOOD_ID_COLUMN)));
					}
				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	 	return _favorites_tmp;
	 }
	@Override
    public void onBackPressed() {
		// Back is handed to FoodsActivity.group instead of the default activity handling.
		FoodsActivity.group.back();
	}
}
