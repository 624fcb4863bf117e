/*
 * Shows a swipeable intro made of four full-screen images in a custom ViewPager. Each page view is
 * inflated when the pager asks for it and removed again when the pager destroys it. Every page
 * except the last puts a click listener on its image. The last page hides nothing and instead
 * shows an enter button with its own listener. Those listeners and the page-change listener are
 * built with either the adapter or the activity. Analytics page timing is started and ended in
 * onResume and onPause.
 */
package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.ViewPagerCustom;
import com.umeng.analytics.MobclickAgent;

public class GuideActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {

	ViewPagerCustom viewPager;
	int currentPage;
	private GuidePagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
	}

	private void initViews() {
		viewPager = (ViewPagerCustom) findViewById(R.id.viewPagerCustom1);
		adapter = new GuidePagerAdapter();
		viewPager.setAdapter(adapter);
		// The page-change listener receives this activity.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * The page count and the image for each position come from guideImages, so adding an entry
	 * adds a page.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		public int[] guideImages;

		public GuidePagerAdapter() {
			super();
			// Pages appear in array order: position 0 shows guide_1, position 1 shows guide_3, and
			// so on.
			guideImages = new int[] { R.drawable.guide_1, R.drawable.guide_3, R.drawable.guide_2,
					R.drawable.guide_4 };
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same View that instantiateItem returned, which isViewFromObject matches
			// by equals.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each call inflates a new page view with no parent. The page is attached later by
			// addView.
			View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.activity_guide_item,
					null);
			FrameLayout imageView = (FrameLayout) view.findViewById(R.id.guideImageView);
			Button button = (Button) view.findViewById(R.id.button);
			// only the last page shows the button
			if (position == guideImages.length - 1) {
				button.setVisibility(View.VISIBLE);
				// Here "this" is the adapter, not the activity. The listener can reach the
				// activity through activity().
				button.setOnClickListener(new GuideEnterClickListener(this));

			} else {
				// Only pages 0 to 2 get an image click listener. On the last page, only the button
				// reacts to taps.
				imageView.setOnClickListener(new GuideImageClickListener(this));
				button.setVisibility(View.GONE);
			}
			imageView.setBackgroundResource(guideImages[position]);
			((ViewPagerCustom) container).addView(view, 0);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0.equals(arg1);
		}

		/**
		 * Lets code that holds the adapter reach the enclosing GuideActivity instance.
		 */
		GuideActivity activity() {
			return GuideActivity.this;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("广告");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("广告");
	}
}
