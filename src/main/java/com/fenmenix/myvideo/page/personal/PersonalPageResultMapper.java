/*
 * Wraps the static PersonalPageActivity.isNotNull as an Rx Func1 and returns its result for each
 * emitted value; the result is typed Object, so callers see it only through the raw Func1.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Func1;

/**
 * Stateless shared mapper. Values reach isNotNull without a cast.
 */
final class PersonalPageResultMapper implements Func1 {
   private static final PersonalPageResultMapper instance = new PersonalPageResultMapper();

   private PersonalPageResultMapper() {
   }

   public static Func1 getInstance() {
      return instance;
   }

   @Override
   public Object call(Object value) {
      return PersonalPageActivity.isNotNull(value);
   }
}
