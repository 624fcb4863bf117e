package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Keeps a reference to its CertificationActivity and routes every click to onBackClick, whichever
 * view was clicked.
 */
final /* synthetic */ class CertificationClickListener implements View.OnClickListener {
    private final CertificationActivity arg$1;

    private CertificationClickListener(CertificationActivity certificationActivity) {
        this.arg$1 = certificationActivity;
    }

    private static View.OnClickListener get$Lambda(CertificationActivity certificationActivity) {
        return new CertificationClickListener(certificationActivity);
    }

    public static View.OnClickListener lambdaFactory$(CertificationActivity certificationActivity) {
        return new CertificationClickListener(certificationActivity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on unchanged.
        this.arg$1.onBackClick(view);
    }
}
