package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.content.DialogInterface;


/**
 * Dialog button listener that holds a plain Activity, not the recording activity. It passes that
 * activity, the dialog and the button index to a static method.
 */
final class ActivityVideoRecordingActivity$$Lambda$8 implements DialogInterface.OnClickListener {
    private final Activity arg$1;

    private ActivityVideoRecordingActivity$$Lambda$8(Activity activity) {
        this.arg$1 = activity;
    }

    private static DialogInterface.OnClickListener get$Lambda(Activity activity) {
        return new ActivityVideoRecordingActivity$$Lambda$8(activity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(Activity activity) {
        return new ActivityVideoRecordingActivity$$Lambda$8(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The static target gets the activity as its first argument.
        ActivityVideoRecordingActivity._lambda$showFatalErrorAndFinish$70(this.arg$1, dialogInterface, i);
    }
}
