/*
 * Success callback that casts each emitted value to BaseResult and hands it to handleAccountResult
 * on the MinePageFragment captured at creation.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class MinePageSuccessAction implements Action1 {
   /**
    * Strong reference, so the fragment stays reachable while a subscription holds this action.
    */
   private final MinePageFragment fragment;

   private MinePageSuccessAction(MinePageFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(MinePageFragment fragment) {
      return new MinePageSuccessAction(fragment);
   }

   @Override
   public void call(Object result) {
      this.fragment.handleAccountResult((BaseResult)result);
   }
}
