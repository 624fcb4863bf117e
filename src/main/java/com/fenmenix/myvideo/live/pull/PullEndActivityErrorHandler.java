/*
 * Bridges an RxJava Action1 error slot to PullEndActivity.onRecommendError, keeping that activity
 * referenced for as long as the handler is held.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullEndActivityErrorHandler implements Action1 {
    private final PullEndActivity activity;

    private PullEndActivityErrorHandler(PullEndActivity pullEndActivity) {
        this.activity = pullEndActivity;
    }

    private static Action1 of(PullEndActivity pullEndActivity) {
        return new PullEndActivityErrorHandler(pullEndActivity);
    }

    public static Action1 create(PullEndActivity pullEndActivity) {
        return new PullEndActivityErrorHandler(pullEndActivity);
    }

    @Override
    public void call(Object obj) {
        // The item is cast to Throwable, so any other type throws ClassCastException.
        this.activity.onRecommendError((Throwable) obj);
    }
}
