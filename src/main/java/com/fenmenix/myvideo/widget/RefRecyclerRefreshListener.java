/*
 * Adapts the SwipeRefreshLayout pull-to-refresh callback to RefRecyclerView by calling its
 * triggerRefresh method when a refresh is reported.
 */
package com.fenmenix.myvideo.widget;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefRecyclerRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    private final RefRecyclerView refView;

    private RefRecyclerRefreshListener(RefRecyclerView view) {
        this.refView = view;
    }

    private static SwipeRefreshLayout.OnRefreshListener createInternal(RefRecyclerView view) {
        return create(view);
    }

    public static SwipeRefreshLayout.OnRefreshListener create(RefRecyclerView view) {
        return new RefRecyclerRefreshListener(view);
    }

    /**
     * The view's triggerRefresh decides what is reloaded; nothing else happens here.
     */
    @Override
    public void onRefresh() {
        refView.triggerRefresh();
    }
}
