/*
 * Turns a dialog button click into a call to the coin-confirmation handler of one group red-packet
 * fragment. The listener keeps that fragment and passes the dialog and the button index on
 * unchanged.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import android.content.DialogInterface;

final class GroupDialogListener implements DialogInterface.OnClickListener {

    private final RedPacketGroupFragment fragment;

    private GroupDialogListener(RedPacketGroupFragment fragment) {
        this.fragment = fragment;
    }

    private static DialogInterface.OnClickListener create(RedPacketGroupFragment fragment) {
        return new GroupDialogListener(fragment);
    }

    /**
     * Every call returns a new listener tied to the fragment passed in.
     */
    public static DialogInterface.OnClickListener createFor(RedPacketGroupFragment fragment) {
        return new GroupDialogListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onCoinDialogConfirm(dialog, which);
    }
}
