/*
 * Routes an RxJava error to onCheckPasswordError on the SettingMyDataActivity given at creation.
 */
package com.fenmenix.myvideo.page.personal;
import rx.functions.Action1;


final class SettingMyDataErrorHandler implements Action1 {
    private final SettingMyDataActivity activity;

    private SettingMyDataErrorHandler(SettingMyDataActivity settingMyDataActivity) {
        this.activity = settingMyDataActivity;
    }

    private static Action1 of(SettingMyDataActivity settingMyDataActivity) {
        return new SettingMyDataErrorHandler(settingMyDataActivity);
    }

    public static Action1 create(SettingMyDataActivity settingMyDataActivity) {
        return new SettingMyDataErrorHandler(settingMyDataActivity);
    }

    @Override
    public void call(Object obj) {
        // Casting to Throwable throws ClassCastException for other types before
        // onCheckPasswordError runs. Null is forwarded.
        this.activity.onCheckPasswordError((Throwable) obj);
    }
}
