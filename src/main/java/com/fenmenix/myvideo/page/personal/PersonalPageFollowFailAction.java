/*
 * Shared stateless error callback that passes each Throwable to the static
 * PersonalPageActivity.swallowDeleteError; getInstance returns the same object on every call.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class PersonalPageFollowFailAction implements Action1 {
   private static final PersonalPageFollowFailAction instance = new PersonalPageFollowFailAction();

   private PersonalPageFollowFailAction() {
   }

   public static Action1 getInstance() {
      return instance;
   }

   @Override
   public void call(Object error) {
      PersonalPageActivity.swallowDeleteError((Throwable)error);
   }
}
