package com.fenmenix.myvideo.page.personal;

import android.content.DialogInterface;


/**
 * Stateless, so one shared instance serves every dialog. Clicks go to the static dismissCancelDialog
 * with the dialog and the button index.
 */
final class SettingMyDataDialogListener implements DialogInterface.OnClickListener {
    private static final SettingMyDataDialogListener instance = new SettingMyDataDialogListener();

    private SettingMyDataDialogListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SettingMyDataActivity.dismissCancelDialog(dialogInterface, i);
    }
}
