/*
 * Builds the signed-in user's own profile screen. A header shows the avatar, name, level, ID,
 * signature and follow and fan counts, above a two-tab ViewPager with a profile-info page and a
 * friend-circle page. onCreateView wires the views, pager, event-bus subscriptions and listeners,
 * then requests the profile and account data. The profile response fills the header and both child
 * fragments, then starts a guardian-rank request whose result also goes to the info page.
 * personInfo is stored on each successful profile load; the click handler and the header alpha
 * listener both read it before any profile-dependent step.
 */
package com.fenmenix.myvideo.livenew.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.mainpage.MainContentScrollBehavior;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.activity.MessageListActivity;
import com.fenmenix.myvideo.page.personal.FansActivity;
import com.fenmenix.myvideo.page.personal.SettingMyDataActivity;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.NewMessagePrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.behavior.PersonInforBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PersonCentreFragment extends BaseFragment implements View.OnClickListener, AppConstants {
	private TabLayout mTabLayout;
	private ViewPager viewPager;
	private TextView attentionTitle, attentionNum, fansTitle, tv_fansnum;
	private TextView editButton, titleName;
	private TextView tv_nickname, tv_uid;
	private ImageView iv_headimg, iv_sex;
	private LinearLayout topContainer;
	private NestedScrollView scrollView;
	private Activity activity;
	/**
	 * Latest profile set in loadPersonInfo; null until the first ok response arrives, so every
	 * reader checks it first.
	 */
	private PersonPageUserInfo personInfo;
	/**
	 * Both child pages are created in setupPager, and loadPersonInfo and handleMoney call into
	 * them directly, so setupPager must run before either request is started.
	 */
	private PersonCentreInforFragment personInforFragment;
	private PersonCentreFriCircleFragment friCircleFragment;
	/**
	 * Read from the scroll view's layout params in initViews and read again in bindScrollBehavior.
	 */
	private PersonInforBehavior personInforBehavior;
	private LevelView levelView;
	private TextView signature;
	private ImageView smallHeadImg;
	private ImageView iv_berries;
	private ImageView privateMsgIcon;
	private ImageView systemMsgIcon;
	private TextView systemMsgDot;

	/**
	 * Each stream is registered under a string topic in initObservables; releaseObservables passes
	 * the same reference back with the same topic.
	 */
	private Observable<Boolean> mineObservable;
	private Observable<String> photoObservable;
	private Observable<Boolean> moneyObservable;
	private Observable<Boolean> bottomNavObservable;
	private Observable<String> paymentObservable;
	private Observable<Boolean> friendCircleObservable;
	private Observable<Boolean> fansDotObservable;
	private Observable<Boolean> newMsgObservable;
	private Observable<Boolean> sharedCountObservable;
	/**
	 * Used only to delay the account refresh that follows a payment event.
	 */
	private com.badoo.mobile.util.WeakHandler delayHandler;

	/**
	 * Set from outside through setMainScrollBehavior; while null, bindScrollBehavior does nothing.
	 */
	private MainContentScrollBehavior mainScrollBehavior;
	/**
	 * Found by the same id as scrollView, so both fields refer to one view.
	 */
	private NestedScrollView nestedScrollView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		activity = getActivity();
		View root = inflater.inflate(R.layout.fragment_personcentre, container, false);
		// Order matters: initPager and initListeners use views found here, and initListeners calls
		// into personInforBehavior, which is also read here.
		initViews(root);
		initPager();
		initListeners();

		// Both requests run once per view creation; later refreshes come only from the event-bus
		// topics.
		loadPersonInfo();
		getMoney();
		return root;
	}

	private void initViews(View root) {
		viewPager = (ViewPager) root.findViewById(R.id.viewpager_content);
		mTabLayout = (TabLayout) root.findViewById(R.id.tablayout);
		iv_headimg = (ImageView) root.findViewById(R.id.iv_personinfor_headimg);
		attentionTitle = (TextView) root.findViewById(R.id.tv_attentiontitle);
		attentionNum = (TextView) root.findViewById(R.id.tv_attenttionnum);
		tv_fansnum = (TextView) root.findViewById(R.id.tv_fansnum);
		fansTitle = (TextView) root.findViewById(R.id.tv_fanstitle);
		signature = (TextView) root.findViewById(R.id.tv_signature);

		tv_uid = (TextView) root.findViewById(R.id.tv_uid);
		levelView = (LevelView) root.findViewById(R.id.lv_level);
		tv_nickname = (TextView) root.findViewById(R.id.tv_nickname);
		iv_sex = (ImageView) root.findViewById(R.id.iv_sex);

		editButton = (TextView) root.findViewById(R.id.tv_edit);

		iv_berries = (ImageView) root.findViewById(R.id.iv_berries);
		privateMsgIcon = (ImageView) root.findViewById(R.id.iv_privatemsg);
		// Icons not used on the user's own profile are hidden, and the edit button is forced
		// visible.
		iv_berries.setVisibility(View.GONE);
		privateMsgIcon.setVisibility(View.GONE);
		editButton.setVisibility(View.VISIBLE);

		systemMsgIcon = (ImageView) root.findViewById(R.id.iv_enter_systermsg);
		systemMsgDot = (TextView) root.findViewById(R.id.tv_enter_systerdot);
		topContainer = (LinearLayout) root.findViewById(R.id.ll_topcontainer);

		nestedScrollView = (NestedScrollView) root.findViewById(R.id.nestedscrollview);

		titleName = (TextView) root.findViewById(R.id.tv_titlename);
		smallHeadImg = (ImageView) root.findViewById(R.id.iv_smallheadimg);

		scrollView = (NestedScrollView) root.findViewById(R.id.nestedscrollview);
		// The casts assume the parent is a CoordinatorLayout and that the behavior declared on
		// this view is a PersonInforBehavior.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) scrollView.getLayoutParams();
		personInforBehavior = (PersonInforBehavior) params.getBehavior();

		delayHandler = new com.badoo.mobile.util.WeakHandler();
	}

	private void initPager() {
		setupPager(viewPager);
		// setupWithViewPager builds the tabs from the adapter's page titles, so the titles passed
		// to addFragment are the tab labels.
		mTabLayout.setupWithViewPager(viewPager);
		// Registration must come first because subscribeObservables calls methods on the fields
		// that initObservables fills.
		initObservables();
		subscribeObservables();
	}

	private void initListeners() {
		editButton.setOnClickListener(this);
		systemMsgIcon.setOnClickListener(this);
		attentionNum.setOnClickListener(this);
		attentionTitle.setOnClickListener(this);
		tv_fansnum.setOnClickListener(this);
		fansTitle.setOnClickListener(this);
		personInforBehavior.setAlphaListener(behaviorListener);
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Index 1 is the friend-circle page, because setupPager adds it second.
				if (tab.getPosition() == 1) {
					AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "best_friend_state");
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Receives the header's collapse progress from PersonInforBehavior and fades a small avatar
	 * and the user's name into the title bar.
	 */
	PersonInforBehavior.AlphaListener behaviorListener = new PersonInforBehavior.AlphaListener() {

		@Override
		public void onAlphaChanged(float alphaPercent) {
			// The small avatar and title are set up only on the GONE to VISIBLE transition, once
			// the profile has loaded. Alpha is updated on every call.
			if (smallHeadImg.getVisibility() == View.GONE && personInfo != null) {
				smallHeadImg.setVisibility(View.VISIBLE);
				// Uses the same small-size URL and crop settings as the header avatar in
				// showPersonInfo.
				String smallImageUrl = ImageUrls.buildImageUrl(personInfo.pic, ImageUrls.ImageSize.SMALL);
				ImageLoader.init(activity).displayBitmapCropped(smallImageUrl, smallHeadImg, R.mipmap.photo_default, true, 60);
				titleName.setTextSize(15f);
				titleName.setTextColor(Color.parseColor("#40353d"));
				titleName.setText(personInfo.name);
			}
			smallHeadImg.setAlpha(alphaPercent);
			titleName.setAlpha(alphaPercent);
		}

		// Restores the expanded title look: hides the small avatar, sets 16sp text at full alpha
		// and puts back the default title. It acts only while the small avatar is visible, so
		// repeated resets change nothing.
		@Override
		public void onAlphaReset(float alphaPercent) {
			if (smallHeadImg.getVisibility() == View.VISIBLE) {
				smallHeadImg.setVisibility(View.GONE);
				titleName.setTextSize(16f);
				titleName.setTextColor(Color.parseColor("#40353d"));
				titleName.setAlpha(1f);
				titleName.setText("我");
			}
		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters every topic that initObservables registered.
		releaseObservables();
	}

	public void initObservables() {
		// The stored reference is what releaseObservables later passes to unregister for the same
		// topic.
		mineObservable = EventBusHolder.EventBus.getInstance().register("ref_mine_observable", Boolean.class);
		photoObservable = EventBusHolder.EventBus.getInstance().register("ref_mine_photo_observable", String.class);
		moneyObservable = EventBusHolder.EventBus.getInstance().register("ref_mine_momey_observable", Boolean.class);
		bottomNavObservable = EventBusHolder.EventBus.getInstance().register("main_double_click_bottom_navigation_user", Boolean.class);
		paymentObservable = EventBusHolder.EventBus.getInstance().register("payment_over", String.class);
		friendCircleObservable = EventBusHolder.EventBus.getInstance().register("ref_friendcircleselflist", Boolean.class);
		fansDotObservable = EventBusHolder.EventBus.getInstance().register("update_fansdot", Boolean.class);
		newMsgObservable = EventBusHolder.EventBus.getInstance().register("is_has_new_msg_push", Boolean.class);
		sharedCountObservable = EventBusHolder.EventBus.getInstance().register("update_sharedcount", Boolean.class);
	}

	public void releaseObservables() {
		// The topic strings must match initObservables exactly, or the stream stays registered on
		// the bus.
		EventBusHolder.EventBus.getInstance().unregister("ref_mine_observable", mineObservable);
		EventBusHolder.EventBus.getInstance().unregister("ref_mine_photo_observable", photoObservable);
		EventBusHolder.EventBus.getInstance().unregister("ref_mine_momey_observable", moneyObservable);
		EventBusHolder.EventBus.getInstance().unregister("main_double_click_bottom_navigation_user", bottomNavObservable);
		EventBusHolder.EventBus.getInstance().unregister("is_has_new_msg_push", newMsgObservable);
		EventBusHolder.EventBus.getInstance().unregister("payment_over", paymentObservable);
		EventBusHolder.EventBus.getInstance().unregister("ref_friendcircleselflist", friendCircleObservable);
		EventBusHolder.EventBus.getInstance().unregister("update_fansdot", fansDotObservable);
		EventBusHolder.EventBus.getInstance().unregister("update_sharedcount", sharedCountObservable);
	}

	public void subscribeObservables() {

		// filter(identity) passes only true values, so posting false on this topic has no effect.
		// A true value reloads the profile, the account and the friend-circle list.
		mineObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(PersonCentreFragment::identity).subscribe(new EventBusHolder.EventSubscriber<Boolean>() {
			@Override
			protected void onEvent(Boolean response) {
				loadPersonInfo();
				getMoney();
				if (friCircleFragment != null) {
					friCircleFragment.loadData(true);
				}
			}

			@Override
			public void onError(Throwable throwable) {

			}
		});

		// Any non-null string triggers a profile reload; the string itself is not read.
		photoObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(PersonCentreFragment::isNotNull).subscribe(new EventBusHolder.EventSubscriber<String>() {

			@Override
			protected void onEvent(String response) {
				loadPersonInfo();
			}

			@Override
			public void onError(Throwable throwable) {

			}
		});

		// Every event, true or false, reloads the profile.
		bottomNavObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventBusHolder.EventSubscriber<Boolean>() {

			@Override
			protected void onEvent(Boolean response) {
				loadPersonInfo();
			}

			@Override
			public void onError(Throwable throwable) {

			}
		});

		// Unlike the other streams, this one uses a plain Subscriber and shows a throttled toast
		// on error.
		paymentObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable throwable) {
				CommonUtils.showThrottledToast(getActivity(), getString(R.string.refrushBeanFail));
			}

			@Override
			public void onNext(String payResult) {
				// Each payment result posts its own refresh 5000 ms later, so two results close
				// together cause two account requests; the result string is not inspected.
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getMoney();
					}
				}, 5000);
			}
		});

		newMsgObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventBusHolder.EventSubscriber<Boolean>() {
			@Override
			protected void onEvent(Boolean response) {
				// The event value is ignored, and the dot is recomputed from NewMessagePrefs.
				updateSystemMsgDot();
			}

			@Override
			public void onError(Throwable throwable) {
			}
		});

		friendCircleObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventBusHolder.EventSubscriber<Boolean>() {

			@Override
			protected void onEvent(Boolean response) {
				// Only a true value reloads the friend-circle list, and only once that page has
				// been created.
				if (response && friCircleFragment != null) {
					friCircleFragment.loadData(true);
				}
			}

			@Override
			public void onError(Throwable throwable) {

			}
		});

		fansDotObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventBusHolder.EventSubscriber<Boolean>() {
			@Override
			protected void onEvent(Boolean response) {
				// A true value reloads the whole profile, which refreshes the counts shown in the
				// header.
				if (response) {
					loadPersonInfo();
				}
			}

			@Override
			public void onError(Throwable throwable) {
			}
		});

		sharedCountObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventBusHolder.EventSubscriber<Boolean>() {
			@Override
			protected void onEvent(Boolean response) {
				// A true value reloads one item of the friend-circle list rather than the whole
				// list.
				if (response && friCircleFragment != null) {
					friCircleFragment.reloadItem();
				}
			}

			@Override
			public void onError(Throwable throwable) {
			}
		});
	}

	/**
	 * Target of the filter method reference; returns the event value unchanged.
	 */
	static Boolean identity(Boolean response) {
		return response;
	}

	/**
	 * Filter for photoObservable: true for any non-null string, including an empty one.
	 */
	static Boolean isNotNull(String response) {
		return !(response == null);
	}

	private void updateSystemMsgDot() {
		if (NewMessagePrefs.hasAnyNewMsg(getContext())) {
			systemMsgDot.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, not GONE, so the dot keeps its space in the layout.
			systemMsgDot.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The order of addFragment calls sets the tab indices: 0 is the info page and 1 the friend
	 * circle. With two pages, an offscreen limit of 2 keeps both fragments alive whichever tab is
	 * shown.
	 */
	private void setupPager(ViewPager viewPager2) {
		TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
		personInforFragment = new PersonCentreInforFragment();
		friCircleFragment = new PersonCentreFriCircleFragment();
		adapter.addFragment(personInforFragment, "个人中心");
		adapter.addFragment(friCircleFragment, "好友动态");
		viewPager2.setAdapter(adapter);
		viewPager2.setOffscreenPageLimit(2);
	}

	public void loadPersonInfo() {
		// The profile request runs on the computation scheduler and switches to the main thread
		// before flatMap, because the function updates views and child fragments. On an ok result
		// it stores personInfo, pushes it to both pages and the header, then chains a
		// guardian-rank request for the same user id.
		ApiClient2.getPersonPageUserInfo().subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).flatMap(new rx.functions.Func1<BaseResult<PersonPageUserInfo>, Observable<? extends BaseResult<GuardianRankData>>>() {
			@Override
			public Observable<? extends BaseResult<GuardianRankData>> call(BaseResult<PersonPageUserInfo> personPageUserInfoBaseResult) {
				if (personPageUserInfoBaseResult != null && personPageUserInfoBaseResult.isOk()) {
					final PersonPageUserInfo personPageUserInfo = personPageUserInfoBaseResult.getResult();
					personInfo = personPageUserInfo;
					personInforFragment.updateUserInfo(personPageUserInfo);
					friCircleFragment.setUserInfo(personPageUserInfo);
					showPersonInfo(personPageUserInfo);

					// Requests page 1 with three entries of type 5 for this user.
					Map<String, String> params = new HashMap<>();
					params.put("anchorId", personPageUserInfo.id);
					params.put("page", "1");
					params.put("pageSize", "3");
					params.put("type", "5");
					return ApiClient2.getGuardianRank(params).subscribeOn(rx.schedulers.Schedulers.computation());
				}
				return null;
			}
		}).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseResult<GuardianRankData>>() {
			@Override
			public void call(BaseResult<GuardianRankData> guardianRankDataBaseResult) {
				if (guardianRankDataBaseResult == null || !guardianRankDataBaseResult.isOk()) return;
				GuardianRankData guardianRankData = guardianRankDataBaseResult.getResult();
				personInforFragment.updateGuardianRank(guardianRankData);
			}
		}, new rx.functions.Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});
	}

	private void getMoney() {
		// Results reach handleMoney on the main thread; errors go to ignoreError and are dropped.
		ApiClient2.getUserAccountInfo().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::handleMoney, PersonCentreFragment::ignoreError);
	}

	final void handleMoney(BaseResult<UserAccountInforEntity> moneyResult) {
		// Only an ok result with a non-null payload is applied: both account fields are written to
		// SettingPreference as strings through String.valueOf, then the entity is passed to the
		// info page.
		if (moneyResult.isOk() && moneyResult.result != null) {
			UserAccountInforEntity entity = moneyResult.result;
			SettingPreference.setMoney(Appli.getContext(), String.valueOf(entity.gc));
			SettingPreference.setGoldNum(Appli.getContext(), String.valueOf(entity.gb));
			personInforFragment.updateAccountInfo(entity);
		}
	}

	static void ignoreError(Throwable throwable) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the dot and the scroll binding are refreshed each time the
		// fragment returns to the foreground.
		updateSystemMsgDot();
		bindScrollBehavior();
	}

	@Override
	public void onClick(View v) {
		// The fan and follow lists open only when the matching count is a non-empty string that
		// parses to more than zero, so a user with 0 fans gets no fan screen. The edit screen
		// opens only after a profile has loaded and receives that profile as an extra.
		switch (v.getId()) {
			case R.id.iv_enter_systermsg:
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "message_button");
				activity.startActivity(new Intent(activity, MessageListActivity.class));
				break;
			case R.id.tv_fansnum:
			case R.id.tv_fanstitle:
				if (personInfo != null && !TextUtils.isEmpty(personInfo.fansCount)
						&& Integer.parseInt(personInfo.fansCount) > 0) {
					activity.startActivity(new Intent(activity, FansActivity.class));
				}
				break;
			case R.id.tv_attenttionnum:
			case R.id.tv_attentiontitle:
				if (personInfo != null && !TextUtils.isEmpty(personInfo.attentionCount)
						&& Integer.parseInt(personInfo.attentionCount) > 0) {
					activity.startActivity(new Intent(activity, AttentionActivity.class));
				}
				break;
			case R.id.tv_edit:
				if (personInfo != null) {
					AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "edit_material");
					Intent intent = new Intent(activity, SettingMyDataActivity.class);
					intent.putExtra("personpageuserinfo", personInfo);
					activity.startActivity(intent);
				}
				break;
		}

	}

	private void initTabs() {
		TabLayout.Tab infor = mTabLayout.newTab().setText("个人中心");
		mTabLayout.addTab(infor);
		TabLayout.Tab friendCircle = mTabLayout.newTab().setText("好友动态");
		mTabLayout.addTab(friendCircle);
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				switch (tab.getPosition()) {
					case 0:
						break;
					case 1:
						break;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Fills the header from a loaded profile. An empty signature falls back to a string resource.
	 * A follow count that is empty or "0" displays "0", while the fan count is set as received
	 * with no fallback.
	 */
	public void showPersonInfo(PersonPageUserInfo personInfo) {
		String smallImageUrl = ImageUrls.buildImageUrl(personInfo.pic, ImageUrls.ImageSize.SMALL);
		ImageLoader.init(activity).displayBitmapCropped(smallImageUrl, iv_headimg, R.mipmap.photo_default, true, 60);
		tv_nickname.setText(personInfo.name);

		levelView.setLevelInfo(personInfo.mname, personInfo.prefix, personInfo.lv);
		levelView.setAnchorLevel(personInfo.anchorLevelId);
		tv_uid.setText("ID: " + personInfo.id);
		CommonUtils.setGenderIcon(personInfo.sex, iv_sex);
		if (TextUtils.isEmpty(personInfo.signature)) {
			signature.setText(activity.getResources().getString(R.string.nav_lazy_no_future));
		} else {
			signature.setText(personInfo.signature);
		}
		if (!TextUtils.isEmpty(personInfo.attentionCount) && !"0".equals(personInfo.attentionCount)) {
			attentionNum.setText(personInfo.attentionCount);
		} else {
			attentionNum.setText("0");
		}
		tv_fansnum.setText(personInfo.fansCount);
	}


	/**
	 * Holds fragments and titles in two parallel lists filled together by addFragment, so index i
	 * in one matches index i in the other. All pages are added before the adapter is set on the
	 * pager.
	 */
	static class TabPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}

	public void setMainScrollBehavior(MainContentScrollBehavior mainScrollBehavior) {
		this.mainScrollBehavior = mainScrollBehavior;
	}

	/**
	 * Reads the behavior again from the layout params and forwards header scrolling to the main
	 * content behavior. It does nothing until setMainScrollBehavior has supplied a non-null value.
	 */
	public void bindScrollBehavior() {
		if (mainScrollBehavior != null) {
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams();
			personInforBehavior = (PersonInforBehavior) params.getBehavior();
			if (personInforBehavior != null) {
				personInforBehavior.setScrollListener(mainScrollBehavior);
			}
		}
	}
}
