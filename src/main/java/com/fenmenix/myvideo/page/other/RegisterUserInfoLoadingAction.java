package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;


/**
 * Dismiss listener bound to a RegisterUserInfoActivity$8 instance rather than to an activity; each
 * dismissal calls that owner's onLoadingDismiss.
 */
final class RegisterUserInfoLoadingAction implements LoadingDialog.DialogDismissListener {
    private final RegisterUserInfoActivity$8 owner;

    private RegisterUserInfoLoadingAction(RegisterUserInfoActivity$8 owner) {
        this.owner = owner;
    }

    private static LoadingDialog.DialogDismissListener newInstance(RegisterUserInfoActivity$8 owner) {
        return new RegisterUserInfoLoadingAction(owner);
    }

    public static LoadingDialog.DialogDismissListener create(RegisterUserInfoActivity$8 owner) {
        return new RegisterUserInfoLoadingAction(owner);
    }

    @Override
    public void onDismiss() {
        this.owner.onLoadingDismiss();
    }
}
