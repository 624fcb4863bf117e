/*
 * Click listener bound to one dialog: each click passes that dialog and the clicked view to
 * LiveDialogs.dismissStrangerDialog.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    private DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    private static View.OnClickListener create(Dialog dialog) {
        return new DialogCloseListener(dialog);
    }

    /**
     * The dialog is fixed for the listener's lifetime, so build one listener for each dialog.
     */
    public static View.OnClickListener newInstance(Dialog dialog) {
        return new DialogCloseListener(dialog);
    }

    @Override
    public void onClick(View view) {
        LiveDialogs.dismissStrangerDialog(this.dialog, view);
    }
}
