package com.fenmenix.myvideo.livenew.nearby.human;

import rx.functions.Action1;

/**
 * Sends errors to the fragment's swipe error handling, not to a shared printer.
 */
final class ErrorHandler implements Action1 {
  private final HumanFragment fragment;

  private ErrorHandler(HumanFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object throwable) {
    fragment.onSwipeError((Throwable) throwable);
  }

  public static Action1 of(HumanFragment fragment) {
    return new ErrorHandler(fragment);
  }
}
