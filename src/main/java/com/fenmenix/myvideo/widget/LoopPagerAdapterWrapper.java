/*
 * Presents the wrapped adapter to a pager with two extra pages by shifting each position by one
 * and wrapping it at both ends. Every page call is forwarded to the wrapped adapter with the
 * mapped position.
 */
package com.fenmenix.myvideo.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter for endless paging: position 0 shows the last real page and position
 * count + 1 the first, so the pager can jump between them unseen.
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {

    private final PagerAdapter adapter;

    public LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    /** 包装后的位置对应的真实位置 */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        // With no real pages this returns 0, which avoids a modulo by zero.
        if (realCount == 0) {
            return 0;
        }
        // The position is shifted by one and then wrapped. With 3 real pages, position 0 gives -1
        // % 3 = -1, plus 3 = 2, the last page. Position 4 gives 3 % 3 = 0, the first page, and
        // position 1 also gives 0.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        // The two extra pages are added only when there is something to show, so an empty adapter
        // stays empty.
        return realCount == 0 ? 0 : realCount + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged. This
        // matters because a real page appears at two wrapped positions.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        // The wrapped adapter's own observers are told first, then the observers of this wrapper.
        adapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }
}
