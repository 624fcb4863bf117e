package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * Tapping the comment input of VideoCommentActivity closes the emoji panel (the keyboard opens).
 */
final class InputClickListener implements View.OnClickListener {
    private final VideoCommentActivity activity;

    InputClickListener(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emojiPopup != null && activity.emojiPopup.isShowing()) {
            activity.emojiPopup.dismiss();
        }
    }
}
