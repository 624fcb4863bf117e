package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.widget.LoadingDialog;

/**
 * Despite the name, nothing is cancelled here. Dismissing the loading dialog moves the activity on
 * to its success page.
 */
final /* synthetic */ class CertificationLoadingCancelListener implements LoadingDialog.DialogDismissListener {
    private final CertificationActivity arg$1;

    private CertificationLoadingCancelListener(CertificationActivity certificationActivity) {
        this.arg$1 = certificationActivity;
    }

    private static LoadingDialog.DialogDismissListener get$Lambda(CertificationActivity certificationActivity) {
        return new CertificationLoadingCancelListener(certificationActivity);
    }

    public static LoadingDialog.DialogDismissListener lambdaFactory$(CertificationActivity certificationActivity) {
        return new CertificationLoadingCancelListener(certificationActivity);
    }

    @Override
    public void onDismiss() {
        // This runs on every onDismiss call, so each dismissal navigates again.
        this.arg$1.goToSuccessPage();
    }
}
