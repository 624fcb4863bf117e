/*
 * Rx error callback shared as a single instance; it casts each emitted object to Throwable and
 * passes it to PaymentDialogView.handleError.
 */
package com.fenmenix.myvideo.live.payment;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1 {
  private static final ErrorHandlerAction INSTANCE = new ErrorHandlerAction();

  private ErrorHandlerAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    PaymentDialogView.handleError((Throwable) object);
  }
}
