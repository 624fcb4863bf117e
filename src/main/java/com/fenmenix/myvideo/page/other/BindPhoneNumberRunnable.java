/*
 * Runnable that calls the activity's focusPhoneInput when run. It holds only the activity, so
 * every run repeats the same call.
 */
package com.fenmenix.myvideo.page.other;

final class BindPhoneNumberRunnable implements Runnable {
    private final BindPhoneNumberActivity activity;

    private BindPhoneNumberRunnable(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }


    private static Runnable bind(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberRunnable(activity);
    }

    public static Runnable create(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.focusPhoneInput();
    }
}
