package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;


final /* synthetic */ class SettingMoreBindResultHandler implements rx.c.c_2 {
    private final SettingMoreActivity activity;

    private SettingMoreBindResultHandler(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static rx.c.c_2 getLambda(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreBindResultHandler(settingMoreActivity);
    }

    public static rx.c.c_2 lambdaFactory(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreBindResultHandler(settingMoreActivity);
    }

    @Override
    public void m(Object obj) {
        // The argument is cast to BaseResult before onCommentSwitchResult runs. A value of another
        // type throws ClassCastException, and null is passed through as null.
        this.activity.onCommentSwitchResult((BaseResult) obj);
    }
}
