/*
 * Answers a dialog button press by calling the recording activity's static finishOnFatalErrorClick
 * with the stored activity, the dialog and the pressed button.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.content.DialogInterface;


final class VideoRecordingFatalErrorClickListener implements DialogInterface.OnClickListener {
    /**
     * Typed as a plain Activity, so the static handler receives whichever activity was given to
     * create.
     */
    private final Activity activity;

    private VideoRecordingFatalErrorClickListener(Activity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener of(Activity activity) {
        return new VideoRecordingFatalErrorClickListener(activity);
    }

    public static DialogInterface.OnClickListener create(Activity activity) {
        return new VideoRecordingFatalErrorClickListener(activity);
    }

    /**
     * The which value is the button or item index Android reports, and it is passed on unchanged.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        VideoRecordingActivity.finishOnFatalErrorClick(this.activity, dialogInterface, which);
    }
}
