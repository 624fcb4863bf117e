package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.view.View;


/**
 * Click listener that passes the clicked view to onToolbarBack. Each create call makes a
 * new instance, and each holds the activity strongly.
 */
final class SettingMoreClickListener implements View.OnClickListener {
    private final SettingMoreActivity activity;

    private SettingMoreClickListener(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static View.OnClickListener of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreClickListener(settingMoreActivity);
    }

    public static View.OnClickListener create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreClickListener(settingMoreActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onToolbarBack(view);
    }
}
