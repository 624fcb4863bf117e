/*
 * Forwards each error item to the activity's onSendCodeError, casting the Object to Throwable
 * first. The cast fails with ClassCastException for any other type.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class BindPhoneNumberErrorConsumer implements Action1 {
    private final BindPhoneNumberActivity activity;

    private BindPhoneNumberErrorConsumer(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }


    private static Action1 bind(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberErrorConsumer(activity);
    }

    /**
     * Returns a fresh consumer on every call, bound to the given activity.
     */
    public static Action1 create(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberErrorConsumer(activity);
    }

    @Override
    public void call(Object throwable) {
        this.activity.onSendCodeError((Throwable) throwable);
    }
}
