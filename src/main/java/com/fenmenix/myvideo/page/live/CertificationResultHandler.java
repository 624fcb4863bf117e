/*
 * Forwards each item emitted by an RxJava stream, cast to BaseResult, to onSendCodeSuccess on the
 * held CertificationActivity; CertificationDataHandler does the same for onSubmitSuccess.
 */
package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class CertificationResultHandler implements Action1 {
    private final CertificationActivity activity;

    private CertificationResultHandler(CertificationActivity activity) {
        this.activity = activity;
    }

    private static Action1 of(CertificationActivity activity) {
        return new CertificationResultHandler(activity);
    }

    public static Action1 create(CertificationActivity activity) {
        return new CertificationResultHandler(activity);
    }

    @Override
    public void call(Object result) {
        // Throws ClassCastException if the stream emits something other than a BaseResult.
        this.activity.onSendCodeSuccess((BaseResult) result);
    }
}
