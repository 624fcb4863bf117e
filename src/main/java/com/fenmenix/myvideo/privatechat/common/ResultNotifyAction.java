/*
 * Rx Action1 that casts each emitted value to BaseResult and forwards it to the presenter's
 * onDeleteResult; a value of another type throws ClassCastException before the presenter is
 * reached.
 */
package com.fenmenix.myvideo.privatechat.common;

import com.fenmenix.myvideo.entity.BaseResult;

final class ResultNotifyAction implements rx.functions.Action1 {
    private final PrivateChatPresenter presenter;

    private ResultNotifyAction(PrivateChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        this.presenter.onDeleteResult((BaseResult) obj);
    }

    public static rx.functions.Action1 create(PrivateChatPresenter presenter) {
        return new ResultNotifyAction(presenter);
    }
}
