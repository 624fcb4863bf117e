package com.fenmenix.myvideo.page.discovery;


/**
 * Calls startLoadMore on the captured scroll listener when run. It differs from the next-page
 * task, which calls requestNextPage instead.
 */
final class LivestLoadMoreTask implements Runnable {
    private final MoreProtagonistForLivestActivity.ListScrollListener owner;

    private LivestLoadMoreTask(MoreProtagonistForLivestActivity.ListScrollListener owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistForLivestActivity.ListScrollListener owner) {
        return new LivestLoadMoreTask(owner);
    }

    public static Runnable create(MoreProtagonistForLivestActivity.ListScrollListener owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.startLoadMore();
    }
}
