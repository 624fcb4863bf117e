/*
 * Click listener bound to one dialog: each click passes that dialog and the clicked view to
 * LiveDialogs.dismissAnchorCancel.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
    private final Dialog dialog;

    private DialogConfirmListener(Dialog dialog) {
        this.dialog = dialog;
    }

    private static View.OnClickListener create(Dialog dialog) {
        return new DialogConfirmListener(dialog);
    }

    /**
     * The dialog is fixed for the listener's lifetime, so build one listener for each dialog.
     */
    public static View.OnClickListener newInstance(Dialog dialog) {
        return new DialogConfirmListener(dialog);
    }

    @Override
    public void onClick(View view) {
        LiveDialogs.dismissAnchorCancel(this.dialog, view);
    }
}
