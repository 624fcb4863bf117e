/*
 * Item listener of a BottomDialog for saving that sends the tapped position to the activity's
 * onSaveDialogItemClick.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.widget.BottomDialog;


final class VideoRecordingSaveDialogItemListener implements BottomDialog.ItemClickListener {
    private final VideoRecordingActivity activity;

    private VideoRecordingSaveDialogItemListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static BottomDialog.ItemClickListener of(VideoRecordingActivity activity) {
        return new VideoRecordingSaveDialogItemListener(activity);
    }

    public static BottomDialog.ItemClickListener create(VideoRecordingActivity activity) {
        return new VideoRecordingSaveDialogItemListener(activity);
    }

    @Override
    public void onItemClick(int position) {
        // The position is forwarded as given, and the activity decides which save action it means.
        this.activity.onSaveDialogItemClick(position);
    }
}
