/*
 * Error callback that passes each emitted Throwable to onPraisesError on the LikeListActivity
 * supplied to create, one instance per activity.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class LikeListErrorAction implements Action1 {
   private final LikeListActivity activity;

   private LikeListErrorAction(LikeListActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(LikeListActivity activity) {
      return new LikeListErrorAction(activity);
   }

   @Override
   public void call(Object error) {
      this.activity.onPraisesError((Throwable)error);
   }
}
