/*
 * Sends an RxJava error to onCommentSwitchError on the settings activity.
 * SettingMoreFailureHandler has the same body.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import rx.functions.Action1;


final class SettingMoreErrorHandler implements Action1 {
    private final SettingMoreActivity activity;

    private SettingMoreErrorHandler(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static Action1 of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreErrorHandler(settingMoreActivity);
    }

    public static Action1 create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreErrorHandler(settingMoreActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast to Throwable throws ClassCastException for any other type. Null passes through
        // to the handler.
        this.activity.onCommentSwitchError((Throwable) obj);
    }
}
