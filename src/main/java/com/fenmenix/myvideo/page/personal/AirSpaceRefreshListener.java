/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to AirSpaceCollectionFragment, so each
 * swipe calls resetAndLoad on the bound fragment.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.v4.widget.SwipeRefreshLayout;

final class AirSpaceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceRefreshListener(AirSpaceCollectionFragment fragment) {
        this.fragment = fragment;
    }

    private static SwipeRefreshLayout.OnRefreshListener create(AirSpaceCollectionFragment fragment) {
        return new AirSpaceRefreshListener(fragment);
    }

    public static SwipeRefreshLayout.OnRefreshListener of(AirSpaceCollectionFragment fragment) {
        return new AirSpaceRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.resetAndLoad();
    }
}
