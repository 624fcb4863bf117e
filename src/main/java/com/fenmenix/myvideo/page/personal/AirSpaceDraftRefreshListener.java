/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to AirSpaceDraftFragment.loadDrafts, so
 * each swipe asks the fragment to load its drafts again.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.v4.widget.SwipeRefreshLayout;

final class AirSpaceDraftRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AirSpaceDraftFragment fragment;

    private AirSpaceDraftRefreshListener(AirSpaceDraftFragment fragment) {
        this.fragment = fragment;
    }

    private static SwipeRefreshLayout.OnRefreshListener create(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftRefreshListener(fragment);
    }

    public static SwipeRefreshLayout.OnRefreshListener of(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.loadDrafts();
    }
}
