/*
 * Shared, field-free Rx error callback for the tab click streams; it casts each error to Throwable
 * and hands it to BottomNavigationBar.ignoreError, which discards it.
 */
package com.fenmenix.myvideo.widget.bottomnavigationbar;

import rx.functions.Action1;

final class ErrorIgnoringAction implements Action1 {
    private static final ErrorIgnoringAction INSTANCE;

    static {
        INSTANCE = new ErrorIgnoringAction();
    }

    private ErrorIgnoringAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        BottomNavigationBar.ignoreError((Throwable) obj);
    }
}
