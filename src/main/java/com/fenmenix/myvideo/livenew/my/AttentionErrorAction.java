package com.fenmenix.myvideo.livenew.my;


/**
 * Passes attention list failures to the activity it was created with.
 */
final class AttentionErrorAction implements rx.c.c_2 {
    private final AttentionActivity activity;

    private AttentionErrorAction(AttentionActivity activity) {
        this.activity = activity;
    }

    private static rx.c.c_2 create(AttentionActivity activity) {
        return new AttentionErrorAction(activity);
    }

    public static rx.c.c_2 of(AttentionActivity activity) {
        return new AttentionErrorAction(activity);
    }

    @Override
    public void m(Object value) {
        // Anything other than a Throwable or null throws ClassCastException here.
        this.activity.onAttentionListError((Throwable) value);
    }
}
