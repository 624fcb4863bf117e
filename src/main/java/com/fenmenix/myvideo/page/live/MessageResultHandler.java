package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

/**
 * The flag is fixed at creation and handed back with every list result.
 */
final /* synthetic */ class MessageResultHandler implements Action1 {
    private final MessageActivity arg$1;
    private final boolean arg$2;

    private MessageResultHandler(MessageActivity messageActivity, boolean z) {
        this.arg$1 = messageActivity;
        this.arg$2 = z;
    }

    private static Action1 get$Lambda(MessageActivity messageActivity, boolean z) {
        return new MessageResultHandler(messageActivity, z);
    }

    public static Action1 lambdaFactory$(MessageActivity messageActivity, boolean z) {
        return new MessageResultHandler(messageActivity, z);
    }

    @Override
    public void call(Object obj) {
        // The value must be a BaseResult. Any other type throws ClassCastException.
        this.arg$1.onListResult(this.arg$2, (BaseResult) obj);
    }
}
