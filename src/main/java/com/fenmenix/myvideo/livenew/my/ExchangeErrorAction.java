/*
 * Routes an RxJava error to the static ExchangeGoldActivity.showError, so one shared instance
 * serves every subscriber.
 */
package com.fenmenix.myvideo.livenew.my;

final class ExchangeErrorAction implements rx.functions.Action1 {
    /**
     * Built once in the static initializer and handed out by instance(), since the action holds no
     * per-call state.
     */
    private static final ExchangeErrorAction instance;

    static {
        instance = new ExchangeErrorAction();
    }

    private ExchangeErrorAction() {
    }

    public static rx.functions.Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        ExchangeGoldActivity.showError((Throwable) value);
    }
}
