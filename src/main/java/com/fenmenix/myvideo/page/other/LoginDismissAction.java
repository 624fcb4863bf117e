/*
 * Turns a LoadingDialog dismissal into a call on the LoginActivity given at creation.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;

final class LoginDismissAction implements LoadingDialog.DialogDismissListener {
    /**
     * Final and assigned only in the constructor, so the dismissal always reaches the activity
     * passed to create.
     */
    private final LoginActivity target;

    private LoginDismissAction(LoginActivity target) {
        this.target = target;
    }

    private static LoadingDialog.DialogDismissListener bind(LoginActivity target) {
        return new LoginDismissAction(target);
    }

    public static LoadingDialog.DialogDismissListener create(LoginActivity target) {
        return new LoginDismissAction(target);
    }

    @Override
    public void onDismiss() {
        // Dismissal runs navigateAfterLogin on the activity.
        this.target.navigateAfterLogin();
    }
}
