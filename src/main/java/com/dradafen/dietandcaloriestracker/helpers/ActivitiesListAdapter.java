/*
 * Lists ActivityObject items by name. Each row is the given layout, inflated through the context,
 * which must be an Activity because of the cast. Its txtName view gets the item's Name. A recycled
 * row is reused as it is, with only its text replaced.
 */
package com.dradafen.dietandcaloriestracker.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradafen.dietandcaloriestracker.R;
import com.dradafen.dietandcaloriestracker.objects.ActivityObject;

import java.util.ArrayList;

/**
 * Shows the name of each activity level in the activity dialog of the calories calculator.
 */
public class ActivitiesListAdapter extends ArrayAdapter<ActivityObject> {
    Context context;
    int layoutResourceId;
    ArrayList<ActivityObject> data = null;

    public ActivitiesListAdapter(Context context, int layoutResourceId, ArrayList<ActivityObject> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        if(row == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it, since the ListView adds the row itself.
            row = ((Activity)context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        ((TextView)row.findViewById(R.id.txtName)).setText(data.get(position).Name);
        return row;
    }
}
