/*
 * Deferred WeChat step: ShareHelper posts this Runnable once the entity carries channel code "1",
 * and run calls the package-private shareToWeChat, which fires the hook and sends the copy.
 */
package com.fenmenix.myvideo.livenew.share;

import com.umeng.socialize.UMShareListener;

final class WeChatShareTask implements Runnable {
  private final ShareHelper helper;

  private final ShareCallback callback;

  private final UMShareListener listener;

  private WeChatShareTask(ShareHelper helper, ShareCallback callback, UMShareListener listener) {
    this.helper = helper;
    this.callback = callback;
    this.listener = listener;
  }

  @Override
  public void run() {
    // Callback first selects the package-private overload; reversed arguments would reach the
    // public method.
    helper.shareToWeChat(callback, listener);
  }

  private static Runnable create(ShareHelper helper, ShareCallback callback,
      UMShareListener listener) {
    return new WeChatShareTask(helper, callback, listener);
  }

  public static Runnable of(ShareHelper helper, ShareCallback callback,
      UMShareListener listener) {
    return new WeChatShareTask(helper, callback, listener);
  }
}
