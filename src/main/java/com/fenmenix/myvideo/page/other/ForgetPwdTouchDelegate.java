/*
 * Forwards every touch event on its view to ForgetPwdActivity.onCheckTouch and returns that
 * method's answer to the framework.
 */
package com.fenmenix.myvideo.page.other;

import android.view.MotionEvent;
import android.view.View;

final class ForgetPwdTouchDelegate implements View.OnTouchListener {
    private final ForgetPwdActivity activity;

    private ForgetPwdTouchDelegate(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener bind(ForgetPwdActivity activity) {
        return new ForgetPwdTouchDelegate(activity);
    }

    public static View.OnTouchListener create(ForgetPwdActivity activity) {
        return new ForgetPwdTouchDelegate(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Android treats a true result as the event being consumed, so the activity's return value
        // decides whether the view's own touch handling still runs.
        return this.activity.onCheckTouch(view, motionEvent);
    }
}
