/*
 * Runnable that, when run, calls LoginActivity.showPhoneKeyboard on the activity captured at
 * creation.
 */
package com.fenmenix.myvideo.page.other;

final class LoginDelayedRunnable implements Runnable {
    private final LoginActivity activity;

    private LoginDelayedRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    private static Runnable bind(LoginActivity activity) {
        return new LoginDelayedRunnable(activity);
    }

    /**
     * Each call returns a new Runnable bound to the given activity.
     */
    public static Runnable create(LoginActivity activity) {
        return new LoginDelayedRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showPhoneKeyboard();
    }
}
