/*
 * Menu item click handler that closes the bottom popup, then asks VideoDetailsActivity to confirm
 * deleting its current videoInfo.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.widget.BottomMenuPopup;

/**
 * "More" menu of VideoDetailsActivity: asks before deleting the user's own video.
 */
final class DeleteClickListener implements View.OnClickListener {
    private final VideoDetailsActivity activity;
    private final BottomMenuPopup popup;

    DeleteClickListener(VideoDetailsActivity activity, BottomMenuPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // videoInfo is read when tapped, so it follows the video the activity holds at that
        // moment.
        activity.confirmDeleteVideo(activity.videoInfo);
    }
}
