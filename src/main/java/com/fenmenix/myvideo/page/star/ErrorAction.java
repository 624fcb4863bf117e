package com.fenmenix.myvideo.page.star;


/**
 * Holds a fragment so an error reaches its onPraiseError. A value that is not a Throwable fails
 * the cast.
 */
final class ErrorAction implements rx.c.c_2 {
    private final FirstPageAttentionFragment fragment;

    private ErrorAction(FirstPageAttentionFragment fragment) {
        this.fragment = fragment;
    }

    private static rx.c.c_2 create(FirstPageAttentionFragment fragment) {
        return new ErrorAction(fragment);
    }

    public static rx.c.c_2 newInstance(FirstPageAttentionFragment fragment) {
        return new ErrorAction(fragment);
    }

    @Override
    public void m(Object obj) {
        this.fragment.onPraiseError((Throwable) obj);
    }
}
