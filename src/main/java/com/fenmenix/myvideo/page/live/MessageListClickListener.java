package com.fenmenix.myvideo.page.live;

import android.view.View;

/**
 * Routes every click to onNavigationClick on the MessageListActivity it holds.
 */
final /* synthetic */ class MessageListClickListener implements View.OnClickListener {
    private final MessageListActivity arg$1;

    private MessageListClickListener(MessageListActivity messageListActivity) {
        this.arg$1 = messageListActivity;
    }

    private static View.OnClickListener get$Lambda(MessageListActivity messageListActivity) {
        return new MessageListClickListener(messageListActivity);
    }

    public static View.OnClickListener lambdaFactory$(MessageListActivity messageListActivity) {
        return new MessageListClickListener(messageListActivity);
    }

    @Override
    public void onClick(View view) {
        // The view is passed through unchanged.
        this.arg$1.onNavigationClick(view);
    }
}
