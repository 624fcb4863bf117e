/*
 * An RxJava Action1 for the error path of a load. It forwards each Throwable to
 * TopicDetailActivity.onLoadError.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

final class TopicLoadErrorConsumer implements Action1 {

    private final TopicDetailActivity activity;

    private TopicLoadErrorConsumer(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private static Action1 wrap(TopicDetailActivity activity) {
        return new TopicLoadErrorConsumer(activity);
    }

    /**
     * Returns a new consumer bound to the activity. Use it as the onError argument of a subscribe
     * call.
     */
    public static Action1 create(TopicDetailActivity target) {
        return new TopicLoadErrorConsumer(target);
    }

    @Override
    public void call(Object $error) {
        // The value is cast to Throwable, as the error channel emits.
        activity.onLoadError(((Throwable) $error));
    }
}
