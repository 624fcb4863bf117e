/*
 * Runnable bound to one ForgetPwdActivity and built through of(). Running it calls focusPhoneInput
 * on that activity, on whatever thread runs it.
 */
package com.fenmenix.myvideo.page.other;

final class ForgetPwdRunnable implements Runnable {
    private final ForgetPwdActivity activity;

    private ForgetPwdRunnable(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static Runnable create(ForgetPwdActivity activity) {
        return new ForgetPwdRunnable(activity);
    }

    public static Runnable of(ForgetPwdActivity activity) {
        return new ForgetPwdRunnable(activity);
    }

    @Override
    public void run() {
        activity.focusPhoneInput();
    }
}
