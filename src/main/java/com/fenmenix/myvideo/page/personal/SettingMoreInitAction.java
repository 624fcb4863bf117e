package com.fenmenix.myvideo.page.personal;


/**
 * Holds the activity and calls enablePrivateMsgSwitch on it. It takes no arguments and keeps no
 * state of its own.
 */
final /* synthetic */ class SettingMoreInitAction implements rx.c.b_2 {
    private final SettingMoreActivity activity;

    private SettingMoreInitAction(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static rx.c.b_2 getLambda(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreInitAction(settingMoreActivity);
    }

    public static rx.c.b_2 lambdaFactory(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreInitAction(settingMoreActivity);
    }

    @Override
    public void fo() {
        this.activity.enablePrivateMsgSwitch();
    }
}
