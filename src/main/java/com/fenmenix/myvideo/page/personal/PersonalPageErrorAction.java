/*
 * Shared stateless error callback that hands each Throwable to the static
 * PersonalPageActivity.swallowBerryError, capturing no activity instance.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class PersonalPageErrorAction implements Action1 {
   private static final PersonalPageErrorAction instance = new PersonalPageErrorAction();

   private PersonalPageErrorAction() {
   }

   public static Action1 getInstance() {
      return instance;
   }

   @Override
   public void call(Object error) {
      PersonalPageActivity.swallowBerryError((Throwable)error);
   }
}
