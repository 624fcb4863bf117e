/*
 * Forwards clicks to CreditActivity.onCreditClick with the clicked View, and keeps the activity
 * reachable for as long as the listener is.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;

final class CreditViewClickListener implements View.OnClickListener {
    private final CreditActivity activity;
    private CreditViewClickListener(CreditActivity activity) {
        this.activity = activity;
    }
    private static View.OnClickListener of(CreditActivity activity) {
        return new CreditViewClickListener(activity);
    }
    public static View.OnClickListener create(CreditActivity activity) {
        return new CreditViewClickListener(activity);
    }
    @Override
    public void onClick(View view) {
        // Nothing here filters or debounces clicks, so every click reaches the activity.
        activity.onCreditClick(view);
    }
}
