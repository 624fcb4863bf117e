package com.fenmenix.myvideo.page.discovery;


import rx.c.b_2;

/**
 * Calls updateEmptyView on the captured activity each time fo runs. It takes no arguments, so the
 * trigger does not affect the update.
 */
final class LivestEmptyViewAction implements b_2 {
    private final MoreProtagonistForLivestActivity activity;

    private LivestEmptyViewAction(MoreProtagonistForLivestActivity activity) {
        this.activity = activity;
    }

    private static b_2 createInternal(MoreProtagonistForLivestActivity activity) {
        return new LivestEmptyViewAction(activity);
    }

    public static b_2 create(MoreProtagonistForLivestActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void fo() {
        activity.updateEmptyView();
    }
}
