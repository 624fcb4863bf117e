package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

/**
 * Error callback that forwards the Throwable to onFollowError on the activity it was created with.
 */
final class InvitationSinaListErrorAction implements Action1 {
   private final InvitationSinaListActivity activity;

   private InvitationSinaListErrorAction(InvitationSinaListActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(InvitationSinaListActivity activity) {
      return new InvitationSinaListErrorAction(activity);
   }

   @Override
   public void call(Object error) {
      this.activity.onFollowError((Throwable)error);
   }
}
