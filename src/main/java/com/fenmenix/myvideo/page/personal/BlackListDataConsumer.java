/*
 * Wraps a BlackListActivity as an RxJava Action1, so each emitted item is handed to its
 * onBlackListLoaded method.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class BlackListDataConsumer implements Action1 {
    private final BlackListActivity activity;
    private BlackListDataConsumer(BlackListActivity activity) {
        this.activity = activity;
    }
    private static Action1 of(BlackListActivity activity) {
        return new BlackListDataConsumer(activity);
    }
    public static Action1 create(BlackListActivity activity) {
        // Each call builds a new consumer bound to the given activity, and nothing is cached.
        return new BlackListDataConsumer(activity);
    }
    @Override
    public void call(Object result) {
        // The raw Action1 receives Object, so an item that is not a BaseResult throws
        // ClassCastException here.
        activity.onBlackListLoaded((BaseResult) result);
    }
}
