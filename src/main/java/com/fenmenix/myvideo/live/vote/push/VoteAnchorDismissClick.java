/*
 * Keeps one shared instance, built once when the class loads behind a private constructor, so
 * every dialog reuses it. A click hands its dialog and button index unchanged to the view's static
 * handler.
 */
package com.fenmenix.myvideo.live.vote.push;

import android.content.DialogInterface;

/**
 * Shared stateless listener that forwards dismiss-button clicks to VoteAnchorView.onCloseConfirmed.
 */
final class VoteAnchorDismissClick implements DialogInterface.OnClickListener {

    private static final VoteAnchorDismissClick instance = new VoteAnchorDismissClick();

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    private VoteAnchorDismissClick() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VoteAnchorView.onCloseConfirmed(dialog, which);
    }
}
