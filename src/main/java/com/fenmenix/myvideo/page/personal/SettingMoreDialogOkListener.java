package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.content.DialogInterface;


/**
 * Stateless, so create always returns the same instance. The click goes to the static
 * onDeclineClick with the dialog and the button index.
 */
final class SettingMoreDialogOkListener implements DialogInterface.OnClickListener {
    private static final SettingMoreDialogOkListener instance = new SettingMoreDialogOkListener();

    private SettingMoreDialogOkListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SettingMoreActivity.onDeclineClick(dialogInterface, i);
    }
}
