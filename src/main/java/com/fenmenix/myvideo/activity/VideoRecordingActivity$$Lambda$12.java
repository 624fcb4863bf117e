package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;


/**
 * Dialog button listener carrying an int that is fixed when it is created. Each factory call
 * builds a new instance, so later changes to the source value never reach a dialog already shown.
 */
final class VideoRecordingActivity$$Lambda$12 implements DialogInterface.OnClickListener {
    private final VideoRecordingActivity arg$1;
    private final int arg$2;

    private VideoRecordingActivity$$Lambda$12(VideoRecordingActivity videoRecordingActivity, int value) {
        this.arg$1 = videoRecordingActivity;
        this.arg$2 = value;
    }

    private static DialogInterface.OnClickListener get$Lambda(VideoRecordingActivity videoRecordingActivity, int value) {
        return new VideoRecordingActivity$$Lambda$12(videoRecordingActivity, value);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity, int value) {
        return new VideoRecordingActivity$$Lambda$12(videoRecordingActivity, value);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showGiveUpDialog$551(this.arg$2, dialogInterface, which);
    }
}
