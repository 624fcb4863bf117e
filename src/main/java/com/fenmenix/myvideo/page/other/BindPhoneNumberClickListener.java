/*
 * Click listener that hands every click, with the clicked view, to the activity's onBackClick. It
 * keeps no state beyond the activity reference, so one instance can serve several views.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class BindPhoneNumberClickListener implements View.OnClickListener {
    /**
     * This is a strong reference, so the activity stays reachable while any view still holds this
     * listener.
     */
    private final BindPhoneNumberActivity activity;

    private BindPhoneNumberClickListener(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }


    private static View.OnClickListener bind(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberClickListener(activity);
    }

    public static View.OnClickListener create(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
