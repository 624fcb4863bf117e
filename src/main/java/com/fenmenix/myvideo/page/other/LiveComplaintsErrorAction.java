package com.fenmenix.myvideo.page.other;

import rx.c.c_2;

final class LiveComplaintsErrorAction implements c_2 {
    private final LiveComplaintsActivity activity;

    private LiveComplaintsErrorAction(LiveComplaintsActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(LiveComplaintsActivity activity) {
        return new LiveComplaintsErrorAction(activity);
    }

    public static c_2 create(LiveComplaintsActivity activity) {
        return new LiveComplaintsErrorAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Errors go to onComplainError, apart from the result path; a non-Throwable value fails
        // the cast here.
        this.activity.onComplainError((Throwable) obj);
    }
}
