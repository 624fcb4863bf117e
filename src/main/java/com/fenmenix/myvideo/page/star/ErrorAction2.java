/*
 * Action1 for an error slot: casts the emitted value to Throwable and passes it to the bound
 * fragment's onLoadError; any other type throws ClassCastException.
 */
package com.fenmenix.myvideo.page.star;
import rx.functions.Action1;


final class ErrorAction2 implements Action1 {
    private final FirstPageAttentionFragment fragment;

    private ErrorAction2(FirstPageAttentionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(FirstPageAttentionFragment fragment) {
        return new ErrorAction2(fragment);
    }

    public static Action1 newInstance(FirstPageAttentionFragment fragment) {
        return new ErrorAction2(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadError((Throwable) obj);
    }
}
