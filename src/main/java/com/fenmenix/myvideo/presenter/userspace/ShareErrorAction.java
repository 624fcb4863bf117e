/*
 * RxJava Action1 used as the error handler of shareLive's copy request. It casts the received
 * object to Throwable and passes it to the presenter's showError, which reports it to the view.
 */
package com.fenmenix.myvideo.presenter.userspace;

import rx.functions.Action1;

final class ShareErrorAction implements Action1 {
    private final PersonalSpacePresenter presenter;

    private ShareErrorAction(PersonalSpacePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 newInstance(PersonalSpacePresenter presenter) {
        return new ShareErrorAction(presenter);
    }

    public static Action1 create(PersonalSpacePresenter presenter) {
        return new ShareErrorAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.showError((Throwable) p1);
    }
}
