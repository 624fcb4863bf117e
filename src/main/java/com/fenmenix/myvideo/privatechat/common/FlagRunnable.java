/*
 * Wraps a deferred presenter call in a Runnable: running it calls notifyLoadStart with the refresh
 * flag captured at creation, so it can go to any API that takes a Runnable.
 */
package com.fenmenix.myvideo.privatechat.common;

final class FlagRunnable implements Runnable {
    private final PrivateChatPresenter presenter;
    private final boolean refresh;

    private FlagRunnable(PrivateChatPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        this.presenter.notifyLoadStart(this.refresh);
    }

    public static Runnable create(PrivateChatPresenter presenter, boolean refresh) {
        return new FlagRunnable(presenter, refresh);
    }
}
