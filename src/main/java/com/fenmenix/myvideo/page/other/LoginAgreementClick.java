/*
 * Adapts a view click into LoginActivity.onPhoneClick on the activity captured at creation,
 * passing the clicked view.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class LoginAgreementClick implements View.OnClickListener {
    private final LoginActivity activity;

    private LoginAgreementClick(LoginActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(LoginActivity activity) {
        return new LoginAgreementClick(activity);
    }

    /**
     * Each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(LoginActivity activity) {
        return new LoginAgreementClick(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhoneClick(view);
    }
}
