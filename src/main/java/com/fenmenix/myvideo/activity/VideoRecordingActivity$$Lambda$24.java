package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.content.DialogInterface;


/**
 * Captures a plain Activity rather than VideoRecordingActivity. It passes that activity to a
 * static method, so any activity can be handed in when the fatal error dialog is built.
 */
final class VideoRecordingActivity$$Lambda$24 implements DialogInterface.OnClickListener {
    private final Activity arg$1;

    private VideoRecordingActivity$$Lambda$24(Activity activity) {
        this.arg$1 = activity;
    }

    private static DialogInterface.OnClickListener get$Lambda(Activity activity) {
        return new VideoRecordingActivity$$Lambda$24(activity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(Activity activity) {
        return new VideoRecordingActivity$$Lambda$24(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        VideoRecordingActivity._lambda$showFatalErrorAndFinish$564(this.arg$1, dialogInterface, which);
    }
}
