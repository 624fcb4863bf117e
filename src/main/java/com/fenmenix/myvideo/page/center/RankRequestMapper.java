package com.fenmenix.myvideo.page.center;

import rx.functions.Action0;

/**
 * Stops the refresh spinner when the gift rank request ends, with a result or an error.
 */
final class RankRequestMapper implements Action0 {
    private final VideoLiveGiftRankListActivity activity;

    private RankRequestMapper(VideoLiveGiftRankListActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(VideoLiveGiftRankListActivity activity) {
        return new RankRequestMapper(activity);
    }

    @Override
    public void call() {
        activity.stopRefreshing();
    }
}
