/*
 * Sends a dialog button click to the anchor fragment's static cancel handler. One listener with no
 * state is shared, so it holds no fragment.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import android.content.DialogInterface;

final class AnchorDismissListener implements DialogInterface.OnClickListener {
    private static final AnchorDismissListener INSTANCE = new AnchorDismissListener();

    private AnchorDismissListener() {
    }

    /**
     * Returns the same instance every time; it is built when the class loads.
     */
    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RedPacketAnchorFragment.onCoinDialogCancel(dialog, which);
    }
}
