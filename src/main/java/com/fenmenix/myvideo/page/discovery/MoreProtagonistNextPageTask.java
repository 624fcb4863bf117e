package com.fenmenix.myvideo.page.discovery;


/**
 * Calls loadNextPage on the captured scroll listener when run. Each run makes one call, so posting
 * it twice calls it twice.
 */
final class MoreProtagonistNextPageTask implements Runnable {
    private final MoreProtagonistActivity$2 owner;

    private MoreProtagonistNextPageTask(MoreProtagonistActivity$2 owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistActivity$2 owner) {
        return new MoreProtagonistNextPageTask(owner);
    }

    public static Runnable create(MoreProtagonistActivity$2 owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.loadNextPage();
    }
}
