package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * A tap on a guide image before the last page turns to the next page.
 */
class GuideImageClickListener implements View.OnClickListener {

	final GuideActivity.GuidePagerAdapter adapter;

	GuideImageClickListener(GuideActivity.GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		GuideActivity activity = adapter.activity();
		activity.viewPager.setCurrentItem(activity.currentPage + 1);
	}
}
