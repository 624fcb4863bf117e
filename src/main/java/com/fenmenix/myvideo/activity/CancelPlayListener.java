package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;

/**
 * Mobile data warning of VideoDetailsActivity declined: nothing is played.
 */
final class CancelPlayListener implements DialogInterface.OnClickListener {
    private final VideoDetailsActivity activity;

    CancelPlayListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
