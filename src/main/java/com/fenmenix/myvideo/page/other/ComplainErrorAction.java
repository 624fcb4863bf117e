package com.fenmenix.myvideo.page.other;

/**
 * Casts the argument to Throwable for onSubmitError; any other type throws ClassCastException.
 */
final class ComplainErrorAction implements rx.c.c_2 {
    private final ComplainActivity activity;

    private ComplainErrorAction(ComplainActivity activity) {
        this.activity = activity;
    }

    private static rx.c.c_2 create(ComplainActivity activity) {
        return new ComplainErrorAction(activity);
    }

    public static rx.c.c_2 of(ComplainActivity activity) {
        return new ComplainErrorAction(activity);
    }

    @Override
    public void m(Object o) {
        activity.onSubmitError((Throwable) o);
    }

}
