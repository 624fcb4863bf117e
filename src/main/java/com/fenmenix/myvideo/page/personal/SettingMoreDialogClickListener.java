/*
 * Dialog button listener that carries the settings activity and a second Activity. On click it
 * calls logout on the first, passing the second along with the dialog and the button index.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.app.Activity;
import android.content.DialogInterface;


final class SettingMoreDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final SettingMoreActivity settingMoreActivity;

    private SettingMoreDialogClickListener(SettingMoreActivity settingMoreActivity, Activity activity) {
        this.settingMoreActivity = settingMoreActivity;
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener of(SettingMoreActivity settingMoreActivity, Activity activity) {
        return new SettingMoreDialogClickListener(settingMoreActivity, activity);
    }

    public static DialogInterface.OnClickListener create(SettingMoreActivity settingMoreActivity, Activity activity) {
        return new SettingMoreDialogClickListener(settingMoreActivity, activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The Activity goes first, then the dialog and the index. Here the settings activity is
        // the receiver, while create takes it as its first argument.
        this.settingMoreActivity.logout(this.activity, dialogInterface, i);
    }
}
