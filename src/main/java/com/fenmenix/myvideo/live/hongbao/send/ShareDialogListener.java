/*
 * Turns a dialog button click into a call to the balance-dialog handler of one share red-packet
 * fragment. createFor builds a new listener on every call, and each listener holds only the
 * fragment it was given.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import android.content.DialogInterface;

final class ShareDialogListener implements DialogInterface.OnClickListener {

    private final RedPacketShareFragment fragment;

    private ShareDialogListener(RedPacketShareFragment fragment) {
        this.fragment = fragment;
    }

    private static DialogInterface.OnClickListener create(RedPacketShareFragment fragment) {
        return new ShareDialogListener(fragment);
    }

    public static DialogInterface.OnClickListener createFor(RedPacketShareFragment fragment) {
        return new ShareDialogListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onBalanceDialogClick(dialog, which);
    }
}
