package com.fenmenix.myvideo.page.personal;


/**
 * Nothing is captured, so every create call returns this one instance, which runs the
 * static notifyPersonalDataRefresh.
 */
final class SettingMyDataClearRunnable implements Runnable {
    private static final SettingMyDataClearRunnable instance = new SettingMyDataClearRunnable();

    private SettingMyDataClearRunnable() {
    }

    public static Runnable create() {
        return instance;
    }

    @Override
    public void run() {
        SettingMyDataActivity.notifyPersonalDataRefresh();
    }
}
