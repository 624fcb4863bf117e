package com.fenmenix.myvideo.page.discovery;


/**
 * Calls requestNextPage on the captured activity when run. One run gives exactly one call,
 * so repeated posts repeat it.
 */
final class LivestNextPageTask implements Runnable {
    private final MoreProtagonistForLivestActivity owner;

    private LivestNextPageTask(MoreProtagonistForLivestActivity owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistForLivestActivity owner) {
        return new LivestNextPageTask(owner);
    }

    public static Runnable create(MoreProtagonistForLivestActivity owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.requestNextPage();
    }
}
