/*
 * Touch interceptor bound to one activity that hands each event to DimPopupWindow.forwardTouch,
 * which asks the activity's onTouchEvent.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
    private final Activity activity;

    private PopupTouchListener(Activity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener wrap(Activity activity) {
        return new PopupTouchListener(activity);
    }

    /**
     * Each call builds a new interceptor for the given activity; DimPopupWindow creates one in its
     * focusable constructor.
     */
    public static View.OnTouchListener create(Activity activity) {
        return new PopupTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return DimPopupWindow.forwardTouch(this.activity, view, motionEvent);
    }
}
