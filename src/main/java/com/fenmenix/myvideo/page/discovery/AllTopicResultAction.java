/*
 * Adapts an RxJava Action1 to an AllTopicActivity: each emitted value is cast to BaseResult and
 * passed to that activity's handleResult. Both create and of build a new instance bound to the
 * given activity.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class AllTopicResultAction implements Action1 {

    private final AllTopicActivity activity;

    private AllTopicResultAction(AllTopicActivity activity) {
        this.activity = activity;
    }

    private static Action1 of(AllTopicActivity activity) {
        return new AllTopicResultAction(activity);
    }

    public static Action1 create(AllTopicActivity activity) {
        return new AllTopicResultAction(activity);
    }

    @Override
    public void call(Object result) {
        activity.handleResult((BaseResult) result);
    }
}
