/*
 * A Func1 bound to one TopicDetailActivity that passes each NewListByLabel to updateHasMore and
 * emits that method's return value, so paging state is updated inside the stream.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.NewListByLabel;

import rx.functions.Func1;

final class TopicDetailListMapper implements Func1 {

    private final TopicDetailActivity activity;

    private TopicDetailListMapper(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private static Func1 wrap(TopicDetailActivity activity) {
        return new TopicDetailListMapper(activity);
    }

    public static Func1 create(TopicDetailActivity target) {
        return new TopicDetailListMapper(target);
    }

    @Override
    public Object call(Object $result) {
        // The activity's state changes as a side effect of mapping. A stream that is subscribed
        // twice runs it twice.
        return activity.updateHasMore((NewListByLabel) $result);
    }
}
