package com.fenmenix.myvideo.page.personal;


/**
 * Wraps a SettingMyDataActivity$10 instance rather than the activity itself. It calls that
 * instance's runDelayed on whichever thread runs this.
 */
final /* synthetic */ class SettingMyDataDelayedRunnable implements Runnable {
    private final SettingMyDataActivity$10 target;

    private SettingMyDataDelayedRunnable(SettingMyDataActivity$10 target) {
        this.target = target;
    }

    private static Runnable getLambda(SettingMyDataActivity$10 target) {
        return new SettingMyDataDelayedRunnable(target);
    }

    public static Runnable lambdaFactory(SettingMyDataActivity$10 target) {
        return new SettingMyDataDelayedRunnable(target);
    }

    @Override
    public void run() {
        this.target.runDelayed();
    }
}
