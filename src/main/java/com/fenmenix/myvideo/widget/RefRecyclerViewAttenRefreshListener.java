/*
 * Adapts the SwipeRefreshLayout pull-to-refresh callback to RefRecyclerViewAtten by calling its
 * onRefreshTriggered method whenever the layout reports a refresh.
 */
package com.fenmenix.myvideo.widget;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefRecyclerViewAttenRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    private final RefRecyclerViewAtten atten;

    private RefRecyclerViewAttenRefreshListener(RefRecyclerViewAtten atten) {
        this.atten = atten;
    }

    private static SwipeRefreshLayout.OnRefreshListener createInternal(RefRecyclerViewAtten atten) {
        return create(atten);
    }

    public static SwipeRefreshLayout.OnRefreshListener create(RefRecyclerViewAtten atten) {
        return new RefRecyclerViewAttenRefreshListener(atten);
    }

    /**
     * Called by SwipeRefreshLayout when the user pulls; the reload logic lives in
     * onRefreshTriggered.
     */
    @Override
    public void onRefresh() {
        atten.onRefreshTriggered();
    }
}
