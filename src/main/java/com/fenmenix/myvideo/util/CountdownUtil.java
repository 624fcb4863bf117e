/*
 * Runs a 60-second resend countdown on a button and a label, saving the remaining time per
 * whichActivity through SettingPreference so it survives the screen being recreated. The
 * constructor restores the saved time and resumes the countdown if that time differs from the full
 * 60000 ms. startCountDownTimer disables the button and ticks every second, saving each value. On
 * finish the time resets, the button is re-enabled and the label reads "重新获取". A click only calls
 * the OnSendListener, so the caller decides when to start the countdown, and finishTimer should
 * run when the screen is destroyed.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.util.cache.SettingPreference;

public class CountdownUtil {
	private final int INITTIME = 60 * 1000;
	private Context context;
	private ImageView button;
	/**
	 * 计时
	 */
	private SendCountDownTimer timer;

	/**
	 * 剩余时间
	 */
	private long nowTime;

	/**
	 * 是否正在计时
	 */
	private boolean isTimerStart = false;
	private String whichActivity;
	private TextView mTextView;

	public CountdownUtil(Context context, String whichActivity,
			ImageView button,final TextView tv) {
		this.context = context;
		this.whichActivity = whichActivity;
		this.button = button;
		mTextView = tv;
		nowTime = SettingPreference.getTimerInterval(context, whichActivity,
				INITTIME);
		// A saved value other than 60000 means a countdown was interrupted; e.g. 42000 resumes
		// with 42 seconds left.
		if (nowTime != INITTIME) {
			startCountDownTimer();
		}
	}

	public void setOnSendListener(final OnSendListener onSendListener) {
		button.setOnClickListener(v -> onSendListener.sendListener());
	}

	/**
	 * 当销毁activity时调用
	 */
	public void finishTimer() {
		if (timer != null && isTimerStart) {
			timer.cancel();
		}
		SettingPreference.saveLastTimer(context, whichActivity);
	}

	/**
	 * 开始倒计时
	 */
	public void startCountDownTimer() {
		// The flag keeps a second timer from starting while one runs.
		if (!isTimerStart) {
			isTimerStart = true;
			button.setEnabled(false);
			timer = new SendCountDownTimer(nowTime, 1000);
			timer.start();
		}
	}

	private class SendCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public SendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (button != null) {
				// Integer division truncates, so 41999 ms shows "41".
				mTextView.setText(millisUntilFinished / 1000 + "");
				SettingPreference.saveTimerValue(context, millisUntilFinished,
						whichActivity);
			}
		}

		@Override
		public void onFinish() {
			endCountDownTimer();
		}
	}

	/**
	 * 结束倒计时
	 */
	private void endCountDownTimer() {
		if (isTimerStart) {
			isTimerStart = false;
			// Resets to the full minute in memory and in preferences, so the next start and the
			// next constructor begin fresh.
			nowTime = INITTIME;
			if (timer != null) {
				timer.cancel();
			}
			if (button != null) {
				button.setEnabled(true);
				mTextView.setText("重新获取");
			}
			SettingPreference.saveTimerValue(context, INITTIME, whichActivity);
			SettingPreference.saveLastTimer(context, whichActivity);
		}
	}

	public interface OnSendListener {
		void sendListener();
	}
}
