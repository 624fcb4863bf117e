package com.fenmenix.myvideo.page.discovery;


/**
 * Calls requestNextPage on the captured scroll listener when run. One run gives exactly one call,
 * so repeated posts repeat it.
 */
final class LivestNextPageTask implements Runnable {
    private final MoreProtagonistForLivestActivity.ListScrollListener owner;

    private LivestNextPageTask(MoreProtagonistForLivestActivity.ListScrollListener owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistForLivestActivity.ListScrollListener owner) {
        return new LivestNextPageTask(owner);
    }

    public static Runnable create(MoreProtagonistForLivestActivity.ListScrollListener owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.requestNextPage();
    }
}
