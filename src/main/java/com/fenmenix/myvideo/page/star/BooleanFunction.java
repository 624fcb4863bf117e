/*
 * Stateless Func1 that maps each emitted Boolean through the fragment's static passThrough; it
 * holds no state, so one singleton is shared.
 */
package com.fenmenix.myvideo.page.star;


import rx.functions.Func1;

final class BooleanFunction implements Func1 {
    private static final BooleanFunction INSTANCE = new BooleanFunction();

    private BooleanFunction() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return FirstPageAttentionFragment.passThrough((Boolean) obj);
    }
}
