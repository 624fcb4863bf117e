/*
 * Dialog click handler that closes the dialog and then calls VideoDetailsActivity.togglePlayback.
 */
package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;

/**
 * Mobile data warning of VideoDetailsActivity confirmed: playback goes on.
 */
final class ContinuePlayListener implements DialogInterface.OnClickListener {
    private final VideoDetailsActivity activity;

    ContinuePlayListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This toggles rather than starts, so the result depends on the activity's playback state
        // at that moment.
        activity.togglePlayback();
    }
}
