package com.fenmenix.myvideo.fragment;

import android.support.v4.view.ViewPager;

import com.fenmenix.myvideo.utils.ListHolder;

/**
 * Keeps the find page's head bar and current tab in step with the pager; leaving the index tab
 * pauses its players.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final FindFragment fragment;

    PageChangeListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.refreshIndexTab();
        fragment.currentIndex = position;
        fragment.headBar.setCurrentItem(position);
        ListHolder.INSTANCE.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
