/*
 * Swipe-to-refresh listener bound to one NearActivity: each onRefresh call runs reloadFirstPage on
 * that activity. create returns a new instance per call, holding only the activity reference.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.v4.widget.SwipeRefreshLayout;

final class NearRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final NearActivity activity;

    private NearRefreshListener(NearActivity activity) {
        this.activity = activity;
    }

    private static SwipeRefreshLayout.OnRefreshListener of(NearActivity activity) {
        return new NearRefreshListener(activity);
    }

    public static SwipeRefreshLayout.OnRefreshListener create(NearActivity activity) {
        return new NearRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.reloadFirstPage();
    }
}
