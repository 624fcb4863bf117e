package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.c.c_2;

/**
 * The flag is fixed at creation and handed back with every list result.
 */
final /* synthetic */ class MessageResultHandler implements c_2 {
    private final MessageActivity arg$1;
    private final boolean arg$2;

    private MessageResultHandler(MessageActivity messageActivity, boolean z) {
        this.arg$1 = messageActivity;
        this.arg$2 = z;
    }

    private static c_2 get$Lambda(MessageActivity messageActivity, boolean z) {
        return new MessageResultHandler(messageActivity, z);
    }

    public static c_2 lambdaFactory$(MessageActivity messageActivity, boolean z) {
        return new MessageResultHandler(messageActivity, z);
    }

    @Override
    public void m(Object obj) {
        // The value must be a BaseResult. Any other type throws ClassCastException.
        this.arg$1.onListResult(this.arg$2, (BaseResult) obj);
    }
}
