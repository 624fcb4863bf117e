/*
 * Turns a LoadingDialog dismissal into a navigation step by calling gotoMainPage on the
 * LoginSuccessAction it was created with.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;

final class LoginBaseDismissListener implements LoadingDialog.DialogDismissListener {
    /**
     * Final and set once, so every dismissal reaches the same LoginSuccessAction instance that was
     * passed to create.
     */
    private final LoginSuccessAction owner;

    private LoginBaseDismissListener(LoginSuccessAction owner) {
        this.owner = owner;
    }

    private static LoadingDialog.DialogDismissListener bind(LoginSuccessAction owner) {
        return new LoginBaseDismissListener(owner);
    }

    public static LoadingDialog.DialogDismissListener create(LoginSuccessAction owner) {
        return new LoginBaseDismissListener(owner);
    }

    @Override
    public void onDismiss() {
        // Dismissal calls gotoMainPage on the LoginSuccessAction object captured at creation, not
        // on the activity itself.
        this.owner.gotoMainPage();
    }
}
