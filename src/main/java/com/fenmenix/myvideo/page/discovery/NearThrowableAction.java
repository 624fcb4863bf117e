/*
 * Action1 error handler bound to one NearActivity: each emitted value is cast to Throwable and
 * passed to showError, so the failure reaches that screen.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

final class NearThrowableAction implements Action1 {

    private final NearActivity activity;

    private NearThrowableAction(NearActivity activity) {
        this.activity = activity;
    }

    private static Action1 of(NearActivity activity) {
        return new NearThrowableAction(activity);
    }

    public static Action1 create(NearActivity activity) {
        return new NearThrowableAction(activity);
    }

    @Override
    public void call(Object error) {
        activity.showError((Throwable) error);
    }
}
