package com.fenmenix.myvideo.widget.dialog;

import rx.c.c_2;

final class ErrorAction implements c_2 {
    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override public void m(Object error) {
        DownloadDialog.onError((Throwable) error);
    }
}
