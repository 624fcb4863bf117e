/*
 * Action1 for an error slot: casts each emitted value to Throwable and forwards it to the bound
 * fragment's onDeleteError; a non-Throwable throws ClassCastException.
 */
package com.fenmenix.myvideo.page.star;
import rx.functions.Action1;


final class ErrorAction3 implements Action1 {
    private final FirstPageAttentionFragment fragment;

    private ErrorAction3(FirstPageAttentionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(FirstPageAttentionFragment fragment) {
        return new ErrorAction3(fragment);
    }

    public static Action1 newInstance(FirstPageAttentionFragment fragment) {
        return new ErrorAction3(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onDeleteError((Throwable) obj);
    }
}
