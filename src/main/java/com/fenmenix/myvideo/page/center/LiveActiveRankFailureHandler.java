/*
 * Wraps a LiveActiveRankActivity as an Action1 for Throwable and passes each received error to
 * that activity's showRankError. Unlike the stateless error actions beside it, it must hold an
 * activity reference, so of() creates a new instance per call.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action1;

final class LiveActiveRankFailureHandler implements Action1<Throwable> {

    private final LiveActiveRankActivity activity;

    private LiveActiveRankFailureHandler(LiveActiveRankActivity activity) {
        this.activity = activity;
    }

    private static Action1<Throwable> create(LiveActiveRankActivity activity) {
        return new LiveActiveRankFailureHandler(activity);
    }

    public static Action1<Throwable> of(LiveActiveRankActivity activity) {
        return create(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.showRankError(throwable);
    }
}
