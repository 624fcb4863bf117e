package com.fenmenix.myvideo.activity;

import android.widget.PopupWindow;

/**
 * The emoji panel of VideoCommentActivity closed: the input takes the focus back.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final VideoCommentActivity activity;

    PopupDismissListener(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.commentInput.requestFocus();
    }
}
