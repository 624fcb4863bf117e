/*
 * Each run makes exactly one onRefresh call on the bound fragment, on whichever thread runs it, so
 * posting it to a handler or a view defers the refresh to that thread.
 */
package com.fenmenix.myvideo.page.star;


/**
 * Wraps FirstPageAttentionFragment so onRefresh can run anywhere a Runnable is accepted.
 */
final class RefreshRunnable implements Runnable {
    private final FirstPageAttentionFragment fragment;

    private RefreshRunnable(FirstPageAttentionFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable create(FirstPageAttentionFragment fragment) {
        return new RefreshRunnable(fragment);
    }

    public static Runnable newInstance(FirstPageAttentionFragment fragment) {
        return new RefreshRunnable(fragment);
    }

    @Override
    public void run() {
        this.fragment.onRefresh();
    }
}
