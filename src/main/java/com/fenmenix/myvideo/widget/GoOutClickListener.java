/*
 * Click listener that passes a tap to LiveDialogs.invokeGoOut, which runs the stored callback and
 * then cancels the stored dialog. The constructor is private, so createGoOutListener is the only
 * way to build one.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.view.View;

final class GoOutClickListener implements View.OnClickListener {

    private final LiveDialogs.GoOutCallback callback;
    private final Dialog dialog;

    private GoOutClickListener(LiveDialogs.GoOutCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LiveDialogs.invokeGoOut(callback, dialog, view);
    }


    public static View.OnClickListener createGoOutListener(LiveDialogs.GoOutCallback callback, Dialog dialog) {
        return new GoOutClickListener(callback, dialog);
    }
}
