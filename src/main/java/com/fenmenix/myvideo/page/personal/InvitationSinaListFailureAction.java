package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

/**
 * Routes errors to handleFailure, unlike InvitationSinaListErrorAction, which calls handleError.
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
      this.activity.handleFailure((Throwable)error);
   }
}
