/*
 * Forwards view clicks to CreditActivity.onSecondClick, passing the clicked View through
 * unchanged.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;

/**
 * One instance may be set on several views, and each click reaches the same activity method with
 * the view that was clicked.
 */
final class CreditSecondClickListener implements View.OnClickListener {
    private final CreditActivity activity;
    private CreditSecondClickListener(CreditActivity activity) {
        this.activity = activity;
    }
    private static View.OnClickListener of(CreditActivity activity) {
        return new CreditSecondClickListener(activity);
    }
    public static View.OnClickListener create(CreditActivity activity) {
        return new CreditSecondClickListener(activity);
    }
    @Override
    public void onClick(View view) {
        activity.onSecondClick(view);
    }
}
