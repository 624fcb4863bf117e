/*
 * Single shared click listener for the bind-phone dialog's cancel button; it holds no state, and
 * its click only dismisses the dialog through MainPageActivity.onCancelClick.
 */
package com.fenmenix.myvideo.livenew;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainPageActivity.onCancelClick(dialog, which);
    }
}
