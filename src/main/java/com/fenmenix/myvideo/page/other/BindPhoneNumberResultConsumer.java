/*
 * Forwards each emitted item to the activity's onSendCodeSuccess after a cast to BaseResult. A
 * null item passes the cast and reaches the activity as null.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class BindPhoneNumberResultConsumer implements Action1 {
    /**
     * The activity is held strongly while this consumer is subscribed.
     */
    private final BindPhoneNumberActivity activity;

    private BindPhoneNumberResultConsumer(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }


    private static Action1 bind(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberResultConsumer(activity);
    }

    public static Action1 create(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberResultConsumer(activity);
    }

    @Override
    public void call(Object result) {
        this.activity.onSendCodeSuccess((BaseResult) result);
    }
}
