/*
 * Adapts a view click into ForgetPwdActivity.onBackClick on the captured activity, passing the
 * clicked view.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class ForgetPwdSubmitClick implements View.OnClickListener {
    private final ForgetPwdActivity activity;

    private ForgetPwdSubmitClick(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(ForgetPwdActivity activity) {
        return new ForgetPwdSubmitClick(activity);
    }

    /**
     * Public entry point for building the listener; each call returns a new instance bound to the
     * given activity.
     */
    public static View.OnClickListener create(ForgetPwdActivity activity) {
        return new ForgetPwdSubmitClick(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
