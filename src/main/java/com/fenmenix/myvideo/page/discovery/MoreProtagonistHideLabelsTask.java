package com.fenmenix.myvideo.page.discovery;


/**
 * Calls hideHotLabels on the error callback when run, so the hide step happens wherever the
 * Runnable is executed.
 */
final class MoreProtagonistHideLabelsTask implements Runnable {
    private final MoreProtagonistActivity.HotLabelsErrorCallback owner;

    private MoreProtagonistHideLabelsTask(MoreProtagonistActivity.HotLabelsErrorCallback owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistActivity.HotLabelsErrorCallback owner) {
        return new MoreProtagonistHideLabelsTask(owner);
    }

    public static Runnable create(MoreProtagonistActivity.HotLabelsErrorCallback owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.hideHotLabels();
    }
}
