/*
 * Wraps a share dialog in a Runnable that calls the dialog's shareToWechatCircle method when run.
 * The constructor is private, so instances come from forView.
 */
package com.fenmenix.myvideo.live.hongbao.grab;

final class RedPacketWechatCircleShareRunner implements Runnable {
    private final RedPacketMsgView.RedPacketShareDialog view;

    private RedPacketWechatCircleShareRunner(final RedPacketMsgView.RedPacketShareDialog view) {
        this.view = view;
    }

    private static Runnable newRunnable(final RedPacketMsgView.RedPacketShareDialog view) {
        return new RedPacketWechatCircleShareRunner(view);
    }

    public static Runnable forView(final RedPacketMsgView.RedPacketShareDialog view) {
        return new RedPacketWechatCircleShareRunner(view);
    }

    @Override
    public void run() {
        view.shareToWechatCircle();
    }
}
