/*
 * Holds list items in sorted order and hands them out as maps from a label string to the items
 * under it, with TreeMap keeping the labels in natural string order. Because addData keeps the
 * backing list sorted, both lookups walk the items in compareTo order, and each group's list
 * inherits that order.
 */
package com.dradafen.dietandcaloriestracker.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ListItemContainer<T extends ListItemInterface> {
	 
    ArrayList<T> objects = new ArrayList<T>();
 
    /**
     * Sorting after every add keeps objects ordered at each step, at the cost of a full sort per
     * insert.
     */
    public void addData(T c) {
            objects.add(c);
            Collections.sort(objects);
    }
 
    /**
     * Groups the items by label. Each label keeps all its items in sort order, also when other
     * labels come between them.
     */
    public Map<String, ArrayList<T>> getSortedData() {
            SortedMap<String, ArrayList<T>> results = new TreeMap<String, ArrayList<T>>();
            ArrayList<T> items = null;
            String label = null;
            for (T c : objects) {
                    label = c.getLabel();
                    items = results.get(label);
                    if (items == null) {
                            items = new ArrayList<T>();
                            results.put(label, items);
                    }
                    items.add(c);
            }
            return results;
    }
 
    /**
     * Matches items whose toString starts with FilterText, ignoring case, and puts every match
     * under one key, the upper-cased first character of the filter, so "ap" gives key "A". If
     * nothing matches, the map is empty. A blank filter returns all groups as getSortedData builds
     * them. FilterText must not be null.
     */
    public Map<String, ArrayList<T>> getFilteredData(String FilterText) {
            SortedMap<String, ArrayList<T>> results = new TreeMap<String, ArrayList<T>>();
            ArrayList<T> items = null;
            if (!FilterText.trim().equals("")) {
                    String label = FilterText.substring(0, 1).toUpperCase();
                    for (T c : objects) {
                            if (c.toString().toLowerCase().startsWith(FilterText.toLowerCase())) {
                                    if (items == null) {
                                            items = new ArrayList<T>();
                                    }
                                    items.add(c);
                            }
                    }
                    if (items != null && items.size() != 0) {
                    	results.put(label, items);
                    }
            } else {
                    results.putAll(getSortedData());
            }
            return results;
    }
  
}
