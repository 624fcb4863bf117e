/*
 * A Runnable that calls reloadFirstPage on the captured MoreProtagonistActivity each time it runs,
 * so a first-page reload can be run later.
 */
package com.fenmenix.myvideo.page.discovery;


final class MoreProtagonistFirstPageTask implements Runnable {
    private final MoreProtagonistActivity activity;

    private MoreProtagonistFirstPageTask(MoreProtagonistActivity activity) {
        this.activity = activity;
    }

    private static Runnable createInternal(MoreProtagonistActivity activity) {
        return new MoreProtagonistFirstPageTask(activity);
    }

    public static Runnable create(MoreProtagonistActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void run() {
        activity.reloadFirstPage();
    }
}
