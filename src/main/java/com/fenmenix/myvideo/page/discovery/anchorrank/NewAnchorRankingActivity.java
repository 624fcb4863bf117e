/*
 * Shows anchor ranking lists in five tabbed content pages (day, week, month, quarter, total),
 * beneath a two-page header pager that flips between its pages every five seconds unless the user
 * touched it recently. An AnchorRankPresenter is created with this activity as its callback
 * target. Every callback is posted to the UI thread through a WeakHandler, hands its data to the
 * matching NewRankingFragment and, when that tab is selected, to the header fragments. A counter
 * fed by true/false events on NET_RETURN_KEY decides whether the loading dialog shows. Ranking
 * results are cached by query key so a tab switch can redraw the header without a new request.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.NoScrollViewPager;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 新版排行榜
 */
@Deprecated
public class NewAnchorRankingActivity extends BaseActivity implements RankContract.RankPresenter {
    /**
     * 日榜
     */
    public static final String DAY = "日榜";
    /**
     * 周榜
     */
    public static final String WEEK = "周榜";
    /**
     * 月榜
     */
    public static final String MONTH = "月榜";
    /**
     * 季榜
     */
    public static final String QUARTER = "季榜";
    /**
     * 总榜
     */
    public static final String TOTAL = "总榜";
    /**
     * 加油榜
     */
    public static final String ADD_OIL = "加油榜";
    /**
     * 潜力榜
     */
    public static final String POTENTIAL = "潜力榜";
    /**
     * 金牌榜
     */
    public static final String GOLD_MEDAL = "金牌榜";
    /**
     * 标签榜
     */
    public static final String TAG = "标签榜";

    /**
     * 排行内容部分的页面数
     */
    private static final int PAGE_COUNT = 5;
    /**
     * 网络结束事件Key
     */
    static final String NET_RETURN_KEY = "ANCHOR_RANKING_NET_RETURN";

    /**
     * 日榜Fragment
     */
    private NewRankingFragment dayFragment;
    /**
     * 周榜Fragment
     */
    private NewRankingFragment weekFragment;
    /**
     * 月榜Fragment
     */
    private NewRankingFragment monthFragment;
    /**
     * 季榜Fragment
     */
    private NewRankingFragment quarterFragment;
    /**
     * 总榜Fragment
     */
    private NewRankingFragment totalFragment;

    /**
     * 标题部分的第一个Fragment（日榜、周榜、月榜、季榜、总榜——广告）
     */
    private TitleOneFragment titleOneFragment;
    /**
     * 标题部分的第二个Fragment（日榜、周榜、月榜、季榜、总榜——排行信息）
     */
    private TitleTwoFragment titleTwoFragment;
    /**
     * 第一次请求获得的榜单日期单
     */
    protected FormerlyDateListData dateListData;

    /**
     * Two indicator dots for the header pager, one per page. The dot of the current page is the
     * disabled one and the other is enabled; setCurDot keeps that rule.
     */
    private ImageView[] dots;
    /**
     * 当前选中的榜单Tab（日榜、周榜、月榜、季榜、总榜）
     */
    private int selectedTab;

    /**
     * Header pager with two pages; updateTitleForTab turns its swiping off with
     * setScanScroll(false) on the total tab and back on for the others.
     */
    @BindView(R.id.vp_title)
    NoScrollViewPager vpTitle;
    @BindView(R.id.tl_ranking)
    TabLayout tlRanking;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_new_anchor_ranking)
    LinearLayout activityNewAnchorRanking;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in init with this activity passed in, so its results come back through the callback
     * methods below.
     */
    private AnchorRankPresenter presenter;
    /**
     * Created in init on the UI thread, so every Runnable the callbacks post to it runs there and
     * may touch views and fragments.
     */
    private WeakHandler mainHandler;
    /**
     * 标题自动切换的订阅
     */
    private Subscription switchSubscription;
    /**
     * 日期弹窗状态订阅
     */
    private Observable<Boolean> popupSubscription;
    /**
     * 网络请求结果订阅
     */
    private Observable<Boolean> netReturnSubscription;
    /**
     * 网络加载圈
     */
    private LoadingDialog loadingDialog;
    /**
     * 所有的排行数据缓存
     */
    private Map<String, RankingData> rankDataMap;

    /**
     * 当前点索引
     */
    private int currentIndex;

    @Override
    public void setPresenter(RankContract.RankView presenter) {
        attachPresenter(presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_anchor_ranking;
    }

    /**
     * Number of requests still open: +1 for each true on NET_RETURN_KEY and -1 for each false.
     * Only the subscriber in init reads or changes it.
     */
    private int requestCount = 0;

    @Override
    public void init() {
        // The subscription is registered before any true is posted below; a start event posted
        // earlier would be missed, and its later false would leave the count unbalanced.
        netReturnSubscription = EventBusHolder.EventBus.getInstance().register(NET_RETURN_KEY, Boolean.class);
        netReturnSubscription.subscribe(new EventBusHolder.EventSubscriber<Boolean>() {
            @Override
            protected void onEvent(Boolean value) {
                if (value) {
                    // 网络请求开始，加1
                    requestCount++;
                    CommonUtils.logDebug("Rank", "请求数加1 " + requestCount);
                } else {
                    // 网络请求结束，减1
                    requestCount--;
                    CommonUtils.logDebug("Rank", "请求数减1 " + requestCount);
                }

                //存在未结束请求，显示数据加载中
                if (requestCount > 0) {
                    showLoading();
                } else {
                    //网络全部请求结束，隐藏加载圈
                    hideLoading();
                    // Clamps the count at zero. Example: with a count of 0, a stray false gives
                    // -1, which falls into this branch and is reset to 0, so the next true gives 1
                    // and shows the dialog again. Otherwise that true would only bring the count
                    // back to 0.
                    requestCount = 0;
                }
            }

            @Override
            protected void onEventError(Throwable throwable) {
                CommonUtils.logThrowable("Rank", "主播榜网络请求计数出现异常", throwable);
            }
        });

        // The presenter takes this activity as its callback, so its results arrive through the
        // override methods in the network section.
        presenter = new AnchorRankPresenter(this);

        // Each true posted here matches one presenter call, and the callback that call produces
        // posts the false that lowers the count again.
        EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, true);
        presenter.showLoading2();

        EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, true);
        presenter.showEmpty();

        mainHandler = new WeakHandler();
        // Cache of ranking data keyed by query key: the tab titles, the month sub-list names and
        // the week fragment's sub-tab names. updateTitleForTab reads it when a tab is chosen.
        rankDataMap = new HashMap<>();

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event for the back button before closing the page.
                MobclickAgent.onEvent(getContext(), "DiscoveryPopularityRankBackBtn");
                NewAnchorRankingActivity.this.finish();
            }
        });

        // The header pager and its fragments are built first, because the tab listener added later
        // by initTabs and the presenter callbacks write to titleOneFragment and titleTwoFragment.
        initTitleViews();

        initRankingFragments();

        // setupWithViewPager makes one tab per adapter page, titled by getPageTitle. initTabs must
        // run after it, since getTabAt(0..4) returns null when the tab is missing.
        tlRanking.setupWithViewPager(vpContent);
        initTabs();
    }

    @Override
    public void onClick(View view) {

    }

    private void initRankingFragments() {
        // The order in which fragments are added below sets the tab indices 0 to 4 (day, week,
        // month, quarter, total). The switch statements on selectedTab and on the selected
        // argument of the callbacks depend on that order.
        RankingFragmentAdapter adapter = new RankingFragmentAdapter(getSupportFragmentManager());

        dayFragment = new NewRankingFragment();
        Bundle dayArgs = new Bundle();
        // The "requestType" argument of each fragment equals its tab title constant, which is also
        // the query key the callbacks switch on.
        dayArgs.putString("requestType", DAY);
        dayFragment.setArguments(dayArgs);

        weekFragment = new NewRankingFragment();
        Bundle weekArgs = new Bundle();
        weekArgs.putString("requestType", WEEK);
        weekFragment.setArguments(weekArgs);

        monthFragment = new NewRankingFragment();
        Bundle monthArgs = new Bundle();
        monthArgs.putString("requestType", MONTH);
        monthFragment.setArguments(monthArgs);

        quarterFragment = new NewRankingFragment();
        Bundle quarterArgs = new Bundle();
        quarterArgs.putString("requestType", QUARTER);
        quarterFragment.setArguments(quarterArgs);

        totalFragment = new NewRankingFragment();
        Bundle totalArgs = new Bundle();
        totalArgs.putString("requestType", TOTAL);
        totalFragment.setArguments(totalArgs);

        adapter.addFragment(dayFragment, DAY);
        adapter.addFragment(weekFragment, WEEK);
        adapter.addFragment(monthFragment, MONTH);
        adapter.addFragment(quarterFragment, QUARTER);
        adapter.addFragment(totalFragment, TOTAL);

        vpContent.setAdapter(adapter);
        // A limit of 5 is at least the four neighbours of any of the five pages, so all five
        // ranking fragments stay created. The callbacks can then call them even when their page is
        // off screen.
        vpContent.setOffscreenPageLimit(5);
    }

    private void initTitleViews() {
        // Counted like the two calls in init, so the loading dialog waits for this call's callback
        // as well.
        EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, true);
        presenter.hideLoading2();

        // initDots must run before the header pager is shown, because it installs the page-change
        // listener that moves the dots.
        initDots();

        // 初始化标题第一部分的View
        TitleFragmentAdapter titleStateAdapter = new TitleFragmentAdapter(getSupportFragmentManager());
        titleOneFragment = new TitleOneFragment();
        titleStateAdapter.addFragment(titleOneFragment);
        titleTwoFragment = new TitleTwoFragment();
        titleStateAdapter.addFragment(titleTwoFragment);

        vpTitle.setAdapter(titleStateAdapter);
        // Only records when the header was last touched. Returning false leaves the touch to the
        // pager, so swiping still works.
        vpTitle.setOnTouchListener((v, event) -> handleTouch(v, event));
        startTitleAutoSwitch();

        // 订阅日期弹窗状态事件，同步调整标题部分
        popupSubscription = EventBusHolder.EventBus.getInstance().register("LIST_POPUP_STATE_CHANGED", Boolean.class);
        popupSubscription.subscribe(new EventBusHolder.EventSubscriber<Boolean>() {
            @Override
            protected void onEvent(Boolean value) {
                if (value) {
                    CommonUtils.logDebug("Rank", "日期弹出，暂停切换");
                    // 日期弹窗弹出时，停止广告
                    stopTitleAutoSwitch();
                } else {
                    // 日期弹窗关闭时，恢复广告
                    CommonUtils.logDebug("Rank", "日期关闭，恢复切换");
                    startTitleAutoSwitch();
                }
            }

            @Override
            protected void onEventError(Throwable throwable) {
                CommonUtils.logThrowable("Rank", "监听日期弹窗出现异常", throwable);
            }
        });
    }

    private long nanoTime;

    /**
     * 记录最近一次触摸标题的时间，不拦截事件
     */
    final boolean handleTouch(View v, MotionEvent event) {
        // Stores wall-clock milliseconds despite the field's name. The auto-switch timer compares
        // the current time against it.
        nanoTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 停止广告自动切换
     */
    private void stopTitleAutoSwitch() {
        // Setting the field to null lets startTitleAutoSwitch create a new timer later. Calling
        // this when no timer runs does nothing.
        if (switchSubscription != null) {
            switchSubscription.unsubscribe();
            switchSubscription = null;
        }
    }

    private void startTitleAutoSwitch() {
        // The null check keeps repeated calls, such as several false popup events in a row, from
        // starting a second timer.
        if (switchSubscription == null) {
            // interval emits its first tick after 5 seconds and then every 5 seconds on a
            // background scheduler. observeOn moves each tick to the main thread, where the pager
            // may be changed.
            switchSubscription = Observable.interval(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            switchTitle(tick);
                        }

                        public void switchTitle(Long aLong) {
                            // A tick changes the page only if the header was untouched for more
                            // than 5000 ms. Example: touched at 12000 ms, a tick at 15000 ms sees
                            // 3000 and is skipped, and the tick at 20000 ms sees 8000 and moves
                            // the page.
                            CommonUtils.logDebug("Rank", "触发切换");
                            // 操作间隔大于5秒时才触发切换
                            if (System.currentTimeMillis() - nanoTime > 5000) {
                                int nextItem = vpTitle.getCurrentItem() + 1;
                                // Wraps around two pages: from page 0 the next item is 1, and from
                                // page 1 it is 2, which becomes 0.
                                nextItem = nextItem > 1 ? 0 : nextItem;
                                vpTitle.setCurrentItem(nextItem);
                            }
                        }
                    });
        }
    }

    private void showLoading() {
        // The dialog is created once and reused. It is not cancelable, so only hideLoading, called
        // when the request count reaches zero, closes it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "数据加载中", false, false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        // Does nothing before the first showLoading, or when the dialog is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and both bus subscriptions are released here, so no tick or event reaches this
        // activity after it is destroyed.
        stopTitleAutoSwitch();
        if (popupSubscription != null) {
            EventBusHolder.EventBus.getInstance().unregister("LIST_POPUP_STATE_CHANGED", popupSubscription);
            popupSubscription = null;
        }

        if (netReturnSubscription != null) {
            EventBusHolder.EventBus.getInstance().unregister(NET_RETURN_KEY, netReturnSubscription);
            netReturnSubscription = null;
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists. Entry i of titles is the tab label of
     * fragment i, so addFragment must always add to both lists together.
     */
    static class RankingFragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public RankingFragmentAdapter(FragmentManager fm) {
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

    /**
     * Page list for the header pager. Auto-switch and the dots assume exactly two pages are added.
     */
    static class TitleFragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public TitleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    private void initDots() {
        // Worked sizes, taking the value dp2pxSigned returns for 5 as 10: on screens wider than
        // 480 each dot is 30 wide and 15 tall; otherwise it is 20 wide and 10 tall.
        int dotWidth = CommonUtils.dp2pxSigned(getContext(), 5);
        int dotHeigth = CommonUtils.dp2pxSigned(getContext(), 5);
        if (CommonUtils.getScreenWidth(getContext()) > 480) {
            dotHeigth += 5;
            dotWidth += 20;
        } else {
            dotWidth += 10;
        }
        // Two dots are added to llDot, and the loop below reads them back by child index 0 and 1.
        // llDot therefore has to be empty before this runs.
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setTag(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dotWidth, dotHeigth);
            imageView.setImageResource(R.drawable.gift_dots_set);
            imageView.setEnabled(false);
            imageView.setLayoutParams(params);
            llDot.addView(imageView);
        }
        dots = new ImageView[2];
        for (int j = 0; j < 2; j++) {
            dots[j] = (ImageView) llDot.getChildAt(j);
            dots[j].setEnabled(true);
            dots[j].setTag(j);
        }
        // The page-0 dot starts disabled, marking page 0 as current, while the other dot stays
        // enabled.
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
        vpTitle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the left-most visible page while the user drags, so the
                // dots follow the drag and not only the settled page.
                setCurDot(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setCurDot(int position) {
        // Negative positions and the position already marked are ignored. Any other position must
        // be 0 or 1, the length of dots.
        if (position < 0 || currentIndex == position) {
            return;
        }
        // The new page's dot is disabled and the previous page's dot enabled again, so exactly one
        // dot stays disabled.
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    private void initTabs() {
        // Passing 0 as the icon hides the icon view in createTabView, so every tab shows only its
        // text.
        tlRanking.getTabAt(0).setCustomView(createTabView(DAY, 0));
        tlRanking.getTabAt(1).setCustomView(createTabView(WEEK, 0));
        tlRanking.getTabAt(2).setCustomView(createTabView(MONTH, 0));
        tlRanking.getTabAt(3).setCustomView(createTabView(QUARTER, 0));
        tlRanking.getTabAt(4).setCustomView(createTabView(TOTAL, 0));
        tlRanking.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The stored index is what refreshTab and the callbacks check before they touch
                // the header.
                selectedTab = tab.getPosition();
                updateTitleForTab(selectedTab, true);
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
     * 切换tab，仅在index为当前选中Tab时更新
     *
     * @param index     Tab索引
     * @param switchTab 是否为切换Tab
     */
    public void refreshTab(int index, boolean switchTab) {
        // Lets other code request a header refresh for one tab. The refresh is dropped unless that
        // tab is currently selected.
        if (index == selectedTab) {
            updateTitleForTab(index, switchTab);
        }
    }

    /**
     * 根据Tab的切换更新顶部显示
     *
     * @param pos       Tab索引
     * @param switchTab 是否为切换Tab
     */
    public void updateTitleForTab(int pos, boolean switchTab) {
        // Nothing happens until onDateListResult has stored the date lists, so tab switches before
        // then leave the header unchanged.
        if (dateListData != null) {
            switch (pos) {
                case 0:
                    titleOneFragment.updateDateList(dateListData.getDay().getDateList(), 0);
                    if (rankDataMap != null && rankDataMap.containsKey(DAY)) {
                        // On the day tab the header rank is rebound only when cached data exists;
                        // otherwise the earlier content stays.
                        titleTwoFragment.bindRankShow(DAY, rankDataMap.get(DAY).rankShow);
                    }
                    break;
                case 1:
                    // The week date list is reset only on a real tab switch. A refresh with
                    // switchTab false keeps the dates the user already chose.
                    if (switchTab) {
                        titleOneFragment.updateDateList(dateListData.getWeek().getDateList(), 1);
                    }
                    // Week data is cached under the week fragment's current sub-tab name, not
                    // under WEEK, so the lookup uses that name while the header is still labelled
                    // WEEK.
                    String currentTabName = weekFragment.getCurrentTabName();
                    if (rankDataMap != null && rankDataMap.containsKey(currentTabName)) {
                        titleTwoFragment.bindRankShow(WEEK, rankDataMap.get(currentTabName).rankShow);
                    } else {
                        titleTwoFragment.bindRankShow(WEEK, null);
                    }
                    break;
                case 2:
                    titleOneFragment.updateDateList(dateListData.getMonth().getDateList(), 2);
                    // The month tab's header uses the GOLD_MEDAL entry, one of the three month
                    // sub-lists cached by onRankingByTag.
                    if (rankDataMap != null && rankDataMap.containsKey(GOLD_MEDAL)) {
                        titleTwoFragment.bindRankShow(GOLD_MEDAL, rankDataMap.get(GOLD_MEDAL).rankShow);
                    } else {
                        titleTwoFragment.bindRankShow(GOLD_MEDAL, null);
                    }
                    break;
                case 3:
                    titleOneFragment.updateDateList(dateListData.getQuarter().getDateList(), 3);
                    if (rankDataMap != null && rankDataMap.containsKey(QUARTER)) {
                        titleTwoFragment.bindRankShow(QUARTER, rankDataMap.get(QUARTER).rankShow);
                    } else {
                        titleTwoFragment.bindRankShow(QUARTER, null);
                    }
                    break;
                case 4:
                    titleOneFragment.updateDateList(dateListData.getQuarter().getDateList(), 4);
                    // On the total tab a cached entry whose rankShow is null is treated like a
                    // missing entry and bound as null.
                    if (rankDataMap != null && rankDataMap.containsKey(TOTAL) && rankDataMap.get(TOTAL).rankShow != null) {
                        titleTwoFragment.bindRankShow(TOTAL, rankDataMap.get(TOTAL).rankShow);
                    } else {
                        titleTwoFragment.bindRankShow(TOTAL, null);
                    }
                    break;
            }
            if (pos == 4) {
                // Posting true here reaches the popup subscriber, which stops the auto-switch. The
                // header is then fixed on page 0 without animation, with swiping off and the
                // second dot hidden.
                EventBusHolder.EventBus.getInstance().post("LIST_POPUP_STATE_CHANGED", true);
                vpTitle.setCurrentItem(0, false);
                vpTitle.setScanScroll(false);
                dots[0].setEnabled(false);
                dots[1].setVisibility(View.GONE);

            } else {
                // Posting false restarts the auto-switch through the popup subscriber. It does
                // nothing if the timer already runs, because of the null check in
                // startTitleAutoSwitch.
                EventBusHolder.EventBus.getInstance().post("LIST_POPUP_STATE_CHANGED", false);
                dots[1].setVisibility(View.VISIBLE);
                vpTitle.setScanScroll(true);
            }

        }
    }

    private View createTabView(String title, int iconRes) {
        // Inflated with a null parent, because the TabLayout attaches the view itself when it is
        // set as the custom view.
        View tabView = LayoutInflater.from(this).inflate(R.layout.rank_tablayout_custom_iconview, null);
        TextView textView = (TextView) tabView.findViewById(R.id.tabtext);
        textView.setText(title);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.tabicon);
        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return tabView;
    }

    /*
            ====================================== 以下为网络回调实现 ======================================
    */

    public void attachPresenter(RankContract.RankView view) {

    }

    @Override
    public void onRankingByTag(final RankingData data, final String queryKey) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every callback first posts false to close its counted request, so the loading
                // dialog hides once all of them have returned.
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                // Cached before the switch, so keys the switch does not handle are still stored
                // and updateTitleForTab can find them later.
                rankDataMap.put(queryKey, data);
                switch (queryKey) {
                    case DAY:
                        dayFragment.onRankingRefreshed(data, queryKey);
                        if (selectedTab == 0) {
                            titleTwoFragment.bindRankShow(DAY, data.rankShow);
                        }
                        break;
                    case WEEK:
                        weekFragment.onRankingRefreshed(data, queryKey);
                        if (selectedTab == 1) {
                            titleTwoFragment.bindRankShow(WEEK, data.rankShow);
                        }
                        break;
                    // ADD_OIL, POTENTIAL and GOLD_MEDAL are all sub-lists of the month page, so
                    // each goes to monthFragment and is shown in the header under its own name.
                    case ADD_OIL:
                        monthFragment.onRankingRefreshed(data, queryKey);
                        if (selectedTab == 2) {
                            titleTwoFragment.bindRankShow(ADD_OIL, data.rankShow);
                        }
                        break;
                    case POTENTIAL:
                        monthFragment.onRankingRefreshed(data, queryKey);
                        if (selectedTab == 2) {
                            titleTwoFragment.bindRankShow(POTENTIAL, data.rankShow);
                        }
                        break;
                    case GOLD_MEDAL:
                        monthFragment.onRankingRefreshed(data, queryKey);
                        if (selectedTab == 2) {
                            titleTwoFragment.bindRankShow(GOLD_MEDAL, data.rankShow);
                        }
                        break;
                    case QUARTER:
                        quarterFragment.onRankingRefreshed(data, queryKey);
                        if (selectedTab == 3) {
                            titleTwoFragment.bindRankShow(QUARTER, data.rankShow);
                        }
                        break;
                    case TOTAL:
                        totalFragment.onRankingRefreshed(data, queryKey);
                        if (selectedTab == 4) {
                            titleTwoFragment.bindRankShow(TOTAL, data.rankShow);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void queryRank(String msg, final String queryKey) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                // Failure path of the tag query: the owning fragment shows the message and
                // receives an empty RankingData in place of results. Nothing is cached, so the
                // header keeps its earlier data.
                switch (queryKey) {
                    case DAY:
                        dayFragment.showToast(msg);
                        dayFragment.onRankingRefreshed(new RankingData(), queryKey);
                        break;
                    case WEEK:
                        weekFragment.showToast(msg);
                        weekFragment.onRankingRefreshed(new RankingData(), queryKey);
                        break;
                    case MONTH:
                        monthFragment.showToast(msg);
                        monthFragment.onRankingRefreshed(new RankingData(), queryKey);
                        break;
                    case QUARTER:
                        quarterFragment.showToast(msg);
                        quarterFragment.onRankingRefreshed(new RankingData(), queryKey);
                        break;
                    case TOTAL:
                        totalFragment.showToast(msg);
                        totalFragment.onRankingRefreshed(new RankingData(), queryKey);
                        break;
                }
            }
        });
    }

    @Override
    public void onDateListResult(final FormerlyDateListData dateListData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                // From this point on updateTitleForTab has date lists to work with.
                NewAnchorRankingActivity.this.dateListData = dateListData;
                // The day list is shown at index 0 because the day tab is the first tab.
                titleOneFragment.updateDateList(NewAnchorRankingActivity.this.dateListData.getDay().getDateList(), 0);
            }
        });

    }

    @Override
    public void requestDailyRank(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                // Besides lowering the request count, this failure only shows the message. No
                // fragment or header is changed.
                NewAnchorRankingActivity.this.showToast(msg);
            }
        });
    }

    @Override
    public void onRankingResult(final int selected, final String time, final RankingData data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                // Here selected is a tab index, and time is passed on to the fragment. These
                // results are not cached in rankDataMap, so the header rank display is not
                // redrawn.
                switch (selected) {
                    case 0:
                        dayFragment.onRankingResult(data, DAY, time);
                        break;
                    case 1:
                        weekFragment.onRankingResult(data, WEEK, time);
                        break;
                    case 2:
                        monthFragment.onRankingResult(data, MONTH, time);
                        break;
                    case 3:
                        quarterFragment.onRankingResult(data, QUARTER, time);
                        break;
                    case 4:
                        totalFragment.onRankingResult(data, TOTAL, time);
                        break;
                }
            }
        });
    }

    @Override
    public void onRankingFailed(final int selected, final String time, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                // Shows the message once on the activity, then gives the matching fragment an
                // empty RankingData for the same time, as onRankingResult would give it data.
                showToast(msg);
                switch (selected) {
                    case 0:
                        dayFragment.onRankingResult(new RankingData(), DAY, time);
                        break;
                    case 1:
                        weekFragment.onRankingResult(new RankingData(), WEEK, time);
                        break;
                    case 2:
                        monthFragment.onRankingResult(new RankingData(), MONTH, time);
                        break;
                    case 3:
                        quarterFragment.onRankingResult(new RankingData(), QUARTER, time);
                        break;
                    case 4:
                        totalFragment.onRankingResult(new RankingData(), TOTAL, time);
                        break;
                }
            }
        });
    }

    @Override
    public void onBannerResult(final RankBannerData bannerData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                // At least two banners are needed: the first goes to header page one and the
                // second to page two. A list of one banner, for example, leaves both pages as they
                // were.
                if (bannerData != null && bannerData.getRankBannerList() != null && bannerData.getRankBannerList().size() > 1) {
                    titleOneFragment.bindBanner(bannerData.getRankBannerList().get(0));
                    titleTwoFragment.bindBanner(bannerData.getRankBannerList().get(1));
                }
            }
        });
    }

    @Override
    public void requestWeekRank(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                NewAnchorRankingActivity.this.showToast(msg);
            }
        });
    }

    @Override
    public void onRankingUpdated(final RankingData data, final String queryKey) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cached under queryKey, the week sub-tab name that updateTitleForTab looks up
                // through getCurrentTabName. The result is always sent to weekFragment, whatever
                // tab is selected.
                rankDataMap.put(queryKey, data);
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                weekFragment.onRankingRefreshed(data, queryKey);
            }
        });
    }

    @Override
    public void queryRankList(String msg, final String queryKey) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                showToast(msg);
                // Failure counterpart of onRankingUpdated: the week fragment gets an empty
                // RankingData for the same key, and no cache entry is written.
                weekFragment.onRankingRefreshed(new RankingData(), queryKey);
            }
        });
    }

    @Override
    public void onWeekTagResult(final WeekTagListData tagListData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                // The same tag list goes to the week fragment and to header page one, so both show
                // the same week tags.
                weekFragment.setWeekTagList(tagListData);
                titleOneFragment.setWeekTags(tagListData);

            }
        });
    }

    @Override
    public void requestSeasonRank(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.EventBus.getInstance().post(NET_RETURN_KEY, false);
                // Like the other message-only failures, it lowers the request count and shows the
                // message without changing any fragment.
                showToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause time each visible stretch of this page under
        // the same name.
        AnalyticsHelper.onPageStart("found_anchor");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd("found_anchor");
    }
}
