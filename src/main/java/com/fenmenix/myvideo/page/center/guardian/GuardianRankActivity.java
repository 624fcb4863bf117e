/*
 * Shows a guardian ranking for one anchor as two pager tabs, a daily board and an all-time board,
 * above a header image and a total-bean counter. init creates one presenter, reads the intent
 * extras, then builds both GuardianRankFragment pages with their arguments and the shared
 * presenter. The presenter is attached to the daily fragment at start and, after that, to
 * whichever tab is selected. Selecting a tab also swaps the header backgrounds and restyles the
 * tab text, and resuming while logged out finishes the activity.
 */
package com.fenmenix.myvideo.page.center.guardian;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 守护榜
 */
public class GuardianRankActivity extends BaseActivity {
    public static final String RANK_TYPE_KEY="Rank_Type";
    public static final String ANCHOR_ID_KEY="Rank_Anchor_Id";
    public static final String JUMP_HOME_KEY="Is_Jump_Home_Page";
    /**
     * Rank types; each one is also a 1-based index into TAB_TITLES, so DAY picks the first title
     * and ALL the fifth.
     */
    public static final int DAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;
    public static final int QUARTER = 4;
    public static final int ALL = 5;
    public static final String[] TAB_TITLES = {"日榜","周榜","月榜","季榜","总榜"};
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.toolbar)
    LiveToolbar mToolbar;
    @BindView(R.id.tv_alljindou)
    TextView mTvAlljindou;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.iv_head_img)
    ImageView mIvHeadImg;
    @BindView(R.id.iv_head_top_bg)
    ImageView mIvHeadBgTop;
    @BindView(R.id.iv_head_bottom_bg)
    ImageView mIvheadBgBottom;
    @BindView(R.id.rl_bean_bg)
    RelativeLayout mRlBeanBg;

    /**
     * Both fragments receive this same presenter, and attachView is called with the daily fragment
     * at start and with the newly selected one on each tab change.
     */
    private GuardianRankContract.Presenter rankCallback;
    private GuardianRankFragment dayFragment;
    private GuardianRankFragment totalFragment;
    private String anchorId;
    private String anchorPic;
    private boolean jumpHomePage = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_ranklist_new;
    }

    @Override
    public void init() {
        //实例化presenter
        rankCallback = new GuardianRankPresenterImpl();
        // Runs after the presenter exists and before initView: initFragment hands out rankCallback
        // and copies anchorId and jumpHomePage into each fragment's arguments, and initView loads
        // anchorPic.
        loadIntentExtras();
        initView();
    }

    @Override
    public void onClick(View v) {

    }

    public void initView() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationLeftOnClickListener(RankActivityClickListener.create(this));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        dayFragment = new GuardianRankFragment();
        initFragment(DAY, dayFragment);
        // Header height is a third of the screen width, for example 360 pixels on a
        // 1080-pixel-wide screen; one LayoutParams instance is shared by all three header views.
        int height = CommonUtils.getScreenWidth(getApplicationContext()) / 3;
        //动态改变头像背景图大小
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mIvheadBgBottom.setLayoutParams(params);
        mIvHeadBgTop.setLayoutParams(params);
        mIvHeadImg.setLayoutParams(params);
        totalFragment = new GuardianRankFragment();
        initFragment(ALL, totalFragment);

        // Titles follow the rank type, so page 0 is titled TAB_TITLES[0] and page 1 is titled
        // TAB_TITLES[4].
        adapter.addFragment(dayFragment, GuardianRankActivity.DAY);
        adapter.addFragment(totalFragment, GuardianRankActivity.ALL);
        mViewpager.setAdapter(adapter);
        // Keeps both pages retained instead of destroying the off-screen one when switching.
        mViewpager.setOffscreenPageLimit(2);

        mTabLayout.setupWithViewPager(mViewpager);
        // Must come after setupWithViewPager, which creates the tabs that setupTabs then fetches
        // with getTabAt.
        setupTabs();

        ImageLoader.init(getApplicationContext()).displayBitmapCropped(anchorPic, mIvHeadImg, R.mipmap.photo_default, false, 0);
        //默认显示第一页面
        rankCallback.attachView(dayFragment);
    }


    final void onBackClick(View view) {
        this.finish();
    }

    /**
     * Arguments take the current anchorId and jumpHomePage values, so later changes to those
     * fields do not reach fragments already set up.
     */
    private void initFragment(int type, GuardianRankFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt(RANK_TYPE_KEY, type);
        bundle.putString(ANCHOR_ID_KEY, anchorId);
        bundle.putBoolean(JUMP_HOME_KEY, jumpHomePage);
        fragment.setArguments(bundle);
        fragment.setPresenter(rankCallback);
    }

    private void onTabChanged(int position) {
        // Tab positions start at 0 and the cases at 1, so position 0 shows the daily board and
        // position 1 the all-time board; any other position does nothing.
        switch (position + 1) {
        case 1: {
            rankCallback.attachView(dayFragment);
            dayFragment.showCachedRank();
            //切换背景图
            mIvheadBgBottom.setBackgroundResource(R.mipmap.list_bg_day_bottom);
            mIvHeadBgTop.setBackgroundResource(R.mipmap.list_bg_day_top);
            mRlBeanBg.setBackgroundResource(R.mipmap.list_bg_day_down);
            break;
        }
        case 2: {
            rankCallback.attachView(totalFragment);
            totalFragment.showCachedRank();
            mIvheadBgBottom.setBackgroundResource(R.mipmap.list_bg_total_bottom);
            mIvHeadBgTop.setBackgroundResource(R.mipmap.list_bg_total_top);
            mRlBeanBg.setBackgroundResource(R.mipmap.list_bg_total_down);
            break;
        }
        }
    }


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

        /**
         * tabIndex is 1-based, so a type such as WEEK (2) maps to TAB_TITLES[1]; values outside 1
         * to 5 throw ArrayIndexOutOfBoundsException.
         */
        public void addFragment(Fragment fragment, int tabIndex) {
            fragments.add(fragment);
            titles.add(TAB_TITLES[tabIndex - 1]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * 设置顶部的tabLayout
     */
    private void setupTabs() {
        // Replaces the default tab views with custom ones; the first tab starts bold at 20 sp
        // because it is selected at start, and the second starts plain at 16 sp.
        TabLayout.Tab dayTab = mTabLayout.getTabAt(0);
        View dayView = createTabView( GuardianRankActivity.TAB_TITLES[0], true);
        dayTab.setCustomView(dayView);
        TabLayout.Tab weekTab = mTabLayout.getTabAt(1);
        View weekView = createTabView(GuardianRankActivity.TAB_TITLES[4], false);
        weekTab.setCustomView(weekView);

        //设置tabLayout的选中监听，切换字号和粗体
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected text is enlarged to 20 sp and made bold, matching createTabView's
                // selected style; this relies on every tab having the custom view set in
                // setupTabs.
                onTabChanged(tab.getPosition());
                TextView tv = (TextView) mTabLayout.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tabtext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tv.getPaint().setFakeBoldText(true);
                tv.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) mTabLayout.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tabtext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.getPaint().setFakeBoldText(false);
                tv.invalidate();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * isBold picks the selected look (fake bold, 20 sp) or the unselected one (16 sp), the same
     * sizes the tab listener applies when the selection changes.
     */
    private View createTabView(final String tabName, boolean isBold) {
        View view = LayoutInflater.from(GuardianRankActivity.this).inflate(R.layout.rank_tablayout_custom_iconview, null);
        TextView tv = (TextView) view.findViewById(R.id.tabtext);
        if (isBold) {
            tv.getPaint().setFakeBoldText(true);
        }
        if (isBold) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        tv.setText(tabName);

        return view;
    }

    /**
     * 获取intent数据
     */
    public void loadIntentExtras() {
        // Missing extras leave anchorId and anchorPic null and jumpHomePage false.
        anchorId = getIntent().getStringExtra("anchorId");
        anchorPic = getIntent().getStringExtra("anchor_pic");
        jumpHomePage = getIntent().getBooleanExtra("isJumpHomePage", false);
    }

    /**
     * 更新总金豆
     */
    public void setTotalBeans(long totalBeans) {
        // The total is shown as plain decimal text; for example, 12500 becomes "12500".
        mTvAlljindou.setText(String.valueOf(totalBeans));
    }
    public String getAnchorId(){
        return anchorId;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // These page-start events pair with the page-end events in onPause under the same names,
        // and they are recorded even when the login check below finishes the activity.
        MobclickAgent.onPageStart("守护榜页面");  //统计页面
        AnalyticsHelper.onPageStart("myself_watch_list");
        // A logged-out user is sent out of the page on every resume; otherwise the session id is
        // set to this activity's name.
        if (!SettingPreference.isLoggedIn(this)) {
            this.finish();
        } else {
            AppPrefs.setSessionId("GuardianRankActivity");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("守护榜页面");  //统计页面
        AnalyticsHelper.onPageEnd("myself_watch_list");
    }
}
