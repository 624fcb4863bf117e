/*
 * Success callback that casts each emitted value to BaseResult and passes it to onPraisesLoaded on
 * the activity; a value of another type throws ClassCastException at the cast.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class LikeListSuccessAction implements Action1 {
   private final LikeListActivity activity;

   private LikeListSuccessAction(LikeListActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(LikeListActivity activity) {
      return new LikeListSuccessAction(activity);
   }

   @Override
   public void call(Object result) {
      this.activity.onPraisesLoaded((BaseResult)result);
   }
}
