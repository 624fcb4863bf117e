/*
 * RxJava success callback for CertificationActivity: each emitted item is cast to BaseResult and
 * handed to onSubmitSuccess.
 */
package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class CertificationDataHandler implements Action1 {
    private final CertificationActivity activity;

    private CertificationDataHandler(CertificationActivity activity) {
        this.activity = activity;
    }

    private static Action1 of(CertificationActivity activity) {
        return new CertificationDataHandler(activity);
    }

    public static Action1 create(CertificationActivity activity) {
        return new CertificationDataHandler(activity);
    }

    @Override
    public void call(Object result) {
        // The item must be a BaseResult; any other type fails here with ClassCastException before
        // the activity sees it.
        this.activity.onSubmitSuccess((BaseResult) result);
    }
}
