package com.fenmenix.myvideo.livenew.nearby.human;

/**
 * Forwards each value to HumanFragment.onLoadError. A value that is not a Throwable throws
 * ClassCastException.
 */
final class HumanFragmentErrorAction2 implements rx.c.c_2 {
  private final HumanFragment fragment;

  private HumanFragmentErrorAction2(HumanFragment fragment) {
    this.fragment = fragment;
  }

  private static rx.c.c_2 createInstance(HumanFragment fragment) {
    return new HumanFragmentErrorAction2(fragment);
  }

  @Override
  public void m(Object p1) {
    fragment.onLoadError((Throwable) p1);
  }

  public static rx.c.c_2 create(HumanFragment fragment) {
    return new HumanFragmentErrorAction2(fragment);
  }
}
