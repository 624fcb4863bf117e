/*
 * Adapts Android's cancel callback to ChatListDialog: when the wrapped Dialog is cancelled, it
 * calls onDialogCancel, which closes the chat list through close(). ChatListDialog installs one
 * instance through create() in initView.
 */
package com.fenmenix.myvideo.privatechat.live;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final ChatListDialog dialog;

    private DialogCancelListener(ChatListDialog dialog) {
        this.dialog = dialog;
    }

    private static DialogInterface.OnCancelListener construct(ChatListDialog dialog) {
        return new DialogCancelListener(dialog);
    }

    public static DialogInterface.OnCancelListener create(ChatListDialog dialog) {
        return new DialogCancelListener(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        dialog.onDialogCancel(dialogInterface);
    }
}
