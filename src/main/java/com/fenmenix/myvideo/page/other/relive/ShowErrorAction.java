/*
 * Shared error handler for the delay between spinner and load; it casts the error to Throwable and
 * passes it to logShowError.
 */
package com.fenmenix.myvideo.page.other.relive;

import rx.functions.Action1;

final class ShowErrorAction implements Action1 {
    private static final ShowErrorAction INSTANCE = new ShowErrorAction();

    private ShowErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ReLiveRefreshController.logShowError((Throwable) o);
    }
}
