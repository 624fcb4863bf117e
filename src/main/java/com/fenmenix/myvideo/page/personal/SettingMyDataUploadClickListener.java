package com.fenmenix.myvideo.page.personal;

import android.view.View;


/**
 * Click listener that forwards the clicked view to onSaveClick. Each create call makes a
 * new instance holding a strong reference to its activity.
 */
final class SettingMyDataUploadClickListener implements View.OnClickListener {
    private final SettingMyDataActivity activity;

    private SettingMyDataUploadClickListener(SettingMyDataActivity settingMyDataActivity) {
        this.activity = settingMyDataActivity;
    }

    private static View.OnClickListener of(SettingMyDataActivity settingMyDataActivity) {
        return new SettingMyDataUploadClickListener(settingMyDataActivity);
    }

    public static View.OnClickListener create(SettingMyDataActivity settingMyDataActivity) {
        return new SettingMyDataUploadClickListener(settingMyDataActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSaveClick(view);
    }
}
