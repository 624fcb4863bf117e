/*
 * Holds one SettingMyDataActivity so that refreshAndFinish can be queued as a Runnable and run
 * later.
 */
package com.fenmenix.myvideo.page.personal;


/**
 * Calls refreshAndFinish on the activity on whichever thread runs this.
 */
final class SettingMyDataDelayedRunnable implements Runnable {
    private final SettingMyDataActivity target;

    private SettingMyDataDelayedRunnable(SettingMyDataActivity target) {
        this.target = target;
    }

    private static Runnable of(SettingMyDataActivity target) {
        return new SettingMyDataDelayedRunnable(target);
    }

    /**
     * Each call makes a new runnable. The activity stays reachable for as long as the runnable is
     * held.
     */
    public static Runnable create(SettingMyDataActivity target) {
        return new SettingMyDataDelayedRunnable(target);
    }

    @Override
    public void run() {
        this.target.refreshAndFinish();
    }
}
