/*
 * Info callback on the VideoList1Activity header player that toggles the videoLoading spinner,
 * showing it on buffering start and hiding it on buffering end; other info codes change nothing.
 */
package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Header video of VideoList1Activity buffering: the spinner shows while it buffers.
 */
final class HeaderVideoInfoListener implements MediaPlayer.OnInfoListener {
    private final VideoList1Activity activity;

    HeaderVideoInfoListener(VideoList1Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.videoLoading.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            activity.videoLoading.setVisibility(View.GONE);
        }
        // Returning false reports the info as not handled by this listener.
        return false;
    }
}
