package com.fenmenix.myvideo.page.star;


import rx.functions.Func1;

/**
 * Forwards the Boolean to passThroughFlag. It holds no state, so one instance is shared.
 */
final class NegatedBooleanFunction implements o {
    private static final NegatedBooleanFunction INSTANCE = new NegatedBooleanFunction();

    private NegatedBooleanFunction() {
    }

    public static o instance() {
        return INSTANCE;
    }

    @Override
    public Object o(Object obj) {
        return FirstPageAttentionFragment.passThroughFlag((Boolean) obj);
    }
}
