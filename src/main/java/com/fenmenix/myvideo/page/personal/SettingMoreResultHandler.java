package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;


final /* synthetic */ class SettingMoreResultHandler implements rx.c.c_2 {
    private final SettingMoreActivity activity;

    private SettingMoreResultHandler(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static rx.c.c_2 getLambda(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreResultHandler(settingMoreActivity);
    }

    public static rx.c.c_2 lambdaFactory(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreResultHandler(settingMoreActivity);
    }

    @Override
    public void m(Object obj) {
        // The cast to BaseResult happens here, so a value of another type throws
        // ClassCastException before onPrivateMsgResult runs. Null reaches the handler unchanged.
        this.activity.onPrivateMsgResult((BaseResult) obj);
    }
}
