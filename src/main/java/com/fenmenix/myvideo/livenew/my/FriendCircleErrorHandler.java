package com.fenmenix.myvideo.livenew.my;


final class FriendCircleErrorHandler implements rx.c.c_2 {
    /**
     * Single shared instance, since onPullBlackError is static and nothing per fragment is held.
     */
    private static final FriendCircleErrorHandler instance;

    static {
        instance = new FriendCircleErrorHandler();
    }

    private FriendCircleErrorHandler() {
    }

    public static rx.c.c_2 instance() {
        return instance;
    }

    @Override
    public void m(Object value) {
        FriendCircleFragment.onPullBlackError((Throwable) value);
    }
}
