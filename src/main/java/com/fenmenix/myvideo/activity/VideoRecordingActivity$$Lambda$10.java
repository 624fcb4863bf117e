package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.widget.BottomDialog;


/**
 * Passes the tapped BottomDialog position straight to the activity with no range check. It keeps a
 * strong reference to the activity for as long as the dialog holds this listener.
 */
final class VideoRecordingActivity$$Lambda$10 implements BottomDialog.ItemClickListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$10(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static BottomDialog.ItemClickListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$10(videoRecordingActivity);
    }

    public static BottomDialog.ItemClickListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$10(videoRecordingActivity);
    }

    @Override
    public void onItemClick(int position) {
        this.arg$1._lambda$initDialog$549(position);
    }
}
