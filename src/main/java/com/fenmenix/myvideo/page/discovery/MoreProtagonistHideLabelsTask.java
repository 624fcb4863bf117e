/*
 * A Runnable that calls hideHotLabels on the captured MoreProtagonistHotLabelsErrorAction each
 * time it runs, so the labels are hidden only when the task runs.
 */
package com.fenmenix.myvideo.page.discovery;


final class MoreProtagonistHideLabelsTask implements Runnable {
    private final MoreProtagonistHotLabelsErrorAction owner;

    private MoreProtagonistHideLabelsTask(MoreProtagonistHotLabelsErrorAction owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(MoreProtagonistHotLabelsErrorAction owner) {
        return new MoreProtagonistHideLabelsTask(owner);
    }

    public static Runnable create(MoreProtagonistHotLabelsErrorAction owner) {
        return createInternal(owner);
    }

    @Override
    public void run() {
        owner.hideHotLabels();
    }
}
