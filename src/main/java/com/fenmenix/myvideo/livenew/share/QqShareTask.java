/*
 * Runnable that carries a ShareHelper, a callback and a listener and, when run, calls the
 * package-private shareToQq(callback, listener), the deferred step that fires the hook and sends
 * the entity.
 */
package com.fenmenix.myvideo.livenew.share;

import com.umeng.socialize.UMShareListener;

final class QqShareTask implements Runnable {
  private final ShareHelper helper;

  private final ShareCallback callback;

  private final UMShareListener listener;

  private QqShareTask(ShareHelper helper, ShareCallback callback, UMShareListener listener) {
    this.helper = helper;
    this.callback = callback;
    this.listener = listener;
  }

  @Override
  public void run() {
    // Callback comes first here; the public overload takes the listener first and would reschedule
    // instead.
    helper.shareToQq(callback, listener);
  }

  private static Runnable create(ShareHelper helper, ShareCallback callback,
      UMShareListener listener) {
    return new QqShareTask(helper, callback, listener);
  }

  public static Runnable of(ShareHelper helper, ShareCallback callback,
      UMShareListener listener) {
    return new QqShareTask(helper, callback, listener);
  }
}
