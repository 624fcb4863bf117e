/*
 * Routes an RxJava error to the static FriendCircleFragment.onPullBlackError, so one shared
 * instance serves every subscription.
 */
package com.fenmenix.myvideo.livenew.my;

final class FriendCircleErrorHandler implements rx.functions.Action1 {
    /**
     * Built once in the static initializer and returned by instance(), since no per-fragment state
     * is kept.
     */
    private static final FriendCircleErrorHandler instance;

    static {
        instance = new FriendCircleErrorHandler();
    }

    private FriendCircleErrorHandler() {
    }

    public static rx.functions.Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        FriendCircleFragment.onPullBlackError((Throwable) value);
    }
}
