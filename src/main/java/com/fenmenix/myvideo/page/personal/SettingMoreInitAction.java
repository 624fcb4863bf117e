package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import rx.functions.Action0;


/**
 * Holds the activity and calls enableCommentSwitch on it. It takes no arguments and keeps no
 * state of its own.
 */
final class SettingMoreInitAction implements Action0 {
    private final SettingMoreActivity activity;

    private SettingMoreInitAction(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static Action0 of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreInitAction(settingMoreActivity);
    }

    public static Action0 create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreInitAction(settingMoreActivity);
    }

    @Override
    public void call() {
        this.activity.enableCommentSwitch();
    }
}
