/*
 * Shows one ranking type as five pages of RankingItemFragment under a tab strip whose tabs use
 * custom text views. newInstance stores the type in the arguments, and onCreate reads it back. In
 * onCreateView the pager is built first, then linked to the tabs, which creates five tabs, and
 * only then are those tabs given their custom views. setupViewPager picks five numeric codes from
 * the type and passes one to each page. The tab listener swaps the highlighted and plain looks as
 * the selection changes.
 */
package com.fenmenix.myvideo.livenew.rank.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenmenix.myvideo.R;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends Fragment {

    /**
     * Tab captions, shown in tab order day, week, month, season, total.
     */
    public static final String WEEK = "周榜";
    public static final String MONTH = "月榜";
    public static final String TOTAL = "总榜";
    public static final String DAY = "日榜";
    public static final String SEASON = "季榜";
    private static final String RANKING_TYPE_ARG = "ranking_type";
    /**
     * Type values for newInstance; setupViewPager switches on them to choose the set of codes.
     */
    public static final String ANCHOR_RANKING = "Anchor_Ranking";
    public static final String CHARM_RANKING = "Charm_Ranking";
    public static final String RICH_RANKING = "Rich_Ranking";

    /**
     * Stays null when the fragment was created without arguments.
     */
    private String rankingType;
    @BindView(R.id.tab_title)
    TabLayout mTabTitle;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    /**
     * The type goes into the arguments bundle instead of a field, so onCreate can read it back
     * whenever the fragment is created.
     */
    public static RankingFragment newInstance(String type) {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putString(RANKING_TYPE_ARG, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankingType = getArguments().getString(RANKING_TYPE_ARG);
        }
    }

    /**
     * 解绑时需要用
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_ranking, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Order matters: setupWithViewPager creates one tab per adapter page, and setupTabs then
        // calls getTabAt for indexes 0 to 4, which only exist after both steps.
        setupViewPager();
        mTabTitle.setupWithViewPager(mVpContent);
        setupTabs();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references, since the fragment can outlive its view.
        unbinder.unbind();
    }

    private void setupTabs() {
        // The first tab is built already highlighted because the listener is attached only below
        // and so receives no event for the first selection.
        mTabTitle.getTabAt(0).setCustomView(createTabView(DAY, true));
        mTabTitle.getTabAt(1).setCustomView(createTabView(WEEK, false));
        mTabTitle.getTabAt(2).setCustomView(createTabView(MONTH, false));
        mTabTitle.getTabAt(3).setCustomView(createTabView(SEASON, false));
        mTabTitle.getTabAt(4).setCustomView(createTabView(TOTAL, false));
        mTabTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView customView = (TextView) tab.getCustomView();
                customView.setTextColor(getResources().getColor(R.color.color_ff1568));
                customView.setBackground(getResources().getDrawable(R.drawable.shape_round_ff1568_r4));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Resets a deselected tab to grey text on a transparent background, undoing what
                // onTabSelected applied.
                TextView customView = (TextView) tab.getCustomView();
                customView.setTextColor(getResources().getColor(R.color.color_9a9a9a));
                customView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View createTabView(String tab, boolean isSelected) {
        // The view is inflated with no parent; the TabLayout attaches it through setCustomView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tablayout_custom_view, null);
        TextView tabText = (TextView) view.findViewById(R.id.tv_custom);
        tabText.setText(tab);
        // Only the selected look is set here; an unselected tab keeps the layout's own text colour
        // and background.
        if (isSelected) {
            tabText.setTextColor(getResources().getColor(R.color.color_ff1568));
            tabText.setBackground(getResources().getDrawable(R.drawable.shape_round_ff1568_r4));
        }
        return view;
    }

    private void setupViewPager() {
        RankingPagerAdapter rankingPagerAdapter = new RankingPagerAdapter(getChildFragmentManager());
        RankingItemFragment rankingWelfareFragment1 = null;
        RankingItemFragment rankingWelfareFragment2 = null;
        RankingItemFragment rankingWelfareFragment3 = null;
        RankingItemFragment rankingWelfareFragment4 = null;
        RankingItemFragment rankingWelfareFragment5 = null;
        // Each type passes five consecutive codes, and page i gets the i-th one, so the day tab
        // shows the first code (21, 11 or 26) and the total tab the fifth.
        switch (rankingType) {
            case ANCHOR_RANKING:
                rankingWelfareFragment1 = RankingItemFragment.newInstance(21);
                rankingWelfareFragment2 = RankingItemFragment.newInstance(22);
                rankingWelfareFragment3 = RankingItemFragment.newInstance(23);
                rankingWelfareFragment4 = RankingItemFragment.newInstance(24);
                rankingWelfareFragment5 = RankingItemFragment.newInstance(25);
                break;
            case RICH_RANKING:
                rankingWelfareFragment1 = RankingItemFragment.newInstance(11);
                rankingWelfareFragment2 = RankingItemFragment.newInstance(12);
                rankingWelfareFragment3 = RankingItemFragment.newInstance(13);
                rankingWelfareFragment4 = RankingItemFragment.newInstance(14);
                rankingWelfareFragment5 = RankingItemFragment.newInstance(15);
                break;
            case CHARM_RANKING:
                rankingWelfareFragment1 = RankingItemFragment.newInstance(26);
                rankingWelfareFragment2 = RankingItemFragment.newInstance(27);
                rankingWelfareFragment3 = RankingItemFragment.newInstance(28);
                rankingWelfareFragment4 = RankingItemFragment.newInstance(29);
                rankingWelfareFragment5 = RankingItemFragment.newInstance(30);
                break;
        }
        // Titles are empty because the custom tab views provide the visible text.
        rankingPagerAdapter.addFragment(rankingWelfareFragment1, "");
        rankingPagerAdapter.addFragment(rankingWelfareFragment2, "");
        rankingPagerAdapter.addFragment(rankingWelfareFragment3, "");
        rankingPagerAdapter.addFragment(rankingWelfareFragment4, "");
        rankingPagerAdapter.addFragment(rankingWelfareFragment5, "");
        mVpContent.setAdapter(rankingPagerAdapter);
        // A limit of 5 with five pages keeps every page alive, so switching tabs does not recreate
        // them.
        mVpContent.setOffscreenPageLimit(5);

    }

    /**
     * Keeps fragments and titles as parallel lists; addFragment appends to both, so a position
     * means the same page in each.
     */
    static class RankingPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public RankingPagerAdapter(FragmentManager fm) {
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only delegates to FragmentPagerAdapter, which reuses a fragment already attached for
            // that position and calls getItem only when there is none.
            return super.instantiateItem(container, position);
        }

    }
}
