/*
 * Raw RxJava Action1 that casts each emitted item to BaseResult and passes it to onJoinSuccess on
 * the activity given to create.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

final class BaseResultAction implements rx.functions.Action1 {
    private final NewLiveActivityListDetailActivity activity;

    private BaseResultAction(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Action1 wrap(NewLiveActivityListDetailActivity activity) {
        return new BaseResultAction(activity);
    }

    public static rx.functions.Action1 create(NewLiveActivityListDetailActivity activity) {
        return new BaseResultAction(activity);
    }

    @Override
    public void call(Object publishEntityBaseResult) {
        // A non-BaseResult item fails the cast with ClassCastException before onJoinSuccess runs.
        activity.onJoinSuccess((BaseResult) publishEntityBaseResult);
    }
}
