/*
 * Maps each String emitted by an RxJava stream through the static
 * FriendCircleSelfFragment.isNonNull and emits that method's return value, using one shared
 * instance.
 */
package com.fenmenix.myvideo.livenew.my;

final class SelfStringMapper implements rx.functions.Func1 {
    private static final SelfStringMapper instance;

    static {
        instance = new SelfStringMapper();
    }

    private SelfStringMapper() {
    }

    public static rx.functions.Func1 instance() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        // The cast accepts null; any non-String value throws ClassCastException.
        return FriendCircleSelfFragment.isNonNull((String) value);
    }
}
