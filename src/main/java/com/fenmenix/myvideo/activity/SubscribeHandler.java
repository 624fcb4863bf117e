/*
 * Applies each feed result to SubscribeActivity's list, adapter and loading widgets on the
 * handler's looper thread.
 */
package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenmenix.myvideo.entity.VideoInfo;

import java.util.List;

/**
 * Results of the SubscribeActivity feed requests. what 0: a page loaded (obj is the list; a
 * refresh replaces the rows, a load-more appends them; a short page ends loading more); 1: the
 * request failed.
 */
final class SubscribeHandler extends Handler {
    static final int MSG_LOADED = 0;
    static final int MSG_FAILED = 1;

    private final SubscribeActivity activity;

    SubscribeHandler(SubscribeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Every message, success or failure, first ends the spinner, both pull gestures and the
        // loading-more flag, so the list can be pulled again.
        activity.loadingProgress.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.loadingMore = false;
        if (msg.what == MSG_LOADED) {
            List<VideoInfo> page = (List<VideoInfo>) msg.obj;
            if (activity.needRefresh) {
                activity.videoList.clear();
                // The refresh time is cached under dynamic_list_ref_time as milliseconds since the
                // epoch.
                activity.cache.put("dynamic_list_ref_time", String.valueOf(System.currentTimeMillis()));
            }
            int size = page == null ? 0 : page.size();
            if (size > 0) {
                activity.videoList.addAll(page);
            }
            // A full page is taken to be 20 rows. With 20 rows pull-up loading stays on; with 19
            // or fewer, including a null or empty page, it is turned off.
            activity.hasMoreData = size >= 20;
            activity.listView.setPullLoadEnable(activity.hasMoreData);
            activity.subscribeAdapter.setData(activity.videoList);
            activity.refreshDataText.setVisibility(View.GONE);
        } else if (activity.videoList.isEmpty()) {
            activity.refreshDataText.setVisibility(View.VISIBLE);
        }
        // Reset on every path, so the next load appends unless a pull to refresh sets it again.
        activity.needRefresh = false;
    }
}
