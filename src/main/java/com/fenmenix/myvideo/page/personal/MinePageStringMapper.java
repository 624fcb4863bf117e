/*
 * Shared stateless Func1 that casts each emitted value to String and returns whatever the static
 * MinePageFragment.mapString yields for it.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Func1;

final class MinePageStringMapper implements Func1 {
   private static final MinePageStringMapper instance = new MinePageStringMapper();

   private MinePageStringMapper() {
   }

   public static Func1 getInstance() {
      return instance;
   }

   @Override
   public Object call(Object value) {
      return MinePageFragment.mapString((String)value);
   }
}
