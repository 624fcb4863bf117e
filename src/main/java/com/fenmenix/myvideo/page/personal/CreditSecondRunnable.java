/*
 * Defers CreditActivity.loadSecond behind the Runnable interface, calling it once per run() on the
 * activity given at creation.
 */
package com.fenmenix.myvideo.page.personal;

final class CreditSecondRunnable implements Runnable {
    private final CreditActivity activity;
    private CreditSecondRunnable(CreditActivity activity) {
        this.activity = activity;
    }
    private static Runnable of(CreditActivity activity) {
        return new CreditSecondRunnable(activity);
    }
    public static Runnable create(CreditActivity activity) {
        return new CreditSecondRunnable(activity);
    }
    @Override
    public void run() {
        // Runs on the thread that calls run().
        activity.loadSecond();
    }
}
