/*
 * Routes RxJava error values to InvitationFriendActivity.showError after casting each one to
 * Throwable.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class InvitationFriendErrorConsumer implements Action1 {
    private final InvitationFriendActivity activity;
    private InvitationFriendErrorConsumer(InvitationFriendActivity activity) {
        this.activity = activity;
    }
    private static Action1 of(InvitationFriendActivity activity) {
        return new InvitationFriendErrorConsumer(activity);
    }
    /**
     * Returns a fresh consumer on every call, bound to the given activity.
     */
    public static Action1 create(InvitationFriendActivity activity) {
        return new InvitationFriendErrorConsumer(activity);
    }
    @Override
    public void call(Object error) {
        // A value that is not a Throwable fails the cast with ClassCastException.
        activity.showError((Throwable) error);
    }
}
