/*
 * Forwards each item given to this Action1 to PullEndActivity.showRecommendRooms, and holds the
 * activity for the handler's whole life.
 */
package com.fenmenix.myvideo.live.pull;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class PullEndActivityResultHandler implements Action1 {
    private final PullEndActivity activity;

    private PullEndActivityResultHandler(PullEndActivity pullEndActivity) {
        this.activity = pullEndActivity;
    }

    private static Action1 of(PullEndActivity pullEndActivity) {
        return new PullEndActivityResultHandler(pullEndActivity);
    }

    public static Action1 create(PullEndActivity pullEndActivity) {
        return new PullEndActivityResultHandler(pullEndActivity);
    }

    @Override
    public void call(Object obj) {
        // Casts to BaseResult, so a different item type throws ClassCastException before the
        // activity is reached.
        this.activity.showRecommendRooms((BaseResult) obj);
    }
}
