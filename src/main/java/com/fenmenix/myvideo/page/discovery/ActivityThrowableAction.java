package com.fenmenix.myvideo.page.discovery;

/**
 * Holds a strong reference to the activity, so it keeps the activity reachable while it is
 * referenced.
 */
final class ActivityThrowableAction implements rx.c.c_2 {
    private final NewLiveActivityListDetailActivity activity;

    private ActivityThrowableAction(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.c.c_2 wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityThrowableAction(activity);
    }

    public static rx.c.c_2 create(NewLiveActivityListDetailActivity activity) {
        return new ActivityThrowableAction(activity);
    }

    /**
     * The value is cast to Throwable and passed on unchanged to onJoinError.
     */
    @Override
    public void m(Object throwable) {
        activity.onJoinError((Throwable) throwable);
    }
}
