package com.fenmenix.myvideo.page.star;


/**
 * Holds no fragment; it forwards errors to the static onShareError, so one instance is shared.
 */
final class ErrorHandler implements rx.c.c_2 {
    private static final ErrorHandler INSTANCE = new ErrorHandler();

    private ErrorHandler() {
    }

    public static rx.c.c_2 instance() {
        return INSTANCE;
    }

    @Override
    public void m(Object obj) {
        FirstPageAttentionFragment.onShareError((Throwable) obj);
    }
}
