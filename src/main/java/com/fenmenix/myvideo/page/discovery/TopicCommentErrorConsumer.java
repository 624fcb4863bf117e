/*
 * An RxJava Action1 for an error path. It forwards each Throwable to
 * TopicDetailActivity.onLikeError, whatever operation produced the error.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

final class TopicCommentErrorConsumer implements Action1 {

    private final TopicDetailActivity activity;

    private TopicCommentErrorConsumer(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private static Action1 wrap(TopicDetailActivity activity) {
        return new TopicCommentErrorConsumer(activity);
    }

    /**
     * Returns a new consumer for the given activity. Use it as the onError argument of a subscribe
     * call.
     */
    public static Action1 create(TopicDetailActivity target) {
        return new TopicCommentErrorConsumer(target);
    }

    @Override
    public void call(Object $error) {
        // The value is cast to Throwable, so it fits the error channel of a subscription.
        activity.onLikeError(((Throwable) $error));
    }
}
