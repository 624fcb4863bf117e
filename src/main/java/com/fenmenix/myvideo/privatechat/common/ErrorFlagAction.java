/*
 * Adapts an Rx error callback to the presenter by passing each emitted value, cast to Throwable,
 * to onLoadError along with the refresh flag fixed at creation.
 */
package com.fenmenix.myvideo.privatechat.common;

final class ErrorFlagAction implements rx.functions.Action1 {
    private final PrivateChatPresenter presenter;
    private final boolean refresh;

    private ErrorFlagAction(PrivateChatPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable throws ClassCastException here, before the presenter is
        // called.
        this.presenter.onLoadError(this.refresh, (Throwable) obj);
    }

    public static rx.functions.Action1 create(PrivateChatPresenter presenter, boolean refresh) {
        return new ErrorFlagAction(presenter, refresh);
    }
}
