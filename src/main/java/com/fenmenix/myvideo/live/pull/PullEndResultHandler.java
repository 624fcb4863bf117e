package com.fenmenix.myvideo.live.pull;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

/**
 * Routes each BaseResult to the end screen's showRecommendRooms; the activity stays referenced for as
 * long as this handler is held.
 */
final class PullEndResultHandler implements Action1 {
    private final PullEndActivity activity;

    private PullEndResultHandler(PullEndActivity pullEndActivity) {
        this.activity = pullEndActivity;
    }

    private static Action1 of(PullEndActivity pullEndActivity) {
        return new PullEndResultHandler(pullEndActivity);
    }

    public static Action1 create(PullEndActivity pullEndActivity) {
        return new PullEndResultHandler(pullEndActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.showRecommendRooms((BaseResult) obj);
    }
}
