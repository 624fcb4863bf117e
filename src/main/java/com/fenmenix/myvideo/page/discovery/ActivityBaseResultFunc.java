/*
 * Adapts one activity to RxJava's raw Func1, so a pipeline step can hand each emitted BaseResult
 * to the activity's liveListObservable and emit whatever that method returns.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

final class ActivityBaseResultFunc implements rx.functions.Func1 {
    /**
     * Bound once in the constructor, so every call goes to this same activity.
     */
    private final NewLiveActivityListDetailActivity activity;

    private ActivityBaseResultFunc(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Func1 wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityBaseResultFunc(activity);
    }

    public static rx.functions.Func1 create(NewLiveActivityListDetailActivity activity) {
        return new ActivityBaseResultFunc(activity);
    }

    @Override
    public Object call(Object liveActivityEntityBaseResult) {
        return activity.liveListObservable((BaseResult) liveActivityEntityBaseResult);
    }
}
