/*
 * Ties a LoadingDialog's dismissal to RegisterUserInfoActivity.goToMain, using the owner captured
 * by create.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;


/**
 * Dismiss listener bound to a RegisterUserInfoActivity; each dismissal calls its goToMain.
 */
final class RegisterUserInfoLoadingAction implements LoadingDialog.DialogDismissListener {
    /**
     * Final reference: the listener cannot be retargeted, and it keeps its owner reachable for as
     * long as the dialog holds the listener.
     */
    private final RegisterUserInfoActivity owner;

    private RegisterUserInfoLoadingAction(RegisterUserInfoActivity owner) {
        this.owner = owner;
    }

    private static LoadingDialog.DialogDismissListener newInstance(RegisterUserInfoActivity owner) {
        return new RegisterUserInfoLoadingAction(owner);
    }

    public static LoadingDialog.DialogDismissListener create(RegisterUserInfoActivity owner) {
        return new RegisterUserInfoLoadingAction(owner);
    }

    @Override
    public void onDismiss() {
        this.owner.goToMain();
    }
}
