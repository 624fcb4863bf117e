package com.fenmenix.myvideo.page.star;


import rx.functions.Func1;

/**
 * Forwards the Boolean to passThroughFlag. It holds no state, so one instance is shared.
 */
final class NegatedBooleanFunction implements Func1 {
    private static final NegatedBooleanFunction INSTANCE = new NegatedBooleanFunction();

    private NegatedBooleanFunction() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return FirstPageAttentionFragment.passThroughFlag((Boolean) obj);
    }
}
