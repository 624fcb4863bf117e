package com.fenmenix.myvideo.livenew.my;


/**
 * Routes a delete failure to the fragment's onDeleteError.
 */
final class FriendCircleErrorAction implements rx.c.c_2 {
    private final FriendCircleFragment fragment;

    private FriendCircleErrorAction(FriendCircleFragment fragment) {
        this.fragment = fragment;
    }

    private static rx.c.c_2 create(FriendCircleFragment fragment) {
        return new FriendCircleErrorAction(fragment);
    }

    public static rx.c.c_2 of(FriendCircleFragment fragment) {
        return new FriendCircleErrorAction(fragment);
    }

    @Override
    public void m(Object value) {
        // Values other than Throwable or null throw ClassCastException.
        this.fragment.onDeleteError((Throwable) value);
    }
}
