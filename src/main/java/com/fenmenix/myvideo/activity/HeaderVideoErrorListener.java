package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Header video of VideoList1Activity failed: the cover and play button come back.
 */
final class HeaderVideoErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoList1Activity activity;

    HeaderVideoErrorListener(VideoList1Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.isLoadingVideo = false;
        activity.resetHeaderViews();
        return true;
    }
}
