/*
 * Passes a BaseResult emitted by an RxJava stream to the fragment's onPullBlackResult, holding the
 * fragment given at creation so the result reaches that instance.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class FriendCircleBaseAction implements rx.functions.Action1 {
    private final FriendCircleFragment fragment;

    private FriendCircleBaseAction(FriendCircleFragment fragment) {
        this.fragment = fragment;
    }

    private static rx.functions.Action1 create(FriendCircleFragment fragment) {
        return new FriendCircleBaseAction(fragment);
    }

    public static rx.functions.Action1 of(FriendCircleFragment fragment) {
        return new FriendCircleBaseAction(fragment);
    }

    @Override
    public void call(Object value) {
        // Only a BaseResult or null passes this cast; any other type throws ClassCastException.
        this.fragment.onPullBlackResult((BaseResult) value);
    }
}
