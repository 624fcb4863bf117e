/*
 * A Runnable that calls stopSwipeRefresh on the captured activity each time it runs, so stopping
 * the refresh indicator can be deferred.
 */
package com.fenmenix.myvideo.page.discovery;


final class LivestStopRefreshTask implements Runnable {
    private final MoreProtagonistForLivestActivity activity;

    private LivestStopRefreshTask(MoreProtagonistForLivestActivity activity) {
        this.activity = activity;
    }

    private static Runnable createInternal(MoreProtagonistForLivestActivity activity) {
        return new LivestStopRefreshTask(activity);
    }

    public static Runnable create(MoreProtagonistForLivestActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void run() {
        activity.stopSwipeRefresh();
    }
}
