/*
 * Runnable that, when run, calls LoginActivity.showPasswordKeyboard on the activity captured at
 * creation.
 */
package com.fenmenix.myvideo.page.other;

final class LoginResetRunnable implements Runnable {
    private final LoginActivity activity;

    private LoginResetRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    private static Runnable bind(LoginActivity activity) {
        return new LoginResetRunnable(activity);
    }

    /**
     * Each call returns a new Runnable; none are shared or cached.
     */
    public static Runnable create(LoginActivity activity) {
        return new LoginResetRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showPasswordKeyboard();
    }
}
