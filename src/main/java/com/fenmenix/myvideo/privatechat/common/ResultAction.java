package com.fenmenix.myvideo.privatechat.common;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Hands each received item to onMarkReadResult; the item must be a BaseResult or the cast throws.
 */
final class ResultAction implements rx.functions.Action1 {
    private final PrivateChatPresenter arg$1;

    private ResultAction(PrivateChatPresenter privateChatPresenter) {
        this.arg$1 = privateChatPresenter;
    }

    @Override
    public void m(Object obj) {
        this.arg$1.onMarkReadResult((BaseResult) obj);
    }

    public static rx.functions.Action1 lambdaFactory$(PrivateChatPresenter privateChatPresenter) {
        return new ResultAction(privateChatPresenter);
    }
}
