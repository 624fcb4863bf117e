/*
 * Success callback that casts each emitted value to BaseResult and passes it to onBlacked on the
 * PersonalPageActivity captured by create.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class PersonalPageDataAction implements Action1 {
   private final PersonalPageActivity activity;

   private PersonalPageDataAction(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(PersonalPageActivity activity) {
      return new PersonalPageDataAction(activity);
   }

   @Override
   public void call(Object result) {
      this.activity.onBlacked((BaseResult)result);
   }
}
