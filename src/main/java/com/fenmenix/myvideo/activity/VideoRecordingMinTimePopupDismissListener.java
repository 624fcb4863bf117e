/*
 * Dismiss listener of a PopupWindow that calls the activity's onMinTimePopupDismissed when the
 * popup closes.
 */
package com.fenmenix.myvideo.activity;

import android.widget.PopupWindow;


final class VideoRecordingMinTimePopupDismissListener implements PopupWindow.OnDismissListener {
    private final VideoRecordingActivity activity;

    private VideoRecordingMinTimePopupDismissListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static PopupWindow.OnDismissListener of(VideoRecordingActivity activity) {
        return new VideoRecordingMinTimePopupDismissListener(activity);
    }

    public static PopupWindow.OnDismissListener create(VideoRecordingActivity activity) {
        return new VideoRecordingMinTimePopupDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        // This runs on every dismissal of the popup, whatever closed it, so the activity is told
        // of each close.
        this.activity.onMinTimePopupDismissed();
    }
}
