/*
 * Action1 for an error slot: casts the emitted value to Throwable and hands it to the bound
 * fragment's onPraiseError; a non-Throwable value would throw ClassCastException.
 */
package com.fenmenix.myvideo.page.star;
import rx.functions.Action1;


final class ErrorAction implements Action1 {
    private final FirstPageAttentionFragment fragment;

    private ErrorAction(FirstPageAttentionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(FirstPageAttentionFragment fragment) {
        return new ErrorAction(fragment);
    }

    public static Action1 newInstance(FirstPageAttentionFragment fragment) {
        return new ErrorAction(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onPraiseError((Throwable) obj);
    }
}
