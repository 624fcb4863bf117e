/*
 * Argument-free Rx callback that calls finishRefresh on the activity given to create; as an
 * Action0 it receives no emitted value or error, only the fact that it ran.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action0;

final class InvitationSinaListReloadAction implements Action0 {
   private final InvitationSinaListActivity activity;

   private InvitationSinaListReloadAction(InvitationSinaListActivity activity) {
      this.activity = activity;
   }

   public static Action0 create(InvitationSinaListActivity activity) {
      return new InvitationSinaListReloadAction(activity);
   }

   @Override
   public void call() {
      this.activity.finishRefresh();
   }
}
