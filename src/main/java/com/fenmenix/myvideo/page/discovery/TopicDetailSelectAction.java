/*
 * An RxJava Action0 that calls TopicDetailActivity.onLoadFinished with a boolean fixed when it was
 * created.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action0;

final class TopicDetailSelectAction implements Action0 {

    private final TopicDetailActivity activity;

    /**
     * Captured once, so every invocation reports the same value even if the activity's own state
     * has changed since.
     */
    private final boolean flag;

    private TopicDetailSelectAction(TopicDetailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    private static Action0 wrap(TopicDetailActivity activity, boolean flag) {
        return new TopicDetailSelectAction(activity, flag);
    }

    /**
     * Build a fresh action per load so that the flag matches that load.
     */
    public static Action0 create(TopicDetailActivity target, boolean flag) {
        return new TopicDetailSelectAction(target, flag);
    }

    @Override
    public void call() {
        // Takes no arguments from the stream. The flag is the only context passed.
        activity.onLoadFinished(flag);
    }
}
