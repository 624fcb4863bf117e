/*
 * Pages a ViewPager through a caller-owned list of ready-made views. instantiateItem adds the view
 * at a position to the container and returns that same view as the page key, which
 * isViewFromObject compares by identity and destroyItem removes.
 */
package com.fenmenix.myvideo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	public List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {

		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Looks the key up in the current list, so after setViews a view that is no longer in it
		// reports POSITION_NONE and is dropped by the pager.
		int index = views.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	public void setViews(List<View> views) {
		this.views = views;
	}

}
