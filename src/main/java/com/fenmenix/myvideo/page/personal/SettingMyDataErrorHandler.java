package com.fenmenix.myvideo.page.personal;


final /* synthetic */ class SettingMyDataErrorHandler implements rx.c.c_2 {
    private final SettingMyDataActivity activity;

    private SettingMyDataErrorHandler(SettingMyDataActivity settingMyDataActivity) {
        this.activity = settingMyDataActivity;
    }

    private static rx.c.c_2 getLambda(SettingMyDataActivity settingMyDataActivity) {
        return new SettingMyDataErrorHandler(settingMyDataActivity);
    }

    public static rx.c.c_2 lambdaFactory(SettingMyDataActivity settingMyDataActivity) {
        return new SettingMyDataErrorHandler(settingMyDataActivity);
    }

    @Override
    public void m(Object obj) {
        // The argument is cast to Throwable before onError runs. A non-Throwable argument throws
        // ClassCastException here, while null reaches onError as null.
        this.activity.onError((Throwable) obj);
    }
}
