/*
 * Shared stateless Func1 that casts each emitted value to Boolean and returns the result of the
 * static MinePageFragment.mapVisibility for it.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Func1;

final class MinePageVisibilityMapper implements Func1 {
   private static final MinePageVisibilityMapper instance = new MinePageVisibilityMapper();

   private MinePageVisibilityMapper() {
   }

   public static Func1 getInstance() {
      return instance;
   }

   @Override
   public Object call(Object value) {
      return MinePageFragment.mapVisibility((Boolean)value);
   }
}
