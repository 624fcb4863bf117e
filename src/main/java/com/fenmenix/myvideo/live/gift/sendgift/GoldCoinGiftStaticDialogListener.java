/*
 * Forwards a dialog button click to the static GoldCoinGiftView.dismissDialog. It holds no state,
 * so getInstance returns one shared instance created when the class loads.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import android.content.DialogInterface;

final class GoldCoinGiftStaticDialogListener implements DialogInterface.OnClickListener {
    private static final GoldCoinGiftStaticDialogListener instance = new GoldCoinGiftStaticDialogListener();

    private GoldCoinGiftStaticDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInt, int id) {
        GoldCoinGiftView.dismissDialog(dialogInt, id);
    }

}
