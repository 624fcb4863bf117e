/*
 * Sends each click, with its view, to TopicDetailActivity.onBackClick, so a view such as a toolbar
 * navigation icon can trigger the page's back handling.
 */
package com.fenmenix.myvideo.page.discovery;

import android.view.View;

final class TopicDetailClickListener implements View.OnClickListener {

    private final TopicDetailActivity activity;

    private TopicDetailClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener wrap(TopicDetailActivity activity) {
        return new TopicDetailClickListener(activity);
    }

    /**
     * Returns a new listener for the given activity. It keeps no state beyond that reference.
     */
    public static View.OnClickListener create(TopicDetailActivity target) {
        return new TopicDetailClickListener(target);
    }

    @Override
    public void onClick(View $view) {
        // The clicked view is passed as received.
        activity.onBackClick($view);
    }
}
