/*
 * A Handler.Callback that hands every message to the wrapped fragment's handleMessage and returns
 * its answer.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.os.Handler;
import android.os.Message;

final class HumanFragmentMessageHandler implements Handler.Callback {
  private final HumanFragment fragment;

  private HumanFragmentMessageHandler(HumanFragment fragment) {
    this.fragment = fragment;
  }

  private static Handler.Callback createInstance(HumanFragment fragment) {
    return new HumanFragmentMessageHandler(fragment);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // A true result marks the message as handled, and Android then skips the Handler's own
    // handleMessage.
    return fragment.handleMessage(msg);
  }

  public static Handler.Callback create(HumanFragment fragment) {
    return new HumanFragmentMessageHandler(fragment);
  }
}
