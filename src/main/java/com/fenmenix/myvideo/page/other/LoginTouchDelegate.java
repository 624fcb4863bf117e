/*
 * Forwards every touch event on its view to LoginActivity.onPasswordTouch and returns that
 * method's answer.
 */
package com.fenmenix.myvideo.page.other;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchDelegate implements View.OnTouchListener {
    private final LoginActivity activity;

    private LoginTouchDelegate(LoginActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener bind(LoginActivity activity) {
        return new LoginTouchDelegate(activity);
    }

    public static View.OnTouchListener create(LoginActivity activity) {
        return new LoginTouchDelegate(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Android reads true as consumed, so the activity decides whether the view's own touch
        // handling still runs.
        return this.activity.onPasswordTouch(view, motionEvent);
    }
}
