/*
 * Food record read from the foods XML, sorted by name and grouped by category in a
 * ListItemContainer.
 */
package com.dradafen.dietandcaloriestracker.objects;

public class FoodObject implements ListItemInterface{
	 public String ID;
	 public String Name;
	 public String CapacityGR;
	 public String Category;
	 public boolean IsFavorite;
	 public String CapacityOZ;
	 
	 @Override
	 public int compareTo(Object other) {
			 // The cast throws for any argument that is not a FoodObject.
			 FoodObject c = (FoodObject) other;
			 return this.Name.compareTo(c.Name);
		 } 
	 
	 @Override
     public String getLabel() {
             return Category;
     }

     /**
      * The name, which ListItemContainer's filter matches against.
      */
     @Override
     public String toString() {
             return Name;
     }
}
