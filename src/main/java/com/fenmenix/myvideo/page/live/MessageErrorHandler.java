package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

/**
 * The flag is fixed at creation and handed back with every list error.
 */
final /* synthetic */ class MessageErrorHandler implements Action1 {
    private final MessageActivity arg$1;
    private final boolean arg$2;

    private MessageErrorHandler(MessageActivity messageActivity, boolean z) {
        this.arg$1 = messageActivity;
        this.arg$2 = z;
    }

    private static Action1 get$Lambda(MessageActivity messageActivity, boolean z) {
        return new MessageErrorHandler(messageActivity, z);
    }

    public static Action1 lambdaFactory$(MessageActivity messageActivity, boolean z) {
        return new MessageErrorHandler(messageActivity, z);
    }

    @Override
    public void call(Object obj) {
        // The value must be a Throwable, or this cast throws.
        this.arg$1.onListError(this.arg$2, (Throwable) obj);
    }
}
