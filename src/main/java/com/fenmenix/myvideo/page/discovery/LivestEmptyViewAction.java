/*
 * Wraps the activity as an RxJava Action0, so that each call() runs updateEmptyView on the
 * captured activity.
 */
package com.fenmenix.myvideo.page.discovery;


import rx.functions.Action0;

final class LivestEmptyViewAction implements Action0 {
    private final MoreProtagonistForLivestActivity activity;

    private LivestEmptyViewAction(MoreProtagonistForLivestActivity activity) {
        this.activity = activity;
    }

    private static Action0 createInternal(MoreProtagonistForLivestActivity activity) {
        return new LivestEmptyViewAction(activity);
    }

    /**
     * Returns a new action bound to the given activity on every call.
     */
    public static Action0 create(MoreProtagonistForLivestActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void call() {
        activity.updateEmptyView();
    }
}
