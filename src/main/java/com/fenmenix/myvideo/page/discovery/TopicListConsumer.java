/*
 * Delivers each emitted topic list to TopicDetailActivity.onTopicsLoaded, together with a flag
 * fixed when the consumer was created.
 */
package com.fenmenix.myvideo.page.discovery;

import java.util.List;

import rx.functions.Action1;

final class TopicListConsumer implements Action1 {

    private final TopicDetailActivity activity;

    /**
     * The same value goes with every list this consumer receives, so create a new consumer when
     * the flag should change.
     */
    private final boolean flag;

    private TopicListConsumer(TopicDetailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    private static Action1 wrap(TopicDetailActivity activity, boolean flag) {
        return new TopicListConsumer(activity, flag);
    }

    public static Action1 create(TopicDetailActivity target, boolean flag) {
        return new TopicListConsumer(target, flag);
    }

    @Override
    public void call(Object $topicList) {
        // The list is passed as a raw List. Its element type is not checked here, and any non-List
        // value throws ClassCastException.
        activity.onTopicsLoaded(flag, (List) $topicList);
    }
}
