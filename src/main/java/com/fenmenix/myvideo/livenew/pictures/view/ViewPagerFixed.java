/*
 * A ViewPager that catches IllegalArgumentException during touch handling, prints it, and treats
 * the event as unhandled by returning false.
 */
package com.fenmenix.myvideo.livenew.pictures.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // findPointerIndex returns -1 when pointer id 0 is absent. Reading X at that index can
            // throw IllegalArgumentException, which the catch below absorbs.
            float x = ev.getX(ev.findPointerIndex(0));
            // A negative X always intercepts. Otherwise ViewPager's own logic decides.
            boolean isIntercept = x < 0;
            return isIntercept || super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
