/*
 * Singleton RxJava error action that casts what it receives to Throwable and shows its message as
 * a toast through LogUploader.
 */
package com.fenmenix.myvideo.util.exceptionupload;

import rx.functions.Action1;

final class ToastErrorHandler implements Action1 {
    private static final ToastErrorHandler INSTANCE = new ToastErrorHandler();
    private ToastErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        LogUploader.showErrorToast((Throwable) throwable);
    }
}
