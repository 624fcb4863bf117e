package com.fenmenix.myvideo.page.personal;


/**
 * Holds the activity and calls enableCommentSwitch on it. SettingMoreInitAction has the same shape
 * but calls enablePrivateMsgSwitch instead.
 */
final /* synthetic */ class SettingMoreRefreshAction implements rx.c.b_2 {
    private final SettingMoreActivity activity;

    private SettingMoreRefreshAction(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static rx.c.b_2 getLambda(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreRefreshAction(settingMoreActivity);
    }

    public static rx.c.b_2 lambdaFactory(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreRefreshAction(settingMoreActivity);
    }

    @Override
    public void fo() {
        this.activity.enableCommentSwitch();
    }
}
