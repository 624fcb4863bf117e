/*
 * Error callback that casts each emitted error to Throwable and passes it to showDeleteError on
 * the PersonalPageActivity given to create.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class PersonalPageRefreshFailAction implements Action1 {
   private final PersonalPageActivity activity;

   private PersonalPageRefreshFailAction(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(PersonalPageActivity activity) {
      return new PersonalPageRefreshFailAction(activity);
   }

   @Override
   public void call(Object error) {
      this.activity.showDeleteError((Throwable)error);
   }
}
