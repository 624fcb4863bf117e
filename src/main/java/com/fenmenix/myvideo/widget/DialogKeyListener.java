/*
 * Routes key events from a view to the captured SystemDialog. onKey returns what dialog.onKeyBack
 * returns, so that method decides whether the event is consumed.
 */
package com.fenmenix.myvideo.widget;

import android.view.KeyEvent;
import android.view.View;

final class DialogKeyListener implements View.OnKeyListener {
    private final SystemDialog dialog;

    private DialogKeyListener(SystemDialog dialog) {
        this.dialog = dialog;
    }

    private static View.OnKeyListener createKeyListener(SystemDialog dialog) {
        return new DialogKeyListener(dialog);
    }

    /**
     * Each call makes a new listener bound to the given dialog.
     */
    public static View.OnKeyListener newKeyListener(SystemDialog dialog) {
        return new DialogKeyListener(dialog);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return dialog.onKeyBack(view, keyCode, event);
    }
}
