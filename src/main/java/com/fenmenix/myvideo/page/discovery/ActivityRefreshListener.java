/*
 * Bridges SwipeRefreshLayout's pull-to-refresh callback to the activity: each onRefresh the layout
 * fires becomes one call to reload on the instance captured at creation.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.v4.widget.SwipeRefreshLayout;

final class ActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Held for the listener's whole life, so the listener keeps the activity reachable for as long
     * as the layout holds the listener.
     */
    private final NewLiveActivityListDetailActivity activity;

    private ActivityRefreshListener(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static SwipeRefreshLayout.OnRefreshListener wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityRefreshListener(activity);
    }

    public static SwipeRefreshLayout.OnRefreshListener create(NewLiveActivityListDetailActivity activity) {
        return new ActivityRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.reload();
    }
}
