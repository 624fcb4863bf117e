package com.fenmenix.myvideo.privatechat.common;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Hands each received item to onDeleteResult; anything that is not a BaseResult fails the cast.
 */
final class ResultNotifyAction implements rx.functions.Action1 {
    private final PrivateChatPresenter arg$1;

    private ResultNotifyAction(PrivateChatPresenter privateChatPresenter) {
        this.arg$1 = privateChatPresenter;
    }

    @Override
    public void m(Object obj) {
        this.arg$1.onDeleteResult((BaseResult) obj);
    }

    public static rx.functions.Action1 lambdaFactory$(PrivateChatPresenter privateChatPresenter) {
        return new ResultNotifyAction(privateChatPresenter);
    }
}
