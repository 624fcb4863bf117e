/*
 * Adapts DelayedRefreshHolder to Handler.Callback: each message goes to handleDelayed, and its
 * boolean result becomes the callback's return value.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.os.Handler;
import android.os.Message;

final class DelayedRefreshCallback implements Handler.Callback {

  private final DelayedRefreshHolder holder;

  private DelayedRefreshCallback(DelayedRefreshHolder holder) {
    this.holder = holder;
  }

  private static Handler.Callback wrapInstance(DelayedRefreshHolder holder) {
    return new DelayedRefreshCallback(holder);
  }

  public static Handler.Callback wrap(DelayedRefreshHolder holder) {
    return new DelayedRefreshCallback(holder);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return holder.handleDelayed(msg);
  }

}
