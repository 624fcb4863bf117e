package com.fenmenix.myvideo.page.discovery;


/**
 * Calls startLoadMore on the captured activity when run. It differs from the next-page
 * task, which calls requestNextPage instead.
 */
final class LivestLoadMoreTask implements Runnable {
    private final MoreProtagonistForLivestActivity owner;

    private LivestLoadMoreTask(MoreProtagonistForLivestActivity owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistForLivestActivity owner) {
        return new LivestLoadMoreTask(owner);
    }

    public static Runnable create(MoreProtagonistForLivestActivity owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.startLoadMore();
    }
}
