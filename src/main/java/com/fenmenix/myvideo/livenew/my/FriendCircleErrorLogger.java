package com.fenmenix.myvideo.livenew.my;


final class FriendCircleErrorLogger implements rx.c.c_2 {
    /**
     * Shared stateless instance; forwards to the static onCancelPullBlackError and holds no
     * fragment.
     */
    private static final FriendCircleErrorLogger instance;

    static {
        instance = new FriendCircleErrorLogger();
    }

    private FriendCircleErrorLogger() {
    }

    public static rx.c.c_2 instance() {
        return instance;
    }

    @Override
    public void m(Object value) {
        FriendCircleFragment.onCancelPullBlackError((Throwable) value);
    }
}
