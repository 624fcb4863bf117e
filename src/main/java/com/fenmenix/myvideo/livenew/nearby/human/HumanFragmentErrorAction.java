/*
 * An RxJava Action1 that casts its argument to Throwable and passes it to the fragment's
 * onBerryError.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

final class HumanFragmentErrorAction implements rx.functions.Action1 {
  private final HumanFragment fragment;

  private HumanFragmentErrorAction(HumanFragment fragment) {
    this.fragment = fragment;
  }

  private static rx.functions.Action1 createInstance(HumanFragment fragment) {
    return new HumanFragmentErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    // The argument must be a Throwable, as an error callback receives, or the cast throws
    // ClassCastException.
    fragment.onBerryError((Throwable) throwable);
  }

  public static rx.functions.Action1 create(HumanFragment fragment) {
    return new HumanFragmentErrorAction(fragment);
  }
}
