package com.fenmenix.myvideo.page.discovery;


/**
 * Calls hideHotLabels on the error callback when run, so the hide step happens wherever the
 * Runnable is executed.
 */
final class MoreProtagonistHideLabelsTask implements Runnable {
    private final MoreProtagonistActivity$6 owner;

    private MoreProtagonistHideLabelsTask(MoreProtagonistActivity$6 owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistActivity$6 owner) {
        return new MoreProtagonistHideLabelsTask(owner);
    }

    public static Runnable create(MoreProtagonistActivity$6 owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.hideHotLabels();
    }
}
