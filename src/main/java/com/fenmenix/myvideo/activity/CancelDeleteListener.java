/*
 * Dialog button listener that dismisses the dialog it was called for; the held activity is not
 * touched, so nothing is deleted.
 */
package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;

/**
 * Delete declined in VideoDetailsActivity: the dialog closes.
 */
final class CancelDeleteListener implements DialogInterface.OnClickListener {
    private final VideoDetailsActivity activity;

    CancelDeleteListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
