/*
 * A CoordinatorLayout behavior that accepts every nested scroll on any axis and moves its child
 * against the vertical distance the scrolling target consumed, at twice that distance. The
 * translation has no bounds and is never reset here.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * NearbyScrollBehavior
 */
public class NearbyScrollBehavior extends CoordinatorLayout.Behavior {

    private static final String TAG = "NearbyScrollBehavior";
    int totalScrollY = 0;
    boolean scrolling = false;

    public NearbyScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returning true for every axis means onNestedScroll is called for all nested scrolls,
        // horizontal ones included.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.d(TAG, "onNestedScroll: " + dyConsumed + " dyUnconsumed = " + dyUnconsumed);
        if (dyConsumed != 0) {
            // Moves the child twice as far as the consumed scroll: dyConsumed 15 lowers
            // translationY by 30, and -15 raises it by 30.
            child.setTranslationY(child.getTranslationY() - dyConsumed * 2);
            Log.e(TAG, "onNestedScroll: y = " + child.getTranslationY());
        }
    }
}
