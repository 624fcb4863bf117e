/*
 * Adapts a view click into ForgetPwdActivity.resetNewPwdBackground on the captured activity,
 * passing the clicked view.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class ForgetPwdSendCodeClick implements View.OnClickListener {
    /**
     * Final and set once in the constructor, so a listener can never be rebound to a different
     * activity.
     */
    private final ForgetPwdActivity activity;

    private ForgetPwdSendCodeClick(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(ForgetPwdActivity activity) {
        return new ForgetPwdSendCodeClick(activity);
    }

    public static View.OnClickListener create(ForgetPwdActivity activity) {
        return new ForgetPwdSendCodeClick(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.resetNewPwdBackground(view);
    }
}
