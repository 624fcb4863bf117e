/*
 * Wraps InvitationPhoneActivity.finishRefresh as a no-argument RxJava Action0, for stream hooks
 * that pass no value.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action0;

final class InvitationPhoneActionZero implements Action0 {
    private final InvitationPhoneActivity activity;
    private InvitationPhoneActionZero(InvitationPhoneActivity activity) {
        this.activity = activity;
    }
    private static Action0 of(InvitationPhoneActivity activity) {
        return new InvitationPhoneActionZero(activity);
    }
    public static Action0 create(InvitationPhoneActivity activity) {
        return new InvitationPhoneActionZero(activity);
    }
    @Override
    public void call() {
        // Calls finishRefresh, not the finishLoading that the Fans and GiftDetail actions use.
        activity.finishRefresh();
    }
}
