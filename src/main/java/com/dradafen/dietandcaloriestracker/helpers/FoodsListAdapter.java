/*
 * Binds FoodObject items to rows with a favorite icon, name and calories per serving in grams or
 * ounces, reusing inflated rows through a FoodHolder kept in the view tag. setMetric switches
 * units for rows bound later, and setItem replaces an item in the backing list by ID, re-sorting
 * the list by name when the name changed. Neither method notifies the adapter, so the caller must
 * do so for the list to redraw.
 */
package com.dradafen.dietandcaloriestracker.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.dietandcaloriestracker.R;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FoodsListAdapter extends ArrayAdapter<FoodObject> {
    Context context;
    int layoutResourceId;
    ArrayList<FoodObject> data = null;
    String metric = "";

    public FoodsListAdapter(Context context, int layoutResourceId, ArrayList<FoodObject> data, String metric) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.metric = metric;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        FoodHolder holder = null;

        if(row == null) {
            // The cast needs the adapter's context to be an Activity; any other Context throws
            // ClassCastException here.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new FoodHolder();
            holder.imgImage = (ImageView)row.findViewById(R.id.imgImage);
            holder.txtName = (TextView)row.findViewById(R.id.txtName);
            holder.txtCapacity = (TextView)row.findViewById(R.id.txtCapacity);

            row.setTag(holder);
        }
        else
        {
            holder = (FoodHolder) row.getTag();
        }

        FoodObject food = data.get(position);
        holder.txtName.setText(food.Name);
        // Both branches set the icon, since a recycled row would otherwise keep the previous
        // item's favorite state.
        if (food.IsFavorite) {
            holder.imgImage.setImageResource(R.drawable.favorites_active);
        } else {
            holder.imgImage.setImageResource(R.drawable.favorites);
        }

        // Only exact "OZ" shows CapacityOZ per 1 ounce; any other value, including the empty
        // default, shows CapacityGR per 100 grams, e.g. 52 with the CCL string, then "/ 100" and
        // the GR string.
        if (metric.equals("OZ")) {
            holder.txtCapacity.setText(
                    String.format("%s %s / %s %s",
                            food.CapacityOZ,
                            context.getString(R.string.CCL),
                            "1",
                            context.getString(R.string.OZ)));
        } else {
            holder.txtCapacity.setText(
                    String.format("%s %s / %s %s",
                            food.CapacityGR,
                            context.getString(R.string.CCL),
                            "100",
                            context.getString(R.string.GR)));
        }

        return row;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    /**
     * Puts the given item in place of the entry with the same ID and re-sorts when its name
     * differs from that entry's name. An unknown ID or an unchanged name skips sorting. A null ID
     * or Name throws.
     */
    public void setItem(FoodObject item) {
        boolean _to_sort = false;
        for (FoodObject f : data) {
            if (item.ID.equals(f.ID)) {
                if (!item.Name.equals(f.Name)) {
                    _to_sort = true;
                }
                // indexOf looks f up by equals, so an earlier element equal to f would be replaced
                // instead; breaking right after the change ends the loop over the modified list.
                data.set(data.indexOf(f), item);
                break;
            }
        }
        if (_to_sort) {
			// Names are compared ignoring case, so "apple" sorts before "Banana"; Collections.sort
			// is stable, so equal names keep their relative order, and a null Name anywhere in the
			// list throws.
			Collections.sort(data, new Comparator<FoodObject>() {
				@Override
			    public int compare(final FoodObject object1, final FoodObject object2) {
			        return object1.Name.compareToIgnoreCase(object2.Name);
			    }
			} );
        }
    }

    static class FoodHolder
    {
        ImageView imgImage;
        TextView txtName;
        TextView txtCapacity;
    }
}
