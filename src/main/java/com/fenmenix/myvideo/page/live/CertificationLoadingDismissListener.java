/*
 * Implements LoadingDialog.DialogDismissListener by holding the activity and calling
 * goToSuccessPage from onDismiss; nothing is returned to the dialog.
 */
package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.widget.LoadingDialog;

/**
 * Dismissing the loading dialog moves the activity on to its success page.
 */
final class CertificationLoadingDismissListener implements LoadingDialog.DialogDismissListener {
    /**
     * The listener's only state, held for as long as the listener itself lives.
     */
    private final CertificationActivity activity;

    private CertificationLoadingDismissListener(CertificationActivity activity) {
        this.activity = activity;
    }

    private static LoadingDialog.DialogDismissListener of(CertificationActivity activity) {
        return new CertificationLoadingDismissListener(activity);
    }

    public static LoadingDialog.DialogDismissListener create(CertificationActivity activity) {
        return new CertificationLoadingDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        // Runs on every onDismiss call, so each dismissal triggers another call to
        // goToSuccessPage.
        this.activity.goToSuccessPage();
    }
}
