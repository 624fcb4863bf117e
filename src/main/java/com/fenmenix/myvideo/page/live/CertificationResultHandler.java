package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

/**
 * Sends each send-code result to onSendCodeSuccess on the activity it holds.
 */
final /* synthetic */ class CertificationResultHandler implements Action1 {
    private final CertificationActivity arg$1;

    private CertificationResultHandler(CertificationActivity certificationActivity) {
        this.arg$1 = certificationActivity;
    }

    private static Action1 get$Lambda(CertificationActivity certificationActivity) {
        return new CertificationResultHandler(certificationActivity);
    }

    public static Action1 lambdaFactory$(CertificationActivity certificationActivity) {
        return new CertificationResultHandler(certificationActivity);
    }

    @Override
    public void call(Object obj) {
        // The value must be a BaseResult. Any other type throws ClassCastException.
        this.arg$1.onSendCodeSuccess((BaseResult) obj);
    }
}
