/*
 * Raw RxJava Action1 that casts each emitted item to LiveActivityEntity and passes it to
 * showActivity on the activity captured at creation.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.LiveActivityEntity;

final class LiveActivityEntityAction implements rx.functions.Action1 {
    private final NewLiveActivityListDetailActivity activity;

    private LiveActivityEntityAction(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Action1 wrap(NewLiveActivityListDetailActivity activity) {
        return new LiveActivityEntityAction(activity);
    }

    public static rx.functions.Action1 create(NewLiveActivityListDetailActivity activity) {
        return new LiveActivityEntityAction(activity);
    }

    @Override
    public void call(Object liveActivityEntity) {
        // An item of another type fails the cast with ClassCastException before showActivity is
        // called.
        activity.showActivity((LiveActivityEntity) liveActivityEntity);
    }
}
