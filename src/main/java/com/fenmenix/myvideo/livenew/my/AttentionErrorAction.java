/*
 * Forwards an RxJava error value to the activity's onAttentionListError, keeping the activity it
 * was built with so each failure reaches that same instance.
 */
package com.fenmenix.myvideo.livenew.my;

final class AttentionErrorAction implements rx.functions.Action1 {
    private final AttentionActivity activity;

    private AttentionErrorAction(AttentionActivity activity) {
        this.activity = activity;
    }

    private static rx.functions.Action1 create(AttentionActivity activity) {
        return new AttentionErrorAction(activity);
    }

    public static rx.functions.Action1 of(AttentionActivity activity) {
        return new AttentionErrorAction(activity);
    }

    @Override
    public void call(Object value) {
        // A null value passes the cast, but any non-Throwable value throws ClassCastException
        // before the activity is reached.
        this.activity.onAttentionListError((Throwable) value);
    }
}
