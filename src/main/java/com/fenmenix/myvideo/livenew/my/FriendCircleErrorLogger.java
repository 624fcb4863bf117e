/*
 * Routes an RxJava error to the static FriendCircleFragment.onCancelPullBlackError, using one
 * shared instance for every subscription.
 */
package com.fenmenix.myvideo.livenew.my;

final class FriendCircleErrorLogger implements rx.functions.Action1 {
    /**
     * Created once in the static initializer; instance() always returns this same object.
     */
    private static final FriendCircleErrorLogger instance;

    static {
        instance = new FriendCircleErrorLogger();
    }

    private FriendCircleErrorLogger() {
    }

    public static rx.functions.Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        FriendCircleFragment.onCancelPullBlackError((Throwable) value);
    }
}
