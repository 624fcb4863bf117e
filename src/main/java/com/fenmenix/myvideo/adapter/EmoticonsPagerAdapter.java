package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Pages of the emoticon panel, one grid (8 columns) per page of names.
 */
public class EmoticonsPagerAdapter extends PagerAdapter {

    private static final int COLUMNS = 8;

    private final Context context;
    private final ArrayList<ArrayList<String>> pages;
    private final EmoticonsGridAdapter.KeyClickListener listener;

    public EmoticonsPagerAdapter(Context context, ArrayList<ArrayList<String>> pages,
                                 EmoticonsGridAdapter.KeyClickListener listener) {
        this.context = context;
        this.pages = pages != null ? pages : new ArrayList<ArrayList<String>>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new EmoticonsGridAdapter(context, pages.get(position), listener));
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
