/*
 * Error callback that casts each emitted error to Throwable and passes it to showPraiseError on
 * the PersonalPageActivity given to create.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class PersonalPageLoadFailAction implements Action1 {
   private final PersonalPageActivity activity;

   private PersonalPageLoadFailAction(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(PersonalPageActivity activity) {
      return new PersonalPageLoadFailAction(activity);
   }

   @Override
   public void call(Object error) {
      this.activity.showPraiseError((Throwable)error);
   }
}
