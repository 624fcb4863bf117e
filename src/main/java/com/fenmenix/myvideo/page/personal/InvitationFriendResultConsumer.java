/*
 * Hands each emitted item to InvitationFriendActivity.handleInvitationResult after casting it to
 * NewBaseResult.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.NewBaseResult;

import rx.functions.Action1;

/**
 * Expects NewBaseResult, whereas the other result consumers shown here cast to BaseResult.
 */
final class InvitationFriendResultConsumer implements Action1 {
    private final InvitationFriendActivity activity;
    private InvitationFriendResultConsumer(InvitationFriendActivity activity) {
        this.activity = activity;
    }
    private static Action1 of(InvitationFriendActivity activity) {
        return new InvitationFriendResultConsumer(activity);
    }
    public static Action1 create(InvitationFriendActivity activity) {
        return new InvitationFriendResultConsumer(activity);
    }
    @Override
    public void call(Object result) {
        // An item of any other type throws ClassCastException.
        activity.handleInvitationResult((NewBaseResult) result);
    }
}
