/*
 * Stateless singleton Action1 that casts each emitted value to Throwable and passes it to the
 * fragment's static onShareError.
 */
package com.fenmenix.myvideo.page.star;
import rx.functions.Action1;


final class ErrorHandler implements Action1 {
    private static final ErrorHandler INSTANCE = new ErrorHandler();

    private ErrorHandler() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        FirstPageAttentionFragment.onShareError((Throwable) obj);
    }
}
