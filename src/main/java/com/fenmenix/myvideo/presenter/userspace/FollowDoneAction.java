/*
 * RxJava Action0 that calls onFollowDone to clear PersonalSpacePresenter's in-flight follow flag.
 * requestFollow attaches it with doAfterTerminate, so it runs after the praise request completes
 * or fails.
 */
package com.fenmenix.myvideo.presenter.userspace;

import rx.functions.Action0;

final class FollowDoneAction implements Action0 {
    private final PersonalSpacePresenter presenter;

    private FollowDoneAction(PersonalSpacePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action0 newInstance(PersonalSpacePresenter presenter) {
        return new FollowDoneAction(presenter);
    }

    public static Action0 create(PersonalSpacePresenter presenter) {
        return new FollowDoneAction(presenter);
    }

    @Override
    public void call() {
        presenter.onFollowDone();
    }
}
