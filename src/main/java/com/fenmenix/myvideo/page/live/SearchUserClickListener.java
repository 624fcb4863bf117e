/*
 * Forwards each click, with its view, to onNavigationClick on the held SearchUserAndLiveActivity.
 */
package com.fenmenix.myvideo.page.live;

import android.view.View;

final class SearchUserClickListener implements View.OnClickListener {
    private final SearchUserAndLiveActivity activity;

    private SearchUserClickListener(SearchUserAndLiveActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(SearchUserAndLiveActivity activity) {
        return new SearchUserClickListener(activity);
    }

    /**
     * Public factory; callers see only View.OnClickListener, and the activity reference is the
     * listener's only state.
     */
    public static View.OnClickListener create(SearchUserAndLiveActivity activity) {
        return new SearchUserClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onNavigationClick(view);
    }
}
