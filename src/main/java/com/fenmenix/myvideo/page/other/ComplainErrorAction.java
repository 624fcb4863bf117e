/*
 * RxJava error callback bound to one ComplainActivity. call casts the emitted value to Throwable
 * and passes it to onSubmitError, so a value of any other type fails with ClassCastException.
 */
package com.fenmenix.myvideo.page.other;

final class ComplainErrorAction implements rx.functions.Action1 {
    private final ComplainActivity activity;

    private ComplainErrorAction(ComplainActivity activity) {
        this.activity = activity;
    }

    private static rx.functions.Action1 create(ComplainActivity activity) {
        return new ComplainErrorAction(activity);
    }

    public static rx.functions.Action1 of(ComplainActivity activity) {
        return new ComplainErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onSubmitError((Throwable) o);
    }

}
