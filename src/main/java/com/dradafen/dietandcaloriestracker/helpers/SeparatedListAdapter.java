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

    /**
     * Only the item's own section takes it: a bundled food and an own food may share an ID.
     */
    public void setItem(FoodObject item) {
        for (int i = 0; i < sections.size(); i++)
            if (headers.getItem(i).equals(item.getLabel())) ((FoodsListAdapter)sections.get(i)).setItem(item);
    }

    public int getCount() {
        int count = 0;
        for (Adapter adapter : sections) count += adapter.getCount() + 1;
        return count;
    }

    /**
     * The section of a position and the row within it, -1 for the section's header.
     */
    private int[] locate(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = sections.get(i).getCount() + 1;
            if (position < size) return new int[] {i, position - 1};
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? headers.getItem(at[0]) : sections.get(at[0]).getItem(at[1]);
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
        int[] at = locate(position);
        if (at[1] < 0) return TYPE_HEADER;
        int type = 1;
        for (int i = 0; i < at[0]; i++) type += sections.get(i).getViewTypeCount();
        return type + sections.get(at[0]).getItemViewType(at[1]);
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
        int[] at = locate(position);
        return at[1] < 0 ? headers.getView(at[0], convertView, parent) : sections.get(at[0]).getView(at[1], convertView, parent);
    }
}
