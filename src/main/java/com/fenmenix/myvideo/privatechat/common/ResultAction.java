/*
 * Rx Action1 that casts each emitted value to BaseResult and passes it to the presenter's
 * onMarkReadResult; any other type throws ClassCastException before the call.
 */
package com.fenmenix.myvideo.privatechat.common;

import com.fenmenix.myvideo.entity.BaseResult;

final class ResultAction implements rx.functions.Action1 {
    private final PrivateChatPresenter presenter;

    private ResultAction(PrivateChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        this.presenter.onMarkReadResult((BaseResult) obj);
    }

    public static rx.functions.Action1 create(PrivateChatPresenter presenter) {
        return new ResultAction(presenter);
    }
}
