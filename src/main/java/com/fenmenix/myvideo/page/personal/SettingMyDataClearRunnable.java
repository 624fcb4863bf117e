package com.fenmenix.myvideo.page.personal;


/**
 * Nothing is captured, so every lambdaFactory call returns this one instance, which runs the
 * static notifyPersonalDataRefresh.
 */
final /* synthetic */ class SettingMyDataClearRunnable implements Runnable {
    private static final SettingMyDataClearRunnable instance = new SettingMyDataClearRunnable();

    private SettingMyDataClearRunnable() {
    }

    public static Runnable lambdaFactory() {
        return instance;
    }

    @Override
    public void run() {
        SettingMyDataActivity.notifyPersonalDataRefresh();
    }
}
