/*
 * Lists CategoryObject items, each row showing the item's Name and a drawable looked up by
 * resource name from its Image text. The context must be an Activity, since rows are inflated
 * through its layout inflater. Each new row keeps its two views in a CategoryHolder set as its
 * tag, so a recycled row skips the findViewById lookups.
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
import com.dradafen.dietandcaloriestracker.objects.CategoryObject;

import java.util.ArrayList;

/**
 * Shows each category with its name and the drawable that its Image text names.
 */
public class CategoriesListAdapter extends ArrayAdapter<CategoryObject> {
    Context context;
    int layoutResourceId;
    ArrayList<CategoryObject> data = null;

    public CategoriesListAdapter(Context context, int layoutResourceId, ArrayList<CategoryObject> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        CategoryHolder holder = null;

        if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new CategoryHolder();
            holder.imgImage = (ImageView)row.findViewById(R.id.imgImage);
            holder.txtName = (TextView)row.findViewById(R.id.txtName);

            row.setTag(holder);
        }
        else
        {
            // A convertView is a row this method built earlier, so its tag holds that row's
            // CategoryHolder.
            holder = (CategoryHolder) row.getTag();
        }

        CategoryObject category = data.get(position);
        holder.txtName.setText(category.Name);
        // getIdentifier finds the drawable by name in this package. For example, the first
        // category, Alcoholic drinks, resolves to R.drawable.alcoholic, as FoodsTest checks. A
        // name with no match gives 0.
        holder.imgImage.setImageResource(context.getResources().getIdentifier(category.Image, "drawable", context.getPackageName()));

        return row;
    }

    static class CategoryHolder
    {
        ImageView imgImage;
        TextView txtName;
    }
}
