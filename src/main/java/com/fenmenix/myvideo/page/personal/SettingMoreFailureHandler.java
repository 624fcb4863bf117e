package com.fenmenix.myvideo.page.personal;


final /* synthetic */ class SettingMoreFailureHandler implements rx.c.c_2 {
    private final SettingMoreActivity activity;

    private SettingMoreFailureHandler(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static rx.c.c_2 getLambda(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreFailureHandler(settingMoreActivity);
    }

    public static rx.c.c_2 lambdaFactory(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreFailureHandler(settingMoreActivity);
    }

    @Override
    public void m(Object obj) {
        // Forwards to onPrivateMsgError after a cast to Throwable. Anything else throws
        // ClassCastException here, and null is passed through.
        this.activity.onPrivateMsgError((Throwable) obj);
    }
}
