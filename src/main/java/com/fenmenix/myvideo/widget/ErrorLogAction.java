/*
 * Shared stateless RxJava callback that casts each value it receives to Throwable and hands it to
 * LiveDialogs.onError; a value that is not a Throwable fails with ClassCastException.
 */
package com.fenmenix.myvideo.widget;

final class ErrorLogAction implements rx.functions.Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LiveDialogs.onError((Throwable) o);
    }
}
