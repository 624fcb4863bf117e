/*
 * Turns a dialog button click into a call to the coin-confirmation handler of one anchor
 * red-packet fragment. The listener keeps that fragment and passes the dialog and the button index
 * on unchanged.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import android.content.DialogInterface;

final class AnchorDialogListener implements DialogInterface.OnClickListener {

    private final RedPacketAnchorFragment fragment;

    private AnchorDialogListener(RedPacketAnchorFragment fragment) {
        this.fragment = fragment;
    }

    private static DialogInterface.OnClickListener create(RedPacketAnchorFragment fragment) {
        return new AnchorDialogListener(fragment);
    }

    /**
     * Every call returns a new listener tied to the fragment passed in.
     */
    public static DialogInterface.OnClickListener createFor(RedPacketAnchorFragment fragment) {
        return new AnchorDialogListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onCoinDialogConfirm(dialog, which);
    }
}
