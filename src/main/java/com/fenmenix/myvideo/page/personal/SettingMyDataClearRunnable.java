package com.fenmenix.myvideo.page.personal;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Nothing is captured, so every lambdaFactory call returns this one instance, which runs the
 * static clearCache.
 */
final /* synthetic */ class SettingMyDataClearRunnable implements Runnable {
    private static final SettingMyDataClearRunnable instance = new SettingMyDataClearRunnable();

    private SettingMyDataClearRunnable() {
    }

    public static Runnable lambdaFactory() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        SettingMyDataActivity.clearCache();
    }
}
