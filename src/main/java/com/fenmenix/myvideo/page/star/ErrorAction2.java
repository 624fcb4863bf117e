package com.fenmenix.myvideo.page.star;


/**
 * Routes load failures to the fragment's onLoadError; the emitted value must be a Throwable.
 */
final class ErrorAction2 implements rx.c.c_2 {
    private final FirstPageAttentionFragment fragment;

    private ErrorAction2(FirstPageAttentionFragment fragment) {
        this.fragment = fragment;
    }

    private static rx.c.c_2 create(FirstPageAttentionFragment fragment) {
        return new ErrorAction2(fragment);
    }

    public static rx.c.c_2 newInstance(FirstPageAttentionFragment fragment) {
        return new ErrorAction2(fragment);
    }

    @Override
    public void m(Object obj) {
        this.fragment.onLoadError((Throwable) obj);
    }
}
