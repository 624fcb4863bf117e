/*
 * Adapts a LiveActiveRankActivity into an RxJava 1 Action1 that takes a LiveActivityEntity and
 * hands it to that activity's bindActivity. Each of() call builds a new wrapper bound to the
 * activity it was given.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.LiveActivityEntity;
import rx.functions.Action1;

final class LiveActiveRankEntityAction implements Action1<LiveActivityEntity> {

    private final LiveActiveRankActivity activity;

    private LiveActiveRankEntityAction(LiveActiveRankActivity activity) {
        this.activity = activity;
    }

    private static Action1<LiveActivityEntity> create(LiveActiveRankActivity activity) {
        return new LiveActiveRankEntityAction(activity);
    }

    /**
     * Delegates to create and caches nothing, so every call returns a separate instance.
     */
    public static Action1<LiveActivityEntity> of(LiveActiveRankActivity activity) {
        return create(activity);
    }

    @Override
    public void call(LiveActivityEntity liveActivityEntity) {
        activity.bindActivity(liveActivityEntity);
    }
}
