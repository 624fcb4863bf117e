/*
 * Wraps GiftDetailActivity.finishLoading as a no-argument RxJava Action0, for stream hooks that
 * pass no value.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action0;

final class GiftDetailActionZero implements Action0 {
    private final GiftDetailActivity activity;
    private GiftDetailActionZero(GiftDetailActivity activity) {
        this.activity = activity;
    }
    private static Action0 of(GiftDetailActivity activity) {
        return new GiftDetailActionZero(activity);
    }
    public static Action0 create(GiftDetailActivity activity) {
        return new GiftDetailActionZero(activity);
    }
    @Override
    public void call() {
        // Each call() invokes finishLoading once, on the caller's thread.
        activity.finishLoading();
    }
}
