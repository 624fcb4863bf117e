package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.content.DialogInterface;


/**
 * Captures no state, so lambdaFactory hands out one shared instance. The click goes to the static
 * onDismissClick.
 */
final /* synthetic */ class SettingMoreDialogDismissListener implements DialogInterface.OnClickListener {
    private static final SettingMoreDialogDismissListener instance = new SettingMoreDialogDismissListener();

    private SettingMoreDialogDismissListener() {
    }

    public static DialogInterface.OnClickListener lambdaFactory() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SettingMoreActivity.onDismissClick(dialogInterface, i);
    }
}
