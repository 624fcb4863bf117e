/*
 * Runnable bound to one PaymentDialogView that calls its dismissLoading when run; onItemSelected
 * posts it with a 2000 ms delay to close the spinner.
 */
package com.fenmenix.myvideo.live.payment;

final class DismissLoadingAction implements Runnable {
  private final PaymentDialogView view;

  private DismissLoadingAction(PaymentDialogView view) {
    this.view = view;
  }

  private static Runnable create(PaymentDialogView view) {
    return new DismissLoadingAction(view);
  }

  public static Runnable of(PaymentDialogView view) {
    return create(view);
  }

  @Override
  public void run() {
    view.dismissLoading();
  }
}
