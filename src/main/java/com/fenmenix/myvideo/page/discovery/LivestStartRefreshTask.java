/*
 * A Runnable that calls startSwipeRefresh on the captured activity each time it runs, so the start
 * of the refresh indicator can be deferred.
 */
package com.fenmenix.myvideo.page.discovery;


final class LivestStartRefreshTask implements Runnable {
    private final MoreProtagonistForLivestActivity activity;

    private LivestStartRefreshTask(MoreProtagonistForLivestActivity activity) {
        this.activity = activity;
    }

    private static Runnable createInternal(MoreProtagonistForLivestActivity activity) {
        return new LivestStartRefreshTask(activity);
    }

    public static Runnable create(MoreProtagonistForLivestActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void run() {
        activity.startSwipeRefresh();
    }
}
