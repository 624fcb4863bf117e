package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Header video of VideoList1Activity finished: the cover and play button come back.
 */
final class HeaderVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoList1Activity activity;

    HeaderVideoCompletionListener(VideoList1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.isLoadingVideo = false;
        activity.resetHeaderViews();
    }
}
