package com.fenmenix.myvideo.livenew.nearby.human;

/**
 * Forwards each value to HumanFragment.onBerryResult as a Boolean. A non-Boolean throws
 * ClassCastException.
 */
final class HumanFragmentBooleanAction implements rx.c.c_2 {
  private final HumanFragment fragment;

  private HumanFragmentBooleanAction(HumanFragment fragment) {
    this.fragment = fragment;
  }

  private static rx.c.c_2 createInstance(HumanFragment fragment) {
    return new HumanFragmentBooleanAction(fragment);
  }

  @Override
  public void m(Object p1) {
    fragment.onBerryResult((Boolean) p1);
  }

  public static rx.c.c_2 create(HumanFragment fragment) {
    return new HumanFragmentBooleanAction(fragment);
  }
}
