package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

import java.util.List;

/**
 * The flag is fixed at creation and handed back with every system-message list.
 */
final /* synthetic */ class MessageListHandler implements Action1 {
    private final MessageActivity arg$1;
    private final boolean arg$2;

    private MessageListHandler(MessageActivity messageActivity, boolean z) {
        this.arg$1 = messageActivity;
        this.arg$2 = z;
    }

    private static Action1 get$Lambda(MessageActivity messageActivity, boolean z) {
        return new MessageListHandler(messageActivity, z);
    }

    public static Action1 lambdaFactory$(MessageActivity messageActivity, boolean z) {
        return new MessageListHandler(messageActivity, z);
    }

    @Override
    public void call(Object obj) {
        // This is a raw List cast, so the element type is not checked here.
        this.arg$1.onSystemListResult(this.arg$2, (List) obj);
    }
}
