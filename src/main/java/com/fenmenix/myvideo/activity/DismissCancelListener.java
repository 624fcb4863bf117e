/*
 * Dialog click handler that only dismisses the dialog and leaves the favourite untouched.
 */
package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;

/**
 * Negative button of the remove-favourite dialog: closes it.
 */
final class DismissCancelListener implements DialogInterface.OnClickListener {
    private final SettingMyFavoriteActivity activity;

    DismissCancelListener(SettingMyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else happens, so this button is the same as backing out.
        dialog.dismiss();
    }
}
