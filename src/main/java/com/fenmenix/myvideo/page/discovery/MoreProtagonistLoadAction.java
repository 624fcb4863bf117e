/*
 * An RxJava Action0 that asks MoreProtagonistActivity to updateEmptyState each time the operator
 * it is attached to invokes it.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action0;

final class MoreProtagonistLoadAction implements Action0 {

    private final MoreProtagonistActivity activity;

    private MoreProtagonistLoadAction(MoreProtagonistActivity activity) {
        this.activity = activity;
    }

    private static Action0 wrap(MoreProtagonistActivity activity) {
        return new MoreProtagonistLoadAction(activity);
    }

    public static Action0 create(MoreProtagonistActivity target) {
        return new MoreProtagonistLoadAction(target);
    }

    @Override
    public void call() {
        // No data comes with the call, so the activity must work out emptiness from the data it
        // already holds.
        activity.updateEmptyState();
    }
}
