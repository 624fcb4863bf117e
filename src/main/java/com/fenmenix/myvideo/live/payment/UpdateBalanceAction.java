/*
 * Rx success callback bound to one PaymentDialogView; it casts each emitted object to BaseResult
 * and passes it to updateBalance, so any other type throws ClassCastException.
 */
package com.fenmenix.myvideo.live.payment;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class UpdateBalanceAction implements Action1 {
  private final PaymentDialogView view;

  private UpdateBalanceAction(PaymentDialogView view) {
    this.view = view;
  }

  private static Action1 create(PaymentDialogView view) {
    return new UpdateBalanceAction(view);
  }

  public static Action1 of(PaymentDialogView view) {
    return create(view);
  }

  @Override
  public void call(Object object) {
    view.updateBalance((BaseResult) object);
  }
}
