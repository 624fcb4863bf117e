package com.fenmenix.myvideo.page.personal;

import android.content.DialogInterface;


/**
 * Nothing is captured, so there is one shared instance. Clicks pass the dialog and the button
 * index to the static dismissConfirmDialog.
 */
final class SettingMyDataDeleteDialogListener implements DialogInterface.OnClickListener {
    private static final SettingMyDataDeleteDialogListener instance = new SettingMyDataDeleteDialogListener();

    private SettingMyDataDeleteDialogListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SettingMyDataActivity.dismissConfirmDialog(dialogInterface, i);
    }
}
