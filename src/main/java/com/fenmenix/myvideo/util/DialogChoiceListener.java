/*
 * Adapts a BottomDialog item click into a VideoActionMenu action: the listener keeps the callback
 * and the dialog it was made for, and forwards each clicked index, together with both, to
 * VideoActionMenu.dispatchAction.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.widget.BottomDialog;

final class DialogChoiceListener implements BottomDialog.ItemClickListener {
    private final VideoActionMenu.ActionListener callback;
    private final BottomDialog dialog;

    private DialogChoiceListener(VideoActionMenu.ActionListener callback, BottomDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int index) {
        VideoActionMenu.dispatchAction(callback, dialog, index);
    }

    public static BottomDialog.ItemClickListener create(VideoActionMenu.ActionListener callback, BottomDialog dialog) {
        return new DialogChoiceListener(callback, dialog);
    }
}
