/*
 * Shared, stateless Action1 that casts each emitted value to Throwable and prints its stack trace;
 * getInstance returns the single instance.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {
  private static final ErrorPrinter INSTANCE = new ErrorPrinter();

  private ErrorPrinter() {
  }

  @Override public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }
}
