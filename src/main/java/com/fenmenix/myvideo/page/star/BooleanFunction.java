package com.fenmenix.myvideo.page.star;

import java.lang.invoke.LambdaForm$Hidden;

import rx.c.o;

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
    @LambdaForm$Hidden
    public Object o(Object obj) {
        return FirstPageAttentionFragment.passThrough((Boolean) obj);
    }
}
