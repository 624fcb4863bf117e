/*
 * Shared, stateless Action1 that casts each emitted value to Boolean and passes it to
 * HumanFragmentSwipeListener.ignoreResult.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import rx.functions.Action1;

final class BooleanCallback implements Action1 {
  private static final BooleanCallback INSTANCE = new BooleanCallback();

  private BooleanCallback() {
  }

  @Override public void call(Object value) {
    HumanFragmentSwipeListener.ignoreResult((Boolean) value);
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }
}
