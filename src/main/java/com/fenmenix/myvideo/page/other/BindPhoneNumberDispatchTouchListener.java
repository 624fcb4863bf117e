package com.fenmenix.myvideo.page.other;

import android.view.MotionEvent;
import android.view.View;

/**
 * Delegates to onPwdTouch and returns its boolean as is; true marks the touch as consumed, so the
 * view does not handle it itself.
 */
final class BindPhoneNumberDispatchTouchListener implements View.OnTouchListener {
    private final BindPhoneNumberActivity activity;

    private BindPhoneNumberDispatchTouchListener(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }


    private static View.OnTouchListener bind(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberDispatchTouchListener(activity);
    }

    public static View.OnTouchListener create(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberDispatchTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onPwdTouch(view, motionEvent);
    }
}
