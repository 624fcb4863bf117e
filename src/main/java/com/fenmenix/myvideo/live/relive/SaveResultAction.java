/*
 * Adapts the presenter's onSaveResult to an RxJava success callback: each instance keeps the
 * presenter it was made for and casts every item to BaseResult before passing it on.
 */
package com.fenmenix.myvideo.live.relive;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class SaveResultAction implements Action1 {
    private final RelivePresenter mPresenter;

    private SaveResultAction(RelivePresenter provider) {
        mPresenter = provider;
    }

    private static Action1 newInstance(RelivePresenter provider) {
        return new SaveResultAction(provider);
    }

    public static Action1 create(RelivePresenter provider) {
        return newInstance(provider);
    }

    @Override
    public void call(Object p1) {
        mPresenter.onSaveResult((BaseResult) p1);
        return;
    }
}
