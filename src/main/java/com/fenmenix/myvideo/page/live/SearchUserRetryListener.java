package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.widget.ErrorDataView;

/**
 * Each retry from the error view calls refreshData on the activity it holds.
 */
final /* synthetic */ class SearchUserRetryListener implements ErrorDataView.OnRetryListener {
    private final SearchUserAndLiveActivity arg$1;

    private SearchUserRetryListener(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        this.arg$1 = searchUserAndLiveActivity;
    }

    private static ErrorDataView.OnRetryListener get$Lambda(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        return new SearchUserRetryListener(searchUserAndLiveActivity);
    }

    public static ErrorDataView.OnRetryListener lambdaFactory$(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        return new SearchUserRetryListener(searchUserAndLiveActivity);
    }

    @Override
    public void onRetry() {
        this.arg$1.refreshData();
    }
}
