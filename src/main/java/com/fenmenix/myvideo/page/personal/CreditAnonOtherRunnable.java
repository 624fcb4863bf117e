/*
 * Captures a CreditActivity.JsBridge and a string at construction, so that a later run() calls
 * handleAnonOther with that string.
 */
package com.fenmenix.myvideo.page.personal;

final class CreditAnonOtherRunnable implements Runnable {
    private final CreditActivity.JsBridge owner;
    private final String value;
    private CreditAnonOtherRunnable(CreditActivity.JsBridge owner, String value) {
        this.owner = owner;
        this.value = value;
    }
    private static Runnable of(CreditActivity.JsBridge owner, String value) {
        return new CreditAnonOtherRunnable(owner, value);
    }
    public static Runnable create(CreditActivity.JsBridge owner, String value) {
        return new CreditAnonOtherRunnable(owner, value);
    }
    @Override
    public void run() {
        // Runs on whatever thread invokes run(), because this class does no thread switching
        // before calling the bridge method.
        owner.handleAnonOther(value);
    }
}
