package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.c.c_2;

/**
 * Sends each send-code result to onSendCodeSuccess on the activity it holds.
 */
final /* synthetic */ class CertificationResultHandler implements c_2 {
    private final CertificationActivity arg$1;

    private CertificationResultHandler(CertificationActivity certificationActivity) {
        this.arg$1 = certificationActivity;
    }

    private static c_2 get$Lambda(CertificationActivity certificationActivity) {
        return new CertificationResultHandler(certificationActivity);
    }

    public static c_2 lambdaFactory$(CertificationActivity certificationActivity) {
        return new CertificationResultHandler(certificationActivity);
    }

    @Override
    public void m(Object obj) {
        // The value must be a BaseResult. Any other type throws ClassCastException.
        this.arg$1.onSendCodeSuccess((BaseResult) obj);
    }
}
