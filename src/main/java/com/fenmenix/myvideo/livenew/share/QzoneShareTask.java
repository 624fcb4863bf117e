/*
 * Deferred Qzone step: ShareHelper posts this Runnable after preparing its entity, and run calls
 * the package-private shareToQzone, which fires the hook and then shares the copied entity.
 */
package com.fenmenix.myvideo.livenew.share;

import com.umeng.socialize.UMShareListener;

final class QzoneShareTask implements Runnable {
  private final ShareHelper helper;

  private final ShareCallback callback;

  private final UMShareListener listener;

  private QzoneShareTask(ShareHelper helper, ShareCallback callback, UMShareListener listener) {
    this.helper = helper;
    this.callback = callback;
    this.listener = listener;
  }

  @Override
  public void run() {
    // The (callback, listener) order selects the package-private overload, not the public one.
    helper.shareToQzone(callback, listener);
  }

  private static Runnable create(ShareHelper helper, ShareCallback callback,
      UMShareListener listener) {
    return new QzoneShareTask(helper, callback, listener);
  }

  public static Runnable of(ShareHelper helper, ShareCallback callback,
      UMShareListener listener) {
    return new QzoneShareTask(helper, callback, listener);
  }
}
