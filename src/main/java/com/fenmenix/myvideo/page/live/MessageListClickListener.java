package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Routes every click to onBackClicked on the MessageActivity it holds.
 */
final /* synthetic */ class MessageListClickListener implements View.OnClickListener {
    private final MessageActivity arg$1;

    private MessageListClickListener(MessageActivity messageActivity) {
        this.arg$1 = messageActivity;
    }

    private static View.OnClickListener get$Lambda(MessageActivity messageActivity) {
        return new MessageListClickListener(messageActivity);
    }

    public static View.OnClickListener lambdaFactory$(MessageActivity messageActivity) {
        return new MessageListClickListener(messageActivity);
    }

    @Override
    public void onClick(View view) {
        // The view is passed through unchanged.
        this.arg$1.onBackClicked(view);
    }
}
