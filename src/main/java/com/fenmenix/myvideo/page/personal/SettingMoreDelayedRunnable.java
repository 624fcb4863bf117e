/*
 * Wraps the settings activity's calculateCacheSize call as a Runnable, so it can be posted or run
 * later. The activity is fixed at creation.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;

final class SettingMoreDelayedRunnable implements Runnable {
    private final SettingMoreActivity activity;

    private SettingMoreDelayedRunnable(SettingMoreActivity settingMoreActivity) {
        this.activity = settingMoreActivity;
    }

    private static Runnable of(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreDelayedRunnable(settingMoreActivity);
    }

    public static Runnable create(SettingMoreActivity settingMoreActivity) {
        return new SettingMoreDelayedRunnable(settingMoreActivity);
    }

    @Override
    public void run() {
        // This runs on whatever thread executes the Runnable, so calculateCacheSize gets no thread
        // switch from here.
        this.activity.calculateCacheSize();
    }
}
