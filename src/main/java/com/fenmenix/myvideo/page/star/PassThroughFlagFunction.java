/*
 * Stateless singleton Func1 that sends each emitted Boolean through the fragment's static
 * passThroughFlag; it needs no fragment instance, so one shared object is enough.
 */
package com.fenmenix.myvideo.page.star;


import rx.functions.Func1;

final class PassThroughFlagFunction implements Func1 {
    private static final PassThroughFlagFunction INSTANCE = new PassThroughFlagFunction();

    private PassThroughFlagFunction() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return FirstPageAttentionFragment.passThroughFlag((Boolean) obj);
    }
}
