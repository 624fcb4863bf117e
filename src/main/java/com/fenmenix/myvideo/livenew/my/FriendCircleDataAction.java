/*
 * Passes a BaseResult emitted by an RxJava stream to the fragment's onCancelPullBlackResult,
 * keeping the fragment captured at creation so the result reaches that instance.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class FriendCircleDataAction implements rx.functions.Action1 {
    private final FriendCircleFragment fragment;

    private FriendCircleDataAction(FriendCircleFragment fragment) {
        this.fragment = fragment;
    }

    private static rx.functions.Action1 create(FriendCircleFragment fragment) {
        return new FriendCircleDataAction(fragment);
    }

    public static rx.functions.Action1 of(FriendCircleFragment fragment) {
        return new FriendCircleDataAction(fragment);
    }

    @Override
    public void call(Object value) {
        // The handler receives the value unchanged, and a value that is not a BaseResult or null
        // throws ClassCastException here.
        this.fragment.onCancelPullBlackResult((BaseResult) value);
    }
}
