package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;


/**
 * Carries a string, fixed at creation, alongside the activity. onResult receives that string
 * first, then the result cast to BaseResult, which throws ClassCastException for other types.
 */
final /* synthetic */ class SettingMyDataResultHandler implements rx.c.c_2 {
    private final SettingMyDataActivity activity;
    private final String value;

    private SettingMyDataResultHandler(SettingMyDataActivity settingMyDataActivity, String str) {
        this.activity = settingMyDataActivity;
        this.value = str;
    }

    private static rx.c.c_2 getLambda(SettingMyDataActivity settingMyDataActivity, String str) {
        return new SettingMyDataResultHandler(settingMyDataActivity, str);
    }

    public static rx.c.c_2 lambdaFactory(SettingMyDataActivity settingMyDataActivity, String str) {
        return new SettingMyDataResultHandler(settingMyDataActivity, str);
    }

    @Override
    public void m(Object obj) {
        this.activity.onResult(this.value, (BaseResult) obj);
    }
}
