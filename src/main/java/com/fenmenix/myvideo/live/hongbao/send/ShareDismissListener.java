/*
 * Sends a dialog click to the share fragment's static dismiss handler. One listener with no state
 * is shared, so it holds no fragment.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import android.content.DialogInterface;

final class ShareDismissListener implements DialogInterface.OnClickListener {

    private static final ShareDismissListener INSTANCE = new ShareDismissListener();

    private ShareDismissListener() {
    }

    /**
     * Returns the same instance every time; it is built when the class loads.
     */
    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RedPacketShareFragment.onDismissClick(dialog, which);
    }
}
