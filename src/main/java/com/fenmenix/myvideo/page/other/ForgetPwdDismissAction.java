/*
 * Closes ForgetPwdActivity when the LoadingDialog reports a dismissal, by calling finish on the
 * activity captured at creation.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;

final class ForgetPwdDismissAction implements LoadingDialog.DialogDismissListener {
    private final ForgetPwdActivity activity;

    private ForgetPwdDismissAction(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static LoadingDialog.DialogDismissListener bind(ForgetPwdActivity activity) {
        return new ForgetPwdDismissAction(activity);
    }

    public static LoadingDialog.DialogDismissListener create(ForgetPwdActivity activity) {
        return new ForgetPwdDismissAction(activity);
    }

    @Override
    public void onDismiss() {
        // The dismiss callback takes no arguments, so the captured activity field is the only link
        // back to the screen.
        this.activity.finish();
    }
}
