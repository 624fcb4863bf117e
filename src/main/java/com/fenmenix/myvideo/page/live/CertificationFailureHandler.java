package com.fenmenix.myvideo.page.live;

import rx.c.c_2;

/**
 * Sends each submit failure to onSubmitError on the activity it holds.
 */
final /* synthetic */ class CertificationFailureHandler implements c_2 {
    private final CertificationActivity arg$1;

    private CertificationFailureHandler(CertificationActivity certificationActivity) {
        this.arg$1 = certificationActivity;
    }

    private static c_2 get$Lambda(CertificationActivity certificationActivity) {
        return new CertificationFailureHandler(certificationActivity);
    }

    public static c_2 lambdaFactory$(CertificationActivity certificationActivity) {
        return new CertificationFailureHandler(certificationActivity);
    }

    @Override
    public void m(Object obj) {
        // The value must be a Throwable, or this cast throws.
        this.arg$1.onSubmitError((Throwable) obj);
    }
}
