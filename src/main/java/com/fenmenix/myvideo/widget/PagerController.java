/*
 * Contract for a component that follows a ViewPager's page changes and can set the current page,
 * refresh its data and forward page events.
 */
package com.fenmenix.myvideo.widget;

import android.support.v4.view.ViewPager;

public interface PagerController extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
    void notifyDataSetChanged();
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void scrollToPage(ViewPager viewPager, int page);
}
