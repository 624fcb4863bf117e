/*
 * Shared stateless error callback that casts each emitted error to Throwable and passes it to the
 * static InvitationPhoneActivity.ignoreError, so no activity instance is kept.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class InvitationPhoneErrorAction implements Action1 {
   private static final InvitationPhoneErrorAction instance = new InvitationPhoneErrorAction();

   private InvitationPhoneErrorAction() {
   }

   public static Action1 getInstance() {
      return instance;
   }

   @Override
   public void call(Object error) {
      InvitationPhoneActivity.ignoreError((Throwable)error);
   }
}
