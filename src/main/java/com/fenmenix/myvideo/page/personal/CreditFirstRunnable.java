/*
 * Defers CreditActivity.loadFirst behind the Runnable interface, and each run() makes one call on
 * the activity bound at creation.
 */
package com.fenmenix.myvideo.page.personal;

final class CreditFirstRunnable implements Runnable {
    private final CreditActivity activity;
    private CreditFirstRunnable(CreditActivity activity) {
        this.activity = activity;
    }
    private static Runnable of(CreditActivity activity) {
        return new CreditFirstRunnable(activity);
    }
    public static Runnable create(CreditActivity activity) {
        // Returns a new instance on every call.
        return new CreditFirstRunnable(activity);
    }
    @Override
    public void run() {
        activity.loadFirst();
    }
}
