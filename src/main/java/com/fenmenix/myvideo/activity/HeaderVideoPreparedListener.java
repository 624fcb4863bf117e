package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Header video of VideoList1Activity ready: the cover and spinner give way to the video.
 */
final class HeaderVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoList1Activity activity;

    HeaderVideoPreparedListener(VideoList1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.isLoadingVideo = false;
        activity.videoLoading.setVisibility(View.GONE);
        activity.coverImageView.setVisibility(View.GONE);
    }
}
