/*
 * Error action for the bottom-bar event stream: it casts the error to Throwable and hands it to
 * onLoadError, which prints it and makes both bottom views visible again.
 */
package com.fenmenix.myvideo.livenew;

final class ErrorAction implements rx.functions.Action1 {
    private final MainPageActivity activity;

    private ErrorAction(MainPageActivity activity) {
        this.activity = activity;
    }

    private static rx.functions.Action1 newInstance(MainPageActivity root) {
        return new ErrorAction(root);
    }

    public static rx.functions.Action1 wrap(MainPageActivity root) {
        return new ErrorAction(root);
    }

    @Override
    public void call(Object value) {
        this.activity.onLoadError((Throwable) value);
    }
}
