/*
 * Runnable that calls startRefreshing on the held SearchUserAndLiveActivity, so the call can be
 * posted to a handler or view queue.
 */
package com.fenmenix.myvideo.page.live;

final class SearchUserRefreshRunnable implements Runnable {
    private final SearchUserAndLiveActivity activity;

    private SearchUserRefreshRunnable(SearchUserAndLiveActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(SearchUserAndLiveActivity activity) {
        return new SearchUserRefreshRunnable(activity);
    }

    public static Runnable create(SearchUserAndLiveActivity activity) {
        return new SearchUserRefreshRunnable(activity);
    }

    @Override
    public void run() {
        // Runs on whatever thread executes the runnable; it adds no thread switch of its own.
        this.activity.startRefreshing();
    }
}
