package com.fenmenix.myvideo.page.star;


import rx.functions.Func1;

/**
 * Needs a fragment instance because hasVideoHelper is called on it. The input must be a Boolean.
 */
final class BooleanMapper implements o {
    private final FirstPageAttentionFragment fragment;

    private BooleanMapper(FirstPageAttentionFragment fragment) {
        this.fragment = fragment;
    }

    private static o create(FirstPageAttentionFragment fragment) {
        return new BooleanMapper(fragment);
    }

    public static o newInstance(FirstPageAttentionFragment fragment) {
        return new BooleanMapper(fragment);
    }

    @Override
    public Object o(Object obj) {
        return this.fragment.hasVideoHelper((Boolean) obj);
    }
}
