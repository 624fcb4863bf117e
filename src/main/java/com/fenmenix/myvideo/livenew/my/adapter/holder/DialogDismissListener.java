/*
 * A click listener that only dismisses the clicked dialog through MySpaceHolder.dismissDialog; it
 * holds no per-dialog state, so the single instance from getInstance can serve any dialog.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    private static final DialogDismissListener INSTANCE = new DialogDismissListener();

    private DialogDismissListener() {

    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MySpaceHolder.dismissDialog(dialog, which);
    }
}
