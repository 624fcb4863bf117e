package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;

import com.fenmenix.myvideo.R;

/**
 * Resend countdown of ForgetPwdActivity: one message a second counts down on the code button;
 * at 0 the button is enabled again and the count restarts at 60.
 */
final class ForgetPwdHandler extends Handler {
    private final ForgetPwdActivity activity;

    ForgetPwdHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.countdown--;
        if (activity.countdown > 0) {
            activity.getCodeBtn.setText(activity.countdown + "s");
            sendEmptyMessageDelayed(0, 1000);
        } else {
            activity.countdown = 60;
            activity.getCodeBtn.setEnabled(true);
            activity.getCodeBtn.setText(R.string.reget_verification_code);
        }
    }
}
