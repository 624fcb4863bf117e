package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.NewBaseResult;

/**
 * Holds a strong reference to the activity for as long as this object is reachable.
 */
final class NewBaseResultAction implements rx.c.c_2 {
    private final NewLiveActivityListDetailActivity activity;

    private NewBaseResultAction(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.c.c_2 wrap(NewLiveActivityListDetailActivity activity) {
        return new NewBaseResultAction(activity);
    }

    public static rx.c.c_2 create(NewLiveActivityListDetailActivity activity) {
        return new NewBaseResultAction(activity);
    }

    /**
     * Any value that is not a NewBaseResult throws ClassCastException before saveUserInfo runs.
     */
    @Override
    public void m(Object baseResult) {
        activity.saveUserInfo((NewBaseResult) baseResult);
    }
}
