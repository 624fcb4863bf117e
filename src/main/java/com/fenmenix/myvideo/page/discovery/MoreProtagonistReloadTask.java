/*
 * A Runnable that calls MoreProtagonistActivity.startRefresh when run. Note that
 * MoreProtagonistRefreshTask calls reloadFromTop instead, so choose between the two by the method
 * each one calls.
 */
package com.fenmenix.myvideo.page.discovery;

final class MoreProtagonistReloadTask implements Runnable {

    private final MoreProtagonistActivity activity;

    private MoreProtagonistReloadTask(MoreProtagonistActivity activity) {
        this.activity = activity;
    }

    private static Runnable wrap(MoreProtagonistActivity activity) {
        return new MoreProtagonistReloadTask(activity);
    }

    public static Runnable create(MoreProtagonistActivity target) {
        return new MoreProtagonistReloadTask(target);
    }

    @Override
    public void run() {
        // Runs on whatever thread executes the Runnable. The thread is chosen by the code that
        // posts it.
        activity.startRefresh();
    }
}
