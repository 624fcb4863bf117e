/*
 * Keeps one shared instance, built once when the class loads behind a private constructor, so
 * every dialog reuses it. A click hands its dialog and button index unchanged to the view's static
 * handler.
 */
package com.fenmenix.myvideo.live.vote.push;

import android.content.DialogInterface;

/**
 * Shared stateless listener that forwards cancel-button clicks to VoteAnchorView.onCloseCancelled.
 */
final class VoteAnchorCancelClick implements DialogInterface.OnClickListener {

    private static final VoteAnchorCancelClick instance = new VoteAnchorCancelClick();

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    private VoteAnchorCancelClick() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VoteAnchorView.onCloseCancelled(dialog, which);
    }
}
