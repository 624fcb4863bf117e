/*
 * Contract for a pager indicator that is itself a ViewPager page-change listener: it is bound
 * through setViewPager, and a further listener is set through setOnPageChangeListener.
 */
package com.fenmenix.myvideo.widget;

import android.support.v4.view.ViewPager;

/**
 * 只完成向viewPager的接口
 * 改变通过Listener来实现
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void notifyDataSetChanged();

    /**
     * 添加一个来监听viewpager的改变
     * 接口  一定要添加的接口
     */
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
