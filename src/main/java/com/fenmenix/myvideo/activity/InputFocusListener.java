package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * The comment input of VideoCommentActivity gaining focus closes the emoji panel.
 */
final class InputFocusListener implements View.OnFocusChangeListener {
    private final VideoCommentActivity activity;

    InputFocusListener(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.emojiPopup != null && activity.emojiPopup.isShowing()) {
            activity.emojiPopup.dismiss();
        }
    }
}
