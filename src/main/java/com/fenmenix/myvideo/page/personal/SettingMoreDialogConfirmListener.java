/*
 * Turns a dialog button press into a clearCacheOnConfirm call. SettingMoreDialogCancelListener has
 * the same body, so either class behaves the same for a given activity.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.content.DialogInterface;


/**
 * Dialog button listener bound to one activity. It forwards the dialog and button index to
 * clearCacheOnConfirm.
 */
final class SettingMoreDialogConfirmListener implements DialogInterface.OnClickListener {
    private final SettingMoreActivity activity;

    private SettingMoreDialogConfirmListener(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static DialogInterface.OnClickListener of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreDialogConfirmListener(settingMoreActivity);
    }

    /**
     * Each call makes a fresh listener. No instances share state, so each stays tied to the
     * activity passed here.
     */
    public static DialogInterface.OnClickListener create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreDialogConfirmListener(settingMoreActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i passes unchanged, so clearCacheOnConfirm sees which button was
        // pressed.
        this.activity.clearCacheOnConfirm(dialogInterface, i);
    }
}
