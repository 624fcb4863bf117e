/*
 * Page-change callback for GuideActivity's pager: only onPageSelected acts, storing the selected
 * index that GuideImageClickListener later reads to turn to currentPage + 1.
 */
package com.fenmenix.myvideo.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps GuideActivity.currentPage on the page shown.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
