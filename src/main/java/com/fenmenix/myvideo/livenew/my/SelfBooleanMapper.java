package com.fenmenix.myvideo.livenew.my;


final class SelfBooleanMapper implements rx.c.o {
    /**
     * Stateless, so one instance is reused everywhere.
     */
    private static final SelfBooleanMapper instance;

    static {
        instance = new SelfBooleanMapper();
    }

    private SelfBooleanMapper() {
    }

    public static rx.c.o instance() {
        return instance;
    }

    @Override
    public Object o(Object value) {
        // Input must be a Boolean or null; the result is whatever passThrough returns.
        return FriendCircleSelfFragment.passThrough((Boolean) value);
    }
}
