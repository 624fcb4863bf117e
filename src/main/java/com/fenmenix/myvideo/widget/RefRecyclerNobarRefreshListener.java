/*
 * Adapts the SwipeRefreshLayout pull-to-refresh callback to RefRecyclerNobarView by calling its
 * triggerRefresh method whenever the layout reports a refresh.
 */
package com.fenmenix.myvideo.widget;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefRecyclerNobarRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    private final RefRecyclerNobarView refView;

    private RefRecyclerNobarRefreshListener(RefRecyclerNobarView view) {
        this.refView = view;
    }

    private static android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener createInternal(RefRecyclerNobarView view) {
        return create(view);
    }

    public static android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener create(RefRecyclerNobarView view) {
        return new RefRecyclerNobarRefreshListener(view);
    }

    /**
     * Called by SwipeRefreshLayout on a user pull. What gets reloaded is decided inside
     * triggerRefresh.
     */
    @Override
    public void onRefresh() {
        refView.triggerRefresh();
    }
}
