/*
 * Hosts three pages (index, show video and discovery) in a ViewPager below a HeadBar with matching
 * titles. The first time a page is needed, the pager's adapter adds that page's fragment to the
 * fragment manager, then moves the fragment's view into the pager. Fragments stay added while
 * their views come and go. The hosting activity calls refreshIndexTab, refreshCurrentTab,
 * showDiscoveryTab and showShowTab to act on pages by position or on the page currentIndex names.
 */
package com.fenmenix.myvideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.utils.ListHolder;
import com.fenmenix.myvideo.widget.HeadBar;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {

	HeadBar headBar;
	ViewPager pager;

	private MyPagerAdapter pagerAdapter;
	private RelativeLayout navBar;


	/**
	 * Positions 0, 1 and 2 match the titles and pager pages; the list is kept across view
	 * recreation.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	int currentIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find, null);
		headBar = (HeadBar) view.findViewById(R.id.headBar);
		pager = (ViewPager) view.findViewById(R.id.pager);
		navBar= (RelativeLayout) view.findViewById(R.id.find_navigationbar_layout);
		// setOnClickListener marks the view clickable even with a null listener, so taps on the
		// bar stop here.
		navBar.setOnClickListener(null);

		// Filled only once, so a recreated view reuses the same fragment instances.
		if (fragments.isEmpty()) {
			fragments.add(new IndexFragment());

			fragments.add(new ShowVideoFragment());
			fragments.add(new DiscoveryFragment());
		}

		pagerAdapter = new MyPagerAdapter(this.getFragmentManager(), getActivity());
		pager.setAdapter(pagerAdapter);
		// A limit of 3 keeps every page's view attached once it has been created.
		pager.setOffscreenPageLimit(3);

		ListHolder.INSTANCE.setCurrentTab(currentIndex);

		headBar.setBtnSize(50);
		headBar.setSelectColor(0xFF66B000, 0xFFFFFFFF);
		String[] strs = new String[] { "首页", "我拍秀", "发现" };
		int[] pros = new int[] { 16, 16, 16 };
		// Only the middle title gets background drawables.
		int[] SelectBgs = new int[] { 0, R.drawable.bus_select_bg, 0 };
		int[] bgs = new int[] { 0, R.drawable.bus_unselect_bg, 0 };
		int[] mrgs = new int[] { 0, 0, 0 };
		float[] ws = new float[] { 0.3f, 0.4f, 0.3f };
		headBar.setTitles(strs, bgs, SelectBgs, pros, mrgs, ws);

		headBar.setRightBtnListener(R.drawable.invitation_add, new RightButtonListener(this));

		headBar.setCurrentItem(0);
		headBar.setOnItemListener(new HeadBarItemListener(this));

		pager.addOnPageChangeListener(new PageChangeListener(this));

		return view;
	}
	

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("查询");
	}


	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("查询");
	}

	public void refreshIndexTab() {
		if (fragments.get(currentIndex) instanceof IndexFragment) {
			((IndexFragment) fragments.get(currentIndex)).pauseAllPlayers();
		}
	}

	public void refreshCurrentTab() {
		Fragment currentFrag = fragments.get(currentIndex);
		// 当前为首页
		if (currentFrag instanceof IndexFragment) {
			((IndexFragment) fragments.get(currentIndex)).scrollToTop();
		}else if(currentFrag instanceof DiscoveryFragment) //当前为发现页
		{
			((DiscoveryFragment) fragments.get(currentIndex)).scrollToTop();
		}

	}

	public void showDiscoveryTab(){
		// Page 2 is the DiscoveryFragment in the list.
		if(pager.getCurrentItem()!=2){
			pager.setCurrentItem(2);
		}
	}

	public class MyPagerAdapter extends PagerAdapter {

		private Context context;
		private final String[] titles;

		public MyPagerAdapter(FragmentManager supportFragmentManager, Context mContext) {
			this.context = mContext;
			// The title array sets the page count; it must be no longer than fragments, since each
			// position indexes it.
			titles = this.context.getResources().getStringArray(R.array.find_tab_title);

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = fragments.get(position);
			if (!fragment.isAdded()) { // 如果未被初始化 ,添加跟踪,防止重复添加相同的fragment
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.add(fragment, fragment.getClass().getSimpleName());
				ft.commit();
				// Runs the add at once so the fragment's view exists before getView() below.
				getFragmentManager().executePendingTransactions();
			}

			// A view still held by another parent is detached first, since a view can have only
			// one parent.
			if (fragment.getView().getParent() != null && fragment.getView().getParent() != container) {
				((ViewGroup) fragment.getView().getParent()).removeView(fragment.getView());
			}
			if (fragment.getView().getParent() == null) {
				container.addView(fragment.getView()); // 为viewpager增加布局
			}

			// The view is the page key and is matched by identity in isViewFromObject.
			return fragment.getView();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is removed; the fragment stays added and its view is reused next time.
			container.removeView(fragments.get(position).getView());
		}
	}

	public void showShowTab() {
		if(pager.getCurrentItem()!=1){
			pager.setCurrentItem(1);
		}
	}

}
