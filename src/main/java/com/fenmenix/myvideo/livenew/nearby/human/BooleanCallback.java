package com.fenmenix.myvideo.livenew.nearby.human;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class BooleanCallback implements c_2 {
  private static final BooleanCallback INSTANCE = new BooleanCallback();

  private BooleanCallback() {
  }

  /**
   * Casts and hands the Boolean on; a non-Boolean value fails with ClassCastException.
   */
  @Override public void call(Object value) {
    HumanFragment.ignoreResult((Boolean) value);
  }

  public static c_2 getInstance() {
    return INSTANCE;
  }
}
