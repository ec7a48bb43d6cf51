/*
 * Binds the user's own foods to rows with a favorite icon, name, calories per serving, and delete
 * and edit buttons that report clicks to one OnCustomClickListener with the row position and the
 * type "del" or "edit". Delete mode shows the delete button and hides edit; normal mode does the
 * reverse. Inflated rows are reused through a FoodHolder kept in the view tag, so every bind
 * resets icon, text, visibility and listeners. setItem, setDeleteMode and setMetric only change
 * state, and the caller must notify the adapter to redraw.
 */
package com.dradafen.dietandcaloriestracker.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.dietandcaloriestracker.R;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyFoodsListAdapter extends ArrayAdapter<FoodObject> {
    Context context;
    int layoutResourceId;
    ArrayList<FoodObject> data = null;
    String metric = "";
    boolean is_delete_mode;
    private OnCustomClickListener callback;

    public MyFoodsListAdapter(Context context, int layoutResourceId, ArrayList<FoodObject> data, String metric, OnCustomClickListener cb) {

        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.metric = metric;
        this.callback = cb;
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
            holder.btnDelete = (Button)row.findViewById(R.id.btn_delete);
            holder.btnEdit = (ImageButton)row.findViewById(R.id.btn_edit);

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

        // Only exact "OZ" shows CapacityOZ per 1 ounce; any other value shows CapacityGR per 100
        // grams, e.g. 250 with the CCL string, then "/ 100" and the GR string. A null metric
        // throws.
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

        // Visibility is set in both branches because a recycled row still carries the previous
        // item's button state.
        if (is_delete_mode) {
            holder.btnDelete.setVisibility(View.VISIBLE);
        } else  {
            holder.btnDelete.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on each bind so the position handed to the callback matches the
        // item now shown; the type string tells the callback which button was pressed.
        holder.btnDelete.setOnClickListener(new CustomOnClickListener(callback, position, "del"));

        // Edit is the inverse of delete, so exactly one action button shows in each mode.
        if (is_delete_mode) {
            holder.btnEdit.setVisibility(View.GONE);
        } else  {
            holder.btnEdit.setVisibility(View.VISIBLE);
        }

        holder.btnEdit.setOnClickListener(new CustomOnClickListener(callback, position, "edit"));

        return row;
    }

    /**
     * Puts the given item in place of the entry with the same ID and sorts by name, ignoring case,
     * only when that entry has a different name. An unknown ID skips sorting, and a null ID or
     * Name throws. The view is not notified.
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
            // is stable, so equal names keep their order, and a null Name anywhere in the list
            // throws.
            Collections.sort(data, new Comparator<FoodObject>() {
                @Override
                public int compare(final FoodObject object1, final FoodObject object2) {
                    return object1.Name.compareToIgnoreCase(object2.Name);
                }
            } );
        }
    }

    /**
     * Affects rows bound after the change, and with them the visibility of both the delete and
     * edit buttons.
     */
    public void setDeleteMode(boolean delete_mode) {
        is_delete_mode = delete_mode;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    static class FoodHolder
    {
        ImageView imgImage;
        TextView txtName;
        TextView txtCapacity;
        Button btnDelete;
        ImageButton btnEdit;
    }
}
