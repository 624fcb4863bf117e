/*
 * Forwards every touch event on its view to ForgetPwdActivity.onPhoneTouch, passing both the view
 * and the MotionEvent, and returns its result.
 */
package com.fenmenix.myvideo.page.other;

import android.view.MotionEvent;
import android.view.View;

final class ForgetPwdTouchListener implements View.OnTouchListener {
    private final ForgetPwdActivity activity;

    private ForgetPwdTouchListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener bind(ForgetPwdActivity activity) {
        return new ForgetPwdTouchListener(activity);
    }

    public static View.OnTouchListener create(ForgetPwdActivity activity) {
        return new ForgetPwdTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The boolean goes straight back to Android: true consumes the event, false leaves it to
        // the view's own touch handling.
        return this.activity.onPhoneTouch(view, motionEvent);
    }
}
