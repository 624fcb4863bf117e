/*
 * Forwards each throwable from an RxJava stream to onSendCodeError on the held
 * CertificationActivity, whereas CertificationFailureHandler targets onSubmitError.
 */
package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

final class CertificationErrorHandler implements Action1 {
    private final CertificationActivity activity;

    private CertificationErrorHandler(CertificationActivity activity) {
        this.activity = activity;
    }

    private static Action1 of(CertificationActivity activity) {
        return new CertificationErrorHandler(activity);
    }

    public static Action1 create(CertificationActivity activity) {
        return new CertificationErrorHandler(activity);
    }

    @Override
    public void call(Object throwable) {
        // The cast relies on the stream delivering Throwables, as RxJava error callbacks do.
        this.activity.onSendCodeError((Throwable) throwable);
    }
}
