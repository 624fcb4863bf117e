/*
 * Wraps its children in a LinearLayout that swallows a tap whose finger-up arrives too soon after
 * the previous one. onInterceptTouchEvent compares each ACTION_UP time with lastClickTime against
 * clickInterval, which is read from styled attributes.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.fenmenix.myvideo.AppResources;

/**
 * 自定义viewgroup，拦截间隔过短的连续点击
 */
public class MyClickView extends LinearLayout {
    private long lastClickTime = 0;
    // 允许点击的间隔
    private int clickInterval;
    private float x = 0;

    public MyClickView(Context context) {
        super(context);
    }

    public MyClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.myClickView);
        // Index 0 of the myClickView styleable array; a missing value and an explicit 0 both
        // become 500 ms. The one-argument constructor skips this, so clickInterval stays 0 and no
        // up is ever intercepted.
        this.clickInterval = a.getInt(0, 0);
        if (clickInterval == 0) {
            clickInterval = 500;
        }
        a.recycle();
    }

    public MyClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.myClickView);
        this.clickInterval = a.getInt(0, 0);
        if (clickInterval == 0) {
            clickInterval = 500;
        }
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Both branches end in the default interception result, so a move never sets
                // isIntercept.
                if (event.getX() - x > 50) {
                    return super.onInterceptTouchEvent(event);
                } else {
                    break;
                }
            case MotionEvent.ACTION_UP:
                x = 0;
                long currentTime = System.currentTimeMillis();
                // With 500 ms, ups at 1000 and 1300 give 300 < 500, so the second is intercepted
                // and the child gets ACTION_CANCEL instead of a click. lastClickTime is updated
                // even for intercepted ups.
                if (currentTime - lastClickTime < clickInterval) {
                    isIntercept = true;
                }
                lastClickTime = currentTime;
                break;
        }

        if (isIntercept) {
            return true;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }
}
