/*
 * A Runnable that calls startRefreshAndReload on the captured MoreProtagonistScrollListener each
 * time it runs, so a refresh and reload can be deferred.
 */
package com.fenmenix.myvideo.page.discovery;


final class MoreProtagonistRefreshReloadTask implements Runnable {
    private final MoreProtagonistScrollListener owner;

    private MoreProtagonistRefreshReloadTask(MoreProtagonistScrollListener owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistScrollListener owner) {
        return new MoreProtagonistRefreshReloadTask(owner);
    }

    public static Runnable create(MoreProtagonistScrollListener owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.startRefreshAndReload();
    }
}
