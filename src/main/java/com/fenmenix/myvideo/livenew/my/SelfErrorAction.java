/*
 * Routes an RxJava error to the static FriendCircleSelfFragment.ignoreError, using one shared
 * instance for every subscription.
 */
package com.fenmenix.myvideo.livenew.my;

final class SelfErrorAction implements rx.functions.Action1 {
    /**
     * Created once in the static initializer, as the action holds no state.
     */
    private static final SelfErrorAction instance;

    static {
        instance = new SelfErrorAction();
    }

    private SelfErrorAction() {
    }

    public static rx.functions.Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        FriendCircleSelfFragment.ignoreError((Throwable) value);
    }
}
