/*
 * Moves the bottom navigation view and the NaviLiveView down together, by the same translationY,
 * between zero and the live view's height. The offset changes either through nested scrolls this
 * behavior accepts or through HomeContentScrollBehavior, which passes its pre-scrolls in via
 * onScrolled. onHideRequested and onShowRequested animate the offset to the fully hidden or fully
 * shown end. Both views are found by id in onLayoutChild or onStartNestedScroll, and consumeScroll
 * and the two animations need them found first.
 */
package com.fenmenix.myvideo.livenew.mainpage;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

public class MainContentScrollBehavior extends CoordinatorLayout.Behavior implements
		HomeContentScrollBehavior.ScrollListener {

	private static final String TAG = "MainContentScrollBehavior";

	/**
	 * Cached after the first lookup; null until the first layout or nested scroll start.
	 */
	private NavigationBottomView bottomView;
	private NaviLiveView liveView;

	private boolean isScrolling = false;

	public MainContentScrollBehavior() {
		super();
	}

	public MainContentScrollBehavior(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {

		if (bottomView == null) {
			bottomView = (NavigationBottomView) parent.findViewById(R.id.navi_bottom_view);
		}

		if (liveView == null) {
			liveView = (NaviLiveView) parent.findViewById(R.id.navi_live_layout);
		}
		// The child's own layout is left to the default.
		return super.onLayoutChild(parent, child, layoutDirection);
	}

	@Override
	public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout,
									   View child, View directTargetChild, View target,
									   int nestedScrollAxes) {
		super.onNestedScrollAccepted(coordinatorLayout,
				child, directTargetChild, target, nestedScrollAxes);
		CommonUtils.logError(TAG, "onNestedScrollAccepted");
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
								   View child, View target) {
		super.onStopNestedScroll(coordinatorLayout, child, target);
		CommonUtils.logError(TAG, "onStopNestedScroll");
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
									   View child, View directTargetChild, View target,
									   int nestedScrollAxes) {
		CommonUtils.logError(TAG, "onStartNestedScroll-nestedScrollAxes: " + nestedScrollAxes);

		// The views are looked up here too, so a scroll that starts before any layout of this
		// child still finds them.
		if (bottomView == null) {
			bottomView = (NavigationBottomView) coordinatorLayout.findViewById(R.id.navi_bottom_view);
		}

		if (liveView == null) {
			liveView = (NaviLiveView) coordinatorLayout.findViewById(R.id.navi_live_layout);
		}
		return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
								  View child, View target, int dx, int dy, int[] consumed) {
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
		// Handled the same way whether the scroll arrives directly or is passed in by the header
		// behavior.
		consumeScroll(dx, dy, consumed);
	}

	/**
	 * Adds dy to the live view's offset, clamps the result to [0, height] and writes in
	 * consumed[1] how much was used. For example, with height 120, offset 100 and dy 30, the sum
	 * 130 is clamped to 120 and 20 is reported; with offset 40 and dy 30, both views go to 70 and
	 * 30 is reported.
	 */
	public void consumeScroll(int dx, int dy, int[] consumed) {
		// The cast to int truncates a fractional offset, such as one left by an animation.
		int incTranslation = (int) (liveView.getTranslationY() + dy);
		int naviLiveHeight = liveView.getHeight();
		// Already fully hidden and moving further down, or fully shown and moving up: there is
		// nothing to do.
		if ((liveView.getTranslationY() >= naviLiveHeight && dy > 0)
				|| (liveView.getTranslationY() <= 0 && dy < 0)) {
			consumed[1] = 0;
			isScrolling = false;
		} else {
			if (incTranslation <= 0) {
				consumed[1] = (int) -liveView.getTranslationY();
				bottomView.setTranslationY(0);
				liveView.setTranslationY(0);
				isScrolling = false;
			} else if (incTranslation >= naviLiveHeight){
				consumed[1] = (int) (naviLiveHeight - liveView.getTranslationY());
				bottomView.setTranslationY(naviLiveHeight);
				liveView.setTranslationY(naviLiveHeight);
				isScrolling = false;
			} else {
				bottomView.setTranslationY(incTranslation);
				liveView.setTranslationY(incTranslation);
				consumed[1] = dy;
				isScrolling = true;
			}
		}
	}

	/**
	 * Entry point for pre-scrolls passed in by HomeContentScrollBehavior.
	 */
	@Override
	public void onScrolled(CoordinatorLayout coordinatorLayout,
						   int dx, int dy, int[] consumed) {
		consumeScroll(dx, dy, consumed);
	}

	@Override
	public void onHideRequested() {
		float translation = liveView.getTranslationY();
		int naviHeight = liveView.getHeight();

		if (translation != naviHeight) {
			float translate = naviHeight - translation;
			float percent = Math.abs(translate) / naviHeight;
			ViewCompat.animate(liveView)
					.translationYBy(translate)
					.setDuration((int) (200 * percent))
					.setInterpolator(new DecelerateInterpolator())
					.withLayer().setListener(null).start();

			ViewCompat.animate(bottomView)
					.translationYBy(translate)
					.setDuration((int) (200 * percent))
					.setInterpolator(new DecelerateInterpolator())
					.withLayer().setListener(null).start();
		}
	}

	@Override
	public void onShowRequested() {
		float translation = liveView.getTranslationY();
		int naviHeight = liveView.getHeight();
		if (translation != 0) {
			float translate = 0 - translation;
			float percent = Math.abs(translate) / naviHeight;
			ViewCompat.animate(liveView).translationYBy(translate)
					.setDuration((int) (200 * percent))
					.setInterpolator(new DecelerateInterpolator()).withLayer()
					.setListener(null).start();
			ViewCompat.animate(bottomView).translationYBy(translate)
					.setDuration((int) (200 * percent))
					.setInterpolator(new DecelerateInterpolator()).withLayer()
					.setListener(null).start();
		}
	}
}
