/*
 * Moves a CoordinatorLayout child in response to nested scrolls. It accepts every nested scroll,
 * and the direction read from XML selects the handling. With direction 0, the child slides up by
 * the scrolled amount until its whole height is hidden and slides back down to its resting place.
 * The offset is kept as state in the behavior, and each step applies only the change.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.AppResources;

public class ScrollBehavior extends CoordinatorLayout.Behavior<View>{

	/**
	 * Read as a resource id from the styleable attribute at index 0. It stays 0 when that
	 * attribute is absent, and 0 selects scrollHeader.
	 */
	private int direction;
	/**
	 * Total offset of the child so far, clamped to the range from -height to 0.
	 */
	private int scrollOffset = 0;
	private boolean scrolling = false;

	public ScrollBehavior(Context context, AttributeSet attrs){
		super(context, attrs);
		TypedArray array= context.obtainStyledAttributes(attrs, AppResources.Styleable.ScrollBehavior);
		for (int i = 0; i <array.getIndexCount(); i++) {
			int attr=array.getIndex(i);
			if(array.getIndex(i)==0){
				direction=array.getResourceId(attr,0);
			}
		}
		array.recycle();
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
			View target, int nestedScrollAxes) {
		// Returns true for every axis and target, so onNestedScroll is called for both horizontal
		// and vertical scrolls.
		return true;
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed,
			int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		if(direction==0){
			scrollHeader(child, dyConsumed);
		}else{
			scrollContentDown(child, dyConsumed);
		}
		
	}

	// Computes the offset but does not apply it
	private void scrollContentDown(View child, int dy) {
		int oldScroll = scrollOffset;
        Math.max(scrollOffset+dy,child.getTop());
	}
	
	private void scrollHeader(View child, int dy) {
		int oldScroll = scrollOffset;
        // Example: with height 200, offset 0 and dy 50, the offset becomes -50 and the child moves
        // up 50. A following dy of -80 clamps the offset to 0, so the child moves down only 50.
        scrollOffset = Math.min(Math.max(scrollOffset - dy, -child.getHeight()), 0);
        if (oldScroll == scrollOffset) {
            scrolling = false;
        } else {
            // offsetTopAndBottom is relative, so it is given the change rather than the total.
            child.offsetTopAndBottom(scrollOffset - oldScroll);
            scrolling = true;
        }
	}
	
	

}
