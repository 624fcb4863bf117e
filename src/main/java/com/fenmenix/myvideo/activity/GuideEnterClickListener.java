package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * The enter button on the last guide page closes the guide.
 */
class GuideEnterClickListener implements View.OnClickListener {

	final GuideActivity.GuidePagerAdapter adapter;

	GuideEnterClickListener(GuideActivity.GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity().finish();
	}
}
