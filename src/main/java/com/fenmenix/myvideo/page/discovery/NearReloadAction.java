/*
 * Argument-free Action0 bound to a NearActivity. Its call runs scheduleEmptyCheck on that
 * activity, so it fits RxJava hooks that pass no value.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action0;

final class NearReloadAction implements Action0 {

    private final NearActivity activity;

    private NearReloadAction(NearActivity activity) {
        this.activity = activity;
    }

    private static Action0 of(NearActivity activity) {
        return new NearReloadAction(activity);
    }

    public static Action0 create(NearActivity activity) {
        return new NearReloadAction(activity);
    }

    @Override
    public void call() {
        activity.scheduleEmptyCheck();
    }
}
