/*
 * Delivers the server's BaseResult for a delete request to TopicDetailActivity.onDeleteResult,
 * together with the list position captured when the request was made.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class TopicDetailBaseResultConsumer implements Action1 {

    private final TopicDetailActivity activity;

    /**
     * Fixed at creation. If items shift before the result arrives, the activity receives the
     * position as it was at request time.
     */
    private final int position;

    private TopicDetailBaseResultConsumer(TopicDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    private static Action1 wrap(TopicDetailActivity activity, int position) {
        return new TopicDetailBaseResultConsumer(activity, position);
    }

    public static Action1 create(TopicDetailActivity target, int position) {
        return new TopicDetailBaseResultConsumer(target, position);
    }

    @Override
    public void call(Object $result) {
        // A non-BaseResult emission throws ClassCastException here.
        activity.onDeleteResult(position, (BaseResult) $result);
    }
}
