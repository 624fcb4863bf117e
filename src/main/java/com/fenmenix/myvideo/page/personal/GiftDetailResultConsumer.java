/*
 * Hands each emitted item to GiftDetailActivity.handleGiftsResult after casting it to BaseResult.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class GiftDetailResultConsumer implements Action1 {
    private final GiftDetailActivity activity;
    private GiftDetailResultConsumer(GiftDetailActivity activity) {
        this.activity = activity;
    }
    private static Action1 of(GiftDetailActivity activity) {
        return new GiftDetailResultConsumer(activity);
    }
    /**
     * Builds a new consumer on every call, and each consumer keeps its own activity reference.
     */
    public static Action1 create(GiftDetailActivity activity) {
        return new GiftDetailResultConsumer(activity);
    }
    @Override
    public void call(Object result) {
        // An item of any other type throws ClassCastException, while null passes through to the
        // handler.
        activity.handleGiftsResult((BaseResult) result);
    }
}
