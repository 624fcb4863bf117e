package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Player of VideoTailoringActivity prepared: hides the poster and starts the end-time poll.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoTailoringActivity activity;

    PreparedListener(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.loadingImage.setVisibility(View.GONE);
        activity.progressHandler.sendEmptyMessage(1001);
    }
}
