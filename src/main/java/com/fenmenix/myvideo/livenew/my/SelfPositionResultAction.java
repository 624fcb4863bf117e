package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;


/**
 * Self-fragment counterpart of FriendCircleResultAction: ties a response to a list index.
 */
final class SelfPositionResultAction implements rx.c.c_2 {
    private final FriendCircleSelfFragment fragment;
    /**
     * Captured when created; later changes to the list do not update it.
     */
    private final int position;

    private SelfPositionResultAction(FriendCircleSelfFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private static rx.c.c_2 create(FriendCircleSelfFragment fragment, int position) {
        return new SelfPositionResultAction(fragment, position);
    }

    public static rx.c.c_2 of(FriendCircleSelfFragment fragment, int position) {
        return new SelfPositionResultAction(fragment, position);
    }

    @Override
    public void m(Object value) {
        // The argument order to access$9500 is position, then result.
        FriendCircleSelfFragment.access$9500(this.fragment, this.position, (BaseResult) value);
    }
}
