/*
 * An RxJava Action1 for an error path. It forwards each Throwable to
 * TopicDetailActivity.onDeleteError, whatever request failed.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

final class TopicRefreshErrorConsumer implements Action1 {

    private final TopicDetailActivity activity;

    private TopicRefreshErrorConsumer(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private static Action1 wrap(TopicDetailActivity activity) {
        return new TopicRefreshErrorConsumer(activity);
    }

    /**
     * Returns a new consumer for the given activity. Use it as the onError argument of a subscribe
     * call.
     */
    public static Action1 create(TopicDetailActivity target) {
        return new TopicRefreshErrorConsumer(target);
    }

    @Override
    public void call(Object $error) {
        // The value is cast to Throwable, matching what an error channel delivers.
        activity.onDeleteError(((Throwable) $error));
    }
}
