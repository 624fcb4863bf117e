/*
 * Func1 bound to one fragment instance: each emitted Boolean is cast and mapped through that
 * fragment's hasVideoHelper, whose return value becomes the downstream item.
 */
package com.fenmenix.myvideo.page.star;


import rx.functions.Func1;

final class BooleanMapper implements Func1 {
    private final FirstPageAttentionFragment fragment;

    private BooleanMapper(FirstPageAttentionFragment fragment) {
        this.fragment = fragment;
    }

    private static Func1 create(FirstPageAttentionFragment fragment) {
        return new BooleanMapper(fragment);
    }

    public static Func1 newInstance(FirstPageAttentionFragment fragment) {
        return new BooleanMapper(fragment);
    }

    @Override
    public Object call(Object obj) {
        return this.fragment.hasVideoHelper((Boolean) obj);
    }
}
