package com.fenmenix.myvideo.livenew.my;


final class SelfStringMapper implements rx.c.o {
    /**
     * Reused single instance; holds no state.
     */
    private static final SelfStringMapper instance;

    static {
        instance = new SelfStringMapper();
    }

    private SelfStringMapper() {
    }

    public static rx.c.o instance() {
        return instance;
    }

    @Override
    public Object o(Object value) {
        // Input must be a String or null; the mapped value comes from isNonNull.
        return FriendCircleSelfFragment.isNonNull((String) value);
    }
}
