/*
 * Dialog click handler that closes the dialog and passes the VideoInfo it was built with to
 * VideoDetailsActivity.deleteVideo.
 */
package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;

import com.fenmenix.myvideo.entity.VideoInfo;

/**
 * Delete confirmed in VideoDetailsActivity: the video is deleted.
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final VideoDetailsActivity activity;
    private final VideoInfo videoInfo;

    ConfirmDeleteListener(VideoDetailsActivity activity, VideoInfo videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The VideoInfo is the one captured at construction, not read from the activity at click
        // time.
        activity.deleteVideo(videoInfo);
    }
}
