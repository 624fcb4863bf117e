/*
 * Turns a view click into a call to onBackClick on the held CertificationActivity, passing the
 * clicked view through unchanged.
 */
package com.fenmenix.myvideo.page.live;

import android.view.View;

final class CertificationClickListener implements View.OnClickListener {
    private final CertificationActivity activity;

    private CertificationClickListener(CertificationActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(CertificationActivity activity) {
        return new CertificationClickListener(activity);
    }

    /**
     * Returns the listener as a plain View.OnClickListener, so callers depend only on the
     * interface.
     */
    public static View.OnClickListener create(CertificationActivity activity) {
        return new CertificationClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
