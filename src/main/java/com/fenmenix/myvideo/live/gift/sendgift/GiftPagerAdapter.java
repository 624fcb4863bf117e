/*
 * Supplies prebuilt RecyclerView pages to a ViewPager, using each page view itself as the key
 * object. getItemPosition returns POSITION_NONE, so after setPages and notifyDataSetChanged the
 * pager destroys every page and recreates them all from the new list.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Gift内容的PagerAdapter
 */
public class GiftPagerAdapter extends PagerAdapter {
    private List<RecyclerView> pages;

    public GiftPagerAdapter(@Nullable List<RecyclerView> pages) {
        this.pages = pages;
    }

    public void setPages(@Nullable List<RecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A non-null list must be set before the ViewPager asks for the count; an empty list means
        // no pages.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view itself, so it is removed even after the list was replaced.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserts the page at index 0 of the container and returns that same view, so
        // isViewFromObject matches it by identity.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }
}
