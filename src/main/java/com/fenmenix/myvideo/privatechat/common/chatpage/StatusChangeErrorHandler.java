package com.fenmenix.myvideo.privatechat.common.chatpage;

/**
 * 处理更改私信状态时的异常
 */

final class StatusChangeErrorHandler implements rx.functions.Action1 {

    /**
     * Stateless shared instance; each call only logs the throwable's message.
     */
    private static final StatusChangeErrorHandler INSTANCE = new StatusChangeErrorHandler();

    private StatusChangeErrorHandler() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void m(Object o) {
        ChatPagePresenter.logStatusError((Throwable) o);
    }
}
