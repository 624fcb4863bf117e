/*
 * Dialog button listener that hands the dialog, the pressed button index and the activity it was
 * built with to the static ActivityVideoRecordingActivity.finishOnFatalErrorClick, so the reaction
 * to a fatal error lives in that method.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.content.DialogInterface;


final class ActivityVideoRecordingFatalErrorClickListener implements DialogInterface.OnClickListener {
    /**
     * The field is typed as a plain Activity, so any activity can be passed in.
     */
    private final Activity activity;

    private ActivityVideoRecordingFatalErrorClickListener(Activity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener of(Activity activity) {
        return new ActivityVideoRecordingFatalErrorClickListener(activity);
    }

    public static DialogInterface.OnClickListener create(Activity activity) {
        return new ActivityVideoRecordingFatalErrorClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ActivityVideoRecordingActivity.finishOnFatalErrorClick(this.activity, dialogInterface, which);
    }
}
