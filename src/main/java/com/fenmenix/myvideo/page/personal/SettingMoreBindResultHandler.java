package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import com.fenmenix.myvideo.entity.BaseEntity;
import rx.functions.Action1;


final class SettingMoreBindResultHandler implements Action1 {
    private final SettingMoreActivity activity;

    private SettingMoreBindResultHandler(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static Action1 of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreBindResultHandler(settingMoreActivity);
    }

    public static Action1 create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreBindResultHandler(settingMoreActivity);
    }

    @Override
    public void call(Object obj) {
        // The argument is cast to BaseEntity before onCommentSwitchResult runs. A value of another
        // type throws ClassCastException, and null is passed through as null.
        this.activity.onCommentSwitchResult((BaseEntity) obj);
    }
}
