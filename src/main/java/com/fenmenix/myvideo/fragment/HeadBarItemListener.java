package com.fenmenix.myvideo.fragment;

import com.fenmenix.myvideo.widget.HeadBar;

/**
 * A tapped head bar title shows the page at the same position.
 */
final class HeadBarItemListener implements HeadBar.OnItemListener {
    private final FindFragment fragment;

    HeadBarItemListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void itemListener(int position) {
        fragment.pager.setCurrentItem(position);
    }
}
