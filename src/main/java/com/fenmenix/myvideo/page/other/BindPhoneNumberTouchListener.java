/*
 * Touch listener that passes the view and MotionEvent to the activity's onPhoneTouch and returns
 * its boolean unchanged. Returning true tells Android the touch was consumed; false lets the view
 * process it as usual.
 */
package com.fenmenix.myvideo.page.other;

import android.view.MotionEvent;
import android.view.View;

final class BindPhoneNumberTouchListener implements View.OnTouchListener {
    private final BindPhoneNumberActivity activity;

    private BindPhoneNumberTouchListener(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }


    private static View.OnTouchListener bind(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberTouchListener(activity);
    }

    public static View.OnTouchListener create(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onPhoneTouch(view, motionEvent);
    }
}
