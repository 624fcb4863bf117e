/*
 * A stateless Func1 that extracts a topic list from each BaseResult through the static
 * TopicDetailActivity.extractTopicList.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class TopicDetailResultMapper implements Func1 {

    private static final TopicDetailResultMapper INSTANCE = new TopicDetailResultMapper();

    private TopicDetailResultMapper() {
        // Singleton.
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object $result) {
        // The raw Func1 makes this cast the only type check. Other inputs throw
        // ClassCastException.
        return TopicDetailActivity.extractTopicList((BaseResult) $result);
    }
}
