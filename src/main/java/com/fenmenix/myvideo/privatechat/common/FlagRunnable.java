package com.fenmenix.myvideo.privatechat.common;

/**
 * Calls notifyLoadStart with the flag captured at creation, so every run passes the same flag.
 */
final class FlagRunnable implements Runnable {
    private final PrivateChatPresenter arg$1;
    private final boolean arg$2;

    private FlagRunnable(PrivateChatPresenter privateChatPresenter, boolean z) {
        this.arg$1 = privateChatPresenter;
        this.arg$2 = z;
    }

    @Override
    public void run() {
        this.arg$1.notifyLoadStart(this.arg$2);
    }

    public static Runnable lambdaFactory$(PrivateChatPresenter privateChatPresenter, boolean z) {
        return new FlagRunnable(privateChatPresenter, z);
    }
}
