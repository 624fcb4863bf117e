/*
 * Raw RxJava Action1 that passes each Throwable it receives to the activity's onJoinError, letting
 * a subscription report failures to that activity.
 */
package com.fenmenix.myvideo.page.discovery;

final class ActivityThrowableAction implements rx.functions.Action1 {
    private final NewLiveActivityListDetailActivity activity;

    private ActivityThrowableAction(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Action1 wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityThrowableAction(activity);
    }

    public static rx.functions.Action1 create(NewLiveActivityListDetailActivity activity) {
        return new ActivityThrowableAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // Items that are not Throwables fail the cast with ClassCastException before the activity
        // is reached.
        activity.onJoinError((Throwable) throwable);
    }
}
