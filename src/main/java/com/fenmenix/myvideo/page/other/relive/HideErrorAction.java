/*
 * Shared error handler for the delayed hide step: it casts the error to Throwable and hands it to
 * the controller's hide-error log method.
 */
package com.fenmenix.myvideo.page.other.relive;

import rx.functions.Action1;

final class HideErrorAction implements Action1 {
    private static final HideErrorAction INSTANCE = new HideErrorAction();

    private HideErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ReLiveRefreshController.logHideError((Throwable) o);
    }
}
