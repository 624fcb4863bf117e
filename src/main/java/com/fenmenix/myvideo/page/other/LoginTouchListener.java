/*
 * Forwards every touch event on its view to LoginActivity.onPhoneTouch and returns that method's
 * answer.
 */
package com.fenmenix.myvideo.page.other;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchListener implements View.OnTouchListener {
    private final LoginActivity activity;

    private LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener bind(LoginActivity activity) {
        return new LoginTouchListener(activity);
    }

    public static View.OnTouchListener create(LoginActivity activity) {
        return new LoginTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A true result consumes the event and keeps the view's onTouchEvent from seeing it; false
        // lets it continue.
        return this.activity.onPhoneTouch(view, motionEvent);
    }
}
