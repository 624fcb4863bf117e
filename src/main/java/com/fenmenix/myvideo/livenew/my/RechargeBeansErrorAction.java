/*
 * One shared, stateless RxJava error callback: call casts the item to Throwable and passes it to
 * the static RechargeBeansActivity.ignoreError.
 */
package com.fenmenix.myvideo.livenew.my;

final class RechargeBeansErrorAction implements rx.functions.Action1 {
    private static final RechargeBeansErrorAction INSTANCE = new RechargeBeansErrorAction();

    private RechargeBeansErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        RechargeBeansActivity.ignoreError((Throwable) throwable);
    }
}
