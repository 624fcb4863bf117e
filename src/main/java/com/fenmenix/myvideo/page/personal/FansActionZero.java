/*
 * Wraps FansActivity.finishLoading as a no-argument RxJava Action0, for stream hooks that carry no
 * value.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action0;

final class FansActionZero implements Action0 {
    private final FansActivity activity;
    private FansActionZero(FansActivity activity) {
        this.activity = activity;
    }
    private static Action0 of(FansActivity activity) {
        return new FansActionZero(activity);
    }
    public static Action0 create(FansActivity activity) {
        return new FansActionZero(activity);
    }
    @Override
    public void call() {
        // Each call() triggers finishLoading once on the bound activity.
        activity.finishLoading();
    }
}
