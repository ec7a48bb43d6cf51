package com.dradafen.dietandcaloriestracker.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.dradafen.dietandcaloriestracker.R;
import com.dradafen.dietandcaloriestracker.objects.FoodObject;

import java.util.ArrayList;

/**
 * Shows sections one after another, each as a header row with its label followed by the rows of
 * its own adapter. Positions count the header rows, and headers are not clickable.
 */
public class SeparatedListAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;

    private ArrayList<Adapter> sections = new ArrayList<Adapter>();
    private ArrayAdapter<String> headers;

    public SeparatedListAdapter(Context context) {
        headers = new ArrayAdapter<String>(context, R.layout.foods_list_header, R.id.list_header_title);
    }

    public void addSection(String label, Adapter adapter) {
        headers.add(label);
        sections.add(adapter);
    }

    public void setMetric(String metric) {
        for (Adapter adapter : sections) ((FoodsListAdapter)adapter).setMetric(metric);
    }

    public void setItem(FoodObject item) {
        for (Adapter adapter : sections) ((FoodsListAdapter)adapter).setItem(item);
    }

    public int getCount() {
        int count = 0;
        for (Adapter adapter : sections) count += adapter.getCount() + 1;
        return count;
    }

    public Object getItem(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter adapter = sections.get(i);
            if (position == 0) return headers.getItem(i);
            if (position <= adapter.getCount()) return adapter.getItem(position - 1);
            position -= adapter.getCount() + 1;
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Headers take type 0; each section's own types follow those of the sections before it.
     */
    @Override
    public int getViewTypeCount() {
        int count = 1;
        for (Adapter adapter : sections) count += adapter.getViewTypeCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Adapter adapter : sections) {
            if (position == 0) return TYPE_HEADER;
            if (position <= adapter.getCount()) return type + adapter.getItemViewType(position - 1);
            position -= adapter.getCount() + 1;
            type += adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_HEADER;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter adapter = sections.get(i);
            if (position == 0) return headers.getView(i, convertView, parent);
            if (position <= adapter.getCount()) return adapter.getView(position - 1, convertView, parent);
            position -= adapter.getCount() + 1;
        }
        return null;
    }
}
