package com.fenmenix.myvideo.livenew.my;


final class ExchangeErrorAction implements rx.c.c_2 {
    /**
     * One shared instance: the handler keeps no state and calls a static method, so it references
     * no activity.
     */
    private static final ExchangeErrorAction instance;

    static {
        instance = new ExchangeErrorAction();
    }

    private ExchangeErrorAction() {
    }

    public static rx.c.c_2 instance() {
        return instance;
    }

    @Override
    public void m(Object value) {
        ExchangeGoldActivity.showError((Throwable) value);
    }
}
