package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Holds a strong reference to the activity, whose liveListObservable produces the result for each
 * value.
 */
final class ActivityBaseResultFunc implements rx.c.o {
    private final NewLiveActivityListDetailActivity activity;

    private ActivityBaseResultFunc(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.c.o wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityBaseResultFunc(activity);
    }

    public static rx.c.o create(NewLiveActivityListDetailActivity activity) {
        return new ActivityBaseResultFunc(activity);
    }

    /**
     * Returns whatever liveListObservable returns; a non-BaseResult input throws
     * ClassCastException first.
     */
    @Override
    public Object o(Object liveActivityEntityBaseResult) {
        return activity.liveListObservable((BaseResult) liveActivityEntityBaseResult);
    }
}
