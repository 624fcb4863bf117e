package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.content.DialogInterface;


/**
 * No captured state, so every create call returns this single instance. Clicks go to the
 * static onDeclineClick.
 */
final class SettingMoreDialogDeclineListener implements DialogInterface.OnClickListener {
    private static final SettingMoreDialogDeclineListener instance = new SettingMoreDialogDeclineListener();

    private SettingMoreDialogDeclineListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SettingMoreActivity.onDeclineClick(dialogInterface, i);
    }
}
