/*
 * RxJava Action0 that calls onUnfollowDone to clear PersonalSpacePresenter's in-flight follow
 * flag. requestFollow attaches it with doAfterTerminate, so it runs after the cancel-praise
 * request completes or fails.
 */
package com.fenmenix.myvideo.presenter.userspace;

import rx.functions.Action0;

final class UnfollowDoneAction implements Action0 {
    private final PersonalSpacePresenter presenter;

    private UnfollowDoneAction(PersonalSpacePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action0 newInstance(PersonalSpacePresenter presenter) {
        return new UnfollowDoneAction(presenter);
    }

    public static Action0 create(PersonalSpacePresenter presenter) {
        return new UnfollowDoneAction(presenter);
    }

    @Override
    public void call() {
        presenter.onUnfollowDone();
    }
}
