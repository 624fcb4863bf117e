package com.fenmenix.myvideo.privatechat.common;

/**
 * Stateless, so one shared instance serves every caller of getInstance.
 */
final class ThrowableLogAction implements rx.functions.Action1 {
    private static final ThrowableLogAction instance = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    @Override
    public void m(Object obj) {
        PrivateChatPresenter.onMarkReadError((Throwable) obj);
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }
}
