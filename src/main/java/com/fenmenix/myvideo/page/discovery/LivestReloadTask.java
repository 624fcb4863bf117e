/*
 * A Runnable that calls reloadFirstPage on the captured activity each time it runs, so the reload
 * can be handed to anything that takes a Runnable.
 */
package com.fenmenix.myvideo.page.discovery;


final class LivestReloadTask implements Runnable {
    private final MoreProtagonistForLivestActivity activity;

    private LivestReloadTask(MoreProtagonistForLivestActivity activity) {
        this.activity = activity;
    }

    private static Runnable createInternal(MoreProtagonistForLivestActivity activity) {
        return new LivestReloadTask(activity);
    }

    public static Runnable create(MoreProtagonistForLivestActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void run() {
        activity.reloadFirstPage();
    }
}
