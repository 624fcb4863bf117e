/*
 * Runnable that holds a strong reference to one VideoLiveGiftRankListActivity and, when run, calls
 * its startRefresh; create builds a new task for each call.
 */
package com.fenmenix.myvideo.page.center;

/**
 * The gift rank page's first load, posted after init.
 */
final class InitDataTask implements Runnable {
    private final VideoLiveGiftRankListActivity activity;

    private InitDataTask(VideoLiveGiftRankListActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(VideoLiveGiftRankListActivity activity) {
        return new InitDataTask(activity);
    }

    @Override
    public void run() {
        activity.startRefresh();
    }
}
