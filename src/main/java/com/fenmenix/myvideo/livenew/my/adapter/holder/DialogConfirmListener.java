/*
 * Forwards a dialog's button click, with the dialog and button index unchanged, to the owning
 * MySpaceHolder's onAnchorDialogConfirm; instances come only from create.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final MySpaceHolder owner;

    private DialogConfirmListener(MySpaceHolder owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(MySpaceHolder owner) {
        return new DialogConfirmListener(owner);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onAnchorDialogConfirm(dialog, which);
    }
}
