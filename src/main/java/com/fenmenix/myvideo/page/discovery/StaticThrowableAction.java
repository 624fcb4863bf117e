/*
 * Stateless RxJava Action1 with one shared instance; each Throwable goes to the static
 * ignoreErrorSilently, so no activity reference is held.
 */
package com.fenmenix.myvideo.page.discovery;

final class StaticThrowableAction implements rx.functions.Action1 {
    private StaticThrowableAction() {}
    private static final StaticThrowableAction INSTANCE = new StaticThrowableAction();
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }


    @Override
    public void call(Object throwable) {
        NewLiveActivityListDetailActivity.ignoreErrorSilently((Throwable) throwable);
    }
}
