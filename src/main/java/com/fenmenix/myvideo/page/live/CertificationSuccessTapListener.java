package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Same shape as CertificationSuccessClickListener, but every click goes to onOkClicked instead of
 * onBackClicked.
 */
final class CertificationSuccessTapListener implements View.OnClickListener {
    private final CertificationSuccessActivity activity;

    private CertificationSuccessTapListener(CertificationSuccessActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(CertificationSuccessActivity activity) {
        return new CertificationSuccessTapListener(activity);
    }

    public static View.OnClickListener create(CertificationSuccessActivity activity) {
        return new CertificationSuccessTapListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onOkClicked(view);
    }
}
