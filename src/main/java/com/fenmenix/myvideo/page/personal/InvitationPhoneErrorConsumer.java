/*
 * Routes RxJava error values to InvitationPhoneActivity.onLoadFailed after casting each one to
 * Throwable.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class InvitationPhoneErrorConsumer implements Action1 {
    private final InvitationPhoneActivity activity;
    private InvitationPhoneErrorConsumer(InvitationPhoneActivity activity) {
        this.activity = activity;
    }
    private static Action1 of(InvitationPhoneActivity activity) {
        return new InvitationPhoneErrorConsumer(activity);
    }
    /**
     * Returns a fresh consumer on every call, bound to the given activity.
     */
    public static Action1 create(InvitationPhoneActivity activity) {
        return new InvitationPhoneErrorConsumer(activity);
    }
    @Override
    public void call(Object error) {
        // A value that is not a Throwable fails the cast with ClassCastException.
        activity.onLoadFailed((Throwable) error);
    }
}
