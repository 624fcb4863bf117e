/*
 * Error callback bound at creation to one InvitationSinaListActivity, which receives each emitted
 * error cast to Throwable; a value of another type throws ClassCastException at the cast.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

/**
 * Routes errors to onLoadError, unlike InvitationSinaListErrorAction, which calls onFollowError.
 */
final class InvitationSinaListFailureAction implements Action1 {
   private final InvitationSinaListActivity activity;

   private InvitationSinaListFailureAction(InvitationSinaListActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(InvitationSinaListActivity activity) {
      return new InvitationSinaListFailureAction(activity);
   }

   @Override
   public void call(Object error) {
      this.activity.onLoadError((Throwable)error);
   }
}
