/*
 * Single shared error callback; each Throwable goes to the static MinePageFragment.ignoreError, so
 * no fragment instance is captured or kept alive.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class MinePageErrorAction implements Action1 {
   private static final MinePageErrorAction instance = new MinePageErrorAction();

   private MinePageErrorAction() {
   }

   public static Action1 getInstance() {
      return instance;
   }

   @Override
   public void call(Object error) {
      MinePageFragment.ignoreError((Throwable)error);
   }
}
