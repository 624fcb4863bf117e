/*
 * Zero-argument RxJava action that calls dismissWaitDialog on the activity passed to create each
 * time it runs; it carries no value, so it fits hooks that fire without an item.
 */
package com.fenmenix.myvideo.page.discovery;

final class ActivityVoidAction2 implements rx.functions.Action0 {
    private final NewLiveActivityListDetailActivity activity;

    private ActivityVoidAction2(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Action0 wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityVoidAction2(activity);
    }

    public static rx.functions.Action0 create(NewLiveActivityListDetailActivity activity) {
        return new ActivityVoidAction2(activity);
    }

    @Override
    public void call() {
        activity.dismissWaitDialog();
    }
}
