package com.fenmenix.myvideo.page.discovery;

/**
 * Holds no activity reference, so the shared instance keeps no screen alive.
 */
final class StaticThrowableAction implements rx.c.c_2 {
    private StaticThrowableAction() {}
    private static final StaticThrowableAction INSTANCE = new StaticThrowableAction();
    public static rx.c.c_2 getInstance() {
        return INSTANCE;
    }


    /**
     * Passes the Throwable to the static ignoreErrorSilently.
     */
    @Override
    public void m(Object throwable) {
        NewLiveActivityListDetailActivity.ignoreErrorSilently((Throwable) throwable);
    }
}
