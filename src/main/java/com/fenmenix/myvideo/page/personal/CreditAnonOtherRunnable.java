package com.fenmenix.myvideo.page.personal;

/**
 * Works like CreditAnonValueRunnable but routes the captured string to handleAnonOther. The string
 * is fixed once the runnable exists.
 */
final class CreditAnonOtherRunnable implements Runnable {
    private final CreditActivity$1 owner;
    private final String value;
    private CreditAnonOtherRunnable(CreditActivity$1 owner, String value) {
        this.owner = owner;
        this.value = value;
    }
    private static Runnable of(CreditActivity$1 owner, String value) {
        return new CreditAnonOtherRunnable(owner, value);
    }
    public static Runnable create(CreditActivity$1 owner, String value) {
        return new CreditAnonOtherRunnable(owner, value);
    }
    @Override
    public void run() {
        owner.handleAnonOther(value);
    }
}
