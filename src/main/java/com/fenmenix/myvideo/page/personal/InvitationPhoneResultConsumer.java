/*
 * Hands each emitted item to InvitationPhoneActivity.handleFriendResult after casting it to
 * BaseResult.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class InvitationPhoneResultConsumer implements Action1 {
    private final InvitationPhoneActivity activity;
    private InvitationPhoneResultConsumer(InvitationPhoneActivity activity) {
        this.activity = activity;
    }
    private static Action1 of(InvitationPhoneActivity activity) {
        return new InvitationPhoneResultConsumer(activity);
    }
    /**
     * Builds a new consumer on every call, and instances share nothing but the activity they are
     * given.
     */
    public static Action1 create(InvitationPhoneActivity activity) {
        return new InvitationPhoneResultConsumer(activity);
    }
    @Override
    public void call(Object result) {
        // Items of another type throw ClassCastException, while null passes through to the
        // handler.
        activity.handleFriendResult((BaseResult) result);
    }
}
