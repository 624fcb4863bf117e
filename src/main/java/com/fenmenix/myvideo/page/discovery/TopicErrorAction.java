package com.fenmenix.myvideo.page.discovery;

/**
 * Holds a strong reference to the AllTopicActivity for as long as this object is reachable.
 */
final class TopicErrorAction implements rx.c.c_2 {
    private final AllTopicActivity activity;

    private TopicErrorAction(AllTopicActivity activity) {
        this.activity = activity;
    }
    private static rx.c.c_2 wrap(AllTopicActivity activity) {
        return new TopicErrorAction(activity);
    }

    public static rx.c.c_2 create(AllTopicActivity activity) {
        return new TopicErrorAction(activity);
    }

    /**
     * The value is cast to Throwable and passed on unchanged to handleError.
     */
    @Override
    public void m(Object throwable) {
        activity.handleError((Throwable) throwable);
    }
}
