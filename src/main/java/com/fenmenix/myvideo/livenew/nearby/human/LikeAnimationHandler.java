/*
 * Handler callback that passes every message to the dialog's handleMessage and returns its result,
 * which tells the Handler whether the message was consumed.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.os.Handler;
import android.os.Message;

final class LikeAnimationHandler implements Handler.Callback {
  private final LikeAnimationDialog dialog;

  private LikeAnimationHandler(LikeAnimationDialog dialog) {
    this.dialog = dialog;
  }

  @Override public boolean handleMessage(Message msg) {
    return dialog.handleMessage(msg);
  }

  public static Handler.Callback of(LikeAnimationDialog dialog) {
    return new LikeAnimationHandler(dialog);
  }
}
