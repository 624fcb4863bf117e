/*
 * Runnable that calls loadFirstPage on the held SearchUserAndLiveActivity; it differs from
 * SearchUserRefreshRunnable only in that target method.
 */
package com.fenmenix.myvideo.page.live;

final class SearchUserReloadRunnable implements Runnable {
    private final SearchUserAndLiveActivity activity;

    private SearchUserReloadRunnable(SearchUserAndLiveActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(SearchUserAndLiveActivity activity) {
        return new SearchUserReloadRunnable(activity);
    }

    public static Runnable create(SearchUserAndLiveActivity activity) {
        return new SearchUserReloadRunnable(activity);
    }

    @Override
    public void run() {
        // Each run repeats the call; the runnable keeps no state that would skip a second load.
        this.activity.loadFirstPage();
    }
}
