/*
 * Item listener of a BottomDialog that hands the tapped position to the activity's
 * onImportDialogItemClick.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.widget.BottomDialog;


final class VideoRecordingImportDialogItemListener implements BottomDialog.ItemClickListener {
    private final VideoRecordingActivity activity;

    private VideoRecordingImportDialogItemListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static BottomDialog.ItemClickListener of(VideoRecordingActivity activity) {
        return new VideoRecordingImportDialogItemListener(activity);
    }

    public static BottomDialog.ItemClickListener create(VideoRecordingActivity activity) {
        return new VideoRecordingImportDialogItemListener(activity);
    }

    @Override
    public void onItemClick(int position) {
        // The position is passed on exactly as the dialog gives it, and the activity decides which
        // import choice it stands for.
        this.activity.onImportDialogItemClick(position);
    }
}
