package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;
import rx.functions.Action1;


/**
 * Carries a string, fixed at creation, alongside the activity. onCheckPasswordResult receives that string
 * first, then the result cast to BaseResult, which throws ClassCastException for other types.
 */
final class SettingMyDataResultHandler implements Action1 {
    private final SettingMyDataActivity activity;
    private final String value;

    private SettingMyDataResultHandler(SettingMyDataActivity settingMyDataActivity, String password) {
        this.activity = settingMyDataActivity;
        this.value = password;
    }

    private static Action1 of(SettingMyDataActivity settingMyDataActivity, String password) {
        return new SettingMyDataResultHandler(settingMyDataActivity, password);
    }

    public static Action1 create(SettingMyDataActivity settingMyDataActivity, String password) {
        return new SettingMyDataResultHandler(settingMyDataActivity, password);
    }

    @Override
    public void call(Object obj) {
        this.activity.onCheckPasswordResult(this.value, (BaseResult) obj);
    }
}
