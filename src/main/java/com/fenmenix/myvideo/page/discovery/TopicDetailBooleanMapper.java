package com.fenmenix.myvideo.page.discovery;

import rx.functions.Func1;

/**
 * A Func1 bound to one TopicDetailActivity that maps each Boolean emission to the return value of
 * isAutoPlayReady.
 */
final class TopicDetailBooleanMapper implements Func1 {

    private final TopicDetailActivity activity;

    private TopicDetailBooleanMapper(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private static Func1 wrap(TopicDetailActivity activity) {
        return new TopicDetailBooleanMapper(activity);
    }

    public static Func1 create(TopicDetailActivity target) {
        return new TopicDetailBooleanMapper(target);
    }

    @Override
    public Object call(Object $ready) {
        // The mapped value comes from the activity's current state, so the same input may map
        // differently over time.
        return activity.isAutoPlayReady(((Boolean) $ready));
    }
}
