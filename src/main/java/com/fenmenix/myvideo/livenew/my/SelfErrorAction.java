package com.fenmenix.myvideo.livenew.my;


/**
 * Shared instance for failures sent to the static ignoreError; keeps no fragment.
 */
final class SelfErrorAction implements rx.c.c_2 {
    private static final SelfErrorAction instance;

    static {
        instance = new SelfErrorAction();
    }

    private SelfErrorAction() {
    }

    public static rx.c.c_2 instance() {
        return instance;
    }

    @Override
    public void m(Object value) {
        FriendCircleSelfFragment.ignoreError((Throwable) value);
    }
}
