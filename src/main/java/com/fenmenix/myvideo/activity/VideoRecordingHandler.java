/*
 * Drives the recording screen from messages, where each code picks one action: refresh the timer,
 * wipe all recorded clips, start or stop recording, drop the keep-screen-on flag, or run a
 * ten-second start countdown. The countdown is a chain of messages: 101 shows the overlay and
 * locks the controls, 102 re-posts itself through activity.mHandler once a second until the
 * counter reaches zero, and 103 unlocks the controls while sendStartMessage begins recording.
 * Every case reads and writes the activity's package-visible fields directly, so the handler and
 * activity share that state; isStartDelay tells case 2 whether a countdown is under way.
 */
package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

class VideoRecordingHandler extends Handler {

    final VideoRecordingActivity activity;

    VideoRecordingHandler(VideoRecordingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Case 1 puts every piece of recorded state back to empty (path, total duration, clip list
        // and map, progress bar and label) and turns off the edit, next and delete buttons.
        switch (msg.what) {
            case 0:
                // update recording time
                activity.updateRecordingTime();
                break;
            case 1:
                // reset all recorded clips
                activity.mCurrentVideoPath = null;
                activity.mTotalDuration = 0;
                activity.mSeekBarRecording.setProgress(0);
                activity.mVideoPathList.clear();
                activity.videoMap.clear();
                activity.progressView.reset();
                activity.setBottomButtonState(false); // disable edit button
                activity.enableNext(false); // disable next step button
                activity.enableDelete(false);
                activity.mDurationText.setText("0s");
                // The duration label is moved by its left margin, so zeroing the margin sends it
                // back to the start of the bar along with the "0s" text.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.mDurationText.getLayoutParams();
                params.leftMargin = 0;
                activity.mDurationText.setLayoutParams(params);
                activity.reSetView();
                break;
            case 2:
                // 是否点击了延迟计时 开启自定义计时
                if(activity.isStartDelay){
                    activity.cancelDelay();
                }else{
                    activity.startVideoRecording();

                }
                break;
            case 3:
                // stop video recording
                if (!activity.isAutoStopRecording) {
                    activity.enableExitButton(false); // 录像结束 禁用取消按钮
                    activity.stopVideoRecording();
                }
                break;
            case 4:
                // clear window flag
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 101 :
                activity.isStartDelay = true;// 记录是否开始计时
                activity.fl_recording_delaybg.setVisibility(View.VISIBLE);//显示计时
                // The first 102 tick arrives one second later and lowers this to 9, so the tenth
                // tick reaches 0 and recording starts ten seconds after this message.
                activity.textTime = 10;//每次重置为10
                activity.tv_recording_delaytime.setText(activity.textTime+"");//设置
                activity.enableExitButton(false); // 倒计时中 禁用取消按钮
                activity.mHandler.sendEmptyMessageDelayed(102,1000);//开始计时功能
                activity.vp_recording_type.setEnabled(false);
                activity.mPhotoMovie.setEnabled(false);
                activity.mInputVideoLayout.setEnabled(false);
                activity.bt_view.setVisibility(View.VISIBLE);
                // This listener returns false for every touch, so while the countdown runs the
                // preview never passes touches to the gesture detector.
                activity.tv_recording_textureview.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        return false;
                    }
                });

                break;
            case 102:
                activity.textTime--;
                if(activity.textTime==0){
                    activity.tv_recording_delaytime.setText("");
                }else{
                    activity.tv_recording_delaytime.setText(activity.textTime+"");
                }
                // The next tick is queued before the sound check, so the early return when sound
                // is off only skips the beep and never stops the countdown.
                if(activity.textTime>0){
                    activity.mHandler.sendEmptyMessageDelayed(102,1000);
                    // 是否开启声音提示
                    if(!activity.soundCanPlay)return;
                    // Worked through: ticks that leave 4, 3 and 2 play one sound, the tick that
                    // leaves 1 plays the other, and ticks from 9 to 5 play nothing.
                    if(activity.textTime==4||activity.textTime==3||activity.textTime==2)
                        activity.soundPool.play(activity.duID, 1, 1, 0, 0, 1);
                    if(activity.textTime==1)
                        activity.soundPool.play(activity.biID, 1, 1, 0, 0, 1);
                }else{
                    activity.mHandler.sendEmptyMessage(103);//消失
                    activity.isStartDelay = false;//记录是否开始计时
                    activity.sendStartMessage();//开始录制
                }
                break;
            case 103:
                activity.enableExitButton(true); // 倒计时结束 启用取消按钮
                activity.bt_view.setVisibility(View.GONE);
                activity.mPhotoMovie.setEnabled(true);
                activity.mInputVideoLayout.setEnabled(true);
                // This puts back gesture handling on the preview, undoing the listener set in case
                // 101.
                activity.tv_recording_textureview.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        return activity.mGestureDetector.onTouchEvent(arg1);
                    }
                });
                activity.textTime = 10;//每次重置为10
                activity.tv_recording_delaytime.setText("");//设置
                activity.fl_recording_delaybg.setVisibility(View.GONE);//影藏图层
                // If 103 arrives while a tick is still queued, that tick is removed so the counter
                // cannot keep running after the overlay is hidden.
                if(activity.mHandler.hasMessages(102)){
                    activity.mHandler.removeMessages(102);
                }
                break;
            case 10000:
                // Any further 10000 messages still queued are removed first, so a single stop
                // request goes to case 3.
                activity.mHandler.removeMessages(10000);
                activity.mHandler.sendEmptyMessage(3);
                break;
            default:
                break;
        }
    }

    /** Preview touch during the countdown: ignored. */
    static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /** Preview touch after the countdown: goes to the gesture detector. */
    boolean onTouchGesture(View view, MotionEvent motionEvent) {
        return activity.mGestureDetector.onTouchEvent(motionEvent);
    }
};
