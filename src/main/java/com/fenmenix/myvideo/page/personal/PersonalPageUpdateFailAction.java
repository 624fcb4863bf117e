/*
 * Error callback that casts each emitted error to Throwable and passes it to showErrorToast on the
 * PersonalPageActivity given to create.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class PersonalPageUpdateFailAction implements Action1 {
   private final PersonalPageActivity activity;

   private PersonalPageUpdateFailAction(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(PersonalPageActivity activity) {
      return new PersonalPageUpdateFailAction(activity);
   }

   @Override
   public void call(Object error) {
      this.activity.showErrorToast((Throwable)error);
   }
}
