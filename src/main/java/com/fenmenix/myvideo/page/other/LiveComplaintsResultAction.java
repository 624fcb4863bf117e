/*
 * Delivers each item from an RxJava stream to LiveComplaintsActivity.onComplainResult as a
 * BaseResult.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class LiveComplaintsResultAction implements Action1 {
    private final LiveComplaintsActivity activity;

    private LiveComplaintsResultAction(LiveComplaintsActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(LiveComplaintsActivity activity) {
        return new LiveComplaintsResultAction(activity);
    }

    public static Action1 create(LiveComplaintsActivity activity) {
        return new LiveComplaintsResultAction(activity);
    }

    @Override
    public void call(Object result) {
        // The cast assumes the stream emits BaseResult; another type throws ClassCastException,
        // while null passes through to the activity unchanged.
        this.activity.onComplainResult((BaseResult) result);
    }
}
