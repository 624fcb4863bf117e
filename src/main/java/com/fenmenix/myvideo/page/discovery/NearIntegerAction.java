/*
 * Action1 bound to one NearActivity: each emitted value is cast to Integer and handed to
 * onRefreshDone. A value of any other type fails at the cast with ClassCastException.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

final class NearIntegerAction implements Action1 {

    private final NearActivity activity;

    private NearIntegerAction(NearActivity activity) {
        this.activity = activity;
    }

    private static Action1 of(NearActivity activity) {
        return new NearIntegerAction(activity);
    }

    public static Action1 create(NearActivity activity) {
        return new NearIntegerAction(activity);
    }

    @Override
    public void call(Object value) {
        activity.onRefreshDone((Integer) value);
    }
}
