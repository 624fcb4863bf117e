package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import com.fenmenix.myvideo.entity.BaseEntity;
import rx.functions.Action1;


final class SettingMoreResultHandler implements Action1 {
    private final SettingMoreActivity activity;

    private SettingMoreResultHandler(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static Action1 of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreResultHandler(settingMoreActivity);
    }

    public static Action1 create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreResultHandler(settingMoreActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast to BaseEntity happens here, so a value of another type throws
        // ClassCastException before onCommentSwitchResult runs. Null reaches the handler unchanged.
        this.activity.onCommentSwitchResult((BaseEntity) obj);
    }
}
