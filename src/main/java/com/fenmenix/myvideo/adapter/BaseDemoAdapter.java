package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenmenix.myvideo.model.AsymmetricItem;
import com.fenmenix.myvideo.widget.AsymmetricGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an AsymmetricGridView: the items, each with its column span, are packed into rows of
 * getNumColumns() columns; every row is a horizontal LinearLayout of the subclass's item views,
 * weighted by span. A tap on an item view reaches the grid's OnItemClickListener with the item's
 * index, so callers read their lists by that index.
 */
public abstract class BaseDemoAdapter<T extends AsymmetricItem> extends BaseAdapter {

    protected final Context context;
    protected final AsymmetricGridView listView;
    protected final List<T> items;
    private final List<int[]> rows = new ArrayList<int[]>();
    private boolean animationsEnabled = true;
    private boolean largeItems = false;

    public BaseDemoAdapter(Context context, AsymmetricGridView listView, List<T> items) {
        this.context = context;
        this.listView = listView;
        this.items = items != null ? items : new ArrayList<T>();
        buildRows();
    }

    /** The view of one item, by its index in the item list. */
    public abstract View getActualView(int position, View convertView, ViewGroup parent);

    public void setItems(List<T> newItems) {
        if (newItems != items) {
            items.clear();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        appendItems(newItems);
    }

    public List<T> getItems() {
        return items;
    }

    public void setAnimationsEnabled(boolean enabled) {
        animationsEnabled = enabled;
    }

    public boolean isAnimationsEnabled() {
        return animationsEnabled;
    }

    /** Switches between large and small items: the current items are dropped, the caller appends the new set. */
    public void setLargeItems(boolean large) {
        largeItems = large;
        items.clear();
        notifyDataSetChanged();
    }

    public boolean isLargeItems() {
        return largeItems;
    }

    @Override
    public void notifyDataSetChanged() {
        buildRows();
        super.notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        int columns = listView != null ? Math.max(1, listView.getNumColumns()) : 1;
        int start = 0;
        int used = 0;
        for (int i = 0; i < items.size(); i++) {
            int span = Math.min(columns, Math.max(1, items.get(i).getColumnSpan()));
            if (used + span > columns && i > start) {
                rows.add(new int[]{start, i});
                start = i;
                used = 0;
            }
            used += span;
        }
        if (start < items.size()) {
            rows.add(new int[]{start, items.size()});
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int[] range = rows.get(position);
        for (int i = range[0]; i < range[1]; i++) {
            final int index = i;
            View child = getActualView(index, null, row);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Math.max(1, items.get(i).getColumnSpan()));
            row.addView(child, params);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterView.OnItemClickListener listener = listView != null ? listView.getOnItemClickListener() : null;
                    if (listener != null) {
                        listener.onItemClick(listView, v, index, index);
                    }
                }
            });
        }
        return row;
    }
}
