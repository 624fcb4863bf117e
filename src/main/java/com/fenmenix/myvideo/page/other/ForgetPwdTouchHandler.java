/*
 * Forwards every touch event on its view to ForgetPwdActivity.onNewPwdTouch and returns its result
 * to the framework.
 */
package com.fenmenix.myvideo.page.other;

import android.view.MotionEvent;
import android.view.View;

final class ForgetPwdTouchHandler implements View.OnTouchListener {
    private final ForgetPwdActivity activity;

    private ForgetPwdTouchHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener bind(ForgetPwdActivity activity) {
        return new ForgetPwdTouchHandler(activity);
    }

    public static View.OnTouchListener create(ForgetPwdActivity activity) {
        return new ForgetPwdTouchHandler(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks the event consumed and keeps the view's onTouchEvent from seeing
        // it; false lets normal handling continue.
        return this.activity.onNewPwdTouch(view, motionEvent);
    }
}
