package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Routes every click to onBackClicked on the MessageActivity it holds. The view is passed through
 * unchanged.
 */
final /* synthetic */ class MessageClickListener implements View.OnClickListener {
    private final MessageActivity arg$1;

    private MessageClickListener(MessageActivity messageActivity) {
        this.arg$1 = messageActivity;
    }

    private static View.OnClickListener get$Lambda(MessageActivity messageActivity) {
        return new MessageClickListener(messageActivity);
    }

    public static View.OnClickListener lambdaFactory$(MessageActivity messageActivity) {
        return new MessageClickListener(messageActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onBackClicked(view);
    }
}
