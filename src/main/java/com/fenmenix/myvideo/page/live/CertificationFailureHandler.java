package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

/**
 * Sends each submit failure to onSubmitError on the activity it holds.
 */
final /* synthetic */ class CertificationFailureHandler implements Action1 {
    private final CertificationActivity arg$1;

    private CertificationFailureHandler(CertificationActivity certificationActivity) {
        this.arg$1 = certificationActivity;
    }

    private static Action1 get$Lambda(CertificationActivity certificationActivity) {
        return new CertificationFailureHandler(certificationActivity);
    }

    public static Action1 lambdaFactory$(CertificationActivity certificationActivity) {
        return new CertificationFailureHandler(certificationActivity);
    }

    @Override
    public void call(Object obj) {
        // The value must be a Throwable, or this cast throws.
        this.arg$1.onSubmitError((Throwable) obj);
    }
}
