/*
 * Adapts one method of CertificationSuccessActivity to View.OnClickListener so it can be attached
 * to a view; the activity reference is its only state.
 */
package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Same shape as CertificationSuccessBackClickListener, but every click goes to onOkClicked instead of
 * onBackClicked.
 */
final class CertificationSuccessOkClickListener implements View.OnClickListener {
    private final CertificationSuccessActivity activity;

    private CertificationSuccessOkClickListener(CertificationSuccessActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(CertificationSuccessActivity activity) {
        return new CertificationSuccessOkClickListener(activity);
    }

    /**
     * Public factory returning the interface type; since the constructor is private, this is how
     * code outside the class gets an instance.
     */
    public static View.OnClickListener create(CertificationSuccessActivity activity) {
        return new CertificationSuccessOkClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onOkClicked(view);
    }
}
