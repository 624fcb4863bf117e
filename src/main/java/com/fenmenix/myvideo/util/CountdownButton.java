/*
 * Runs a 60-second resend countdown for a send button and its label, saving the remaining time in
 * SettingPreference under storeKey so that a new instance can resume it. A stored value equal to
 * the full 60000 ms means idle, and any other stored value starts the countdown during
 * construction. Each tick updates the label and saves the time left. On finish the button is
 * re-enabled, the label reset, the full duration saved and the end listener called.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.util.cache.SettingPreference;

public class CountdownButton {

    private boolean running;
    private long remainingMillis;
    private CountdownTimerTask countDownTimer;
    private ImageView sendButton;
    private final int totalMillis = 60 * 1000;
    private Context context;
    private TextView mTextView;
    private String storeKey;
    private OnEndTimeListener endTimeListener;

    public CountdownButton(Context context, String key, ImageView button, TextView textView) {
        this.running = false;
        this.context = context;
        this.storeKey = key;
        this.sendButton = button;
        this.mTextView = textView;
        // This defaults to totalMillis when nothing is stored; a stored 42000, for example, starts
        // a 42-second countdown here. The end listener is read only at finish, so setting it after
        // construction still takes effect.
        remainingMillis = SettingPreference.getTimerInterval(context, key, totalMillis);
        if (remainingMillis != totalMillis) {
            startCountdown();
        }
    }

    public void setOnSendListener(OnSendListener listener) {
        sendButton.setOnClickListener(SendClickListener.create(listener));
    }

    public void clearCountdown() {
        if (countDownTimer != null && running) {
            countDownTimer.cancel();
        }
        // This runs even when no timer was running, after cancelling the timer only if one was
        // active.
        SettingPreference.saveLastTimer(context, storeKey);
    }

    public void startCountdown() {
        // The running flag stops a second timer from starting while one is already counting.
        if (running) {
            return;
        }
        running = true;
        sendButton.setEnabled(false);
        countDownTimer = new CountdownTimerTask(remainingMillis, 1000L);
        countDownTimer.start();
    }

    private void onCountdownFinished() {
        if (!running) {
            return;
        }
        running = false;
        // The reset comes before saving, so the stored value becomes 60000, which the constructor
        // reads as idle.
        remainingMillis = totalMillis;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (sendButton != null) {
            sendButton.setEnabled(true);
            mTextView.setText("重新获取");
            if (endTimeListener != null) {
                endTimeListener.onTimeEnd();
            }

        }
        SettingPreference.saveTimerValue(context, totalMillis, storeKey);
        SettingPreference.saveLastTimer(context, storeKey);
    }

    public void setOnEndTimeListener(OnEndTimeListener endTimeListener) {
        this.endTimeListener = endTimeListener;
    }

    private class CountdownTimerTask extends CountDownTimer {

        public CountdownTimerTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (sendButton != null) {
                // Integer division truncates, so 59400 ms left shows 倒计时59s, while the saved value
                // keeps the full milliseconds.
                mTextView.setText("倒计时" + millisUntilFinished / 1000 + "s");
                SettingPreference.saveTimerValue(context, millisUntilFinished, storeKey);
            }
        }

        @Override
        public void onFinish() {
            onCountdownFinished();
        }
    }

    static void dispatchSend(OnSendListener listener, View view) {
        listener.onSendClick();
    }

    public interface OnSendListener {
        void onSendClick();
    }

    public interface OnEndTimeListener {
        void onTimeEnd();
    }
}
