package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that pages endlessly with a LoopPagerAdapterWrapper: it starts on the first real page
 * and, once a scroll settles on one of the two extra end pages, jumps to the real page it shows.
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromEdge();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapterWrapper && adapter.getCount() > 0) {
            setCurrentItem(1, false);
        }
    }

    private void jumpFromEdge() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof LoopPagerAdapterWrapper)) {
            return;
        }
        int realCount = ((LoopPagerAdapterWrapper) adapter).getRealCount();
        int current = getCurrentItem();
        if (realCount > 0 && current == 0) {
            setCurrentItem(realCount, false);
        } else if (realCount > 0 && current == realCount + 1) {
            setCurrentItem(1, false);
        }
    }
}
