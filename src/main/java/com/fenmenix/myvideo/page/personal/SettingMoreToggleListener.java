/*
 * Sends each checked-state change of a compound button to saveCommentSwitch on the settings
 * activity, together with the button and its new state.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import android.widget.CompoundButton;


final class SettingMoreToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingMoreActivity activity;

    private SettingMoreToggleListener(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static CompoundButton.OnCheckedChangeListener of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreToggleListener(settingMoreActivity);
    }

    public static CompoundButton.OnCheckedChangeListener create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreToggleListener(settingMoreActivity);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Every change reaching this callback is forwarded without checks, so saveCommentSwitch
        // receives both true and false, for any button this listener is attached to.
        this.activity.saveCommentSwitch(compoundButton, z);
    }
}
