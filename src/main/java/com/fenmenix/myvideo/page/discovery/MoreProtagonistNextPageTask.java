/*
 * A Runnable that calls loadNextPage on the captured MoreProtagonistScrollListener each time it
 * runs, so the next-page load can be run later.
 */
package com.fenmenix.myvideo.page.discovery;


final class MoreProtagonistNextPageTask implements Runnable {
    private final MoreProtagonistScrollListener owner;

    private MoreProtagonistNextPageTask(MoreProtagonistScrollListener owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistScrollListener owner) {
        return new MoreProtagonistNextPageTask(owner);
    }

    public static Runnable create(MoreProtagonistScrollListener owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.loadNextPage();
    }
}
