/*
 * Action1 that casts each emitted error to Throwable and passes it to onSwipeError on the listener
 * it was built with; each instance comes from the static of factory.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import rx.functions.Action1;

final class ErrorHandler implements Action1 {
  private final HumanFragmentSwipeListener listener;

  private ErrorHandler(HumanFragmentSwipeListener listener) {
    this.listener = listener;
  }

  @Override public void call(Object throwable) {
    listener.onSwipeError((Throwable) throwable);
  }

  public static Action1 of(HumanFragmentSwipeListener listener) {
    return new ErrorHandler(listener);
  }
}
