/*
 * Forwards each checked-state change of a compound button to onWifiSwitchChanged on the settings
 * activity it was created with.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.widget.CompoundButton;


final class SettingMoreCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingMoreActivity activity;

    private SettingMoreCheckListener(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static CompoundButton.OnCheckedChangeListener of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreCheckListener(settingMoreActivity);
    }

    public static CompoundButton.OnCheckedChangeListener create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreCheckListener(settingMoreActivity);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The button and its new checked state pass through as given. Any change that fires this
        // callback, from a tap or from code, is forwarded.
        this.activity.onWifiSwitchChanged(compoundButton, z);
    }
}
