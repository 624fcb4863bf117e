/*
 * A Runnable that calls refreshFirstPage on the captured activity each time it runs, so the
 * refresh can be handed to anything that takes a Runnable and run later.
 */
package com.fenmenix.myvideo.page.discovery;


final class LivestRefreshTask implements Runnable {
    private final MoreProtagonistForLivestActivity activity;

    private LivestRefreshTask(MoreProtagonistForLivestActivity activity) {
        this.activity = activity;
    }

    private static Runnable createInternal(MoreProtagonistForLivestActivity activity) {
        return new LivestRefreshTask(activity);
    }

    public static Runnable create(MoreProtagonistForLivestActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void run() {
        activity.refreshFirstPage();
    }
}
