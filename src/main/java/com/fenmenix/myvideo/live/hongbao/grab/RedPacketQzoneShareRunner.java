/*
 * Wraps a share dialog in a Runnable that calls the dialog's shareToQzone method when run. The
 * constructor is private, so instances come from forView.
 */
package com.fenmenix.myvideo.live.hongbao.grab;

final class RedPacketQzoneShareRunner implements Runnable {
    private final RedPacketMsgView.RedPacketShareDialog view;

    private RedPacketQzoneShareRunner(final RedPacketMsgView.RedPacketShareDialog view) {
        this.view = view;
    }

    private static Runnable newRunnable(final RedPacketMsgView.RedPacketShareDialog view) {
        return new RedPacketQzoneShareRunner(view);
    }

    public static Runnable forView(final RedPacketMsgView.RedPacketShareDialog view) {
        return new RedPacketQzoneShareRunner(view);
    }

    @Override
    public void run() {
        view.shareToQzone();
    }
}
