/*
 * Forwards a click on the give-up dialog's cancel button, with the dialog and the pressed button,
 * to VideoRecordingActivity.
 */
package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;


final class VideoRecordingGiveUpCancelListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds no state and no activity reference, so one shared instance serves every
     * dialog.
     */
    private static final VideoRecordingGiveUpCancelListener instance = new VideoRecordingGiveUpCancelListener();

    private VideoRecordingGiveUpCancelListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        VideoRecordingActivity.onGiveUpCancelled(dialogInterface, which);
    }
}
