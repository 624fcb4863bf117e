/*
 * Rx error callback that passes each Throwable to the static
 * VideoLiveGiftRankListActivity.handleRankError; because that call is static, the listener needs
 * no activity and has no fields.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action1;

/**
 * Holds no state, so one instance is shared.
 */
final class RankErrorListener implements Action1<Throwable> {
    private static final RankErrorListener INSTANCE = new RankErrorListener();

    private RankErrorListener() {
    }

    public static Action1<Throwable> create() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        VideoLiveGiftRankListActivity.handleRankError(throwable);
    }
}
