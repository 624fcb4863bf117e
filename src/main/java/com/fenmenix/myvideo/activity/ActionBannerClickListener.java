/*
 * Holds one action description and its activity. The play key is read at click time, so later
 * changes to desc take effect.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.entity.VideoActionDescEntity;

/**
 * Video banner of VideoListActivity: plays or pauses the action's video.
 */
final class ActionBannerClickListener implements View.OnClickListener {
    private final VideoListActivity activity;
    private final VideoActionDescEntity.ActionDesc desc;

    ActionBannerClickListener(VideoListActivity activity, VideoActionDescEntity.ActionDesc desc) {
        this.activity = activity;
        this.desc = desc;
    }

    @Override
    public void onClick(View v) {
        activity.playVideo(desc.getPlaykey());
    }
}
