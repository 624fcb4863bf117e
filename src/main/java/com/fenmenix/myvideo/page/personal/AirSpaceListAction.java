/*
 * Rx callback that hands each emitted list, with the refresh flag fixed at creation, to
 * onPageLoaded on the fragment it was built with.
 */
package com.fenmenix.myvideo.page.personal;

import java.util.List;

import rx.functions.Action1;

final class AirSpaceListAction implements Action1 {
   private final AirSpaceCollectionFragment fragment;
   private final boolean refresh;

   private AirSpaceListAction(AirSpaceCollectionFragment fragment, boolean refresh) {
      this.fragment = fragment;
      this.refresh = refresh;
   }

   public static Action1 create(AirSpaceCollectionFragment fragment, boolean refresh) {
      return new AirSpaceListAction(fragment, refresh);
   }

   @Override
   public void call(Object list) {
      // The raw Action1 receives Object, so a value that is not a List throws ClassCastException
      // here, while null passes the cast.
      this.fragment.onPageLoaded(this.refresh, (List)list);
   }
}
