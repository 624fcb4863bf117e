/*
 * Forwards each click, with the clicked view, to the activity's onPwdFocusChange. The listener
 * checks nothing itself, so every view it is attached to leads to that one call.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class BindPhoneNumberTertiaryClickListener implements View.OnClickListener {
    private final BindPhoneNumberActivity activity;

    private BindPhoneNumberTertiaryClickListener(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }


    private static View.OnClickListener bind(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberTertiaryClickListener(activity);
    }

    public static View.OnClickListener create(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberTertiaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPwdFocusChange(view);
    }
}
