/*
 * Wraps ViewPager so scrolling can be switched off. While setScanScroll(false) holds, every
 * scrollTo request is dropped and the page offset stays put; scrolling is allowed by default.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NoScrollViewPager extends ViewPager {
    private boolean scanScroll = true; // 默认可以

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCan) {
        scanScroll = isCan;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scanScroll) {
            super.scrollTo(x, y);
        }
    }
}
