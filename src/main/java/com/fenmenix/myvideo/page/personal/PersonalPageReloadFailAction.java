/*
 * Error callback that casts each emitted error to Throwable and passes it to showCollectError on
 * the PersonalPageActivity given to create.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class PersonalPageReloadFailAction implements Action1 {
   private final PersonalPageActivity activity;

   private PersonalPageReloadFailAction(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(PersonalPageActivity activity) {
      return new PersonalPageReloadFailAction(activity);
   }

   @Override
   public void call(Object error) {
      this.activity.showCollectError((Throwable)error);
   }
}
