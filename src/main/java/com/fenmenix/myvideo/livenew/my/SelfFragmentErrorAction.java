/*
 * Forwards an RxJava error to the fragment's onDeleteError, keeping the fragment given at creation
 * so the failure reaches that instance.
 */
package com.fenmenix.myvideo.livenew.my;

final class SelfFragmentErrorAction implements rx.functions.Action1 {
    private final FriendCircleSelfFragment fragment;

    private SelfFragmentErrorAction(FriendCircleSelfFragment fragment) {
        this.fragment = fragment;
    }

    private static rx.functions.Action1 create(FriendCircleSelfFragment fragment) {
        return new SelfFragmentErrorAction(fragment);
    }

    public static rx.functions.Action1 of(FriendCircleSelfFragment fragment) {
        return new SelfFragmentErrorAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A null value passes the cast; any other non-Throwable value throws ClassCastException
        // before the fragment is reached.
        this.fragment.onDeleteError((Throwable) value);
    }
}
