/*
 * Forwards each click, with its view, to onBackClicked on the held MessageActivity.
 */
package com.fenmenix.myvideo.page.live;

import android.view.View;

final class MessageBackClickListener implements View.OnClickListener {
    private final MessageActivity activity;

    private MessageBackClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(MessageActivity activity) {
        return new MessageBackClickListener(activity);
    }

    /**
     * The public way to build one, since the constructor is private; it returns the
     * View.OnClickListener interface type.
     */
    public static View.OnClickListener create(MessageActivity activity) {
        return new MessageBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
