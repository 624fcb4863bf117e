package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.widget.BottomDialog;


/**
 * BottomDialog item listener for one of two dialogs built in the same setup. The position reaches
 * the activity unchecked, so the target method must handle every index.
 */
final class VideoRecordingActivity$$Lambda$9 implements BottomDialog.ItemClickListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$9(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static BottomDialog.ItemClickListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$9(videoRecordingActivity);
    }

    public static BottomDialog.ItemClickListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$9(videoRecordingActivity);
    }

    @Override
    public void onItemClick(int position) {
        this.arg$1._lambda$initDialog$548(position);
    }
}
