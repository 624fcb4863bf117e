/*
 * An RxJava Action1 that casts each emitted value to Boolean and passes it to the fragment's
 * onBerryResult.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

final class HumanFragmentBooleanAction implements rx.functions.Action1 {
  private final HumanFragment fragment;

  private HumanFragmentBooleanAction(HumanFragment fragment) {
    this.fragment = fragment;
  }

  private static rx.functions.Action1 createInstance(HumanFragment fragment) {
    return new HumanFragmentBooleanAction(fragment);
  }

  @Override
  public void call(Object result) {
    // A value that is not a Boolean throws ClassCastException here, and a null passes through as
    // null.
    fragment.onBerryResult((Boolean) result);
  }

  public static rx.functions.Action1 create(HumanFragment fragment) {
    return new HumanFragmentBooleanAction(fragment);
  }
}
