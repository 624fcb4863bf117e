/*
 * Stateless RxJava error callback shared as one instance that casts each throwable and hands it to
 * MainPageActivity.ignoreError.
 */
package com.fenmenix.myvideo.livenew;

final class MainPageErrorAction implements rx.functions.Action1 {
  private MainPageErrorAction() {
  }

  @Override
  public void call(Object throwable) {
    MainPageActivity.ignoreError((Throwable) throwable);
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  private static final MainPageErrorAction INSTANCE = new MainPageErrorAction();
}
