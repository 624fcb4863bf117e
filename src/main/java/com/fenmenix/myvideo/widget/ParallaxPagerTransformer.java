/*
 * A ViewPager page transformer that shifts a child view, found by viewId, against the page's
 * movement for a parallax effect, and plays a shrink-and-grow animation on a page when it settles.
 * Pages without that child and platforms at or below Honeycomb are left untouched.
 */
package com.fenmenix.myvideo.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ParallaxPagerTransformer implements ViewPager.PageTransformer {

	/**
	 * Pixels the settling page is narrowed by before scaling back.
	 */
	private int pageMargin = 96;

	/**
	 * Share of the child's width it is shifted per unit of page position.
	 */
	private float parallaxFactor = 0.4f;

	private int viewId;

	private int unusedId;

	private boolean enabled = false;

	public ParallaxPagerTransformer(int viewId, int unusedId) {
		this.viewId = viewId;
		this.unusedId = unusedId;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformPage(View view, float position) {
		View otherView = view.findViewById(viewId);
		if (otherView != null) {

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				// Offset is opposite to the page's position; a 1000 px wide child at position 0.5
				// with factor 0.4 moves by -200 px.
				otherView.setTranslationX(-(otherView.getWidth() * position * parallaxFactor));
				// When the page settles, it is first shrunk by pageMargin, then animated back to full
				// scale over 300 ms. A 1080px page with margin 96 starts at (1080-96)/1080, about 0.91.
				if (position == 0) {
					float scaleFactor = ((float) view.getWidth() - pageMargin) / (view.getWidth());
					view.setScaleX(scaleFactor);
					view.setScaleY(scaleFactor);
					view.animate().scaleXBy(0.9f).scaleX(1).scaleYBy(0.9f).scaleY(1).setDuration(300).start();
				}

			}
		}

	}

	public void setPageMargin(int pageMargin) {
		this.pageMargin = pageMargin;
	}

	public void setParallaxFactor(float parallaxFactor) {
		this.parallaxFactor = parallaxFactor;
	}

}
