/*
 * Stateless singleton Func1 whose output for each response is whatever the fragment's static
 * isNotNull returns for it.
 */
package com.fenmenix.myvideo.page.star;


import rx.functions.Func1;

final class ResultFunction implements Func1 {
    private static final ResultFunction INSTANCE = new ResultFunction();

    private ResultFunction() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return FirstPageAttentionFragment.isNotNull(response);
    }
}
