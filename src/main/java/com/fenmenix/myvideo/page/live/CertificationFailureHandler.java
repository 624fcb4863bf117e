/*
 * Forwards each throwable from an RxJava stream to onSubmitError on the held
 * CertificationActivity, keeping these failures apart from the ones CertificationErrorHandler
 * sends to onSendCodeError.
 */
package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

final class CertificationFailureHandler implements Action1 {
    private final CertificationActivity activity;

    private CertificationFailureHandler(CertificationActivity activity) {
        this.activity = activity;
    }

    private static Action1 of(CertificationActivity activity) {
        return new CertificationFailureHandler(activity);
    }

    public static Action1 create(CertificationActivity activity) {
        return new CertificationFailureHandler(activity);
    }

    @Override
    public void call(Object throwable) {
        // Holds no state beyond the activity, so one instance can take repeated errors.
        this.activity.onSubmitError((Throwable) throwable);
    }
}
