/*
 * Captures a CreditActivity.JsBridge and a string, so that a later run() passes that string to
 * handleAnonValue.
 */
package com.fenmenix.myvideo.page.personal;

final class CreditAnonValueRunnable implements Runnable {
    private final CreditActivity.JsBridge owner;
    /**
     * Final and set once, so repeated runs all deliver the same value, null included.
     */
    private final String value;
    private CreditAnonValueRunnable(CreditActivity.JsBridge owner, String value) {
        this.owner = owner;
        this.value = value;
    }
    private static Runnable of(CreditActivity.JsBridge owner, String value) {
        return new CreditAnonValueRunnable(owner, value);
    }
    public static Runnable create(CreditActivity.JsBridge owner, String value) {
        return new CreditAnonValueRunnable(owner, value);
    }
    @Override
    public void run() {
        owner.handleAnonValue(value);
    }
}
