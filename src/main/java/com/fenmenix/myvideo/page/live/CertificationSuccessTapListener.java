package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Same shape as CertificationSuccessClickListener, but every click goes to onOkClicked instead of
 * onBackClicked.
 */
final /* synthetic */ class CertificationSuccessTapListener implements View.OnClickListener {
    private final CertificationSuccessActivity arg$1;

    private CertificationSuccessTapListener(CertificationSuccessActivity certificationSuccessActivity) {
        this.arg$1 = certificationSuccessActivity;
    }

    private static View.OnClickListener get$Lambda(CertificationSuccessActivity certificationSuccessActivity) {
        return new CertificationSuccessTapListener(certificationSuccessActivity);
    }

    public static View.OnClickListener lambdaFactory$(CertificationSuccessActivity certificationSuccessActivity) {
        return new CertificationSuccessTapListener(certificationSuccessActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onOkClicked(view);
    }
}
