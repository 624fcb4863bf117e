package com.fenmenix.myvideo.page.personal;

/**
 * Calls loadAnonFirst on the CreditActivity$1 owner given at construction. The owner cannot be
 * replaced afterwards.
 */
final class CreditAnonFirstRunnable implements Runnable {
    private final CreditActivity$1 owner;
    private CreditAnonFirstRunnable(CreditActivity$1 owner) {
        this.owner = owner;
    }
    private static Runnable of(CreditActivity$1 owner) {
        return new CreditAnonFirstRunnable(owner);
    }
    public static Runnable create(CreditActivity$1 owner) {
        return new CreditAnonFirstRunnable(owner);
    }
    @Override
    public void run() {
        owner.loadAnonFirst();
    }
}
