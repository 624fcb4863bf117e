/*
 * Connects the pull-to-refresh gesture of SwipeRefreshLayout to TopicDetailActivity.onRefresh2,
 * keeping the listener interface off the activity.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.v4.widget.SwipeRefreshLayout;

final class TopicDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final TopicDetailActivity activity;

    private TopicDetailRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private static SwipeRefreshLayout.OnRefreshListener wrap(TopicDetailActivity activity) {
        return new TopicDetailRefreshListener(activity);
    }

    /**
     * Returns a new listener. Register it with setOnRefreshListener on the page's
     * SwipeRefreshLayout.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(TopicDetailActivity target) {
        return new TopicDetailRefreshListener(target);
    }

    @Override
    public void onRefresh() {
        // The layout calls this on the main thread when the user pulls down.
        activity.onRefresh2();
    }
}
