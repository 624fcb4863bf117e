package com.fenmenix.myvideo.page.discovery;

/**
 * Holds no state or activity reference; each call only runs the static ignoreEmpty.
 */
final class StaticVoidAction implements rx.c.b_2 {
    private StaticVoidAction() {}
    private static final StaticVoidAction INSTANCE = new StaticVoidAction();
    public static rx.c.b_2 getInstance() {
        return INSTANCE;
    }


    @Override
    public void fo() {
        NewLiveActivityListDetailActivity.ignoreEmpty();
    }
}
