/*
 * Searches two food sources for a typed term and shows the matches as a sectioned list, where
 * tapping a row marks it as a favorite. A search click hides the keyboard, then filters foods
 * loaded through XmlHelper ("general") and rows of the my_foods table ("custom") by a
 * case-insensitive substring of the name. Each match is flagged against the favorites rows of the
 * same type. The combined list is grouped by ListItemContainer into one FoodsListAdapter section
 * per key inside a SeparatedListAdapter. That adapter is kept in a field so onResume can push a
 * changed unit setting into it and the click listener can update items.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradafen.dietandcaloriestracker.helpers.DbOpenHelper;
import com.dradafen.dietandcaloriestracker.helpers.FoodsListAdapter;
import com.dradafen.dietandcaloriestracker.helpers.LocalStorageHelper;
import com.dradafen.dietandcaloriestracker.helpers.SeparatedListAdapter;
import com.dradafen.dietandcaloriestracker.helpers.XmlHelper;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;
import com.dradafen.dietandcaloriestracker.objects.ListItemContainer;
import com.dradafen.dietandcaloriestracker.objects.ListItemInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class SearchFoodsActivity extends Activity{
	
	private DbOpenHelper dbOpenHelper;
	private LocalStorageHelper localStorageHelper;
	/**
	 * Null until the first search; onResume checks it before use, and the item listener reads it
	 * to map positions to foods.
	 */
	private SeparatedListAdapter adapter;
	/**
	 * Unit setting read from LocalStorageHelper, refreshed on every resume and handed to each
	 * FoodsListAdapter section.
	 */
	private String metric;
	private EditText txtsearch;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_foods);
        
        dbOpenHelper = new DbOpenHelper(this);
        localStorageHelper = new LocalStorageHelper();
        metric = localStorageHelper.getSettings(this);
        
        txtsearch = (EditText)findViewById(R.id.txtsearch);
    }

	@Override
	protected void onResume() {
		// Re-reading here picks up a unit change made on the settings screen while this activity
		// was paused; invalidating redraws existing rows with the new unit without a new search.
		metric = localStorageHelper.getSettings(this);
		if(adapter != null){
			adapter.setMetric(metric);
			adapter.notifyDataSetInvalidated();
		}
		super.onResume();
	}
    
    public void onClickSearch(View v){
    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Uses the clicked view's window token, so the keyboard hides whichever field had focus.
    	imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	
    	// An empty search field does nothing, leaving any previous results on screen.
    	if(!txtsearch.getText().toString().equals("")){
    		ArrayList<FoodObject> foods_general = getGeneralFoods(txtsearch.getText().toString());
    		ArrayList<FoodObject> foods_custom = getCustomFoods(txtsearch.getText().toString());
    		if(foods_general == null) foods_general = new ArrayList<FoodObject>();
    		if(foods_custom == null) foods_custom = new ArrayList<FoodObject>();
    		
    		// General matches come first and custom ones are appended to the same list, e.g. 3 XML
    		// matches plus 2 database matches give 5 foods.
    		ArrayList<FoodObject> foods = foods_general;
    		foods.addAll(foods_custom);
    		
    		showFoodsList(foods);
    	}
    }
    
    private ArrayList<FoodObject> getGeneralFoods(String searchText){
    	ArrayList<FoodObject> foods_tmp = null; XmlHelper xmlHelper = new XmlHelper();
		try {
			// Any failure while loading is printed and leaves foods_tmp null, so the method
			// returns an empty list rather than throwing.
			foods_tmp = xmlHelper.getFoodsList(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ArrayList<FoodObject> foods = new ArrayList<FoodObject>();
    	if(foods_tmp != null){
    		// Favorites are read once per search, not once per food.
    		ArrayList<String> _favorites_tmp = getFavorites("general");
    		for(FoodObject food : foods_tmp){
    			// Case-insensitive substring match: searching "APP" matches a name "Pineapple".
    			if(food.Name.toLowerCase().contains(searchText.toLowerCase())){
    				// With no favorites of this type, IsFavorite keeps whatever value the loaded
    				// object already had.
    				if((_favorites_tmp != null) && (_favorites_tmp.size() != 0))
    					food.IsFavorite = _favorites_tmp.contains(food.ID);
    				foods.add(food);
    			}
    		}
    	}
    	
    	return foods;
    }
    
    private ArrayList<FoodObject> getCustomFoods(String searchText){
    	ArrayList<FoodObject> foods_tmp = null;
		try{
	        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
	        // Every row is loaded, and the name filtering happens in Java below rather than in the
	        // query.
	        Cursor cursor = db.rawQuery("select * from my_foods", new String[]{});
	        if(cursor.getCount() > 0){
	        	foods_tmp = new ArrayList<FoodObject>();
	        	 while(cursor.moveToNext()){
	        		 FoodObject food_tmp = new FoodObject();
	        		 food_tmp.ID = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_ID_COLUMN);
	        		 // All custom foods get the localized my_food_category label; the click
	        		 // listener compares against this same string to tell custom foods from
	        		 // general ones.
	        		 food_tmp.Category = getString(R.string.my_food_category);
	        		 food_tmp.Name = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_NAME_COLUMN);
	        		 food_tmp.CapacityGR = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_CAPACITY_GR_COLUMN);
	        		 food_tmp.CapacityOZ = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_CAPACITY_OZ_COLUMN);
	        		 
	        		 foods_tmp.add(food_tmp);
	        	 }
	         }
	         cursor.close();
	         db.close();
		}catch(Exception e){e.printStackTrace();}
		
    	ArrayList<FoodObject> foods = new ArrayList<FoodObject>();
    	if(foods_tmp != null){
    		ArrayList<String> _favorites_tmp = getFavorites("custom");
    		for(FoodObject food : foods_tmp){
    			if(food.Name.toLowerCase().contains(searchText.toLowerCase())){
    				if((_favorites_tmp != null) && (_favorites_tmp.size() != 0))
    					food.IsFavorite = _favorites_tmp.contains(food.ID);
    				foods.add(food);
    			}
    		}
    	}
    	
    	return foods;
    }
    
    private void showFoodsList(ArrayList<FoodObject> foods){
    	if(foods == null) foods = new ArrayList<FoodObject>();
    	ListItemContainer<FoodObject> data = new ListItemContainer<FoodObject>();
    	for(FoodObject food : foods) data.addData(food);
    	// The map's keys become the section headers.
    	Map<String, ArrayList<FoodObject>> sortedFoods = data.getSortedData();
    	
    	adapter = makeAdapter(sortedFoods);
    	ListView list_view = (ListView)findViewById(R.id.foods_list_view);
    	list_view.setAdapter(adapter);
    	list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				boolean _result = false;
				// The position counts rows of the whole sectioned list, so the lookup goes through
				// the outer adapter.
				FoodObject f = (FoodObject)adapter.getItem(position);
				// Tapping a food that is already a favorite does nothing; this listener only ever
				// adds favorites.
				if(f.IsFavorite == false){
					try{
			        	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
			        	ContentValues cv = new ContentValues();
			        	cv.put("food_id", f.ID);
			        	// The type is derived from the category label: anything not labeled as a
			        	// custom food is stored as general, matching the two type strings
			        	// getFavorites filters on.
			        	if(!f.Category.equals(getString(R.string.my_food_category)))
			        		cv.put("type", "general");
			        	else cv.put("type", "custom");

			        	long rowId = db.insert("favorites", null, cv);
			        	
			        	db.close();
			        	
			        	// insert returns -1 on failure, in which case the icon and flag are left
			        	// unchanged.
			        	if(rowId != -1) _result = true;
					}catch(Exception e){e.printStackTrace();}
				}

				if(_result){
					// The tapped row's icon changes at once; the flag is then stored on the object
					// and the adapter refreshed so redrawn rows show it too.
					ImageView img = (ImageView)view.findViewById(R.id.imgImage);
					img.setImageResource(R.drawable.favorites_active);
					
		    		f.IsFavorite = true;
		    		adapter.setItem(f);
		    		adapter.notifyDataSetChanged();
				}
			}
		});
    }
    
    private ArrayList<String> getFavorites(String type){
		
		ArrayList<String> _favorites_tmp = new ArrayList<String>();
		try{
	        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
	        // The type is either "general" or "custom", from the two callers in this class.
	        Cursor cursor = db.rawQuery("select * from favorites where type = '" + type + "'", new String[]{});
	        if(cursor.getCount() > 0){
	        	 // IDs are read as integers and turned back into strings so contains() can compare
	        	 // them with the string FoodObject.ID.
	        	 while(cursor.moveToNext())
	        		 _favorites_tmp.add(Integer.toString(cursor.getInt(DbOpenHelper.TABLE_FAVORITES_FOOD_ID_COLUMN)));
	         }
	         cursor.close();
	         db.close();
		}catch(Exception e){e.printStackTrace();}
		
		// Returns an empty list, not null, when the table is empty or the query fails.
		return _favorites_tmp;
	}
    
    /**
     * Builds one FoodsListAdapter section per map entry, in the map's iteration order, each using
     * the current unit setting.
     */
    public <T extends ListItemInterface> SeparatedListAdapter makeAdapter(Map<String, ArrayList<FoodObject>> sortedObjects){
        Iterator<Map.Entry<String, ArrayList<FoodObject>>> it = sortedObjects.entrySet().iterator();
        SeparatedListAdapter adapter = new SeparatedListAdapter(this);
        
        ArrayList<FoodObject> section = new ArrayList<FoodObject>();
        String label = new String();
    	while (it.hasNext()) {
            Map.Entry<String, ArrayList<FoodObject>> pairs = it.next();
            section = pairs.getValue();
            label = pairs.getKey();
    	
    		adapter.addSection(label, new FoodsListAdapter(this, R.layout.foods_list_item, section, metric));
    	}
    	
    	return adapter;
    }
    
    @Override
    public void onBackPressed() {
    	// Back is handed to the static group in FoodsActivity instead of the default finish.
    	FoodsActivity.group.back();
    }
}
