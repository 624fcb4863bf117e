/*
 * Implements LoadingDialog.DialogDismissListener so that when the dialog reports a dismissal
 * through onDismiss, the given VideoLiveTrailerActivity's enableNextButton runs. Nothing else
 * happens on dismissal. Each of() call wraps the activity in a new listener.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.widget.LoadingDialog;

final class VideoLiveTrailerDismissListener implements LoadingDialog.DialogDismissListener {

    private final VideoLiveTrailerActivity activity;

    private VideoLiveTrailerDismissListener(VideoLiveTrailerActivity activity) {
        this.activity = activity;
    }

    private static LoadingDialog.DialogDismissListener create(VideoLiveTrailerActivity activity) {
        return new VideoLiveTrailerDismissListener(activity);
    }

    public static LoadingDialog.DialogDismissListener of(VideoLiveTrailerActivity activity) {
        return create(activity);
    }

    @Override
    public void onDismiss() {
        activity.enableNextButton();
    }
}
