package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Holds a strong reference to the activity, so it keeps the activity reachable while it is
 * referenced.
 */
final class BaseResultAction implements rx.c.c_2 {
    private final NewLiveActivityListDetailActivity activity;

    private BaseResultAction(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.c.c_2 wrap(NewLiveActivityListDetailActivity activity) {
        return new BaseResultAction(activity);
    }

    public static rx.c.c_2 create(NewLiveActivityListDetailActivity activity) {
        return new BaseResultAction(activity);
    }

    /**
     * Any value that is not a BaseResult throws ClassCastException before onJoinSuccess runs.
     */
    @Override
    public void m(Object publishEntityBaseResult) {
        activity.onJoinSuccess((BaseResult) publishEntityBaseResult);
    }
}
