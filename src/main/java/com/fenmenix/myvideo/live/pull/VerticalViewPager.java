/*
 * Turns ViewPager's horizontal paging into vertical paging: touch coordinates are swapped before
 * the base class sees them, and each page is translated so it sits above or below the current one.
 * A private VerticalTransformer is installed in the base class by the constructor and by every
 * setPageTransformer call. A transformer passed by callers is only stored, and it runs after the
 * vertical translation. When canScroll is false, both touch methods refuse events.
 */
package com.fenmenix.myvideo.live.pull;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直翻页的 ViewPager：触摸的横纵坐标互换，页面按竖直方向摆放
 */
public class VerticalViewPager extends ViewPager {

    private boolean canScroll = true;
    private PageTransformer pageTransformer;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        super.setPageTransformer(false, new VerticalTransformer());
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // The caller's transformer is kept aside while the base class keeps the vertical one, so
        // the page translation is never replaced.
        pageTransformer = transformer;
        super.setPageTransformer(reverseDrawingOrder, new VerticalTransformer());
    }

    /**
     * 按当前位置重新对每页调用页面变换
     */
    public void pageScrolled(int offset) {
        int width = getWidth();
        // Positions are fractions of the width, so nothing is done before layout has given the
        // pager a width.
        if (width == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, with width 1080, a child at left 2160 with scrollX 1080 and offset 0
            // gives position 1, the next page.
            float position = (float) (child.getLeft() - getScrollX() - offset) / width;
            transform(child, position);
        }
    }

    private void transform(View page, float position) {
        // Position 1 yields translationX -width, which cancels the horizontal layout offset, and
        // translationY +height, so the page lies one screen below.
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
        if (pageTransformer != null) {
            pageTransformer.transformPage(page, position);
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Each axis is scaled by its fraction, so on 1080x1920 a touch at (0, 1920) becomes
            // (1080, 0); applying the swap twice restores the original point.
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event is swapped back so it reaches the children with its real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    private class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            transform(page, position);
        }
    }
}
