/*
 * A stateless Func1 that maps each List to the return value of the static
 * TopicDetailActivity.listToObservable.
 */
package com.fenmenix.myvideo.page.discovery;

import java.util.List;

import rx.functions.Func1;

final class TopicListMapper implements Func1 {

    private static final TopicListMapper INSTANCE = new TopicListMapper();

    private TopicListMapper() {
        // Singleton.
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object $topicList) {
        // The raw cast accepts any List. A value of another type throws ClassCastException.
        return TopicDetailActivity.listToObservable((List) $topicList);
    }
}
