package com.fenmenix.myvideo.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The SMS-code resend countdown (CountdownUtil) with the listener and start names its callers use.
 */
public class SmsCodeTimer extends CountdownUtil {

    public interface SendListener {
        void onSendClick();
    }

    public SmsCodeTimer(Context context, String whichActivity, ImageView button, TextView tv) {
        super(context, whichActivity, button, tv);
    }

    public void startCountdown() {
        startCountDownTimer();
    }

    public void setOnSendListener(SendListener listener) {
        setOnSendListener((OnSendListener) listener::onSendClick);
    }
}
