/*
 * Wraps the presenter's notifyDeleteDone call in a Runnable, built only through the static factory
 * and holding just the presenter it calls.
 */
package com.fenmenix.myvideo.privatechat.common;

final class RefreshRunnable implements Runnable {
    private final PrivateChatPresenter presenter;

    private RefreshRunnable(PrivateChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.notifyDeleteDone();
    }

    public static Runnable create(PrivateChatPresenter presenter) {
        return new RefreshRunnable(presenter);
    }
}
