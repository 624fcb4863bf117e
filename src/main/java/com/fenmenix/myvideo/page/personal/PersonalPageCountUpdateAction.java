/*
 * Success callback that keeps a position fixed at creation and passes it, with each emitted
 * BaseResult, to onDeleteResult on the activity.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class PersonalPageCountUpdateAction implements Action1 {
   private final PersonalPageActivity activity;
   /**
    * Final, so onDeleteResult always gets the value from creation time, however late the result
    * arrives.
    */
   private final int position;

   private PersonalPageCountUpdateAction(PersonalPageActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   public static Action1 create(PersonalPageActivity activity, int position) {
      return new PersonalPageCountUpdateAction(activity, position);
   }

   @Override
   public void call(Object result) {
      this.activity.onDeleteResult(this.position, (BaseResult)result);
   }
}
