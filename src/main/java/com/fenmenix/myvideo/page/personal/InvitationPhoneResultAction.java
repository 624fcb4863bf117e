/*
 * Success callback that pairs each emitted BaseResult with the map captured at creation and passes
 * both to onFollowSuccess on the activity.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import java.util.Map;

import rx.functions.Action1;

final class InvitationPhoneResultAction implements Action1 {
   private final InvitationPhoneActivity activity;
   /**
    * Stored by reference, not copied, so changes the owner makes to this map before the result
    * arrives are what onFollowSuccess receives.
    */
   private final Map map;

   private InvitationPhoneResultAction(InvitationPhoneActivity activity, Map map) {
      this.activity = activity;
      this.map = map;
   }

   public static Action1 create(InvitationPhoneActivity activity, Map map) {
      return new InvitationPhoneResultAction(activity, map);
   }

   @Override
   public void call(Object result) {
      this.activity.onFollowSuccess(this.map, (BaseResult)result);
   }
}
