/*
 * Bridges a LoadingDialog dismissal to RegisterActivity1.onRegisterSuccess through one final
 * activity reference set at construction.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;


/**
 * LoadingDialog dismiss listener that calls RegisterActivity1.onRegisterSuccess;
 * RegisterActivity1LoadingCancelAction has the same listener type but calls goToUserInfo
 * instead.
 */
final class RegisterActivity1LoadingDismissAction implements LoadingDialog.DialogDismissListener {
    private final RegisterActivity1 activity;

    private RegisterActivity1LoadingDismissAction(RegisterActivity1 registerActivity1) {
        this.activity = registerActivity1;
    }

    private static LoadingDialog.DialogDismissListener newInstance(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1LoadingDismissAction(registerActivity1);
    }

    /**
     * Builds a fresh instance on every call; no instance is cached or shared between activities.
     */
    public static LoadingDialog.DialogDismissListener create(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1LoadingDismissAction(registerActivity1);
    }

    @Override
    public void onDismiss() {
        // Runs once per onDismiss call with no guard here, so a dialog that reports dismissal
        // twice triggers onRegisterSuccess twice.
        this.activity.onRegisterSuccess();
    }
}
