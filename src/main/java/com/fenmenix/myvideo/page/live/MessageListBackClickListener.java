/*
 * Behaves the same as MessageBackClickListener: both hold a MessageActivity and call its
 * onBackClicked with the clicked view, so either can be attached to a back view.
 */
package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Routes every click to onBackClicked on the MessageActivity it holds.
 */
final class MessageListBackClickListener implements View.OnClickListener {
    private final MessageActivity activity;

    private MessageListBackClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(MessageActivity activity) {
        return new MessageListBackClickListener(activity);
    }

    /**
     * Returns the interface type; with the constructor private, this is the public entry point.
     */
    public static View.OnClickListener create(MessageActivity activity) {
        return new MessageListBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
