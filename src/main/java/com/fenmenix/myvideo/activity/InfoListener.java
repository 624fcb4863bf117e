/*
 * Info callback shared by two screens, with the form chosen by the constructor: the
 * VideoTailoringActivity form reacts to no event, and the VideoDetailsActivity form shows
 * videoProgressBar on buffering start and hides it on buffering end.
 */
package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Player info. VideoTailoringActivity: nothing is handled. VideoDetailsActivity: the spinner
 * shows while the stream buffers.
 */
final class InfoListener implements MediaPlayer.OnInfoListener {
    private final VideoTailoringActivity activity;
    private final VideoDetailsActivity detailsActivity;

    InfoListener(VideoTailoringActivity activity) {
        this.activity = activity;
        this.detailsActivity = null;
    }

    InfoListener(VideoDetailsActivity detailsActivity) {
        this.activity = null;
        this.detailsActivity = detailsActivity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Each constructor sets one field and nulls the other, so only a listener built for the
        // details screen touches a view.
        if (detailsActivity != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                detailsActivity.videoProgressBar.setVisibility(View.VISIBLE);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                detailsActivity.videoProgressBar.setVisibility(View.GONE);
            }
        }
        return false;
    }
}
