/*
 * Action0 shared through one static instance, so getInstance always returns the same object; each
 * call runs the activity's static doNothing.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import rx.functions.Action0;

final class VoidActionSingleton implements Action0 {
  private static final VoidActionSingleton INSTANCE = new VoidActionSingleton();

  private VoidActionSingleton() {
  }

  public static Action0 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call() {
    BaseDetailsActivity.doNothing();
  }
}
