/*
 * Handles the report item of the detail screen's bottom menu. It closes the menu, then opens
 * ReportVideoActivity for the shown video.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.view.View;

import com.fenmenix.myvideo.widget.BottomMenuPopup;

/**
 * "More" menu of VideoDetailsActivity: reports the video.
 */
final class ReportClickListener implements View.OnClickListener {
    private final VideoDetailsActivity activity;
    private final BottomMenuPopup popup;

    ReportClickListener(VideoDetailsActivity activity, BottomMenuPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The menu is dismissed before the new screen starts.
        popup.dismiss();
        Intent intent = new Intent(activity, ReportVideoActivity.class);
        // The id travels under the lowercase extra key "videoid", and the receiving screen must
        // use the same key.
        intent.putExtra("videoid", activity.videoInfo.getId());
        activity.startActivity(intent);
    }
}
