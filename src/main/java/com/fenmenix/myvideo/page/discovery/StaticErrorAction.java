/*
 * Stateless RxJava error callback with one shared instance; it passes each Throwable to the
 * activity's static ignoreError.
 */
package com.fenmenix.myvideo.page.discovery;

final class StaticErrorAction implements rx.functions.Action1 {
    private StaticErrorAction() {}
    private static final StaticErrorAction INSTANCE = new StaticErrorAction();
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }


    @Override
    public void call(Object throwable) {
        NewLiveActivityListDetailActivity.ignoreError((Throwable) throwable);
    }
}
