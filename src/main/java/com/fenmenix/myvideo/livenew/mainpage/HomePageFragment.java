/*
 * Builds the home page: a toolbar with a search icon, a TabLayout bound to a ViewPager of five
 * pages, and a scroll link between the pager's HomeContentScrollBehavior and a
 * MainContentScrollBehavior that the host hands in. setMainScrollBehavior must be called before
 * the view is created, because initViews reads it only once to register that behavior as the pager
 * behavior's ScrollListener. Two event-bus channels are subscribed when the view is created and
 * unregistered in onDestroyView; on the main thread they restore the header and show or hide the
 * bottom bar. Selecting a tab reports an analytics event, resets the header and records the
 * current page from the fragments list.
 */
package com.fenmenix.myvideo.livenew.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.TagListEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.homelive.HomeLiveFragment;
import com.fenmenix.myvideo.livenew.homerecommend.HomeRecommendFragment;
import com.fenmenix.myvideo.livenew.nearby.NearbyFragment;
import com.fenmenix.myvideo.livenew.rank.fragment.MainPageRankFragment;
import com.fenmenix.myvideo.page.live.SearchDefaultActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class HomePageFragment extends BaseFragment implements TabLayout.OnTabSelectedListener,
		MenuItem.OnMenuItemClickListener, View.OnClickListener {

	private static final String TAG = "HomePageFragment";
	private AppBarLayout appBarLayout;

	/**
	 * Supplied by the host; when it is null, header scrolls are not passed on to the bottom bar.
	 */
	private MainContentScrollBehavior mainScrollBehavior;
	private HomeContentScrollBehavior homeScrollBehavior;

	/**
	 * Streams returned by the event bus for the two bar channels, kept so onDestroyView can
	 * unregister them.
	 */
	private Observable<Boolean> showBarSubscription;
	private Observable<Boolean> hideBarSubscription;

	/**
	 * More tabs than this switches the TabLayout to scrollable mode.
	 */
	private static final int TAB_MODE_LIMIT = 5;

	/**
	 * Holds the same fragments in the same order as the adapter, so a tab position indexes it
	 * directly.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * Keeps pages and their titles in two parallel lists. addFragment appends to both, so index i
	 * of each describes the same page.
	 */
	static class PageAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments = new ArrayList<>();
		private List<String> titles = new ArrayList<>();

		public PageAdapter(final FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(final int position) {
			CommonUtils.logError(TAG, "MyPageAdapter-getItem-position: " + position);
			// Returns the instance added at that position; a position outside the list throws from
			// List.get.
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(final int position) {
			return titles.get(position);
		}

		public void addFragment(final Fragment fragment, final String title) {
			fragments.add(fragment);
			titles.add(title);
		}
	}

	private ImageView searchIcon;
	private MenuItem menuItem;
	private TabLayout tabLayout;
	private FrameLayout contentFrame;
	private ViewPager mViewPager;
	private PageAdapter pagerAdapter;
	/**
	 * Height of the host's bottom bar, set through setBottomHeight and used when sizing the nearby
	 * page.
	 */
	private int bottomHeight;
	/**
	 * -1 means no page has been shown yet, so the first showPage call always goes ahead.
	 */
	private int currentPosition = -1;

	private FragmentManager mFragmentManager;
	private Fragment currentFragment;
	private HomeLiveFragment liveFragment;
	private MainPageRankFragment rankFragment;
	private NearbyFragment nearbyFragment;
	private List<TagListEntity> tagList;
	private Toolbar mToolbar;
	/**
	 * Starts equal to the limit, so initViews takes the fixed-mode branch unless this value is
	 * changed.
	 */
	private int tabThreshold = TAB_MODE_LIMIT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pages added by showPage go through this child manager and follow this fragment's
		// lifecycle.
		mFragmentManager = getChildFragmentManager();
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater,
							 @Nullable final ViewGroup container,
							 @Nullable final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_page_layout, container, false);
		initViews(rootView);
		subscribeBarEvents();
		return rootView;
	}

	private void initViews(final View rootView) {
		appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
		mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		searchIcon = (ImageView) rootView.findViewById(R.id.search_iv);
		searchIcon.setOnClickListener(this);
		tabLayout = (TabLayout) rootView.findViewById(R.id.home_page_tablayout);

		// Over five tabs: wrap-content width, scrollable and centered. Otherwise the tabs split
		// the full width evenly.
		if (tabThreshold > TAB_MODE_LIMIT) {
			ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			tabLayout.setLayoutParams(params);
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
			tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
		} else {
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		}

		tabLayout.addOnTabSelectedListener(this);
		contentFrame = (FrameLayout) rootView.findViewById(R.id.home_page_content);

		mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager_content);
		pagerAdapter = new PageAdapter(getChildFragmentManager());
		// The new adapter starts empty, but this list lives as long as the fragment. Clearing it
		// keeps a recreated view from holding ten entries.
		fragments.clear();

		addFragments();

		mViewPager.setAdapter(pagerAdapter);
		// One page on each side of the current one stays created.
		mViewPager.setOffscreenPageLimit(1);
		// The tab titles come from the adapter's getPageTitle.
		tabLayout.setupWithViewPager(mViewPager);

		// The behavior is read from the pager's CoordinatorLayout params, so the layout must
		// declare HomeContentScrollBehavior on the ViewPager; the cast throws for any other
		// behavior type.
		if (mainScrollBehavior != null) {
			CoordinatorLayout.LayoutParams params =
					(CoordinatorLayout.LayoutParams) mViewPager.getLayoutParams();
			homeScrollBehavior = (HomeContentScrollBehavior) params.getBehavior();
			if (homeScrollBehavior != null) {
				homeScrollBehavior.setScrollListener(mainScrollBehavior);
			}
		}
	}

	private void updateMenuIcon(boolean isVideo) {
		if (isVideo) {
			menuItem.setIcon(R.drawable.index_btn_2sig);
		} else {
			menuItem.setIcon(R.drawable.index_btn_2dob);
		}
	}

	private void subscribeBarEvents() {
		// Each channel carries a Boolean whose value is ignored; only the arrival of an event
		// matters. Delivery moves to the main thread because the handlers start view animations.
		showBarSubscription = EventBusHolder.getInstance().register("show_header_bottom_bar", Boolean.class);
		showBarSubscription.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(final Throwable throwable) {

					}

					@Override
					public void onNext(final Object o) {
						onEvent((Boolean) o);
					}

					// hideHeader animates the header back to zero offset and asks the main
					// behavior to show the bottom bar.
					public void onEvent(Boolean empty) {
						if (homeScrollBehavior != null) {
							homeScrollBehavior.hideHeader();
						}
					}
				});
		hideBarSubscription = EventBusHolder.getInstance().register("hide_header_bottom_bar", Boolean.class);
		hideBarSubscription.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(final Throwable throwable) {

					}

					@Override
					public void onNext(final Object o) {
						onEvent((Boolean) o);
					}

					// showHeader animates the header back to zero offset and asks the main
					// behavior to hide the bottom bar.
					public void onEvent(Boolean full) {
						if (homeScrollBehavior != null) {
							homeScrollBehavior.showHeader();
						}
					}
				});
	}

	@Override
	public void onTabSelected(final TabLayout.Tab tab) {
		int position = tab.getPosition();
		CommonUtils.logError(TAG, "onTabSelected-position: " + position);
		// Positions 0 to 4 follow the order in which addFragments adds the pages; any other
		// position reports nothing.
		switch (position) {
			case 0 :
				AnalyticsHelper.reportEvent(
						AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "hot_lable");
				break;

			case 1 :
				AnalyticsHelper.reportEvent(
						AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "recommend_lable");
				break;

			case 2 :
				AnalyticsHelper.reportEvent(
						AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "appearance_lable");
				break;

			case 3 :
				AnalyticsHelper.reportEvent(
						AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "accomplishment_lable");
				break;

			case 4 :
				AnalyticsHelper.reportEvent(
						AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "list_lable");
				break;
		}

		// Resets the header to zero offset so the newly selected page starts with it in place.
		if (homeScrollBehavior != null) {
			homeScrollBehavior.hideHeader();
		}

		// Relies on fragments matching the tab order; a position past its end throws.
		currentFragment = fragments.get(position);
	}

	@Override
	public void onTabUnselected(final TabLayout.Tab tab) {
		CommonUtils.logError(TAG, "onTabUnselected");
	}

	@Override
	public void onTabReselected(final TabLayout.Tab tab) {
		CommonUtils.logError(TAG, "onTabReselected");
	}

	/**
	 * Pages are added in tab order (hottest, recommend, beauty, talent, rank), and the same five
	 * instances are then put in fragments in that order.
	 */
	private void addFragments() {
		HomeLiveFragment hottestFragment = new HomeLiveFragment();
		pagerAdapter.addFragment(hottestFragment,
				Appli.getContext().getString(R.string.live_tag_hottest));
		HomeRecommendFragment recommendFragment = new HomeRecommendFragment();
		pagerAdapter.addFragment(recommendFragment,
				Appli.getContext().getString(R.string.live_tag_recommend));

		String title = Appli.getContext().getString(R.string.live_tag_beauty);
		HomeLiveFragment attractiveFragment = applyTag(new HomeLiveFragment(), title);
		pagerAdapter.addFragment(attractiveFragment, title);

		String spireTitle = Appli.getContext().getString(R.string.live_tag_talent);
		HomeLiveFragment spireFragment =  applyTag(new HomeLiveFragment(), spireTitle);
		pagerAdapter.addFragment(spireFragment, spireTitle);

		MainPageRankFragment rankFragment
				= new MainPageRankFragment();
		pagerAdapter.addFragment(rankFragment, Appli.getContext().getString(R.string.live_tag_rank));

		fragments.add(hottestFragment);
		fragments.add(recommendFragment);
		fragments.add(attractiveFragment);
		fragments.add(spireFragment);
		fragments.add(rankFragment);
	}

	/**
	 * Sets the tag and returns the fragment, or returns null when the fragment is null or the tag
	 * is null or empty.
	 */
	private HomeLiveFragment applyTag(HomeLiveFragment fragment, String tag) {
		if (fragment != null && !TextUtils.isEmpty(tag)) {
			fragment.setTag(tag);
		} else {
			fragment = null;
		}
		return fragment;
	}

	/**
	 * Shows one of three child pages in the content frame, creating each one on first use and
	 * reusing it afterwards; asking again for the current position does nothing.
	 */
	private void showPage(int position) {
		if (position == currentPosition) return;
		if (homeScrollBehavior != null) {
			homeScrollBehavior.hideHeader();
		}
		Fragment newFragment = null;
		if (position == 0) {
			AnalyticsHelper.reportEvent(
					AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_lable");
			if (liveFragment == null) {
				liveFragment = new HomeLiveFragment();
			}
			newFragment = liveFragment;
		} else if (position == 1) {
			AnalyticsHelper.reportEvent(
					AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "nearby_button");
			if (nearbyFragment == null) {
				nearbyFragment = new NearbyFragment();
				Bundle bundle = new Bundle();
				// Space left for the nearby page: the content frame height minus the bottom bar
				// and the app bar. For example, 1600 - 150 - 300 gives 1300 px. It is read only
				// when the page is first created, so later size changes are not passed on.
				int contentHeight = contentFrame.getHeight() - bottomHeight - appBarLayout.getHeight();
				bundle.putInt("content_height", contentHeight);
				bundle.putInt("bottom_height", bottomHeight);
				bundle.putInt("top_bar_height", tabLayout.getHeight());
				nearbyFragment.setArguments(bundle);
			}
			newFragment = nearbyFragment;
		} else if (position == 2) {
			AnalyticsHelper.reportEvent(
					AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "list_lable");
			if (rankFragment == null) {
				rankFragment = new MainPageRankFragment();
			}
			newFragment = rankFragment;
		}

		if (newFragment != null) {
			// Moving to a higher position slides the new page in from the right and the old one
			// out to the left; a lower position does the reverse. Starting from -1, any position
			// counts as higher.
			int enter = currentPosition < position ? R.anim.anim_trans_right_in : R.anim.anim_trans_left_in;
			int exit = currentPosition < position ? R.anim.anim_trans_left_out : R.anim.anim_trans_right_out;

			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.setCustomAnimations(enter, exit);
			// A fragment added earlier is only shown again, while a new one is added to the
			// content frame. The current page is hidden rather than removed, so its state is kept.
			if (newFragment.isAdded()) {
				if (currentFragment != null) {
					ft.hide(currentFragment)
							.show(newFragment)
							.commitAllowingStateLoss();
				} else {
					ft.show(newFragment)
							.commitAllowingStateLoss();
				}
			} else {
				if (currentFragment != null) {
					ft.hide(currentFragment)
							.add(R.id.home_page_content, newFragment)
							.commitAllowingStateLoss();
				} else {
					ft.add(R.id.home_page_content, newFragment)
							.commitAllowingStateLoss();
				}
			}
			// Updated only when a page was chosen; positions other than 0 to 2 leave the state
			// unchanged.
			currentFragment = newFragment;
			currentPosition = position;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters with the same channel names used in subscribeBarEvents, so the bus releases
		// these streams once the view is gone.
		if (tabLayout != null) {
			tabLayout.removeOnTabSelectedListener(this);
		}
		if (showBarSubscription != null) {
			EventBusHolder.getInstance().unregister("show_header_bottom_bar", showBarSubscription);
		}
		if (hideBarSubscription != null) {
			EventBusHolder.getInstance().unregister("hide_header_bottom_bar", hideBarSubscription);
		}
	}

	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		switch(item.getItemId()) {
			case R.id.menu_item :
				openSearch();
				break;
			default:
				break;
		}
		// Returning false leaves the click open to the menu's normal handling.
		return false;
	}

	public void setBottomHeight(final int bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	/**
	 * Must be set before onCreateView for the two scroll behaviors to be linked.
	 */
	public void setMainScrollBehavior(
			final MainContentScrollBehavior mainScrollBehavior) {
		this.mainScrollBehavior = mainScrollBehavior;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.search_iv :
				openSearch();
				break;
		}
	}

	/**
	 * Reports the search event, then opens the search screen.
	 */
	private void openSearch() {
		AnalyticsHelper.reportEvent(
				AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "search_button");
		startActivity(new Intent(getContext(), SearchDefaultActivity.class));
	}
}
