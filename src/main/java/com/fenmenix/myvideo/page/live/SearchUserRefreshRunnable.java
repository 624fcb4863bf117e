package com.fenmenix.myvideo.page.live;

/**
 * Calls startRefreshing on the activity it holds each time the runnable is run.
 */
final /* synthetic */ class SearchUserRefreshRunnable implements Runnable {
    private final SearchUserAndLiveActivity arg$1;

    private SearchUserRefreshRunnable(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        this.arg$1 = searchUserAndLiveActivity;
    }

    private static Runnable get$Lambda(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        return new SearchUserRefreshRunnable(searchUserAndLiveActivity);
    }

    public static Runnable lambdaFactory$(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        return new SearchUserRefreshRunnable(searchUserAndLiveActivity);
    }

    @Override
    public void run() {
        this.arg$1.startRefreshing();
    }
}
