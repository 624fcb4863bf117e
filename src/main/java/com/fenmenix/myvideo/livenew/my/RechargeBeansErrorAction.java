package com.fenmenix.myvideo.livenew.my;

/**
 * Holds no state and is shared as one instance. The Throwable goes to the static ignoreError.
 */
final class RechargeBeansErrorAction implements rx.c.c_2 {
    private static final RechargeBeansErrorAction INSTANCE = new RechargeBeansErrorAction();

    private RechargeBeansErrorAction() {
    }

    public static rx.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void m(Object obj) {
        RechargeBeansActivity.ignoreError((Throwable) obj);
    }
}
