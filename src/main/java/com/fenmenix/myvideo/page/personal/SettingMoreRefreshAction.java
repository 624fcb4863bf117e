/*
 * Packages the enableCommentSwitch call as an argument-less RxJava Action0 bound to one settings
 * activity, so the call can be handed to code that takes an Action0.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import rx.functions.Action0;


/**
 * Holds the activity and calls enableCommentSwitch on it. SettingMoreInitAction has the same shape.
 */
final class SettingMoreRefreshAction implements Action0 {
    private final SettingMoreActivity activity;

    private SettingMoreRefreshAction(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static Action0 of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreRefreshAction(settingMoreActivity);
    }

    /**
     * Each call returns a new action. None is cached.
     */
    public static Action0 create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreRefreshAction(settingMoreActivity);
    }

    @Override
    public void call() {
        // This runs on the thread that invokes the action. The action itself adds no scheduling.
        this.activity.enableCommentSwitch();
    }
}
