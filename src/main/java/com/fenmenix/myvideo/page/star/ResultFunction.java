package com.fenmenix.myvideo.page.star;


import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every use; it delegates to
 * FirstPageAttentionFragment.isNotNull.
 */
final class ResultFunction implements o {
    private static final ResultFunction INSTANCE = new ResultFunction();

    private ResultFunction() {
    }

    public static o instance() {
        return INSTANCE;
    }

    @Override
    public Object o(Object response) {
        return FirstPageAttentionFragment.isNotNull(response);
    }
}
