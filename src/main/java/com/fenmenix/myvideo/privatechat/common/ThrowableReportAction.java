package com.fenmenix.myvideo.privatechat.common;

/**
 * Shared stateless instance; every received Throwable goes to the static onDeleteError.
 */
final class ThrowableReportAction implements rx.functions.Action1 {
    private static final ThrowableReportAction instance = new ThrowableReportAction();

    private ThrowableReportAction() {
    }

    @Override
    public void m(Object obj) {
        PrivateChatPresenter.onDeleteError((Throwable) obj);
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }
}
