/*
 * Passes each value it receives, cast to Throwable, to LiveComplaintsActivity.onComplainError.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class LiveComplaintsErrorAction implements Action1 {
    private final LiveComplaintsActivity activity;

    private LiveComplaintsErrorAction(LiveComplaintsActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(LiveComplaintsActivity activity) {
        return new LiveComplaintsErrorAction(activity);
    }

    public static Action1 create(LiveComplaintsActivity activity) {
        return new LiveComplaintsErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 hands over Object; a value that is not a Throwable throws
        // ClassCastException here and never reaches the activity.
        this.activity.onComplainError((Throwable) throwable);
    }
}
