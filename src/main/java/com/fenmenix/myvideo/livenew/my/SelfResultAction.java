/*
 * Routes a BaseResult emitted by an RxJava stream to the static
 * FriendCircleSelfFragment.saveAccountInfo, using one shared instance because no fragment
 * reference is needed.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class SelfResultAction implements rx.functions.Action1 {
    private static final SelfResultAction instance;

    static {
        instance = new SelfResultAction();
    }

    private SelfResultAction() {
    }

    public static rx.functions.Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        // Only a BaseResult or null passes this cast; any other type throws ClassCastException.
        FriendCircleSelfFragment.saveAccountInfo((BaseResult) value);
    }
}
