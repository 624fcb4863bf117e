package com.fenmenix.myvideo.page.discovery;

import com.malinskiy.superrecyclerview.OnMoreListener;

final class TopicDetailScrollListener implements OnMoreListener {

    private final TopicDetailActivity activity;

    private TopicDetailScrollListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    private static OnMoreListener wrap(TopicDetailActivity activity) {
        return new TopicDetailScrollListener(activity);
    }

    public static OnMoreListener create(TopicDetailActivity target) {
        return new TopicDetailScrollListener(target);
    }

    /**
     * Passes the three counts unchanged to loadMoreIfAvailable. Their order must match that method's
     * parameters, because nothing here renames or reorders them.
     */
    @Override
    public void onMoreAsked(int $page, int $total, int $page2) {
        activity.loadMoreIfAvailable($page, $total, $page2);
    }
}
