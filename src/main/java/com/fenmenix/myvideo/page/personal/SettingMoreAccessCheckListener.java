/*
 * Forwards a compound button's checked-state change to saveMessageSwitch on the settings activity.
 * The button and its new state are passed unchanged.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.widget.CompoundButton;


final class SettingMoreAccessCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingMoreActivity activity;

    private SettingMoreAccessCheckListener(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static CompoundButton.OnCheckedChangeListener of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreAccessCheckListener(settingMoreActivity);
    }

    public static CompoundButton.OnCheckedChangeListener create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreAccessCheckListener(settingMoreActivity);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The listener does no filtering, so every change that reaches this callback, whether from
        // a tap or from code setting the state, reaches saveMessageSwitch.
        this.activity.saveMessageSwitch(compoundButton, z);
    }
}
