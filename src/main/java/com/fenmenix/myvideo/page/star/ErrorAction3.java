package com.fenmenix.myvideo.page.star;


/**
 * Routes delete failures to the fragment's onDeleteError; the emitted value must be a Throwable.
 */
final class ErrorAction3 implements rx.c.c_2 {
    private final FirstPageAttentionFragment fragment;

    private ErrorAction3(FirstPageAttentionFragment fragment) {
        this.fragment = fragment;
    }

    private static rx.c.c_2 create(FirstPageAttentionFragment fragment) {
        return new ErrorAction3(fragment);
    }

    public static rx.c.c_2 newInstance(FirstPageAttentionFragment fragment) {
        return new ErrorAction3(fragment);
    }

    @Override
    public void m(Object obj) {
        this.fragment.onDeleteError((Throwable) obj);
    }
}
