/*
 * Adapts Android's dismiss callback to ChatListDialog: every dismissal of the wrapped Dialog,
 * including one that follows a cancel, calls onDialogDismiss and so close(). ChatListDialog
 * installs one instance through create() in initView.
 */
package com.fenmenix.myvideo.privatechat.live;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final ChatListDialog dialog;

    private DialogDismissListener(ChatListDialog dialog) {
        this.dialog = dialog;
    }

    private static DialogInterface.OnDismissListener construct(ChatListDialog dialog) {
        return new DialogDismissListener(dialog);
    }

    public static DialogInterface.OnDismissListener create(ChatListDialog dialog) {
        return new DialogDismissListener(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.onDialogDismiss(dialogInterface);
    }
}
