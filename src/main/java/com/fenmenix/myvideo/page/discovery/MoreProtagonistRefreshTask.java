/*
 * A Runnable that calls MoreProtagonistActivity.reloadFromTop each time it runs, so the reload can
 * be posted or scheduled as a task.
 */
package com.fenmenix.myvideo.page.discovery;

final class MoreProtagonistRefreshTask implements Runnable {

    private final MoreProtagonistActivity activity;

    private MoreProtagonistRefreshTask(MoreProtagonistActivity activity) {
        this.activity = activity;
    }

    private static Runnable wrap(MoreProtagonistActivity activity) {
        return new MoreProtagonistRefreshTask(activity);
    }

    public static Runnable create(MoreProtagonistActivity target) {
        return new MoreProtagonistRefreshTask(target);
    }

    @Override
    public void run() {
        // Each run triggers one reload. Running it again triggers another, because this class
        // keeps no flag.
        activity.reloadFromTop();
    }
}
