/*
 * Singleton Func1 that casts its input to Boolean and returns it through WelcomeActivity.identity,
 * so as a filter it passes only true.
 */
package com.fenmenix.myvideo.page;

import rx.functions.Func1;

final class  BooleanPassThrough implements Func1 {
  private static final  BooleanPassThrough INSTANCE = new  BooleanPassThrough();

  private  BooleanPassThrough() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return WelcomeActivity.identity((Boolean) o);
  }
}
