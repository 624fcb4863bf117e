package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Routes every click to onBackClicked on the success activity it holds. The clicked view is passed
 * through.
 */
final /* synthetic */ class CertificationSuccessClickListener implements View.OnClickListener {
    private final CertificationSuccessActivity arg$1;

    private CertificationSuccessClickListener(CertificationSuccessActivity certificationSuccessActivity) {
        this.arg$1 = certificationSuccessActivity;
    }

    private static View.OnClickListener get$Lambda(CertificationSuccessActivity certificationSuccessActivity) {
        return new CertificationSuccessClickListener(certificationSuccessActivity);
    }

    public static View.OnClickListener lambdaFactory$(CertificationSuccessActivity certificationSuccessActivity) {
        return new CertificationSuccessClickListener(certificationSuccessActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onBackClicked(view);
    }
}
