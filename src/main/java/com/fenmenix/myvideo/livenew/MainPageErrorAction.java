package com.fenmenix.myvideo.livenew;

/**
 * Holds no state, so one shared instance serves every subscription; each item is cast to
 * Throwable.
 */
final class MainPageErrorAction implements rx.c.c_2 {
  private MainPageErrorAction() {
  }

  @Override
  public void m(Object p1) {
    MainPageActivity.accessHandleError((Throwable) p1);
  }

  public static rx.c.c_2 getInstance() {
    return INSTANCE;
  }

  private static final MainPageErrorAction INSTANCE = new MainPageErrorAction();
}
