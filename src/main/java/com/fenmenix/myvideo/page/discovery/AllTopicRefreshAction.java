/*
 * Adapts AllTopicActivity.hideRefreshing to an RxJava Action0, so an Rx callback with no arguments
 * can stop the page's refresh indicator.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action0;

final class AllTopicRefreshAction implements Action0 {

    /**
     * The activity is held for as long as this action is referenced by the stream it was attached
     * to.
     */
    private final AllTopicActivity activity;

    private AllTopicRefreshAction(AllTopicActivity activity) {
        this.activity = activity;
    }

    private static Action0 wrap(AllTopicActivity activity) {
        return new AllTopicRefreshAction(activity);
    }

    public static Action0 create(AllTopicActivity target) {
        return new AllTopicRefreshAction(target);
    }

    @Override
    public void call() {
        // Nothing is passed in, so the activity decides from its own state what hiding involves.
        activity.hideRefreshing();
    }
}
