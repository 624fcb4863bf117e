/*
 * Reads a serialized VideoInfo from the intent, writes it over each list entry with the same id,
 * then refreshes the whole adapter.
 */
package com.fenmenix.myvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.VideoInfo;

/**
 * "action_video" broadcast: a video changed elsewhere ("action_video_data"); its row in the
 * SubscribeActivity feed is replaced.
 */
final class VideoUpdateReceiver extends BroadcastReceiver {
    private final SubscribeActivity activity;

    VideoUpdateReceiver(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object data = intent.getSerializableExtra("action_video_data");
        // A missing extra is null and fails instanceof, so the list is left untouched.
        if (!(data instanceof VideoInfo)) {
            return;
        }
        VideoInfo changed = (VideoInfo) data;
        // The loop does not stop at the first match, so duplicate ids are all replaced;
        // TextUtils.equals also matches two null ids.
        for (int i = 0; i < activity.videoList.size(); i++) {
            if (TextUtils.equals(activity.videoList.get(i).getId(), changed.getId())) {
                activity.videoList.set(i, changed);
            }
        }
        activity.subscribeAdapter.notifyDataSetChanged();
    }
}
