/*
 * Raw RxJava Action1 that routes each error it receives to one activity's onDetailError, so the
 * activity can act as an error callback without an inner class.
 */
package com.fenmenix.myvideo.page.discovery;

final class ActivityErrorAction implements rx.functions.Action1 {
    private final NewLiveActivityListDetailActivity activity;

    private ActivityErrorAction(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Action1 wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityErrorAction(activity);
    }

    public static rx.functions.Action1 create(NewLiveActivityListDetailActivity activity) {
        return new ActivityErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // Any item that is not a Throwable makes this cast fail with ClassCastException.
        activity.onDetailError((Throwable) throwable);
    }
}
