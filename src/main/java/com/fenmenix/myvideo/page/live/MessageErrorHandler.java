package com.fenmenix.myvideo.page.live;

import rx.c.c_2;

/**
 * The flag is fixed at creation and handed back with every list error.
 */
final /* synthetic */ class MessageErrorHandler implements c_2 {
    private final MessageActivity arg$1;
    private final boolean arg$2;

    private MessageErrorHandler(MessageActivity messageActivity, boolean z) {
        this.arg$1 = messageActivity;
        this.arg$2 = z;
    }

    private static c_2 get$Lambda(MessageActivity messageActivity, boolean z) {
        return new MessageErrorHandler(messageActivity, z);
    }

    public static c_2 lambdaFactory$(MessageActivity messageActivity, boolean z) {
        return new MessageErrorHandler(messageActivity, z);
    }

    @Override
    public void m(Object obj) {
        // The value must be a Throwable, or this cast throws.
        this.arg$1.onListError(this.arg$2, (Throwable) obj);
    }
}
