package com.fenmenix.myvideo.privatechat.common;

/**
 * Passes each received error to onLoadError, along with the boolean flag fixed when this object
 * was made.
 */
final class ErrorFlagAction implements rx.functions.Action1 {
    private final PrivateChatPresenter arg$1;
    private final boolean arg$2;

    private ErrorFlagAction(PrivateChatPresenter privateChatPresenter, boolean z) {
        this.arg$1 = privateChatPresenter;
        this.arg$2 = z;
    }

    @Override
    public void m(Object obj) {
        this.arg$1.onLoadError(this.arg$2, (Throwable) obj);
    }

    public static rx.functions.Action1 lambdaFactory$(PrivateChatPresenter privateChatPresenter, boolean z) {
        return new ErrorFlagAction(privateChatPresenter, z);
    }
}
