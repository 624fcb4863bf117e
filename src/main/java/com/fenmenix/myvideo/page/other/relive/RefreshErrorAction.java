/*
 * Shared error handler for the first delayed step of a load; it casts the error to Throwable and
 * passes it to logRefreshError.
 */
package com.fenmenix.myvideo.page.other.relive;

import rx.functions.Action1;

final class RefreshErrorAction implements Action1 {
    private static final RefreshErrorAction INSTANCE = new RefreshErrorAction();

    private RefreshErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ReLiveRefreshController.logRefreshError((Throwable) o);
    }
}
