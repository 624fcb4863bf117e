/*
 * Dismiss listener for a LoadingDialog that calls the activity's goToChangeBind in onDismiss. That
 * step therefore runs once for each dismissal the dialog reports, and not before it.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;

final class BindPhoneNumberLoadingCallback implements LoadingDialog.DialogDismissListener {
    private final BindPhoneNumberActivity activity;

    private BindPhoneNumberLoadingCallback(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }


    private static LoadingDialog.DialogDismissListener bind(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberLoadingCallback(activity);
    }

    public static LoadingDialog.DialogDismissListener create(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberLoadingCallback(activity);
    }

    @Override
    public void onDismiss() {
        this.activity.goToChangeBind();
    }
}
