package com.fenmenix.myvideo.page.personal;


final /* synthetic */ class SettingMoreErrorHandler implements rx.c.c_2 {
    private final SettingMoreActivity activity;

    private SettingMoreErrorHandler(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static rx.c.c_2 getLambda(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreErrorHandler(settingMoreActivity);
    }

    public static rx.c.c_2 lambdaFactory(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreErrorHandler(settingMoreActivity);
    }

    @Override
    public void m(Object obj) {
        // The argument is cast to Throwable and forwarded to onCommentSwitchError. A non-Throwable
        // argument throws ClassCastException here, and null reaches the handler as null.
        this.activity.onCommentSwitchError((Throwable) obj);
    }
}
