package com.fenmenix.myvideo.page.personal;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Dialog button listener that passes the dialog and the clicked button index to
 * clearCacheAndReset. Each lambdaFactory call makes a fresh instance bound to one activity.
 */
final /* synthetic */ class SettingMoreDialogCancelListener implements DialogInterface.OnClickListener {
    private final SettingMoreActivity activity;

    private SettingMoreDialogCancelListener(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static DialogInterface.OnClickListener getLambda(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreDialogCancelListener(settingMoreActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreDialogCancelListener(settingMoreActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.clearCacheAndReset(dialogInterface, i);
    }
}
