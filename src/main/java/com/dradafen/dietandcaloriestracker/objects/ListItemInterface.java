/*
 * Items that sort through compareTo and group under the string getLabel returns.
 */
package com.dradafen.dietandcaloriestracker.objects;

public interface ListItemInterface extends Comparable<Object> {
	 
    String getLabel();
 
    @Override
    int compareTo(Object other);
   
    @Override
    boolean equals(Object c);
 
}
