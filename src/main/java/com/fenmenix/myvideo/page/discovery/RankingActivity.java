/*
 * Shows a ranking screen in one of two modes picked by an intent boolean: anchor (popularity)
 * ranking or rich (TuHao) ranking. init reads the mode into anchorMode, then wires tab analytics,
 * the back button and the header, and finally calls setupViews. setupViews builds five
 * RankingFragment pages, each given a requestType argument, binds the tab strip to the pager, and
 * swaps every tab for a custom view. Every handler and setup step reads anchorMode to choose event
 * names, titles, colours and icons, so it must be set before any of them run.
 */
package com.fenmenix.myvideo.page.discovery;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气榜/富豪榜
 *
 */
@Deprecated
public class RankingActivity extends BaseActivity {
    /**
     * Intent extra key for the mode; when the extra is absent, getBooleanExtra falls back to
     * false, which means rich-list mode.
     */
    public static final String EXTRA_IS_ANCHOR = "isAnchor";
    @BindView(R.id.channel_tabLayout)
    TabLayout channel_tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;
    @BindView(R.id.iv_ranking_top_image)
    ImageView iv_ranking_top_image;
    @BindView(R.id.tv_ranking_top_text)
    TextView tv_ranking_top_text;

    /**
     * Not bound through ButterKnife; init looks it up with findViewById before setupViews needs
     * it.
     */
    ViewPager viewPager;

    /**
     * Written once at the start of init and only read afterwards, by the listeners, the page
     * arguments, the tab icons and the lifecycle page tracking.
     */
    private boolean anchorMode;

    /**
     * Keeps fragments and titles in two parallel lists, where index i in each refers to the same
     * page; getCount uses the fragment list, so titles stay aligned only because addFragment
     * appends to both.
     */
    static class RankingPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public RankingPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from the pager, so they stay within 0 to getCount()-1; any other
            // index throws from List.get.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Appends without checking for duplicates; call order sets each page's position and tab
         * order.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_ranking;
    }

    @Override
    public void init() {
        anchorMode = getIntent().getBooleanExtra(EXTRA_IS_ANCHOR, false);
        viewPager = (ViewPager) findViewById(R.id.vp_ranking_views);
        // Tab positions 0 to 4 map to day, week, month, quarter and total, matching the page order
        // added in setupViewPager; the mode picks a Popularity or TuHao event name.
        channel_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        //日榜
                        if (anchorMode) {
                            MobclickAgent.onEvent(getContext(), "DiscoveryPopularityDayRank");
                        } else {
                            MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoDayRank");
                        }
                        break;
                    case 1:
                        if (anchorMode) {
                            MobclickAgent.onEvent(getContext(), "DiscoveryPopularityWeekRank");
                        } else {
                            MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoWeekRank");
                        }
                        break;
                    case 2:
                        if (anchorMode) {
                            MobclickAgent.onEvent(getContext(), "DiscoveryPopularityMonthRank");
                        } else {
                            MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoMonthRank");
                        }
                        break;
                    // Any position outside 0 to 4 matches no case, so no event is sent.
                    case 3:
                        if (anchorMode) {
                            MobclickAgent.onEvent(getContext(), "DiscoveryPopularityQuarterRank");
                        } else {
                            MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoQuarterRank");
                        }
                        break;
                    case 4:
                        if (anchorMode) {
                            MobclickAgent.onEvent(getContext(), "DiscoveryPopularityTotalRank");
                        } else {
                            MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoTotalRank");
                        }
                }
            }

            // Only real selection changes are counted; tapping the current tab again sends
            // nothing.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // offset is the app bar's vertical offset as the collapsing header scrolls; it is only
        // logged here.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                Log.e("zzy",offset+"");
            }
        });
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode-specific back event is sent before finish, so it goes out while the
                // activity is still active.
                if (anchorMode) {
                    MobclickAgent.onEvent(getContext(), "DiscoveryPopularityRankBackBtn");
                } else {
                    MobclickAgent.onEvent(getContext(), "DiscoveryTuHaoRankBackBtn");
                }
                finish();
            }
        });
        toolbar_layout.setExpandedTitleTextAppearance(R.style.Toolbar_RankListTitleText);
        toolbar.setTitle(anchorMode ? "主播榜" : "富豪榜");
        // Only anchor mode recolours the tab strip; rich mode keeps the colour set in the layout.
        if (anchorMode) {
            channel_tabLayout.setBackgroundColor(0xfffe4b5e);
        }

        iv_ranking_top_image.setBackgroundResource(anchorMode ? R.drawable.rank_renqi_bg_head_android : R.drawable.rank_tuhao_bg_head_android);
        tv_ranking_top_text.setText(anchorMode ? getString(R.string.ranking_anchor) : getString(R.string.ranking_tuhao));

        // Runs last because the page arguments and tab icons depend on anchorMode.
        setupViews();
    }

    @Override
    public void onClick(View v) {
    }

    private void setupViews() {
        // Order matters: the adapter must be set first, because setupWithViewPager builds one tab
        // per page from getPageTitle, and setupTabViews can only fetch tabs after they exist.
        setupViewPager(viewPager);
        channel_tabLayout.setupWithViewPager(viewPager);
        setupTabViews();
    }

    private void setupViewPager(ViewPager viewPager) {
        RankingPagerAdapter adapter = new RankingPagerAdapter(getSupportFragmentManager());
        RankingFragment rankingDay = new RankingFragment();
        Bundle bundleDay = new Bundle();
        // The key is a mode prefix joined with a period letter, e.g. anchor mode with the day page
        // gives "ad" and rich mode with the total page gives "ra".
        bundleDay.putString("requestType", (anchorMode ? "a" : "r") + "d");// （a）主播榜或（r）富豪榜加上(d)日榜或(w)周榜或(m)月榜或(q)季榜或(a)总榜
        rankingDay.setArguments(bundleDay);
        RankingFragment rankingWeek = new RankingFragment();
        Bundle bundleWeek = new Bundle();
        bundleWeek.putString("requestType", (anchorMode ? "a" : "r") + "w");// （a）主播榜或（r）富豪榜加上(d)日榜或(w)周榜或(m)月榜或(q)季榜或(a)总榜
        rankingWeek.setArguments(bundleWeek);
        RankingFragment rankingMonth = new RankingFragment();
        Bundle bundleMonth = new Bundle();
        bundleMonth.putString("requestType", (anchorMode ? "a" : "r") + "m");// （a）主播榜或（r）富豪榜加上(d)日榜或(w)周榜或(m)月榜或(q)季榜或(a)总榜
        rankingMonth.setArguments(bundleMonth);
        RankingFragment rankingQuarter = new RankingFragment();
        Bundle bundleQuarter = new Bundle();
        bundleQuarter.putString("requestType", (anchorMode ? "a" : "r") + "q");// （a）主播榜或（r）富豪榜加上(d)日榜或(w)周榜或(m)月榜或(q)季榜或(a)总榜
        rankingQuarter.setArguments(bundleQuarter);
        RankingFragment rankingAll = new RankingFragment();
        Bundle bundleAll = new Bundle();
        bundleAll.putString("requestType", (anchorMode ? "a" : "r") + "a");// （a）主播榜或（r）富豪榜加上(d)日榜或(w)周榜或(m)月榜或(q)季榜或(a)总榜
        rankingAll.setArguments(bundleAll);
        // Both branches add the same five pages in the same order; positions 0 to 4 must stay in
        // step with the analytics switch and the getTabAt indices in setupTabViews.
        if (anchorMode) {
            adapter.addFragment(rankingDay, "日榜");
            adapter.addFragment(rankingWeek, "周榜");
            adapter.addFragment(rankingMonth, "月榜");
            adapter.addFragment(rankingQuarter, "季榜");
            adapter.addFragment(rankingAll, "总榜");
        } else {
            adapter.addFragment(rankingDay, "日榜");
            adapter.addFragment(rankingWeek, "周榜");
            adapter.addFragment(rankingMonth, "月榜");
            adapter.addFragment(rankingQuarter, "季榜");
            adapter.addFragment(rankingAll, "总榜");
        }
        viewPager.setAdapter(adapter);
        // A limit of 5 is more than the four neighbours any page can have, so all five fragments
        // stay loaded and moving between tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(5);
    }

    private void setupTabViews() {
        // getTabAt returns null when the index has no tab, so these calls depend on setupViewPager
        // having added exactly five pages.
        TabLayout.Tab tabDay = channel_tabLayout.getTabAt(0);
        TabLayout.Tab tabWeek = channel_tabLayout.getTabAt(1);
        TabLayout.Tab tabMonth = channel_tabLayout.getTabAt(2);
        TabLayout.Tab tabQuarter = channel_tabLayout.getTabAt(3);
        TabLayout.Tab tabAll = channel_tabLayout.getTabAt(4);

        // A custom view replaces the default tab content, so the title is passed again here rather
        // than taken from getPageTitle.
        View tabViewDay = createTabView("日榜", 0);
        tabDay.setCustomView(tabViewDay);

        View tabViewWeek = createTabView("周榜", 0);
        tabWeek.setCustomView(tabViewWeek);

        // Only the month and quarter tabs get an icon, and only in anchor mode; 0 is passed to
        // mean no icon.
        View tabViewMonth = createTabView("月榜", anchorMode ? R.drawable.icon_rank_tablayout : 0);
        tabMonth.setCustomView(tabViewMonth);

        View tabViewQuarter = createTabView("季榜", anchorMode ? R.drawable.icon_rank_tablayout : 0);
        tabQuarter.setCustomView(tabViewQuarter);

        View tabViewAll = createTabView("总榜", 0);
        tabAll.setCustomView(tabViewAll);
    }

    private View createTabView(String title, int iconId) {
        // Inflated with no parent, so the TabLayout sets the view's layout parameters when it
        // becomes the tab's custom view.
        View tabView = LayoutInflater.from(this).inflate(R.layout.rank_tablayout_custom_iconview, null);
        TextView tabText = (TextView) tabView.findViewById(R.id.tabtext);
        tabText.setText(title);
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tabicon);
        // Zero is the no-icon sentinel; GONE, unlike INVISIBLE, keeps the hidden icon from taking
        // up space next to the text.
        if (iconId != 0) {
            tabIcon.setImageResource(iconId);
            tabIcon.setVisibility(View.VISIBLE);
        } else {
            tabIcon.setVisibility(View.GONE);
        }
        return tabView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause with the same names, so each visit is
        // measured from resume to pause by both AnalyticsHelper and Umeng.
        AnalyticsHelper.onPageStart("found_rich");
        if (anchorMode) {
            MobclickAgent.onPageStart("人气榜页面");
        } else {
            MobclickAgent.onPageStart("富豪榜页面");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the same page names as onResume; a mismatch would leave the started page timing
        // unclosed.
        AnalyticsHelper.onPageEnd("found_rich");
        if (anchorMode) {
            MobclickAgent.onPageEnd("人气榜页面");
        } else {
            MobclickAgent.onPageEnd("富豪榜页面");
        }
    }
}
