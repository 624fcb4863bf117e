package com.fenmenix.myvideo.widget.bottomnavigationbar;

import rx.c.c_2;

/**
 * Shared stateless error handler. Every error is handed to ignoreError, which discards it.
 */
final class ErrorIgnoringAction implements c_2 {
    private static final ErrorIgnoringAction INSTANCE;

    static {
        INSTANCE = new ErrorIgnoringAction();
    }

    private ErrorIgnoringAction() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void m(Object obj) {
        BottomNavigationBar.ignoreError((Throwable) obj);
    }
}
