/*
 * An RxJava Action1 that casts each emitted value to a raw List and passes it to the fragment's
 * onDataLoaded.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import java.util.List;

final class HumanFragmentListAction implements rx.functions.Action1 {
  private final HumanFragment fragment;

  private HumanFragmentListAction(HumanFragment fragment) {
    this.fragment = fragment;
  }

  private static rx.functions.Action1 createInstance(HumanFragment fragment) {
    return new HumanFragmentListAction(fragment);
  }

  @Override
  public void call(Object data) {
    // Only the List type is checked here; the element types are not checked at this point.
    fragment.onDataLoaded((List) data);
  }

  public static rx.functions.Action1 create(HumanFragment fragment) {
    return new HumanFragmentListAction(fragment);
  }
}
