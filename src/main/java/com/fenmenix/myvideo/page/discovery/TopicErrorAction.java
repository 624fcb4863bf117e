/*
 * Raw RxJava Action1 bound to an AllTopicActivity; each Throwable it receives goes to that
 * activity's handleError.
 */
package com.fenmenix.myvideo.page.discovery;

final class TopicErrorAction implements rx.functions.Action1 {
    private final AllTopicActivity activity;

    private TopicErrorAction(AllTopicActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Action1 wrap(AllTopicActivity activity) {
        return new TopicErrorAction(activity);
    }

    public static rx.functions.Action1 create(AllTopicActivity activity) {
        return new TopicErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // A non-Throwable item fails the cast with ClassCastException before handleError runs.
        activity.handleError((Throwable) throwable);
    }
}
