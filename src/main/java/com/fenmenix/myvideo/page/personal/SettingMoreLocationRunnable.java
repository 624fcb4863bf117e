package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.activity.SettingMoreActivity;

/**
 * Runnable that carries five doubles and passes them to showCacheSize in the order they were given
 * to create. The values are fixed when the runnable is built, so a later change never
 * reaches it.
 */
final class SettingMoreLocationRunnable implements Runnable {
    private final SettingMoreActivity activity;
    private final double first;
    private final double second;
    private final double third;
    private final double fourth;
    private final double fifth;

    private SettingMoreLocationRunnable(SettingMoreActivity settingMoreActivity, double first, double second, double third, double fourth, double fifth) {
        this.activity = settingMoreActivity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    private static Runnable of(SettingMoreActivity settingMoreActivity, double first, double second, double third, double fourth, double fifth) {
        return new SettingMoreLocationRunnable(settingMoreActivity, first, second, third, fourth, fifth);
    }

    public static Runnable create(SettingMoreActivity settingMoreActivity, double first, double second, double third, double fourth, double fifth) {
        return new SettingMoreLocationRunnable(settingMoreActivity, first, second, third, fourth, fifth);
    }

    @Override
    public void run() {
        this.activity.showCacheSize(this.first, this.second, this.third, this.fourth, this.fifth);
    }
}
