package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Routes every click to onNavigationClick on the SearchUserAndLiveActivity it holds. The clicked
 * view is passed through.
 */
final /* synthetic */ class SearchUserClickListener implements View.OnClickListener {
    private final SearchUserAndLiveActivity arg$1;

    private SearchUserClickListener(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        this.arg$1 = searchUserAndLiveActivity;
    }

    private static View.OnClickListener get$Lambda(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        return new SearchUserClickListener(searchUserAndLiveActivity);
    }

    public static View.OnClickListener lambdaFactory$(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        return new SearchUserClickListener(searchUserAndLiveActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onNavigationClick(view);
    }
}
