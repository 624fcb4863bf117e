package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * Drives the recording screen by message code: 0 is a timer tick, 1 a reset, 2 a start, 3 a stop,
 * 4 the screen flag, and 101 to 103 the start countdown.
 */
class ActivityVideoRecordingActivity$1 extends Handler {
    final ActivityVideoRecordingActivity this$0;

    ActivityVideoRecordingActivity$1(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        this.this$0 = activityVideoRecordingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.this$0.updateRecordingTime();
                return;
            case 1:
                // Clears every recorded segment and returns the controls to the empty state, so
                // Next and Delete stay disabled until a new segment exists.
                this.this$0.mCurrentVideoPath = null;
                this.this$0.mTotalDuration = 0;
                this.this$0.mSeekBarRecording.setProgress(0);
                this.this$0.mVideoPathList.clear();
                this.this$0.videoMap.clear();
                this.this$0.progressView.reset();
                this.this$0.enableNext(false);
                this.this$0.setBottomButtonState(false);
                this.this$0.enableDelete(false);
                this.this$0.mDurationText.setText("0s");
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.this$0.mDurationText.getLayoutParams();
                layoutParams.leftMargin = 0;
                this.this$0.mDurationText.setLayoutParams(layoutParams);
                this.this$0.mImageShootVideo.setEnabled(true);
                return;
            case 2:
                // A start that comes from the countdown cancels the pending delay first. Only
                // direct starts are reported as ActivityShoot.
                if (this.this$0.isStartDelay) {
                    this.this$0.cancelDelay();
                } else {
                    MobclickAgent.onEvent(this.this$0.mActivity, "ActivityShoot");
                }
                this.this$0.startVideoRecording();
                return;
            case 3:
                // Ignored while isAutoStopRecording is set.
                if (!this.this$0.isAutoStopRecording) {
                    this.this$0.enableExitButton(false);
                    this.this$0.stopVideoRecording();
                    return;
                }
                return;
            case 4:
                // 128 is FLAG_KEEP_SCREEN_ON, so clearing it lets the screen sleep again.
                this.this$0.getWindow().clearFlags(128);
                return;
            case 101:
                this.this$0.isStartDelay = true;
                this.this$0.fl_recording_delaybg.setVisibility(View.VISIBLE);
                // The countdown runs from 10 with one 102 tick every 1000 ms. Meanwhile preview
                // touches go to ignoreTouch, so gestures cannot act.
                this.this$0.textTime = 10;
                this.this$0.tv_recording_delaytime.setText(this.this$0.textTime + "");
                this.this$0.enableExitButton(false);
                this.this$0.mHandler.sendEmptyMessageDelayed(102, 1000);
                this.this$0.tv_recording_textureview.setOnTouchListener(ActivityVideoRecordingActivity$1$$Lambda$1.lambdaFactory$());
                return;
            case 102:
                // For example, 10 becomes 9 on the first tick. Ticks at 4, 3 and 2 play duID and
                // the tick at 1 plays biID; reaching 0 ends the countdown and starts recording.
                this.this$0.textTime--;
                if (this.this$0.textTime == 0) {
                    this.this$0.tv_recording_delaytime.setText("");
                } else {
                    this.this$0.tv_recording_delaytime.setText(this.this$0.textTime + "");
                }
                if (this.this$0.textTime > 0) {
                    this.this$0.mHandler.sendEmptyMessageDelayed(102, 1000);
                    if (this.this$0.soundCanPlay) {
                        if (this.this$0.textTime == 4 || this.this$0.textTime == 3 || this.this$0.textTime == 2) {
                            this.this$0.soundPool.play(this.this$0.duID, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                        if (this.this$0.textTime == 1) {
                            this.this$0.soundPool.play(this.this$0.biID, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }
                    return;
                }
                this.this$0.mHandler.sendEmptyMessage(103);
                this.this$0.isStartDelay = false;
                this.this$0.sendStartMessage();
                return;
            case 103:
                this.this$0.enableExitButton(true);
                this.this$0.textTime = 10;
                this.this$0.tv_recording_delaytime.setText("");
                this.this$0.fl_recording_delaybg.setVisibility(View.GONE);
                this.this$0.tv_recording_textureview.setOnTouchListener(ActivityVideoRecordingActivity$1$$Lambda$2.lambdaFactory$(this));
                // Dropping queued ticks lets 103 also abort a running countdown.
                if (this.this$0.mHandler.hasMessages(102)) {
                    this.this$0.mHandler.removeMessages(102);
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
        return this.this$0.mGestureDetector.onTouchEvent(event);
    }
}
