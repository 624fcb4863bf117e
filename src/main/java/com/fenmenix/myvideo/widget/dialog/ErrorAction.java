/*
 * Shared, stateless RxJava error callback for the version request: it casts each error to
 * Throwable and passes it to DownloadDialog.onError, which discards it.
 */
package com.fenmenix.myvideo.widget.dialog;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object error) {
        DownloadDialog.onError((Throwable) error);
    }
}
