package com.fenmenix.myvideo.privatechat.common;

/**
 * Runnable wrapper that calls notifyDeleteDone on the captured presenter each time it runs.
 */
final class RefreshRunnable implements Runnable {
    private final PrivateChatPresenter arg$1;

    private RefreshRunnable(PrivateChatPresenter privateChatPresenter) {
        this.arg$1 = privateChatPresenter;
    }

    @Override
    public void run() {
        this.arg$1.notifyDeleteDone();
    }

    public static Runnable lambdaFactory$(PrivateChatPresenter privateChatPresenter) {
        return new RefreshRunnable(privateChatPresenter);
    }
}
