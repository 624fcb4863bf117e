/*
 * Raw RxJava Action1 that forwards every Throwable it receives to onEnterError on the activity
 * given to create, with one instance per activity.
 */
package com.fenmenix.myvideo.page.discovery;

final class ActivityThrowableAction4 implements rx.functions.Action1 {
    private final NewLiveActivityListDetailActivity activity;

    private ActivityThrowableAction4(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Action1 wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityThrowableAction4(activity);
    }

    public static rx.functions.Action1 create(NewLiveActivityListDetailActivity activity) {
        return new ActivityThrowableAction4(activity);
    }

    @Override
    public void call(Object throwable) {
        // A non-Throwable argument fails the cast with ClassCastException before onEnterError
        // runs.
        activity.onEnterError((Throwable) throwable);
    }
}
