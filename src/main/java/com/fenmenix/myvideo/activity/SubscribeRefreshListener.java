package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.widget.XListView;

/**
 * Pull to refresh reloads the SubscribeActivity feed from the first page; pull up loads the page
 * after the last row (its publish time and id are the cursors).
 */
final class SubscribeRefreshListener implements XListView.XListViewListener {
    private final SubscribeActivity activity;

    SubscribeRefreshListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.needRefresh = true;
        activity.lastTimestamp = "";
        activity.lastId = "";
        activity.pageIndex = 1;
        activity.refreshData();
    }

    @Override
    public void onLoadMore() {
        if (activity.loadingMore || !activity.hasMoreData || activity.videoList.isEmpty()) {
            activity.listView.stopLoadMore();
            return;
        }
        VideoInfo last = activity.videoList.get(activity.videoList.size() - 1);
        activity.loadingMore = true;
        activity.needRefresh = false;
        activity.lastTimestamp = last.getPublishTime();
        activity.lastId = last.getId();
        activity.pageIndex++;
        activity.refreshData();
    }
}
