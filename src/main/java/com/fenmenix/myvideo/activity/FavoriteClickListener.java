/*
 * Menu item click handler that closes the bottom popup and asks VideoDetailsActivity to toggle the
 * favourite state of its current videoInfo.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.widget.BottomMenuPopup;

/**
 * "More" menu of VideoDetailsActivity: favourite (or unfavourite) the video.
 */
final class FavoriteClickListener implements View.OnClickListener {
    private final VideoDetailsActivity activity;
    private final BottomMenuPopup popup;

    FavoriteClickListener(VideoDetailsActivity activity, BottomMenuPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // videoInfo is read at tap time.
        activity.toggleFavorite(activity.videoInfo);
    }
}
