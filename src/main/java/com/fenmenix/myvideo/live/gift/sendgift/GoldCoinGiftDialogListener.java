/*
 * Forwards a dialog button click to GoldCoinGiftView.onRechargeClick, passing the dialog and
 * button id through unchanged; each forView call builds a new listener bound to one view.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import android.content.DialogInterface;

final class GoldCoinGiftDialogListener implements DialogInterface.OnClickListener {
    private final GoldCoinGiftView giftView;

    private GoldCoinGiftDialogListener(GoldCoinGiftView giftView) {
        this.giftView = giftView;
    }

    private static DialogInterface.OnClickListener createListener(GoldCoinGiftView giftView) {
        return new GoldCoinGiftDialogListener(giftView);
    }

    public static DialogInterface.OnClickListener forView(GoldCoinGiftView giftView) {
        return new GoldCoinGiftDialogListener(giftView);
    }

    @Override
    public void onClick(DialogInterface dialogInt, int id) {
        giftView.onRechargeClick(dialogInt, id);
    }

}
