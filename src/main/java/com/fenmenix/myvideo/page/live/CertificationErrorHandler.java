package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

/**
 * Sends each send-code failure to onSendCodeError on the activity it holds.
 */
final /* synthetic */ class CertificationErrorHandler implements Action1 {
    private final CertificationActivity arg$1;

    private CertificationErrorHandler(CertificationActivity certificationActivity) {
        this.arg$1 = certificationActivity;
    }

    private static Action1 get$Lambda(CertificationActivity certificationActivity) {
        return new CertificationErrorHandler(certificationActivity);
    }

    public static Action1 lambdaFactory$(CertificationActivity certificationActivity) {
        return new CertificationErrorHandler(certificationActivity);
    }

    @Override
    public void call(Object obj) {
        // The value must be a Throwable, or this cast throws.
        this.arg$1.onSendCodeError((Throwable) obj);
    }
}
