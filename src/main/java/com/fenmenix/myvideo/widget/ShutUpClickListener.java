/*
 * Click listener that passes a tap to LiveDialogs.invokeShutUp, which runs the stored callback and
 * then cancels the stored dialog. The constructor is private, so createShutUpListener is the only
 * way to build one.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.view.View;

final class ShutUpClickListener implements View.OnClickListener {

    private final LiveDialogs.ShutUpCallback callback;
    private final Dialog dialog;

    private ShutUpClickListener(LiveDialogs.ShutUpCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LiveDialogs.invokeShutUp(callback, dialog, view);
    }

    public static View.OnClickListener createShutUpListener(LiveDialogs.ShutUpCallback callback, Dialog dialog) {
        return new ShutUpClickListener(callback, dialog);
    }
}
