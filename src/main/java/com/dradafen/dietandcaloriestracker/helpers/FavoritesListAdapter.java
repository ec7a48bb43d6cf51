/*
 * Binds a list of FoodObject to rows showing the name and calories per serving, with a delete
 * button whose clicks go to the shared OnCustomClickListener with the row position and this
 * adapter's type string. Rows are reused: the first inflation stores a FoodHolder in the view tag,
 * and later binds take it back out instead of searching the layout again. setMetric and
 * setDeleteMode only change fields, so they affect rows bound after the change; the caller has to
 * notify the adapter for visible rows to redraw.
 */
package com.dradafen.dietandcaloriestracker.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dradafen.dietandcaloriestracker.R;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;

import java.util.ArrayList;

public class FavoritesListAdapter extends ArrayAdapter<FoodObject> {
    Context context;
    int layoutResourceId;
    ArrayList<FoodObject> data = null;
    boolean is_delete_mode;
    String metric = "";
    String type;
    private OnCustomClickListener callback;

    public FavoritesListAdapter(Context context, int layoutResourceId, ArrayList<FoodObject> data, String metric, String type, OnCustomClickListener cb) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.metric = metric;
        this.type = type;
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
            holder.txtName = (TextView)row.findViewById(R.id.txtName);
            holder.txtCapacity = (TextView)row.findViewById(R.id.txtCapacity);
            holder.btnDelete = (Button)row.findViewById(R.id.btn_delete);

            row.setTag(holder);
        }
        else
        {
            holder = (FoodHolder) row.getTag();
        }

        FoodObject food = data.get(position);
        holder.txtName.setText(food.Name);

        // Only the exact string "OZ" selects ounces; any other value, including the empty default,
        // shows grams, and a null metric throws. For example CapacityGR 52 is shown as 52, the CCL
        // string, then "/ 100" and the GR string.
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

        // Visibility is set in both branches because a recycled row still carries the state of the
        // item it showed before.
        if (is_delete_mode) {
            holder.btnDelete.setVisibility(View.VISIBLE);
        } else  {
            holder.btnDelete.setVisibility(View.GONE);
        }

        // A new listener replaces the one left from the row's previous position, so the callback
        // always gets the position now shown.
        holder.btnDelete.setOnClickListener(new CustomOnClickListener(callback, position, type));

        return row;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }
    public void setDeleteMode(boolean delete_mode) {
        is_delete_mode = delete_mode;
    }


    static class FoodHolder
    {
        TextView txtName;
        TextView txtCapacity;
        Button btnDelete;
    }
}
