package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses build the rows in getView from context and list.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected boolean flag;

    public MyBaseAdapter(Context context, List<T> list, boolean flag) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<T>();
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
