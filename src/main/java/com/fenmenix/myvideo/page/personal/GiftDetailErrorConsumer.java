/*
 * Routes RxJava error values to GiftDetailActivity.handleGiftsError, casting each one to Throwable
 * first.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class GiftDetailErrorConsumer implements Action1 {
    private final GiftDetailActivity activity;
    private GiftDetailErrorConsumer(GiftDetailActivity activity) {
        this.activity = activity;
    }
    private static Action1 of(GiftDetailActivity activity) {
        return new GiftDetailErrorConsumer(activity);
    }
    /**
     * Returns a new consumer on every call, bound to the given activity.
     */
    public static Action1 create(GiftDetailActivity activity) {
        return new GiftDetailErrorConsumer(activity);
    }
    @Override
    public void call(Object error) {
        // Input that is not a Throwable throws ClassCastException.
        activity.handleGiftsError((Throwable) error);
    }
}
