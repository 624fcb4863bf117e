package com.fenmenix.myvideo.page.star;


/**
 * Wraps FirstPageAttentionFragment$3 so refreshFromEvent can run anywhere a Runnable is accepted.
 */
final class RefreshRunnable implements Runnable {
    private final FirstPageAttentionFragment$3 fragment;

    private RefreshRunnable(FirstPageAttentionFragment$3 fragment) {
        this.fragment = fragment;
    }

    private static Runnable create(FirstPageAttentionFragment$3 fragment) {
        return new RefreshRunnable(fragment);
    }

    public static Runnable newInstance(FirstPageAttentionFragment$3 fragment) {
        return new RefreshRunnable(fragment);
    }

    @Override
    public void run() {
        this.fragment.refreshFromEvent();
    }
}
