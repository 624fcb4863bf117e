/*
 * A Runnable that calls stopRefreshing on the captured MoreProtagonistActivity each time it runs,
 * so ending the refresh can be deferred.
 */
package com.fenmenix.myvideo.page.discovery;


final class MoreProtagonistStopRefreshTask implements Runnable {
    private final MoreProtagonistActivity activity;

    private MoreProtagonistStopRefreshTask(MoreProtagonistActivity activity) {
        this.activity = activity;
    }

    private static Runnable createInternal(MoreProtagonistActivity activity) {
        return new MoreProtagonistStopRefreshTask(activity);
    }

    public static Runnable create(MoreProtagonistActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void run() {
        activity.stopRefreshing();
    }
}
