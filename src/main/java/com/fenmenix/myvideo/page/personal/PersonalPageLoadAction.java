/*
 * Success callback that casts each emitted value to BaseResult and passes it to onUnblacked on the
 * activity captured by create.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class PersonalPageLoadAction implements Action1 {
   private final PersonalPageActivity activity;

   private PersonalPageLoadAction(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(PersonalPageActivity activity) {
      return new PersonalPageLoadAction(activity);
   }

   @Override
   public void call(Object result) {
      this.activity.onUnblacked((BaseResult)result);
   }
}
