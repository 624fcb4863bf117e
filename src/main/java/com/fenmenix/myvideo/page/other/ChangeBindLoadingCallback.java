/*
 * Calls the activity's onBindFinished whenever the LoadingDialog reports a dismissal. That step
 * waits for the dialog to close, and each reported dismissal triggers exactly one call.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.LoadingDialog;

final class ChangeBindLoadingCallback implements LoadingDialog.DialogDismissListener {
    private final ChangeBindActivity activity;

    private ChangeBindLoadingCallback(ChangeBindActivity activity) {
        this.activity = activity;
    }

    private static LoadingDialog.DialogDismissListener bind(ChangeBindActivity activity) {
        return new ChangeBindLoadingCallback(activity);
    }

    public static LoadingDialog.DialogDismissListener create(ChangeBindActivity activity) {
        return new ChangeBindLoadingCallback(activity);
    }

    @Override
    public void onDismiss() {
        this.activity.onBindFinished();
    }
}
