/*
 * Stateless zero-argument RxJava action, shared as one instance, that calls the activity's static
 * ignoreEmpty each time it runs.
 */
package com.fenmenix.myvideo.page.discovery;

final class StaticVoidAction implements rx.functions.Action0 {
    private StaticVoidAction() {}
    private static final StaticVoidAction INSTANCE = new StaticVoidAction();
    public static rx.functions.Action0 getInstance() {
        return INSTANCE;
    }


    @Override
    public void call() {
        NewLiveActivityListDetailActivity.ignoreEmpty();
    }
}
