/*
 * Delivers a BaseResult to the fragment's onDeleteResult together with the list position captured
 * when the action was built, so the handler knows which entry the request concerned.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class FriendCircleResultAction implements rx.functions.Action1 {
    private final FriendCircleFragment fragment;
    /**
     * Fixed at construction, so if items shift before the result arrives the handler still
     * receives the original position, for example 3 even when that entry now sits at 2.
     */
    private final int position;

    private FriendCircleResultAction(FriendCircleFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private static rx.functions.Action1 create(FriendCircleFragment fragment, int position) {
        return new FriendCircleResultAction(fragment, position);
    }

    /**
     * Builds a new action per call, as each delete request needs its own position.
     */
    public static rx.functions.Action1 of(FriendCircleFragment fragment, int position) {
        return new FriendCircleResultAction(fragment, position);
    }

    @Override
    public void call(Object value) {
        // Passes the position first, then the BaseResult.
        this.fragment.onDeleteResult(this.position, (BaseResult) value);
    }
}
