package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Results of the MessageCotentActivity list requests. what 0: rows loaded (obj is the list; a
 * refresh replaces the rows, a load-more appends them); 1: request failed; 2: not logged in.
 */
final class MessageHandler extends Handler {
    static final int MSG_LOADED = 0;
    static final int MSG_FAILED = 1;
    static final int MSG_UNLOGIN = 2;

    private final MessageCotentActivity activity;

    MessageHandler(MessageCotentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingProgress.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        switch (msg.what) {
            case MSG_LOADED:
                activity.setLoginLayoutVisible(false);
                if (activity.refreshing) {
                    activity.items.clear();
                    activity.cache.put("message_list_ref_time", String.valueOf(System.currentTimeMillis()));
                }
                if (msg.obj instanceof List) {
                    activity.items.addAll((List<?>) msg.obj);
                }
                activity.loadingText.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
                break;
            case MSG_UNLOGIN:
                activity.setLoginLayoutVisible(true);
                break;
            default:
                // With nothing shown, the text offers a retry.
                if (activity.items.isEmpty()) {
                    activity.loadingText.setVisibility(View.VISIBLE);
                }
                break;
        }
        activity.refreshing = true;
    }
}
