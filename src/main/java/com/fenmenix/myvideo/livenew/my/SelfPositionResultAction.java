/*
 * Delivers a BaseResult to the fragment's onDeleteResult together with the list position captured
 * when the action was built, so the handler can tell which entry the request concerned.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class SelfPositionResultAction implements rx.functions.Action1 {
    private final FriendCircleSelfFragment fragment;
    /**
     * Set once in the constructor, so the handler receives the position as it was when the request
     * began, even if the list changed meanwhile.
     */
    private final int position;

    private SelfPositionResultAction(FriendCircleSelfFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private static rx.functions.Action1 create(FriendCircleSelfFragment fragment, int position) {
        return new SelfPositionResultAction(fragment, position);
    }

    /**
     * Returns a new action per call, because each request must carry its own position.
     */
    public static rx.functions.Action1 of(FriendCircleSelfFragment fragment, int position) {
        return new SelfPositionResultAction(fragment, position);
    }

    @Override
    public void call(Object value) {
        // The argument order is position, then result.
        this.fragment.onDeleteResult(this.position, (BaseResult) value);
    }
}
