package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;


/**
 * Holds no state, so one shared instance serves every dialog. The factory returns that same object
 * on each call.
 */
final class VideoRecordingActivity$$Lambda$13 implements DialogInterface.OnClickListener {
    private static final VideoRecordingActivity$$Lambda$13 instance = new VideoRecordingActivity$$Lambda$13();

    private VideoRecordingActivity$$Lambda$13() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        VideoRecordingActivity._lambda$showGiveUpDialog$552(dialogInterface, which);
    }
}
