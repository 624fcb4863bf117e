/*
 * Forwards an RxJava error to the fragment's onDeleteError, keeping the fragment given at creation
 * so the failure reaches that instance.
 */
package com.fenmenix.myvideo.livenew.my;

final class FriendCircleErrorAction implements rx.functions.Action1 {
    private final FriendCircleFragment fragment;

    private FriendCircleErrorAction(FriendCircleFragment fragment) {
        this.fragment = fragment;
    }

    private static rx.functions.Action1 create(FriendCircleFragment fragment) {
        return new FriendCircleErrorAction(fragment);
    }

    public static rx.functions.Action1 of(FriendCircleFragment fragment) {
        return new FriendCircleErrorAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A null value passes the cast; any other non-Throwable value throws ClassCastException.
        this.fragment.onDeleteError((Throwable) value);
    }
}
