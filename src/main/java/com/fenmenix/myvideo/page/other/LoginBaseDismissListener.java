package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;

final class LoginBaseDismissListener implements LoadingDialog.DialogDismissListener {
    private final LoginBaseActivity$5 owner;

    private LoginBaseDismissListener(LoginBaseActivity$5 owner) {
        this.owner = owner;
    }

    private static LoadingDialog.DialogDismissListener bind(LoginBaseActivity$5 owner) {
        return new LoginBaseDismissListener(owner);
    }

    public static LoadingDialog.DialogDismissListener create(LoginBaseActivity$5 owner) {
        return new LoginBaseDismissListener(owner);
    }

    @Override
    public void onDismiss() {
        // Dismissal calls gotoMainPage on the LoginBaseActivity$5 object captured at creation, not
        // on the activity itself.
        this.owner.gotoMainPage();
    }
}
