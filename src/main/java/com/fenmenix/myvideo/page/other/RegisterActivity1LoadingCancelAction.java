package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;


/**
 * Although it implements DialogDismissListener, this class calls RegisterActivity1.goToUserInfo
 * rather than onRegisterSuccess, so choose the class by which handler should run.
 */
final class RegisterActivity1LoadingCancelAction implements LoadingDialog.DialogDismissListener {
    private final RegisterActivity1 activity;

    private RegisterActivity1LoadingCancelAction(RegisterActivity1 registerActivity1) {
        this.activity = registerActivity1;
    }

    private static LoadingDialog.DialogDismissListener newInstance(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1LoadingCancelAction(registerActivity1);
    }

    public static LoadingDialog.DialogDismissListener create(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1LoadingCancelAction(registerActivity1);
    }

    @Override
    public void onDismiss() {
        this.activity.goToUserInfo();
    }
}
