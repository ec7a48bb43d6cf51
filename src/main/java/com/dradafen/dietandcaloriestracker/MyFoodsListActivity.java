/*
 * Lists the user's custom foods from the my_foods table inside the shared FoodsActivity.group
 * host. onCreate loads the rows, marks those found in the favorites table under type custom, sorts
 * them by name and binds them to a MyFoodsListAdapter; onResume passes the current unit setting to
 * that adapter. Tapping a row adds it to favorites, the delete toggle switches rows between delete
 * and edit buttons, and the adapter reports those button clicks back through OnCustomClick. Adding
 * or editing replaces the host's view with MyFoodEditActivity, which returns here by restarting
 * this activity.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradafen.dietandcaloriestracker.helpers.DbOpenHelper;
import com.dradafen.dietandcaloriestracker.helpers.LocalStorageHelper;
import com.dradafen.dietandcaloriestracker.helpers.MyFoodsListAdapter;
import com.dradafen.dietandcaloriestracker.helpers.OnCustomClickListener;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyFoodsListActivity extends Activity implements OnCustomClickListener{

    private ListView list_view;
    private DbOpenHelper dbOpenHelper;
    private FoodObject food_obj;
    /**
     * True while rows show delete buttons instead of edit buttons; flipped on each onClickDelete.
     */
    private boolean _is_delete_mode;
    private LocalStorageHelper localStorageHelper;
    /**
     * Unit setting handed to the adapter, read again on each resume.
     */
    private String metric = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_foods_list);
        dbOpenHelper = new DbOpenHelper(this);
        localStorageHelper = new LocalStorageHelper();
        metric = localStorageHelper.getSettings(this);
        
        list_view = (ListView) findViewById(R.id.foods_list_view);
        
        ArrayList<FoodObject> foods = getCustomFoods();
        showFoodsList(foods);
    }
    
    @Override
    protected void onResume() {
        // The adapter always exists here because showFoodsList sets one even for an empty table;
        // invalidating it redraws the rows in the current unit.
        metric = localStorageHelper.getSettings(this);
        ((MyFoodsListAdapter)list_view.getAdapter()).setMetric(metric);
        ((MyFoodsListAdapter)list_view.getAdapter()).notifyDataSetInvalidated();
        super.onResume();
    }
    
    /**
     * Reads every my_foods row into FoodObjects with an empty Category. Returns null, not an empty
     * list, when the table has no rows or the read fails; showFoodsList turns that null into an
     * empty list.
     */
    private ArrayList<FoodObject> getCustomFoods() {
        ArrayList<FoodObject> foods = null;
        
        try {
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from my_foods", null);
            if (cursor.getCount() > 0) {
                FoodObject food_tmp = null;
                foods = new ArrayList<FoodObject>();
                while (cursor.moveToNext()) {
                    food_tmp = new FoodObject();
                    food_tmp.ID = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_ID_COLUMN);
                    food_tmp.Category = "";
                    food_tmp.Name = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_NAME_COLUMN);
                    food_tmp.CapacityGR = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_CAPACITY_GR_COLUMN);
                    food_tmp.CapacityOZ = cursor.getString(DbOpenHelper.TABLE_MY_FOODS_CAPACITY_OZ_COLUMN);
                    foods.add(food_tmp);
                }
            }
            
            cursor.close();
            db.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        //get favorites
        ArrayList<String> _favorites_tmp = getFavorites("custom");
        // Favourite ids come back as decimal strings and are matched against each food's _id
        // string. The loop is skipped when there are no foods or no custom favourites.
        if (foods != null && _favorites_tmp != null && _favorites_tmp.size() != 0) {
            for (FoodObject _food_tmp : foods) {
                _food_tmp.IsFavorite = _favorites_tmp.contains(_food_tmp.ID);
            }
        }
        
        return foods;
    }
    
    /**
     * Collects the food_id values of favorites rows with the given type as decimal strings, so
     * they compare with the string IDs of foods; for example, food_id 7 becomes "7". Returns an
     * empty list when nothing matches or the query fails, never null.
     */
    private ArrayList<String> getFavorites(String type) {
        ArrayList<String> _favorites_tmp = new ArrayList<String>();
        
        try {
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from favorites where type = '" + type + "'", null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    _favorites_tmp.add(Integer.toString(cursor.getInt(DbOpenHelper.TABLE_FAVORITES_FOOD_ID_COLUMN)));
                }
            }
            
            cursor.close();
            db.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return _favorites_tmp;
    }
    
    private void showFoodsList(ArrayList<FoodObject> foods) {
        //if there is no foods - create empty ArrayList
        if (foods == null) {
            foods = new ArrayList<FoodObject>();
        }
        else {
            //sort by name
            Collections.sort(foods, new Comparator<FoodObject>() {
                // The sort ignores case, so "apple" comes before "Banana".
                public int compare(FoodObject f1, FoodObject f2) {
                    return f1.Name.compareToIgnoreCase(f2.Name);
                }
            });
        }
        
        // The adapter gets this activity as its OnCustomClickListener, so delete and edit taps in
        // a row arrive in OnCustomClick.
        final MyFoodsListAdapter adapter = new MyFoodsListAdapter(this, R.layout.my_foods_list_item, foods, metric, this);
        list_view.setAdapter(adapter);
        
      
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
                boolean _result = false;
                FoodObject f = adapter.getItem(position);
                
                // A tap only adds a favorite; a food that is already a favorite is left unchanged,
                // so tapping never removes one.
                if (!f.IsFavorite) {
                    try {
                        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("food_id", f.ID);
                        cv.put("type", "custom");
                        long rowId = db.insert("favorites", null, cv);
                        db.close();
                        
                        // insert returns -1 on failure, in which case the row object and its icon
                        // stay unchanged.
                        if (rowId != -1) {
                            _result = true;
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                if (_result) {
                    //change image in selected row
                    ((ImageView) view.findViewById(R.id.imgImage)).setImageResource(R.drawable.favorites_active);
                    //change object and notify listView      
                    f.IsFavorite = true;
                    adapter.setItem(f);
                    adapter.notifyDataSetChanged();;
                }
            }
        });
    }
    
    public void onClickAdd(View v) {
        showEditFood("");
    }
    
    public void onClickDelete(View v) {
        // Only rows currently attached to the ListView are its children, so this visibility change
        // reaches just the rows on screen; the mode is also passed to the adapter at the end.
        // Entering delete mode shows delete and hides edit, and leaving it does the reverse.
        for (int i=0; i<list_view.getChildCount(); i++) {
            Button btn_del = (Button)list_view.getChildAt(i).findViewById(R.id.btn_delete);
            ImageButton btn_edit = (ImageButton)list_view.getChildAt(i).findViewById(R.id.btn_edit);
            
            if (!_is_delete_mode) {
                btn_del.setVisibility(View.VISIBLE);
            }
            else {
                btn_del.setVisibility(View.GONE);
            }
            if (_is_delete_mode){
                btn_edit.setVisibility(View.VISIBLE);
            }else{
                btn_edit.setVisibility(View.GONE);
            }
        }
        _is_delete_mode = !_is_delete_mode ? true : false;

        Button btn_delete = (Button)v.findViewById(R.id.btn_delete);
        // The label shows the done string while in delete mode and the delete string otherwise.
        btn_delete.setText(_is_delete_mode ? R.string.fav_done : R.string.fav_delete);
        ((MyFoodsListAdapter)list_view.getAdapter()).setDeleteMode(_is_delete_mode);
    }
    
    /**
     * Handles row button clicks from the adapter: "del" deletes the food, "edit" opens it in the
     * editor, and any other type does nothing.
     */
    public void OnCustomClick(View aView, int position, String type) {
        boolean _result = false;
        
        try {
            food_obj = (FoodObject)list_view.getItemAtPosition(position);
            
            if(type.equals("del")){
                SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
                // The favorites row for this food is removed only when the my_foods delete removed
                // at least one row. The adapter drops the item only in that case, so the list
                // keeps matching the table.
                if(db.delete("my_foods", "_id=?", new String[] { food_obj.ID }) > 0) {
                    _result = true;
                    
                    //delete food from favorites if exists
                    db.delete("favorites", "food_id=? and type=?", 
                            new String[] { food_obj.ID, "custom" });
                }
                db.close();
                
                if (_result) {
                    ((MyFoodsListAdapter)list_view.getAdapter()).remove(food_obj);
                    ((MyFoodsListAdapter)list_view.getAdapter()).notifyDataSetChanged(); 
                }
            }
            else if(type.equals("edit")){
                showEditFood(food_obj.ID);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty foodID opens the editor for a new food. With FLAG_ACTIVITY_CLEAR_TOP,
     * LocalActivityManager recreates the editor under the same id, so each call starts it with the
     * given FOOD_ID instead of reusing an earlier editor.
     */
    private void showEditFood(String foodID) {
        Intent intent = new Intent(getApplicationContext(), MyFoodEditActivity.class);
        intent.putExtra("FOOD_ID", foodID);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        View view = FoodsActivity.group.getLocalActivityManager()
                .startActivity("MyFoodEditActivity",intent).getDecorView();
        FoodsActivity.group.replaceView(view);
    }
    
    @Override
    public void onBackPressed() {
        // Back navigation is left to the host group instead of finishing this child activity.
        FoodsActivity.group.back();
    }
}
