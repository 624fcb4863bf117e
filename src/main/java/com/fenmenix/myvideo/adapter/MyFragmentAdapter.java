/*
 * Feeds a ViewPager with fragments from a list the caller passes in. getItem and getCount read
 * that list directly, by reference and without copying, while FragmentStatePagerAdapter creates,
 * saves and removes each fragment's state as pages come and go.
 */
package com.fenmenix.myvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentAdapter extends FragmentStatePagerAdapter {
	List<Fragment> fragments;

	public MyFragmentAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	public MyFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * Both overrides only call the superclass, so pages are created and removed exactly as
	 * FragmentStatePagerAdapter does it.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

}
