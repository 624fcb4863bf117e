package com.fenmenix.myvideo.livenew.nearby.human;

import rx.d_2;
import rx.j_2;

/**
 * On subscription, the subscriber becomes the dialog's listener, which then drives emissions.
 */
final class LikeAnimationEmitter implements d_2.a_2 {
  private final LikeAnimationDialog dialog;

  private LikeAnimationEmitter(LikeAnimationDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void m(Object v) {
    dialog.setListener((j_2) v);
  }

  public static d_2.a_2 of(LikeAnimationDialog dialog) {
    return new LikeAnimationEmitter(dialog);
  }
}
