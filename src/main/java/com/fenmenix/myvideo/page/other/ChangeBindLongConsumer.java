/*
 * Casts each emitted item to Long and hands it to the activity's onTimerTick. The cast fails with
 * ClassCastException for an Integer or any other type, so the source must emit Long values.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class ChangeBindLongConsumer implements Action1 {
    private final ChangeBindActivity activity;

    private ChangeBindLongConsumer(ChangeBindActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ChangeBindActivity activity) {
        return new ChangeBindLongConsumer(activity);
    }

    public static Action1 create(ChangeBindActivity activity) {
        return new ChangeBindLongConsumer(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onTimerTick((Long) obj);
    }
}
