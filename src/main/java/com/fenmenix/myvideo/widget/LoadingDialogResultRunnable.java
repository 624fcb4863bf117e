/*
 * Runnable that, when run, hands a captured DialogDismissListener to the LoadingDialog's
 * setResultLambda method. The listener is therefore applied when the runnable executes, not when
 * it is built.
 */
package com.fenmenix.myvideo.widget;

final class LoadingDialogResultRunnable implements Runnable
{
    private final LoadingDialog dialog;
    /**
     * Passed as-is to setResultLambda. If the runnable runs more than once, the same listener is
     * applied again each time.
     */
    private final LoadingDialog.DialogDismissListener result;

    private LoadingDialogResultRunnable(LoadingDialog loadingDialog, LoadingDialog.DialogDismissListener dismissListener) {
        this.dialog = loadingDialog;
        this.result = dismissListener;
    }

    private static Runnable createInternal(LoadingDialog loadingDialog, LoadingDialog.DialogDismissListener dismissListener) {
        return create(loadingDialog, dismissListener);
    }

    public static Runnable create(LoadingDialog loadingDialog, LoadingDialog.DialogDismissListener dismissListener) {
        return new LoadingDialogResultRunnable(loadingDialog, dismissListener);
    }

    @Override
    public void run() {
        dialog.setResultLambda(result);
    }
}
