package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;

final class LoginDismissAction implements LoadingDialog.DialogDismissListener {
    private final LoginActivity$5 target;

    private LoginDismissAction(LoginActivity$5 target) {
        this.target = target;
    }

    private static LoadingDialog.DialogDismissListener bind(LoginActivity$5 target) {
        return new LoginDismissAction(target);
    }

    public static LoadingDialog.DialogDismissListener create(LoginActivity$5 target) {
        return new LoginDismissAction(target);
    }

    @Override
    public void onDismiss() {
        // Bound to a LoginActivity$5 instance rather than the activity; dismissal runs
        // navigateAfterLogin on that object.
        this.target.navigateAfterLogin();
    }
}
