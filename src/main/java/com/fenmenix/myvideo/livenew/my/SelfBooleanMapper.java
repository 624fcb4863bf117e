/*
 * Maps each Boolean emitted by an RxJava stream through the static
 * FriendCircleSelfFragment.passThrough and emits whatever that method returns, using one shared
 * instance.
 */
package com.fenmenix.myvideo.livenew.my;

final class SelfBooleanMapper implements rx.functions.Func1 {
    private static final SelfBooleanMapper instance;

    static {
        instance = new SelfBooleanMapper();
    }

    private SelfBooleanMapper() {
    }

    public static rx.functions.Func1 instance() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        // The cast accepts null; any other non-Boolean value throws ClassCastException.
        return FriendCircleSelfFragment.passThrough((Boolean) value);
    }
}
