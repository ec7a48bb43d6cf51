/*
 * Shows the user's favorite foods of one kind, chosen by the TYPE intent extra: general foods read
 * through XmlHelper, or custom foods from the my_foods table. onCreate reads the favorite IDs from
 * the favorites table, keeps only the foods whose ID is among them, sorts them by name and hands
 * them to a FavoritesListAdapter. The adapter calls back into OnCustomClick to remove an entry.
 * The metric setting is read at creation and again on each resume, and onClickDelete toggles the
 * per-row delete buttons.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dradafen.dietandcaloriestracker.helpers.DbOpenHelper;
import com.dradafen.dietandcaloriestracker.helpers.FavoritesListAdapter;
import com.dradafen.dietandcaloriestracker.helpers.LocalStorageHelper;
import com.dradafen.dietandcaloriestracker.helpers.OnCustomClickListener;
import com.dradafen.dietandcaloriestracker.helpers.XmlHelper;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FavoritesListActivity extends Activity implements OnCustomClickListener {
    
	private DbOpenHelper dbOpenHelper;
	private ListView list_view;
	/**
	 * Whether the row delete buttons are shown; onClickDelete flips it and passes the new value to
	 * the adapter.
	 */
	private boolean _is_delete_mode;
    private String metric = "";
    private LocalStorageHelper localStorageHelper;
    /**
     * Row picked by the last OnCustomClick; it is kept so that the same object can be removed from
     * the adapter after the database delete succeeds.
     */
    private FoodObject food_obj;
    
	 @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.favorites_list);
         dbOpenHelper  = new DbOpenHelper(this);
         localStorageHelper = new LocalStorageHelper();
   		 metric = localStorageHelper.getSettings(this);
         list_view = (ListView) findViewById(R.id.foods_list_view);
     	 String type = getIntent().getStringExtra("TYPE"); 
         ArrayList<FoodObject> foods = null;
         // If TYPE is neither general nor custom, foods stays null, and showFoodsList turns that
         // into an empty list.
         if (type.equals("general"))
        	 foods = getGeneralFoods();
         else if (type.equals("custom"))
        	 foods = getCustomFoods();
         showFoodsList(foods, type);
     }
	 
	 @Override 
     protected void onResume() {
		 // This runs after onCreate has set the adapter, so getAdapter is not null here.
		 // Re-reading the metric picks up a change made in settings while this screen was away,
		 // and invalidating redraws every row with it.
		 metric = localStorageHelper.getSettings(this);
		 ((FavoritesListAdapter)list_view.getAdapter()).setMetric(metric);
		 ((FavoritesListAdapter)list_view.getAdapter()).notifyDataSetInvalidated();
		 super.onResume(); 
	 }

	 private ArrayList<FoodObject> getGeneralFoods() {
		 	ArrayList<FoodObject> foods = null;
		    ArrayList<FoodObject> foods_tmp = null;
		    XmlHelper xmlHelper   = new XmlHelper();
		    // With no general favorites the food source is not read at all, and null is returned.
		    ArrayList<String> _favorites_tmp = getFavorites("general");
		    if (_favorites_tmp != null && _favorites_tmp.size() != 0) {
		        try {
		        	foods_tmp = xmlHelper.getFoodsList(this);
		    	} catch(Exception e) {
		    		e.printStackTrace();
		    	}
		        if (foods_tmp != null && foods_tmp.size() != 0) {
        			foods     = new ArrayList<FoodObject>();
		        	for (FoodObject food : foods_tmp) {
		        		// Matching is by exact string: a favorite stored as food_id 7 comes back
		        		// as "7" and matches only a food whose ID is exactly "7".
		        		if (_favorites_tmp.contains(food.ID)) foods.add(food);
		        	}
		        }
		    }
		    return foods;
	}
	 
	private ArrayList<FoodObject> getCustomFoods() {
		ArrayList<FoodObject> foods = null;
        ArrayList<FoodObject> foods_tmp = null;
    	ArrayList<String> _favorites_tmp = getFavorites("custom");
    	if (_favorites_tmp != null && _favorites_tmp.size() != 0) {
    		try {
    			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
    			Cursor cursor = db.rawQuery("select * from my_foods", new String[]{});
    			if (cursor.getCount() > 0) {
    				foods_tmp = new ArrayList<FoodObject>();
    				while (cursor.moveToNext()) {
    					FoodObject food_tmp = new FoodObject();
    					food_tmp.ID         = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_ID_COLUMN);
    					// Custom foods have no category, so they get an empty string.
    					food_tmp.Category   = "";
    					food_tmp.Name       = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_NAME_COLUMN);
    					food_tmp.CapacityGR = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_CAPACITY_GR_COLUMN);
    					food_tmp.CapacityOZ = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_CAPACITY_OZ_COLUMN);
    					foods_tmp.add(food_tmp);
    				}
    			}
    			cursor.close();
    			db.close();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		if (foods_tmp != null && foods_tmp.size() != 0) {
    			foods = new ArrayList<FoodObject>();
    			for (FoodObject food : foods_tmp) {
    				if (_favorites_tmp.contains(food.ID)) foods.add(food);
    			}
    		}
    	}
    	return foods;
	}
	 
	 /**
	  * Returns the favorite food IDs of the given type as strings. The list is empty, never null,
	  * when there are no rows or the query fails.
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
	 
	 private void showFoodsList(ArrayList<FoodObject> foods, String type) {
			 // The sort ignores case, so "apple" comes before "Banana". This activity is passed as
			 // the click listener the adapter calls for deletes.
			 if (foods == null) foods = new ArrayList<FoodObject>(); else {Collections.sort(foods, new Comparator<FoodObject>() {	public int compare(FoodObject f1, FoodObject f2) {return f1.Name.compareToIgnoreCase(f2.Name);}});}
	         FavoritesListAdapter adapter = new FavoritesListAdapter(this, R.layout.favorites_list_item, foods, metric, type, this);
	         list_view.setAdapter(adapter);
	   } 
	 
	 public void onClickDelete(View v) {
		 // Only rows currently laid out as child views are changed, because getChildCount counts
		 // visible rows, not all items.
		 for (int i=0;i<list_view.getChildCount();i++) {
			 Button btn_del = (Button)list_view.getChildAt(i).findViewById(R.id.btn_delete);
		     // Visibility is set from the mode before it flips: while the mode is still false the
		     // buttons are shown, and while it is still true they are hidden.
		     if (!_is_delete_mode)
		    	btn_del.setVisibility(View.VISIBLE);
		     else 
		    	btn_del.setVisibility(View.GONE);
		 }
		 // The mode flips only now, so the label reads done while deleting and delete otherwise.
		 _is_delete_mode = !_is_delete_mode ? true : false;
		 Button btn_delete = (Button)v.findViewById(R.id.btn_delete);
		 btn_delete.setText(_is_delete_mode ? R.string.fav_done : R.string.fav_delete);
		 ((FavoritesListAdapter)list_view.getAdapter()).setDeleteMode(_is_delete_mode);
	 }

	@Override
	public void OnCustomClick(View aView, int position, String type) {
		boolean _result = false;
        try {
        	// The delete matches both food ID and list type, so a general and a custom favorite
        	// with the same ID are removed separately.
        	food_obj = (FoodObject)list_view.getItemAtPosition(position);
       	 	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
       	 	long rows = db.delete("favorites", "food_id=? and type=?", new String[]{food_obj.ID, type});
       	 	db.close();
            if (rows > 0) _result = true;
        } catch (Exception e) {
       	 	e.printStackTrace();
        }
        // The row leaves the list only when at least one favorites row was deleted; if the delete
        // fails, the list is left as it is.
        if (_result) {
        	((FavoritesListAdapter)list_view.getAdapter()).remove(food_obj);
        	((FavoritesListAdapter)list_view.getAdapter()).notifyDataSetChanged();
        }
	}   
	@Override
    public void onBackPressed() {
		// Back is handed to FoodsActivity.group instead of the default activity handling.
		FoodsActivity.group.back();
	}
}
