package com.fenmenix.myvideo.page.discovery;


/**
 * Calls startRefreshAndReload on the scroll listener captured at creation. The call happens when
 * the Runnable executes, not when it is built.
 */
final class MoreProtagonistRefreshReloadTask implements Runnable {
    private final MoreProtagonistActivity$2 owner;

    private MoreProtagonistRefreshReloadTask(MoreProtagonistActivity$2 owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistActivity$2 owner) {
        return new MoreProtagonistRefreshReloadTask(owner);
    }

    public static Runnable create(MoreProtagonistActivity$2 owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.startRefreshAndReload();
    }
}
