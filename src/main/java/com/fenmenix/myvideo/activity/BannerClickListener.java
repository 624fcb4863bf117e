/*
 * Click listener that passes the playkey of the action description it was built with to
 * VideoList1Activity.playVideo; the key is read at click time, not at construction.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.entity.VideoActionDescEntity;

/**
 * Video banner of VideoList1Activity: plays or pauses the activity's video.
 */
final class BannerClickListener implements View.OnClickListener {
    private final VideoList1Activity activity;
    private final VideoActionDescEntity.ActionDesc desc;

    BannerClickListener(VideoList1Activity activity, VideoActionDescEntity.ActionDesc desc) {
        this.activity = activity;
        this.desc = desc;
    }

    @Override
    public void onClick(View v) {
        activity.playVideo(desc.getPlaykey());
    }
}
