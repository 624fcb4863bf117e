/*
 * Touch handler for the VideoCommentActivity comment list: on a press it hides the keyboard and
 * closes an open emoji panel.
 */
package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the comment list of VideoCommentActivity hides the keyboard and the emoji panel.
 */
final class ListTouchListener implements View.OnTouchListener {
    private final VideoCommentActivity activity;

    ListTouchListener(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyBoard();
            if (activity.emojiPopup != null && activity.emojiPopup.isShowing()) {
                activity.emojiPopup.dismiss();
            }
        }
        // Returning false leaves the list to handle the same touch, so scrolling and taps still
        // work.
        return false;
    }
}
