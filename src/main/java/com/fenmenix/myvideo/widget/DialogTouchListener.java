/*
 * Routes touch events to the captured SystemDialog's onOutsideTouch, along with a flag fixed at
 * creation. The boolean it returns becomes the listener's result, which decides whether the touch
 * is consumed.
 */
package com.fenmenix.myvideo.widget;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
    private final SystemDialog dialog;
    /**
     * Fixed at construction, so onOutsideTouch gets the same value for every event from this
     * listener.
     */
    private final boolean needCancel;

    private DialogTouchListener(SystemDialog dialog, boolean needCancel) {
        this.dialog = dialog;
        this.needCancel = needCancel;
    }

    private static View.OnTouchListener createTouchListener(SystemDialog dialog, boolean needCancel) {
        return new DialogTouchListener(dialog, needCancel);
    }

    public static View.OnTouchListener newTouchListener(SystemDialog dialog, boolean needCancel) {
        return new DialogTouchListener(dialog, needCancel);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return dialog.onOutsideTouch(needCancel, view, event);
    }
}
