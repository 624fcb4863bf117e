package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.content.DialogInterface;


/**
 * Dialog button listener that passes the dialog and the clicked button index to
 * clearCacheOnConfirm. Each create call makes a fresh instance bound to one activity.
 */
final class SettingMoreDialogCancelListener implements DialogInterface.OnClickListener {
    private final SettingMoreActivity activity;

    private SettingMoreDialogCancelListener(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static DialogInterface.OnClickListener of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreDialogCancelListener(settingMoreActivity);
    }

    public static DialogInterface.OnClickListener create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreDialogCancelListener(settingMoreActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.clearCacheOnConfirm(dialogInterface, i);
    }
}
