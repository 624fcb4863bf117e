package com.fenmenix.myvideo.privatechat.common;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Defers handleLoadResult until run; the BaseResult and flag are fixed at creation, so running it
 * again replays the same result.
 */
final class ResultFlagRunnable implements Runnable {
    private final PrivateChatPresenter arg$1;
    private final BaseResult arg$2;
    private final boolean arg$3;

    private ResultFlagRunnable(PrivateChatPresenter privateChatPresenter, BaseResult baseResult, boolean z) {
        this.arg$1 = privateChatPresenter;
        this.arg$2 = baseResult;
        this.arg$3 = z;
    }

    @Override
    public void run() {
        this.arg$1.handleLoadResult(this.arg$2, this.arg$3);
    }

    public static Runnable lambdaFactory$(PrivateChatPresenter privateChatPresenter, BaseResult baseResult, boolean z) {
        return new ResultFlagRunnable(privateChatPresenter, baseResult, z);
    }
}
