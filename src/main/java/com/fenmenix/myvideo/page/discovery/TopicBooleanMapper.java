/*
 * A stateless Func1 that sends each Boolean through the static TopicDetailActivity.passThrough and
 * emits what that returns.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Func1;

final class TopicBooleanMapper implements Func1 {

    private static final TopicBooleanMapper INSTANCE = new TopicBooleanMapper();

    private TopicBooleanMapper() {
        // Singleton.
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object $dataCleared) {
        // Any value that is not a Boolean fails this cast with ClassCastException.
        return TopicDetailActivity.passThrough((Boolean) $dataCleared);
    }
}
