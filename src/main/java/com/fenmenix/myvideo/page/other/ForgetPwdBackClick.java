/*
 * Adapts a view click into ForgetPwdActivity.resetPhoneBackground on the activity captured at
 * creation, passing the clicked view.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class ForgetPwdBackClick implements View.OnClickListener {
    private final ForgetPwdActivity activity;

    private ForgetPwdBackClick(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(ForgetPwdActivity activity) {
        return new ForgetPwdBackClick(activity);
    }

    /**
     * Returns a fresh listener on every call, so two create calls give two distinct objects.
     */
    public static View.OnClickListener create(ForgetPwdActivity activity) {
        return new ForgetPwdBackClick(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.resetPhoneBackground(view);
    }
}
