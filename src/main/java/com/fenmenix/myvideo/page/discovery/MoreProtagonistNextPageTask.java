package com.fenmenix.myvideo.page.discovery;


/**
 * Calls loadNextPage on the captured scroll listener when run. Each run makes one call, so posting
 * it twice calls it twice.
 */
final class MoreProtagonistNextPageTask implements Runnable {
    private final MoreProtagonistActivity.ListScrollListener owner;

    private MoreProtagonistNextPageTask(MoreProtagonistActivity.ListScrollListener owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistActivity.ListScrollListener owner) {
        return new MoreProtagonistNextPageTask(owner);
    }

    public static Runnable create(MoreProtagonistActivity.ListScrollListener owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.loadNextPage();
    }
}
