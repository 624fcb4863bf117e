package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import rx.functions.Action1;


final class SettingMoreFailureHandler implements Action1 {
    private final SettingMoreActivity activity;

    private SettingMoreFailureHandler(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static Action1 of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreFailureHandler(settingMoreActivity);
    }

    public static Action1 create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreFailureHandler(settingMoreActivity);
    }

    @Override
    public void call(Object obj) {
        // Forwards to onCommentSwitchError after a cast to Throwable. Anything else throws
        // ClassCastException here, and null is passed through.
        this.activity.onCommentSwitchError((Throwable) obj);
    }
}
