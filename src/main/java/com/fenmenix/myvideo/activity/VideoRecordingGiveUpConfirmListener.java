/*
 * Dialog button listener that confirms a give-up. It keeps the activity and a give-up target
 * chosen when the dialog was built, and hands both, with the dialog and the pressed button, to the
 * activity's onGiveUpConfirmed.
 */
package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;


final class VideoRecordingGiveUpConfirmListener implements DialogInterface.OnClickListener {
    private final VideoRecordingActivity activity;
    /**
     * The target is fixed at creation, and create builds a new listener each time, so each dialog
     * confirms its own target.
     */
    private final int giveUpTarget;

    private VideoRecordingGiveUpConfirmListener(VideoRecordingActivity activity, int giveUpTarget) {
        this.activity = activity;
        this.giveUpTarget = giveUpTarget;
    }

    private static DialogInterface.OnClickListener of(VideoRecordingActivity activity, int giveUpTarget) {
        return new VideoRecordingGiveUpConfirmListener(activity, giveUpTarget);
    }

    public static DialogInterface.OnClickListener create(VideoRecordingActivity activity, int giveUpTarget) {
        return new VideoRecordingGiveUpConfirmListener(activity, giveUpTarget);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.onGiveUpConfirmed(this.giveUpTarget, dialogInterface, which);
    }
}
