package com.fenmenix.myvideo.page.personal;

/**
 * Calls loadAnonFirst on the CreditActivity.JsBridge owner given at construction. The owner cannot be
 * replaced afterwards.
 */
final class CreditAnonFirstRunnable implements Runnable {
    private final CreditActivity.JsBridge owner;
    private CreditAnonFirstRunnable(CreditActivity.JsBridge owner) {
        this.owner = owner;
    }
    private static Runnable of(CreditActivity.JsBridge owner) {
        return new CreditAnonFirstRunnable(owner);
    }
    public static Runnable create(CreditActivity.JsBridge owner) {
        return new CreditAnonFirstRunnable(owner);
    }
    @Override
    public void run() {
        owner.loadAnonFirst();
    }
}
