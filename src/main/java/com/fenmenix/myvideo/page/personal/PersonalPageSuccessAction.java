/*
 * Success callback that casts each emitted value to BaseResult and passes it to onBerryPlanned on
 * the PersonalPageActivity captured by create.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class PersonalPageSuccessAction implements Action1 {
   private final PersonalPageActivity activity;

   private PersonalPageSuccessAction(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(PersonalPageActivity activity) {
      return new PersonalPageSuccessAction(activity);
   }

   @Override
   public void call(Object result) {
      this.activity.onBerryPlanned((BaseResult)result);
   }
}
