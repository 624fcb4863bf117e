/*
 * Success callback that casts each emitted value to BaseResult and hands it to handleSinaResult on
 * the activity captured by create.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class InvitationSinaListSuccessAction implements Action1 {
   private final InvitationSinaListActivity activity;

   private InvitationSinaListSuccessAction(InvitationSinaListActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(InvitationSinaListActivity activity) {
      return new InvitationSinaListSuccessAction(activity);
   }

   @Override
   public void call(Object result) {
      // Null passes the cast unchanged; a value of any other type throws ClassCastException.
      this.activity.handleSinaResult((BaseResult)result);
   }
}
