/*
 * An RxJava Action1 for an error path. It forwards each Throwable to
 * TopicDetailActivity.onFavoriteError.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

final class TopicFollowErrorConsumer implements Action1 {

    private final TopicDetailActivity activity;

    private TopicFollowErrorConsumer(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private static Action1 wrap(TopicDetailActivity activity) {
        return new TopicFollowErrorConsumer(activity);
    }

    /**
     * Returns a new consumer for the given activity. Use it as the onError argument of a subscribe
     * call.
     */
    public static Action1 create(TopicDetailActivity target) {
        return new TopicFollowErrorConsumer(target);
    }

    @Override
    public void call(Object $error) {
        // The value is cast to Throwable, which matches what the error channel emits.
        activity.onFavoriteError(((Throwable) $error));
    }
}
