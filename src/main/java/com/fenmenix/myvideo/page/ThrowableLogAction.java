/*
 * Singleton Action1 that casts its input to Throwable and passes it to WelcomeActivity.logError,
 * which prints the stack trace.
 */
package com.fenmenix.myvideo.page;

import rx.functions.Action1;

final class  ThrowableLogAction implements Action1 {
  private static final  ThrowableLogAction INSTANCE = new  ThrowableLogAction();

  private  ThrowableLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object arg0) {
    WelcomeActivity.logError((Throwable) arg0);
  }
}
