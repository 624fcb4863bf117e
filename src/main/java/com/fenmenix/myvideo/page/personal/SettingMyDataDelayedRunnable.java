package com.fenmenix.myvideo.page.personal;


/**
 * Calls refreshAndFinish on the activity on whichever thread runs this.
 */
final /* synthetic */ class SettingMyDataDelayedRunnable implements Runnable {
    private final SettingMyDataActivity target;

    private SettingMyDataDelayedRunnable(SettingMyDataActivity target) {
        this.target = target;
    }

    private static Runnable getLambda(SettingMyDataActivity target) {
        return new SettingMyDataDelayedRunnable(target);
    }

    public static Runnable lambdaFactory(SettingMyDataActivity target) {
        return new SettingMyDataDelayedRunnable(target);
    }

    @Override
    public void run() {
        this.target.refreshAndFinish();
    }
}
