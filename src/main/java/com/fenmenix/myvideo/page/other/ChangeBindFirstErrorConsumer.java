/*
 * Passes each error item to the activity's onTimerError after a cast to Throwable. Any other item
 * type throws ClassCastException inside call.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class ChangeBindFirstErrorConsumer implements Action1 {
    private final ChangeBindActivity activity;

    private ChangeBindFirstErrorConsumer(ChangeBindActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ChangeBindActivity activity) {
        return new ChangeBindFirstErrorConsumer(activity);
    }

    /**
     * Each call returns a new instance bound to the given activity.
     */
    public static Action1 create(ChangeBindActivity activity) {
        return new ChangeBindFirstErrorConsumer(activity);
    }

    @Override
    public void call(Object throwable) {
        this.activity.onTimerError((Throwable) throwable);
    }
}
