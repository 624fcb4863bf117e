/*
 * Single shared dialog button listener with no state; onClick forwards the dialog and the button
 * value to the static PersonInfoPageActivity.onDialogDismiss, so one instance can serve any
 * dialog.
 */
package com.fenmenix.myvideo.livenew.my;

import android.content.DialogInterface;

final class PersonInfoStaticClickListener implements DialogInterface.OnClickListener {
    private static final PersonInfoStaticClickListener INSTANCE = new PersonInfoStaticClickListener();

    private PersonInfoStaticClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PersonInfoPageActivity.onDialogDismiss(dialogInterface, i);
    }
}
