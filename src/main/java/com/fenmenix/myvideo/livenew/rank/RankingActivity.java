/*
 * Builds parallel fragment and title lists from the intent, gives them to a FragmentPagerAdapter,
 * and links the tab strip to the pager. With the flag set, only the charm page is shown and the
 * tabs are hidden. Otherwise the anchor and rich pages each get a tab titled from string
 * resources.
 */
package com.fenmenix.myvideo.livenew.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.rank.fragment.RankingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 完整排行榜：默认为主播榜、土豪榜两页；带 {@link #KEY_RANKING_TYPE} 时只显示魅力主播榜
 */
public class RankingActivity extends BaseActivity {

    /**
     * true：魅力主播榜
     */
    public static final String KEY_RANKING_TYPE = "ranking_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livenew_ranking);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_ranking_type);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_ranking);

        // Both lists are filled in step, so index i of one matches index i of the other;
        // getPageTitle depends on this.
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        if (getIntent().getBooleanExtra(KEY_RANKING_TYPE, false)) {
            fragments.add(RankingFragment.newInstance(RankingFragment.CHARM_RANKING));
            // The empty title only keeps the two lists the same length, because the tab strip is
            // hidden.
            titles.add("");
            tabLayout.setVisibility(View.GONE);
        } else {
            fragments.add(RankingFragment.newInstance(RankingFragment.ANCHOR_RANKING));
            titles.add(getString(R.string.ranking_anchor));
            fragments.add(RankingFragment.newInstance(RankingFragment.RICH_RANKING));
            titles.add(getString(R.string.ranking_tuhao));
        }
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // after a recreation the restored fragments can be shown instead of these new instances.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // This must follow setAdapter, because the tabs are built from getCount and getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
