package com.fenmenix.myvideo.page.personal;

import android.view.View;


/**
 * Click listener that hands the clicked view to onSaveClick. Each create call builds a new
 * instance, which keeps the activity reachable while the view holds it.
 */
final class SettingMyDataSaveClickListener implements View.OnClickListener {
    private final SettingMyDataActivity activity;

    private SettingMyDataSaveClickListener(SettingMyDataActivity settingMyDataActivity) {
        this.activity = settingMyDataActivity;
    }

    private static View.OnClickListener of(SettingMyDataActivity settingMyDataActivity) {
        return new SettingMyDataSaveClickListener(settingMyDataActivity);
    }

    public static View.OnClickListener create(SettingMyDataActivity settingMyDataActivity) {
        return new SettingMyDataSaveClickListener(settingMyDataActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSaveClick(view);
    }
}
