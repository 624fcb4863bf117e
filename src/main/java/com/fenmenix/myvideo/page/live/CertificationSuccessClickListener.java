package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Routes every click to onBackClicked on the success activity it holds. The clicked view is passed
 * through.
 */
final class CertificationSuccessClickListener implements View.OnClickListener {
    private final CertificationSuccessActivity activity;

    private CertificationSuccessClickListener(CertificationSuccessActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(CertificationSuccessActivity activity) {
        return new CertificationSuccessClickListener(activity);
    }

    public static View.OnClickListener create(CertificationSuccessActivity activity) {
        return new CertificationSuccessClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
