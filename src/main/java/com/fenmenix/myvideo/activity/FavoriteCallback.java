/*
 * Result handler for a favourite toggle in VideoDetailsActivity. On success it flips the
 * VideoInfo's favourite flag and toasts the new state; on failure it shows the payload only if it
 * is a String.
 */
package com.fenmenix.myvideo.activity;

import android.widget.Toast;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * (Un)favouring the video of VideoDetailsActivity: on success its favourite state flips.
 */
final class FavoriteCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final VideoDetailsActivity activity;
    private final VideoInfo videoInfo;

    FavoriteCallback(VideoDetailsActivity activity, VideoInfo videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
            // The flag is inverted from its current value, not set from the response.
            videoInfo.setFavorite(!videoInfo.isFavorite());
            // The flag is read after the flip: true gives the favourite message, false the removal
            // one.
            Toast.makeText(activity, videoInfo.isFavorite() ? "收藏成功" : "已取消收藏", Toast.LENGTH_SHORT).show();
        } else if (data instanceof String) {
            // A failure with a non-String payload shows nothing.
            Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
        }
    }
}
