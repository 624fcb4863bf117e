/*
 * Text watcher on the VideoCommentActivity comment box that hands each new text to the activity's
 * inputText field; the before and after hooks do nothing.
 */
package com.fenmenix.myvideo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the comment input of VideoCommentActivity in inputText.
 */
final class InputTextWatcher implements TextWatcher {
    private final VideoCommentActivity activity;

    InputTextWatcher(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is stored as the CharSequence it arrives as, not converted to a String.
        activity.inputText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
