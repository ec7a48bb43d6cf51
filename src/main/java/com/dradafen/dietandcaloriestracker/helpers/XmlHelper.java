/*
 * Reads the app's bundled XML resources into lists of plain objects: categories, foods (all of
 * them or one category's) and rows of a weight table. Each of the four methods runs the same
 * pull-parser loop. A start tag of the item element creates a fresh object, and each text event is
 * held as the latest text. A field's end tag copies that text into the current object, and the
 * item's end tag appends the object to the list. All values stay strings, and each method opens
 * and closes its own parser.
 */
package com.dradafen.dietandcaloriestracker.helpers;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import com.dradafen.dietandcaloriestracker.R;
import com.dradafen.dietandcaloriestracker.objects.CategoryObject;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;
import com.dradafen.dietandcaloriestracker.objects.WeightTableObject;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class XmlHelper {

	
	/**
	 * Returns one CategoryObject per category element, in file order. Field end tags must fall
	 * inside a category element, because before the first one _category is null and setting a
	 * field on it would throw.
	 */
	public ArrayList<CategoryObject> getCategoriesList(Activity activity) throws Exception
	{
		ArrayList<CategoryObject> categories= null;
		CategoryObject _category = null;
		
		XmlResourceParser xpp = activity.getResources().getXml(R.xml.categories);
		
        int eventType = xpp.getEventType();
        String _itemText= "";
        String ITEM = "category";
        String NAME = "name";
        String IMAGE = "image";
        
        
         
        // This extra next() moves the parser past the first tag while eventType still holds the
        // START_DOCUMENT read above. The first pass therefore only creates the list, and the root
        // element's start tag is never handled.
        xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	
        	if (eventType == XmlPullParser.START_DOCUMENT)
        	{
        		categories= new ArrayList<CategoryObject>();
        	}
        	
        	else if (eventType == XmlPullParser.START_TAG)
        	{
        		if (xpp.getName().equals(ITEM))
        			_category = new CategoryObject();
        	}
        	else if (eventType == XmlPullParser.TEXT)
        	{         		
        		// Only the most recent text is kept, so a field's end tag uses whatever text came
        		// just before it.
        		_itemText = xpp.getText();
        	}
        	else if (eventType == XmlPullParser.END_TAG)
        	{
        		if (xpp.getName().equals(NAME))
        		{
        			// The name text serves as both the ID and the display name.
        			_category.ID = _itemText;
        			_category.Name = _itemText;
        		}
        		else if (xpp.getName().equals(IMAGE))
        		{
        			_category.Image = _itemText;
        		}
        		else if (xpp.getName().equals(ITEM))
        		{
        			// The object added is the one filled since its start tag, and the next
        			// category start tag replaces _category with a new object, so entries already
        			// added are not overwritten.
        			categories.add(_category);
        		}
        	}
        	
        	eventType = xpp.next();
        }  
		xpp.close();
		return categories;		
	}
	
	/**
	 * Runs the same loop over the foods resource but keeps only foods whose category text equals
	 * CategoryId exactly, case included. For CategoryId "Fruit", a food with category "Fruit" is
	 * added and one with "fruit" is not.
	 */
	public ArrayList<FoodObject> getFoodsList(Activity activity, String CategoryId) throws Exception
	{
		ArrayList<FoodObject> foods= null;
		FoodObject _food = null;
		
		XmlResourceParser xpp = activity.getResources().getXml(R.xml.foods);
		
        int eventType = xpp.getEventType();
        String _itemText= "";
        String ITEM = "food";
        String CATEGORY = "category";
        String ID = "id";
        String NAME = "name";
        String CAL_GR = "cal_in_100Gr";
        String CAL_OZ = "cal_in_1Oz";
        
        
         
        xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	
        	if (eventType == XmlPullParser.START_DOCUMENT)
        	{
        		foods= new ArrayList<FoodObject>();
        	}
        	
        	else if (eventType == XmlPullParser.START_TAG)
        	{
        		if (xpp.getName().equals(ITEM))
        			_food = new FoodObject();
        	}
        	else if (eventType == XmlPullParser.TEXT)
        	{         		
        		_itemText = xpp.getText();
        	}
        	else if (eventType == XmlPullParser.END_TAG)
        	{
        		if (xpp.getName().equals(CATEGORY)) 
        		{
        			_food.Category = _itemText;
        		}
        		else if (xpp.getName().equals(ID)) 
        		{
        			_food.ID = _itemText;        			
        		}
        		else if (xpp.getName().equals(NAME)) 
        		{
        			_food.Name = _itemText;
        		}     
        		else if (xpp.getName().equals(CAL_GR)) 
        		{
        			_food.CapacityGR = _itemText;
        		}
        		else if (xpp.getName().equals(CAL_OZ)) 
        		{
        			_food.CapacityOZ = _itemText;
        		}
        		else if (xpp.getName().equals(ITEM) && _food.Category.equals(CategoryId))
        		{
        			foods.add(_food);
        		}
        	}
        	
        	eventType = xpp.next();
        }  
		xpp.close();
		return foods;		
	}
	
	/**
	 * Unfiltered form of the method above: every food element in the resource is returned, in file
	 * order.
	 */
	public ArrayList<FoodObject> getFoodsList(Activity activity) throws Exception
	{
		ArrayList<FoodObject> foods= null;
		FoodObject _food = null;
		
		XmlResourceParser xpp = activity.getResources().getXml(R.xml.foods);
		
        int eventType = xpp.getEventType();
        String _itemText= "";
        String ITEM = "food";
        String CATEGORY = "category";
        String ID = "id";
        String NAME = "name";
        String CAL_GR = "cal_in_100Gr";
        String CAL_OZ = "cal_in_1Oz";
        
         
        xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	
        	if (eventType == XmlPullParser.START_DOCUMENT)
        	{
        		foods= new ArrayList<FoodObject>();
        	}
        	
        	else if (eventType == XmlPullParser.START_TAG)
        	{
        		if (xpp.getName().equals(ITEM))
        			_food = new FoodObject();
        	}
        	else if (eventType == XmlPullParser.TEXT)
        	{         		
        		_itemText = xpp.getText();
        	}
        	else if (eventType == XmlPullParser.END_TAG)
        	{
        		if (xpp.getName().equals(CATEGORY)) 
        		{
        			_food.Category = _itemText;
        		}
        		else if (xpp.getName().equals(ID)) 
        		{
        			_food.ID = _itemText;        			
        		}
        		else if (xpp.getName().equals(NAME)) 
        		{
        			_food.Name = _itemText;
        		}      
        		else if (xpp.getName().equals(CAL_GR)) 
        		{
        			_food.CapacityGR = _itemText;
        		}
        		else if (xpp.getName().equals(CAL_OZ)) 
        		{
        			_food.CapacityOZ = _itemText;
        		}
        		else if (xpp.getName().equals(ITEM))
        		{
        			foods.add(_food);
        		}
        	}
        	
        	eventType = xpp.next();
        }
              
		xpp.close();
		return foods;	
	}
	
	/**
	 * Reads each group element of the weight table resource into a WeightTableObject, with height,
	 * age and the male and female weights kept as text.
	 */
	public ArrayList<WeightTableObject> getWeightTable(Activity activity) throws Exception
	{
		ArrayList<WeightTableObject> weight_table= null;
		WeightTableObject _weight_table = null;
		
		XmlResourceParser xpp = activity.getResources().getXml(R.xml.egorov_levitsky_table);
		
        int eventType = xpp.getEventType();
        String _itemText= "";
        String ITEM = "group";
        String HEIGHT = "height";
        String AGE = "age";
        String WEIGHT_MALE = "weightMale";
        String WEIGHT_FEMALE = "weightFemale";
         
        xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	
        	if (eventType == XmlPullParser.START_DOCUMENT)
        	{
        		weight_table= new ArrayList<WeightTableObject>();
        	}
        	
        	else if (eventType == XmlPullParser.START_TAG)
        	{
        		if (xpp.getName().equals(ITEM))
        			_weight_table = new WeightTableObject();
        	}
        	else if (eventType == XmlPullParser.TEXT)
        	{         		
        		_itemText = xpp.getText();
        	}
        	else if (eventType == XmlPullParser.END_TAG)
        	{
        		if (xpp.getName().equals(HEIGHT)) 
        		{
        			_weight_table.Height = _itemText;
        		}
        		else if (xpp.getName().equals(AGE)) 
        		{
        			_weight_table.Age = _itemText;        			
        		}
        		else if (xpp.getName().equals(WEIGHT_MALE)) 
        		{
        			_weight_table.WeightMale = _itemText;
        		}    
        		else if (xpp.getName().equals(WEIGHT_FEMALE)) 
        		{
        			_weight_table.WeightFemale = _itemText;
        		}
        		else if (xpp.getName().equals(ITEM))
        		{
        			weight_table.add(_weight_table);
        		}
        	}
        	
        	eventType = xpp.next();
        }
              
		xpp.close();
		return weight_table;	
	}
	
	
}
