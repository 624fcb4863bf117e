package com.fenmenix.myvideo.page.star;


import rx.functions.Func1;

/**
 * Holds no state, so one instance is shared. The input must be a Boolean for the cast.
 */
final class BooleanFunction implements o {
    private static final BooleanFunction INSTANCE = new BooleanFunction();

    private BooleanFunction() {
    }

    public static o instance() {
        return INSTANCE;
    }

    @Override
    public Object o(Object obj) {
        return FirstPageAttentionFragment.passThrough((Boolean) obj);
    }
}
