package com.fenmenix.myvideo.page.discovery;


/**
 * Calls startRefreshAndReload on the scroll listener captured at creation. The call happens when
 * the Runnable executes, not when it is built.
 */
final class MoreProtagonistRefreshReloadTask implements Runnable {
    private final MoreProtagonistActivity.ListScrollListener owner;

    private MoreProtagonistRefreshReloadTask(MoreProtagonistActivity.ListScrollListener owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistActivity.ListScrollListener owner) {
        return new MoreProtagonistRefreshReloadTask(owner);
    }

    public static Runnable create(MoreProtagonistActivity.ListScrollListener owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.startRefreshAndReload();
    }
}
