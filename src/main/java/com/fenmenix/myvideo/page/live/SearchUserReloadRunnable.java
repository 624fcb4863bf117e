package com.fenmenix.myvideo.page.live;

/**
 * Calls loadFirstPage on the activity it holds each time the runnable is run.
 */
final /* synthetic */ class SearchUserReloadRunnable implements Runnable {
    private final SearchUserAndLiveActivity arg$1;

    private SearchUserReloadRunnable(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        this.arg$1 = searchUserAndLiveActivity;
    }

    private static Runnable get$Lambda(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        return new SearchUserReloadRunnable(searchUserAndLiveActivity);
    }

    public static Runnable lambdaFactory$(SearchUserAndLiveActivity searchUserAndLiveActivity) {
        return new SearchUserReloadRunnable(searchUserAndLiveActivity);
    }

    @Override
    public void run() {
        this.arg$1.loadFirstPage();
    }
}
