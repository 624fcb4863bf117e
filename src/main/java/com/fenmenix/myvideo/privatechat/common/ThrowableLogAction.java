package com.fenmenix.myvideo.privatechat.common;

/**
 * Stateless, so one shared instance serves every caller of getInstance.
 */
final class ThrowableLogAction implements rx.c.c_2 {
    private static final ThrowableLogAction instance = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    @Override
    public void m(Object obj) {
        PrivateChatPresenter.onMarkReadError((Throwable) obj);
    }

    public static rx.c.c_2 getInstance() {
        return instance;
    }
}
