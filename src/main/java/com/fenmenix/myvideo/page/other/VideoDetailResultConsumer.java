/*
 * Passes each emitted item, cast to BaseResult, to the activity's onTrailerLoaded. It keeps the
 * activity strongly reachable until the subscription that holds it ends.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class VideoDetailResultConsumer implements Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailResultConsumer(VideoDetailActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(VideoDetailActivity activity) {
        return new VideoDetailResultConsumer(activity);
    }

    /**
     * Returns a new consumer on every call.
     */
    public static Action1 create(VideoDetailActivity activity) {
        return new VideoDetailResultConsumer(activity);
    }

    @Override
    public void call(Object result) {
        this.activity.onTrailerLoaded((BaseResult) result);
    }
}
