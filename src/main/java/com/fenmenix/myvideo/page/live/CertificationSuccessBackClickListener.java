/*
 * Routes clicks to onBackClicked on the held CertificationSuccessActivity, passing the clicked
 * view along.
 */
package com.fenmenix.myvideo.page.live;

import android.view.View;

final class CertificationSuccessBackClickListener implements View.OnClickListener {
    private final CertificationSuccessActivity activity;

    private CertificationSuccessBackClickListener(CertificationSuccessActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(CertificationSuccessActivity activity) {
        return new CertificationSuccessBackClickListener(activity);
    }

    /**
     * With the constructor private, create is the public way to build one, and it returns only the
     * View.OnClickListener interface type.
     */
    public static View.OnClickListener create(CertificationSuccessActivity activity) {
        return new CertificationSuccessBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
