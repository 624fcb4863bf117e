/*
 * Forwards a dialog button click to PermissionsActivity.onSettingClick, passing the dialog and the
 * button identifier unchanged.
 */
package com.fenmenix.myvideo.page.other;

import android.content.DialogInterface;

final class PermissionsNegativeListener implements DialogInterface.OnClickListener {
    private final PermissionsActivity activity;

    private PermissionsNegativeListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener bind(PermissionsActivity activity) {
        return new PermissionsNegativeListener(activity);
    }

    public static DialogInterface.OnClickListener create(PermissionsActivity activity) {
        return new PermissionsNegativeListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The int is the which value Android supplies, such as DialogInterface.BUTTON_NEGATIVE, or
        // an item index for list dialogs.
        this.activity.onSettingClick(dialogInterface, i);
    }
}
