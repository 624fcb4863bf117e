package com.fenmenix.myvideo.livenew.nearby.human;

import rx.functions.Action1;

/**
 * Sends errors to the fragment's swipe error handling, not to a shared printer.
 */
final class ErrorHandler implements Action1 {
  private final HumanFragment$1 fragment;

  private ErrorHandler(HumanFragment$1 fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object throwable) {
    fragment.onSwipeError((Throwable) throwable);
  }

  public static Action1 of(HumanFragment$1 fragment) {
    return new ErrorHandler(fragment);
  }
}
