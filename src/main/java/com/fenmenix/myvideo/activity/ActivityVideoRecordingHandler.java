/*
 * Dispatches the recording screen's messages, reading and writing the activity's fields directly.
 * Codes 0 to 4 update the timer, reset the session, start recording, stop it and let the screen
 * sleep. Codes 101 to 103 run a ten-second self-timer: 101 shows the overlay and posts 102 each
 * second through mHandler, 102 counts down and reposts, and 103 restores the UI.
 */
package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;

class ActivityVideoRecordingHandler extends Handler {
    final ActivityVideoRecordingActivity activity;

    ActivityVideoRecordingHandler(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.updateRecordingTime();
                return;
            // Clears the recorded segments (path list, map, total duration, progress and label)
            // and re-enables the shoot button, leaving next and delete disabled.
            case 1:
                this.activity.mCurrentVideoPath = null;
                this.activity.mTotalDuration = 0;
                this.activity.mSeekBarRecording.setProgress(0);
                this.activity.mVideoPathList.clear();
                this.activity.videoMap.clear();
                this.activity.progressView.reset();
                this.activity.enableNext(false);
                this.activity.setBottomButtonState(false);
                this.activity.enableDelete(false);
                this.activity.mDurationText.setText("0s");
                // Setting leftMargin to 0 puts the duration label back at the left edge of its
                // parent.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.mDurationText.getLayoutParams();
                layoutParams.leftMargin = 0;
                this.activity.mDurationText.setLayoutParams(layoutParams);
                this.activity.mImageShootVideo.setEnabled(true);
                return;
            case 2:
                // During a countdown, cancelDelay runs first, and only starts made without a
                // countdown log the analytics event.
                if (this.activity.isStartDelay) {
                    this.activity.cancelDelay();
                } else {
                    MobclickAgent.onEvent(this.activity.mActivity, "ActivityShoot");
                }
                this.activity.startVideoRecording();
                return;
            case 3:
                // When isAutoStopRecording is set, the message is ignored; otherwise the exit
                // button is disabled before the stop.
                if (!this.activity.isAutoStopRecording) {
                    this.activity.enableExitButton(false);
                    this.activity.stopVideoRecording();
                    return;
                }
                return;
            case 4:
                // Clearing FLAG_KEEP_SCREEN_ON lets the screen sleep again.
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return;
            case 101:
                this.activity.isStartDelay = true;
                this.activity.fl_recording_delaybg.setVisibility(View.VISIBLE);
                // The countdown always restarts from 10, and the first tick follows one second
                // later.
                this.activity.textTime = 10;
                this.activity.tv_recording_delaytime.setText(this.activity.textTime + "");
                this.activity.enableExitButton(false);
                this.activity.mHandler.sendEmptyMessageDelayed(102, 1000);
                // While the countdown runs, preview touches go to a listener that consumes
                // nothing.
                this.activity.tv_recording_textureview.setOnTouchListener(ActivityVideoRecordingHandlerIgnoreTouchListener.create());
                return;
            case 102:
                this.activity.textTime--;
                if (this.activity.textTime == 0) {
                    this.activity.tv_recording_delaytime.setText("");
                } else {
                    this.activity.tv_recording_delaytime.setText(this.activity.textTime + "");
                }
                // Starting from 10, each tick lowers textTime by one, so after ten ticks it
                // reaches 0, the label empties and no further tick is posted.
                if (this.activity.textTime > 0) {
                    this.activity.mHandler.sendEmptyMessageDelayed(102, 1000);
                    if (this.activity.soundCanPlay) {
                        // When sound is available, the ticks that leave 4, 3 or 2 play duID, and
                        // the tick that leaves 1 plays biID.
                        if (this.activity.textTime == 4 || this.activity.textTime == 3 || this.activity.textTime == 2) {
                            this.activity.soundPool.play(this.activity.duID, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                        if (this.activity.textTime == 1) {
                            this.activity.soundPool.play(this.activity.biID, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }
                    return;
                }
                // isStartDelay is cleared before sendStartMessage, so a message 2 handled
                // afterwards skips cancelDelay.
                this.activity.mHandler.sendEmptyMessage(103);
                this.activity.isStartDelay = false;
                this.activity.sendStartMessage();
                return;
            case 103:
                this.activity.enableExitButton(true);
                this.activity.textTime = 10;
                this.activity.tv_recording_delaytime.setText("");
                this.activity.fl_recording_delaybg.setVisibility(View.GONE);
                // The gesture listener returns to the preview, and any queued 102 is removed so
                // that a countdown stopped early sends no more ticks.
                this.activity.tv_recording_textureview.setOnTouchListener(ActivityVideoRecordingHandlerGestureTouchListener.create(this));
                if (this.activity.mHandler.hasMessages(102)) {
                    this.activity.mHandler.removeMessages(102);
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Swallows nothing and lets the preview ignore gestures while the countdown runs.
    static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    final boolean onTouchGesture(View v, MotionEvent event) {
        return this.activity.mGestureDetector.onTouchEvent(event);
    }
}
