/*
 * Routes each click to the captured BottomDialog's onExitClick, passing along the clicked view.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class BottomDialogClickListener implements View.OnClickListener {
    private final BottomDialog bottomDialog;

    private BottomDialogClickListener(BottomDialog bottomDialog) {
        this.bottomDialog = bottomDialog;
    }

    private static View.OnClickListener wrap(BottomDialog bottomDialog) {
        return new BottomDialogClickListener(bottomDialog);
    }

    /**
     * Each call builds a new listener; the dialog is stored as given, and onClick calls it
     * directly.
     */
    public static View.OnClickListener create(BottomDialog bottomDialog) {
        return new BottomDialogClickListener(bottomDialog);
    }

    @Override
    public void onClick(View view) {
        this.bottomDialog.onExitClick(view);
    }
}
