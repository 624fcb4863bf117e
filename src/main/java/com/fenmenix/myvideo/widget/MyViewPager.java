/*
 * A ViewPager whose swiping can be turned off; when scrollable is false it consumes its own touch
 * events without paging and never intercepts its children's.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    private boolean scrollable = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true swallows the touch so the pager does not scroll.
        if (scrollable)
            return super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollable)
            return super.onInterceptTouchEvent(event);
        // Not intercepting leaves touches to the child views.
        return false;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
