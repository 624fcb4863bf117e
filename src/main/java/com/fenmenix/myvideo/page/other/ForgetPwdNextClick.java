/*
 * Adapts a view click into ForgetPwdActivity.resetCheckBackground on the captured activity,
 * passing the clicked view.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class ForgetPwdNextClick implements View.OnClickListener {
    private final ForgetPwdActivity activity;

    private ForgetPwdNextClick(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(ForgetPwdActivity activity) {
        return new ForgetPwdNextClick(activity);
    }

    /**
     * Each call builds a new listener holding the given activity, so the same activity may back
     * several listeners at once.
     */
    public static View.OnClickListener create(ForgetPwdActivity activity) {
        return new ForgetPwdNextClick(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.resetCheckBackground(view);
    }
}
