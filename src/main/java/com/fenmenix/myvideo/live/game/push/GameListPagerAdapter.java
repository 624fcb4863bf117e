/*
 * Shows a list of prepared page views in a ViewPager, adding each view when its page is needed and
 * removing it when the page leaves.
 */
package com.fenmenix.myvideo.live.game.push;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 游戏列表分页：每页一个游戏网格
 */
public class GameListPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public GameListPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page that is still attached to another parent makes addView throw an
        // IllegalStateException.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
