package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.content.DialogInterface;


/**
 * Captures no state, so create hands out one shared instance. The click goes to the static
 * onDismissClick.
 */
final class SettingMoreDialogDismissListener implements DialogInterface.OnClickListener {
    private static final SettingMoreDialogDismissListener instance = new SettingMoreDialogDismissListener();

    private SettingMoreDialogDismissListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SettingMoreActivity.onDismissClick(dialogInterface, i);
    }
}
