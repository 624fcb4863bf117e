/*
 * Records a clip in several segments with the device camera for the activity entry passed in the
 * intent, then joins the segments and opens ActivityVideoPreviewActivity. Clicks, long presses and
 * touches post messages to MainHandler, which runs the countdown, recording start, 30 ms progress
 * ticks and recording stop on the main thread. Each good stop appends the segment path to
 * mVideoPathList and its camera id to videoMap, and a two-tap delete removes the last one again.
 * "Next" runs CropTast in the background: it uses a lone segment as it is or merges all segments
 * with alsalia.combine_same_format_files, then builds a VideoDraftEntity for the preview page. The
 * camera opens when the preview texture becomes available or on resume, and a delayed runnable
 * closes it on pause.
 */
package com.fenmenix.myvideo.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.media.CameraUtils;
import com.fenmenix.myvideo.crashhandle.Logger;
import com.fenmenix.myvideo.entity.LimitActivityResEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoPictureEntity;
import com.fenmenix.myvideo.util.media.CameraOpenException;
import com.fenmenix.myvideo.util.media.CameraHolder;
import com.fenmenix.myvideo.util.CameraUtil;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.VideoEditHelper;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadInfo;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ProgressView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.alsalia.testsua.alsalia;

/**
 * Records a clip as several segments. Each stop adds one file to mVideoPathList, and "next" merges
 * the segments through alsalia and opens the preview page.
 */
public class ActivityVideoRecordingActivity extends BaseActivity implements TextureView.SurfaceTextureListener, MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    /**
     * Tag passed to Log and Logger calls in this class.
     */
    private static final String tag = "VideoRecording";
    public static final String ACTION_ID = "ACTION_ID";
    public static final String TAG = "TAG";
    /**
     * Assigned in init to the running activity, so other code can reach it through the class.
     */
    public static ActivityVideoRecordingActivity instance;

    /**
     * Sentinel returned by getAvailableStorage when no storage is present. It is negative so it
     * cannot equal a real byte count.
     */
    private static final long NO_STORAGE_ERROR = -1L;
    /**
     * Sentinel returned by getAvailableStorage when reading the free space throws.
     */
    private static final long CANNOT_STAT_ERROR = -2L;
    /**
     * 512 * 1024 = 524288 bytes. getStorageStatus reports STORAGE_STATUS_LOW when fewer free bytes
     * than this remain.
     */
    private static final long LOW_STORAGE_THRESHOLD = 512 * 1024;


    /**
     * Read from the intent extra "data" in initData. Its tags, activity id, description, title and
     * background images are used here, and it is passed on to the preview page under "data".
     */
    private LimitActivityResEntity limitActivityResEntity;
    /**
     * 合成视频的标签名
     */
    private String tagName;
    /**
     * 合成视频的活动ID
     */
    private String actionId;
    /**
     * Copied into every draft that createVideoInfo builds.
     */
    private String description;

    static {
        // Loaded once when the class is initialised, so the native libraries are in place before
        // any alsalia call made from this class.
        System.loadLibrary("SDL2");
        System.loadLibrary("main");
    }

    /*Top*/
    private View mTopbar;
    /**
     * 录制延迟
     */
    private ImageView mLeftImage;
    /* Bottom */
    @ViewInject(R.id.video_recording_myvideo_cameraswitch)
    private ImageView mSwitchCameraImage;
    @ViewInject(R.id.video_recording_myvideo_flashlight)
    private ImageView mFlashImage;
    @ViewInject(R.id.textview_duration)
    TextView mDurationText;

    @ViewInject(R.id.video_recording_myvideo_shoot)
    ImageView mImageShootVideo;

    private Animation mAnimationLeft;
    private Animation mAnimationRight;
    /**
     * Camera id that was in use when the last segment stopped. createVideoInfo turns it into 1 for
     * the back camera or 2 for the front camera.
     */
    private int mVideoCameraId;
    private int screenWidth;
    /**
     * Non-cancelable dialog shown while CropTast is running.
     */
    private LoadingDialog mLoading;
    private BottomDialog mBottomSaveDialog;
    private BottomDialog mBottomImportDialog;

    private ContentResolver mContentResolver;

    private int mBackCameraId;
    private int mFrontCameraId;

    /**
     * Opened lazily by startPreview and set to null by closeCamera, so the next startPreview opens
     * it again.
     */
    private Camera mCameraDevice;
    private MediaRecorder mMediaRecorder;
    private Camera.Parameters mParameters;
    private UserInfoData mUserInfoData;

    /*
    * 以下变量描述录制状态
    * */
    private boolean mMediaRecorderRecording = false;
    /**
     * Chosen in startPreview. It gives the preview size and frame rate used by
     * setCameraParameters, and it is handed to initializeRecorder.
     */
    private CamcorderProfile mProfile;
    /**
     * Total milliseconds across all kept segments plus the segment now recording.
     * updateRecordingTime refreshes it on every tick, and a rollback sets it back to the progress
     * view's last start time.
     */
    long mTotalDuration = 0;/*录制总时长*/
    /**
     * Value of mTotalDuration when the current segment started. sendStopMessage subtracts it to
     * find how long the current segment has run.
     */
    private long mPreDuration = 0;
    /*
    *
    * 以下倒计时用于处理录制的倒计时定时器
    * */
    int textTime = 10;
    ColorStateList fontColor;
    ColorStateList UnfontColor;
    @ViewInject(R.id.video_recording_layout_middle)
    private RelativeLayout mRelativeLayoutMiddle;
    @ViewInject(R.id.video_recording_myvideo_delete)
    private ImageView mDeleteVideoImage;
    /**
     * 退出activity
     */
    @ViewInject(R.id.tv_recording_cancle)
    private TextView tv_recording_cancle;
    @ViewInject(R.id.tv_recording_next)
    private TextView tv_recording_next;
    @ViewInject(R.id.tv_recording_recordingtime)
    private TextView tv_recording_recordingtime;
    /**
     * MD5 of the last segment that passed checkRecordingFile. It is sent to the preview page as
     * the "md5" extra.
     */
    private String mCurrentVideoFileMD5 = "";
    private int mCurrentQuality = 0;
    private int mNumberOfCameras;
    /**
     * Turns the "next" button on or off. Callers pass the result of hasEffectiveVideoFile.
     */
    final void enableNext(boolean tag) {
        tv_recording_next.setEnabled(tag);
    }

    @Override
    public void before() {
        super.before();
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.fl_recording_layout_content)
    private FrameLayout fl_recording_layout_content;

    @Override
    public int layoutID() {
        return R.layout.activity_video_recording;
    }

    /**
     * The order of calls matters. initCamera picks the camera id and exits early when there is
     * none, initView creates mCameraUtil, which the orientation listener and recorder setup need,
     * and initData reads the intent entity and creates the orientation listener that onResume
     * enables. readSDCard may finish the activity when storage is missing or nearly full.
     */
    @Override
    public void init() {
        mTopbar = findViewById(R.id.topbar);
        mLeftImage = (ImageView) mTopbar.findViewById(R.id.imageview_delay);
        screenWidth = Utils.getScreenWidth(mActivity);
        screenHeight = Utils.getScreenWidth(mActivity);
        // Not cancelable, so the user cannot dismiss it while a merge runs in the background.
        mLoading = LoadingDialog.getLoadingDialog(this, "处理中");
        mLoading.setCancelable(false);
        initCamera();
        initView();
        initData();
        instance = this;
        readSDCard();
        initFunctionState();
    }

    /**
     * The shoot button toggles recording. While idle, a tap during the countdown cancels it,
     * otherwise the tap starts recording. While recording, a tap stops it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_recording_myvideo_flashlight:
                onFlashLightButtonClick();
                break;
            case R.id.video_recording_myvideo_shoot:
                if (!mMediaRecorderRecording) {/*非录制中*/
                    if (isStartDelay) {/*倒计时中，取消倒计时*/
                        cancelDelay();
                    } else {/*开始录制*/
                        sendStartMessage();
                    }
                } else {/*录制中点击，停止录制*/
                    // With the 90000 ms maximum, taps after 89000 ms are ignored, and
                    // updateRecordingTime stops the recording itself when it reaches 90000.
                    if (mTotalDuration > mMaxVideoDurationInMs - 1000) {/*最后一秒不做操作*/
                    } else {
                        sendStopMessage();
                    }
                }
                break;
            case R.id.video_recording_myvideo_cameraswitch:
                onCameraSwitchButtonClick();
                break;
            case R.id.video_recording_myvideo_delete:
                onRockback();
                break;
            case R.id.tv_recording_next:/*合成-编辑*/
                onNextButtonClick();
                break;
            case R.id.tv_recording_cancle:
                finish();
                MobclickAgent.onEvent(mActivity, "ActivityCancel");
                break;
        }
    }

    /**
     * 合成视频。
     * 异步操作 {@link CropTast}
     */
    private void onNextButtonClick() {
        // CropTast(false) runs the merge on a background thread and opens the preview page when it
        // finishes.
        if (mMediaRecorderRecording || isStartDelay) {/*录制中或倒计时中不处理*/
            return;
        }
        new CropTast(false).execute();
    }

    /**
     * Posts the stop through the handler. Any pending start or stop is dropped first, so only this
     * stop stays queued.
     */
    private void sendStopMessage() {
        int time = 0;
        // A segment shorter than one second gets a 700 ms delayed stop. For example, a segment
        // that began at a total of 4000 and is now at 4400 has run 400 ms, so the stop is posted
        // 700 ms later. A longer segment stops at once.
        if (mTotalDuration - mPreDuration < 1000) {

            time = 700;
        }
        if (mHandler.hasMessages(MSG_RECORDING_START)) {
            mHandler.removeMessages(MSG_RECORDING_START);
        }
        if (mHandler.hasMessages(MSG_RECORDING_STOP)) {
            mHandler.removeMessages(MSG_RECORDING_STOP);
        }
        mHandler.sendEmptyMessageDelayed(MSG_RECORDING_STOP, time);
    }


    /**
     * MSG_STOP_DELAY_RECORD sets isStopDelay, so a tick that is already being handled does
     * nothing. The queued tick messages are removed, the overlay is hidden, and the start guard is
     * released.
     */
    final void cancelDelay() {
        mHandler.sendEmptyMessage(MSG_STOP_DELAY_RECORD);
        mHandler.removeMessages(MSG_START_DELAY_TIME);
        mHandler.removeMessages(MSG_START_DELAY_RECORD);
        tv_recording_delaytime.setText("");
        fl_recording_delaybg.setVisibility(View.GONE);
        isStartDelay = false;
    }

    /**
     * Drops any queued start or stop before posting a new start. The start message does nothing
     * while isStartDelay is true, so it cannot begin recording during a countdown.
     */
    final void sendStartMessage() {
        if (mHandler.hasMessages(MSG_RECORDING_START)) {
            mHandler.removeMessages(MSG_RECORDING_START);
        }
        if (mHandler.hasMessages(MSG_RECORDING_STOP)) {
            mHandler.removeMessages(MSG_RECORDING_STOP);
        }
        mImageShootVideo.setSelected(true);
        mHandler.sendEmptyMessage(MSG_RECORDING_START);

    }

    /**
     * Wires the clicks and touch handlers and creates mCameraUtil. Next stays disabled and delete
     * stays hidden until a usable segment exists.
     */
    public void initView() {

        enableNext(false);
        mGestureDetector = new GestureDetector(this, new GestureListener());
        mLeftImage.setOnClickListener(this);
        mSwitchCameraImage.setOnClickListener(this);
        tv_recording_cancle.setOnClickListener(this);
        mFlashImage.setOnClickListener(this);
        mDeleteVideoImage.setOnClickListener(this);
        mImageShootVideo.setOnClickListener(this);
        tv_recording_next.setOnClickListener(this);
        mDeleteVideoImage.setVisibility(View.INVISIBLE);

        mCameraUtil = new CameraUtil(this);

        // Touches on the preview go to onPreviewTouch and then to the GestureDetector, whose
        // onDown draws the focus marker.
        tv_recording_textureview.setLongClickable(true);

        tv_recording_textureview.setOnTouchListener(ActivityVideoRecordingPreviewTouchListener.create(this));

        // A long press starts recording. The touch listener posts the stop one second after the
        // finger lifts.
        mImageShootVideo.setOnLongClickListener(ActivityVideoRecordingShootLongClickListener.create(this));
        mImageShootVideo.setOnTouchListener(ActivityVideoRecordingShootTouchListener.create(this));
        mLeftImage.setOnClickListener(ActivityVideoRecordingDelayClickListener.create(this));
        // The progress view is scaled to the same maximum that updateRecordingTime stops at.
        progressView.setMAX_RECORD_TIME(mMaxVideoDurationInMs);
    }

    /**
     * Forwards preview touches to the gesture detector and returns its result.
     */
    final boolean onPreviewTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Returning true consumes the long press, so the click that would toggle recording does not
     * fire as well. A long press during recording changes nothing.
     */
    final boolean onShootButtonLongClick(View v) {
        if (!mMediaRecorderRecording) {//只有在非录制中的情况下才能进行长按开始事件
            longPrassRecording = true;
            mHandler.sendEmptyMessage(MSG_RECORDING_START);
        }
        return true;
    }

    /**
     * On finger up, isStopDelay is set, which makes pending countdown ticks do nothing. If the
     * recording was started by a long press, a stop is posted 1000 ms later.
     */
    final boolean onShootButtonTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                isStopDelay = true;
                if (longPrassRecording) {
                    mHandler.sendEmptyMessageDelayed(MSG_RECORDING_STOP, 1000);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the button's own click and long-click handling.
        return false;
    }

    /**
     * Starts the countdown. The handler reads its length from mLeftImage's tag.
     */
    final void onDelayClick(View v) {
        mHandler.sendEmptyMessage(MSG_START_DELAY_TIME);
    }

    /*录制长按控制*/
    private boolean longPrassRecording = false;
    /*倒计时定时录制*/
    private final static int MSG_START_DELAY_TIME = 101;
    /**
     * Countdown tick, handled once a second. MSG_STOP_DELAY_RECORD halts the chain.
     */
    private final static int MSG_START_DELAY_RECORD = 102;
    private final static int MSG_STOP_DELAY_RECORD = 103;
    /*定时相关*/
    private final static int SCREEN_DELAY = 2 * 60 * 1000;

    /**
     * Values of mStorageStatus. Only STORAGE_STATUS_OK lets startVideoRecording go ahead.
     */
    private static final int STORAGE_STATUS_OK = 0;/*内存状态：无异常*/
    private static final int STORAGE_STATUS_LOW = 1;/*内存状态：空间不足*/
    private static final int STORAGE_STATUS_NONE = 2;/*内存状态：无存储*/
    private static final int STORAGE_STATUS_FAIL = 3;/*sd卡无法连接*/

    /**
     * Clears FLAG_KEEP_SCREEN_ON. keepScreenOnAwhile posts it after a delay, and keepScreenOn
     * removes it.
     */
    private static final int MSG_CLEAR_SCREEN_DELAY = 4;
    /**
     * Message codes handled by MainHandler. Because they go through the queue, delayed starts and
     * stops can be cancelled with removeMessages.
     */
    private static final int MSG_PROCESS_RECORDING = 0;
    private static final int MSG_PROCESS_RESET = 1;
    private static final int MSG_RECORDING_START = 2;
    private static final int MSG_RECORDING_STOP = 3;

    @ViewInject(R.id.video_recording_process)
    SeekBar mSeekBarRecording;
    @ViewInject(R.id.tv_recording_title)
    private TextView tv_recording_title;
    @ViewInject(R.id.fl_recording_delaybg)
    FrameLayout fl_recording_delaybg;

    @ViewInject(R.id.tv_recording_delaytime)
    TextView tv_recording_delaytime;
    @ViewInject(R.id.tv_recording_textureview)/*预览视图*/
    TextureView tv_recording_textureview;
    @ViewInject(R.id.progress_recorder)
    ProgressView progressView;

    /*倒计时音效*/
    int biID;
    /**
     * Sound ids from SoundPool.load. duID plays on the late countdown ticks and biID plays when
     * recording starts.
     */
    int duID;
    SoundPool soundPool;
    boolean soundCanPlay;
    /**
     * Order matters: initData loads index 0 into duID and index 1 into biID.
     */
    private int[] ids = {R.raw.du, R.raw.bi};

    /**
     * Path of the segment just stopped. startRecordState sets it to null, and it is set again only
     * when MediaRecorder.stop succeeds.
     */
    String mCurrentVideoPath;

    /**
     * 启动开始录制计时
     */
    boolean isStartDelay = false;
    /**
     * When true, countdown ticks are ignored. Finger up on the shoot button, cancelDelay and
     * MSG_STOP_DELAY_RECORD set it, and MSG_START_DELAY_TIME clears it.
     */
    private boolean isStopDelay = false;

    /**
     * Tracks whether the torch was turned on by onFlashLightButtonClick, which chooses between
     * turning it on or off from this flag.
     */
    private volatile boolean isFlashOpen = false;

    /**
     * Keeps mOrientation up to date while it is enabled. startVideoRecording passes that value to
     * initializeRecorder.
     */
    public class MyOrientationEventListener extends OrientationEventListener {
        public MyOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // We keep the last known orientation. So if the user first orient
            // the camera then point the camera to floor or sky, we still have
            // the correct orientation.
            if (orientation == ORIENTATION_UNKNOWN) return;
            // mCameraUtil.roundOrientation works from the raw angle and the previous value, so
            // small wobbles keep the last rounded orientation.
            mOrientation = mCameraUtil.roundOrientation(orientation, mOrientation);
            // When the screen is unlocked, display rotation may change. Always
            // calculate the up-to-date orientationCompensation.
            int orientationCompensation = mOrientation
                    + mCameraUtil.getDisplayRotation();
            // The compensation is the rounded orientation plus the display rotation. It is only
            // stored here.
            if (mOrientationCompensation != orientationCompensation) {
                mOrientationCompensation = orientationCompensation;
            }
        }
    }

    private final boolean enableSetQuality = true;
    /**
     * Marks the first tap of the two-tap delete. The first tap puts the progress view in ROLLBACK
     * state and the second tap deletes the last segment. startRecordState and rollbackVideo clear
     * it.
     */
    private boolean isRollbackSate = false;

    /*分段视频的集合*/
    ArrayList<String> mVideoPathList = new ArrayList<>();
    /**
     * Camera id per segment path, filled when a segment is kept and removed on rollback. CropTast
     * reads it to give each path its camera prefix.
     */
    HashMap<String, Integer> videoMap = new HashMap<>();/*记录每个视频对应的摄像头id*/

    /**
     * Starts as ORIENTATION_UNKNOWN until the listener reports a known angle.
     */
    private int mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;


    /**
     * True while the camera preview runs. startPreview stops an existing preview first, and
     * restartPreviewOnResume does nothing while it is set.
     */
    boolean mPreviewing = false;
    private String model = android.os.Build.MODEL;/*手机型号*/
    private int mOrientationCompensation = 0;


    /**
     * mStorageStatus the storage is ready to record. If not, the reason why.
     */
    private int mStorageStatus = STORAGE_STATUS_OK;
    /**
     * SD-card event receiver. restartPreviewOnResume registers it and onPause unregisters it.
     */
    private BroadcastReceiver mReceiver = null;

    /**
     * A clip counts as usable only when the total reaches 3000 ms. Below that, Next stays disabled
     * and needShowPop shows the minimum-time toast.
     */
    public int mMinVideoDurationInMs = 3 * 1000;

    /**
     * 90000 ms. The seek bar, the progress view and the duration label are all scaled to this
     * maximum.
     */
    public int mMaxVideoDurationInMs = 90 * 1000;

    // This Handler is used to post message back onto the main thread of the
    // application
    class MainHandler extends Handler {
        /**
         * Every change to recording state passes through here on the main thread, so the timers
         * and button handlers never touch the recorder at the same time.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_DELAY_TIME:
                    isStartDelay = true;
                    keepScreenOn();
                    //隐藏进度条
                    progressView.setVisibility(View.INVISIBLE);
                    //根据延迟时间展示时间
                    tv_recording_delaytime.setVisibility(View.VISIBLE);
                    // The countdown length comes from the tag of the delay button as a string.
                    // Only 10, 5 and 3 reset textTime; any other value keeps the previous count.
                    int delayTime = Integer.valueOf(mLeftImage.getTag().toString());
                    if (delayTime == 10) {
                        tv_recording_delaytime.setText("10");
                        textTime = 10;
                    } else if (delayTime == 5) {
                        tv_recording_delaytime.setText("5");
                        textTime = 5;
                    } else if (delayTime == 3) {
                        tv_recording_delaytime.setText("3");
                        textTime = 3;
                    }
                    fl_recording_delaybg.setVisibility(View.VISIBLE);
                    //开始倒计时，结束时开始录制
                    isStopDelay = false;
                    // A second tap restarts the countdown: its pending tick is dropped, so one tick chain runs.
                    mHandler.removeMessages(MSG_START_DELAY_RECORD);
                    // The first tick comes one second after the countdown starts.
                    mHandler.sendEmptyMessageDelayed(MSG_START_DELAY_RECORD, 1000);
                    break;
                // Each tick lowers textTime by one. A countdown of 10 goes silently through 9 to
                // 6, beeps at 5, is silent at 4 and 3, beeps at 2 and 1, and at 0 starts recording
                // with the other sound. A countdown of 3 beeps at 2 and 1, then starts.
                case MSG_START_DELAY_RECORD:
                    if (!isStopDelay) {
                        textTime -= 1;
                        tv_recording_delaytime.setText(textTime + "");
                        if (textTime == 5) {
                            soundPool.play(duID, 1, 1, 0, 0, 1);
                            mHandler.sendEmptyMessageDelayed(MSG_START_DELAY_RECORD, 1000);
                        } else if (textTime > 0 && textTime < 3) {
                            soundPool.play(duID, 1, 1, 0, 0, 1);
                            mHandler.sendEmptyMessageDelayed(MSG_START_DELAY_RECORD, 1000);
                        } else if (textTime == 0) {
                            // Cleared before the start is posted, because MSG_RECORDING_START does
                            // nothing while this flag is true.
                            isStartDelay = false;
                            //倒计时结束，开始录制
                            mHandler.sendEmptyMessage(MSG_RECORDING_START);
                            keepScreenOnAwhile();
                            soundPool.play(biID, 1, 1, 0, 0, 1);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_START_DELAY_RECORD, 1000);
                        }
                    }
                    break;
                case MSG_STOP_DELAY_RECORD:/*关闭计时器*/
                    isStopDelay = true;
                    break;
                case MSG_PROCESS_RECORDING:
                    updateRecordingTime();
                    break;
                case MSG_PROCESS_RESET:
                    // Sent by resetRecordingProcess before the activity finishes after a
                    // successful merge.
                    mMediaRecorderRecording = false;
                    releaseMediaRecorder(false);
                    break;
                case MSG_RECORDING_START:
                    // Starts sent while a countdown runs are dropped, so only the countdown's own
                    // final start begins recording.
                    if (!isStartDelay) {
                        startVideoRecording();
                    }
                    break;
                case MSG_RECORDING_STOP:
                    stopVideoRecording();
                    break;
                case MSG_CLEAR_SCREEN_DELAY:
                    // Lets the screen sleep again once the delay that keepScreenOnAwhile set has
                    // passed.
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
            }
        }
    }

    /**
     * Created when the activity is constructed, so the handler uses the main thread's looper.
     */
    Handler mHandler = new MainHandler();


    /**
     * 录制开始时间
     */
    private long mRecordingStartTime;

    GestureDetector mGestureDetector;
    /**
     * Returns early if already recording or if storage is not OK. It creates the recorder from the
     * camera, profile and orientation when none exists, then calls prepare and start, sets the
     * recording flag and starts the progress ticks.
     */
    final void startVideoRecording() {
        if (mMediaRecorderRecording) {
            Log.v("startVideoRecording", "Is recording, ignore the start request");/*正在录制，忽略录制请求*/
            return;
        }
        Log.v(tag, "startVideoRecording");
        /**
         *
         * 本地内存检测
         */
        if (mStorageStatus != STORAGE_STATUS_OK) {
            Log.v(tag, "Storage issue, ignore the start request");/*存在问题，就不进行录制了*/
            return;
        }
        // The recorder is built here from the current mCameraId, mProfile and mOrientation. A null
        // result ends the attempt without touching the UI.
        if (mMediaRecorder == null) {
            Logger.e(tag, "Fail to initialize media recorder");
            mMediaRecorder = mCameraUtil.initializeRecorder(mCameraDevice,
                    mStorageStatus, 0, mCameraId, mProfile,
                    mOrientation);
            if (mMediaRecorder == null) {
                Logger.e(tag, "Fail to initialize media recorder");
                return;
            }
        }
        // Hides delete and enables cancel. startRecordState calls setBottomButtonState(true) again
        // once recording is under way.
        setBottomButtonState(false);
        try {
            mDurationText.setVisibility(View.VISIBLE);/*显示视频时长*/
            mTopbar.setVisibility(View.GONE);
            try {
                // On an IOException the recorder is released and a toast reports that the card
                // cannot be written.
                mMediaRecorder.prepare();
            } catch (IOException e) {
                Logger.e(tag, e);
                releaseMediaRecorder(true);
                showToast("sd卡无法写入");
            }
            // onInfo sets this to true when the recorder stops itself at a size or duration limit.
            isAutoStopRecording = false;
            mMediaRecorder.setOnErrorListener(this);
            mMediaRecorder.setOnInfoListener(this);
            mMediaRecorder.start();
            mMediaRecorderRecording = true;
            // The start time is moved back by the time already recorded, so now minus start gives
            // the running total. For example, with 4000 ms kept and uptime 100000, the start
            // becomes 96000, and at uptime 101500 the total reads 5500.
            mRecordingStartTime = SystemClock.uptimeMillis() - mTotalDuration;
            mPreDuration = mTotalDuration;
            startRecordState();
        } catch (RuntimeException e) {
            // If start or setup throws, the recorder is released. mMediaRecorderRecording stays
            // false, so the UI remains idle.
            Logger.e(tag, "Could not start media recorder. "
                    + Log.getStackTraceString(e));
            releaseMediaRecorder(true);
        }
    }

    /**
     * Camera in use. It is also the id passed to CamcorderProfile.get and to initializeRecorder.
     */
    private int mCameraId;

    /**
     * Must run before any preview. It reads the camera count and ids, prefers the back camera,
     * falls back to the front one, and finishes with a toast when neither id exists.
     */
    public void initCamera() {
        mResources = getResources();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/*竖屏*/
        CameraUtils.adjustWindowBrightness(getWindow(), getContentResolver());
        mNumberOfCameras = CameraHolder.getInstance().getNumberOfCameras();
        mBackCameraId = CameraHolder.getInstance().getBackCameraId();
        mFrontCameraId = CameraHolder.getInstance().getFrontCameraId();

        /*
        * 动画类
        * */
        mAnimationLeft = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_left);
        mAnimationLeft.setFillAfter(true);
        mAnimationRight = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_right);
        mAnimationRight.setFillAfter(true);

        Resources resource = getBaseContext().getResources();
        fontColor = resource.getColorStateList(R.color.font_green);
        UnfontColor = resource.getColorStateList(R.color.color_333333);
        if (mNumberOfCameras < 1) {
            Toast.makeText(this, "摄像头初始化失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // An id of -1 from CameraHolder means no camera faces that way.
            if (mBackCameraId != -1)
                mCameraId = mBackCameraId;
            else if (mFrontCameraId != -1)
                mCameraId = mFrontCameraId;
            else {
                Toast.makeText(this, "没有检测到摄像头", Toast.LENGTH_SHORT).show();
                finish();
                return;/*不进行初始化*/
            }

            /*焦点事件*/
            autoFocusCallBack = ActivityVideoRecordingAutoFocusCallback.create();

            mContentResolver = getContentResolver();
        }
    }

    /**
     * Prints the focus result and nothing else.
     */
    static void logAutoFocus(boolean success, Camera camera) {
        System.out.println("focus------------->" + success);
    }

    /**
     * The preview can start only once the TextureView has a SurfaceTexture, because startPreview
     * binds the camera to it. A CameraOpenException is only printed here.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        try {
            startPreview(mCameraId);/*界面显示*/
        } catch (CameraOpenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Turns off and hides the flash button for one device model matched by Build.MODEL.
     */
    private void initFunctionState() {
        if (model.equals("Lenovo A788t")) {
            mFlashImage.setEnabled(false);
            mFlashImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Disabled during recording and when there is only one camera. The grey image replaces the
     * selector while disabled.
     */
    private void enableCameraSwitch(boolean enabled) {
        mSwitchCameraImage.setEnabled(enabled);
        if (enabled) {
            mSwitchCameraImage.setImageResource(R.drawable.video_recording_camera_selector);
        } else {
            mSwitchCameraImage.setImageResource(R.mipmap.edit_btn_transform_nor);
        }
    }

    /**
     * Enables or disables mLeftImage, which is the countdown button. The image is the same in both
     * states.
     */
    final void enableExitButton(boolean enabled) {
        //onClick mLeftImage Delay
        mLeftImage.setEnabled(enabled);
        if (enabled) {
            mLeftImage.setImageResource(R.mipmap.shot_botton_delay);
        } else {
            mLeftImage.setImageResource(R.mipmap.shot_botton_delay);
        }
    }

    /**
     * Locks camera switching, delete, next and the countdown while recording. It clears
     * mCurrentVideoPath so that stop must set it again, and updateRecordingTime starts the 30 ms
     * tick chain.
     */
    private void startRecordState() {
        setBottomButtonState(true);
        enableCameraSwitch(false);
        enableDelete(false);
        enableNext(false);
        enableExitButton(false);
        // If stop later fails, this null makes checkRecordingFile reject the segment.
        mCurrentVideoPath = null;
        updateRecordingTime();
        isRollbackSate = false;/*恢复状态*/
        progressView.setCurrentState(ProgressView.RecordState.START);
        keepScreenOn();/*进行屏幕防休眠操作*/
    }

    /**
     * Restores the buttons from the current segment list and duration, then posts the actual
     * recorder release to the handler. The cleanUp argument does not change what this method does.
     */
    private void releaseMediaRecorder(final boolean cleanUp) {
        Log.v(tag, "Releasing media recorder.");
        enableCameraSwitch(true);
        enableExitButton(true);
        if (mVideoPathList.size() > 0) {
            enableDelete(true);
            setBottomButtonState(true);
        } else {
            enableDelete(false);
            setBottomButtonState(false);
        }
        if (hasEffectiveVideoFile()) {
            enableNext(true);
        } else {
            enableNext(false);
        }
        // The release itself is posted to run later on the handler.
        mHandler.post(ActivityVideoRecordingReleaseRecorderRunnable.create(this));
    }

    /**
     * 释放 MediaRecorder 并重新锁定相机
     */
    final void releaseRecorderAndLockCamera() {
        // Empty output is cleaned up before reset and release. The field is set to null so that
        // startVideoRecording builds a new recorder for the next segment.
        if (mMediaRecorder != null) {/*释放状态*/
            mCameraUtil.cleanupEmptyFile();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCameraDevice != null) {/*再次获取锁*/
            // lock lets the app use the camera again after the recorder was using it.
            mCameraDevice.lock();
        }

    }

    /**
     * Removes any pending clear message, so the screen stays on until keepScreenOnAwhile schedules
     * a clear.
     */
    private void keepScreenOn() {
        mHandler.removeMessages(MSG_CLEAR_SCREEN_DELAY);/*删除清除屏幕消息*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);/*设置当前是屏幕常亮*/
    }

    /**
     * 屏幕常亮一段时间后取消常亮
     */
    private void keepScreenOnAwhile() {
        mHandler.removeMessages(MSG_CLEAR_SCREEN_DELAY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // SCREEN_DELAY is 2 * 60 * 1000 = 120000 ms. Any later call to keepScreenOn cancels this
        // clear.
        mHandler.sendEmptyMessageDelayed(MSG_CLEAR_SCREEN_DELAY, SCREEN_DELAY);
    }

    /**
     * Set by onInfo when the recorder hits a limit, and reset to false on every start.
     */
    boolean isAutoStopRecording = false;
    /**
     * Scratch values for updateRecordingTime. delta is the total duration in milliseconds.
     */
    long now = 0;
    long delta = 0;

    /**
     * Each tick recomputes the total from mRecordingStartTime, moves the seek bar and label, and
     * schedules the next tick 30 ms later. Once the total reaches the maximum it posts a stop
     * instead, which ends the chain. If recording has already stopped, the chain ends at the first
     * line.
     */
    final void updateRecordingTime() {
        if (!mMediaRecorderRecording) {/*已经结束了录制，直接返回*/
            return;
        }
        now = SystemClock.uptimeMillis();
        delta = now - mRecordingStartTime;
        mTotalDuration = delta;
        mSeekBarRecording.setProgress((int) delta);
        updateSeekText();
        // For example, a tick at 90012 ms against the 90000 maximum sends the stop. A segment of
        // at least a second is stopped without delay.
        if (mTotalDuration >= mMaxVideoDurationInMs) {
            sendStopMessage();
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_PROCESS_RECORDING, 30);
        }
    }

    private void updateSeekText() {
        // The label's x position is the share of the maximum already recorded. With a 1080-pixel
        // screen, 45000 ms of 90000 gives 540.
        int leftMargin = (int) ((double) mTotalDuration / (double) mMaxVideoDurationInMs * screenWidth);
        progressView.setLeftMargin(leftMargin);
        if (mTotalDuration <= mMaxVideoDurationInMs) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            double data = mTotalDuration / 1000.0;
            mDurationText.setText(decimalFormat.format(data) + "s");
            // The 36 dp label is centred on that position while it fits. Near the left edge it is
            // pinned to 0, and near the right edge it keeps its last margin.
            if (leftMargin > Utils.dip2px(this, 36) / 2 && leftMargin < screenWidth - Utils.dip2px(this, 36) / 2) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDurationText.getLayoutParams();
                layoutParams.leftMargin = leftMargin - Utils.dip2px(this, 36) / 2;
                mDurationText.setLayoutParams(layoutParams);
            }
            if (leftMargin < Utils.dip2px(this, 36) / 2) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDurationText.getLayoutParams();
                layoutParams.leftMargin = 0;
                mDurationText.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Usable means at least one kept segment and a total of at least mMinVideoDurationInMs, which
     * is 3000 ms. For example, 2 segments totalling 2900 ms give false.
     */
    private boolean hasEffectiveVideoFile() {
        return mVideoPathList.size() > 0 && mTotalDuration >= mMinVideoDurationInMs;
    }

    /**
     * Opens the camera if needed and stops any running preview. It sets continuous video focus
     * when supported, chooses mProfile, forces AAC and H.264, binds the SurfaceTexture, sets
     * orientation and parameters, and starts the preview.
     */
    private void startPreview(int cameraId) throws CameraOpenException {
        if (mCameraDevice == null) {
            mCameraDevice = CameraHolder.getInstance().open(cameraId);
        }

        // The preview is stopped before the parameters change and restarted at the end.
        if (mPreviewing) {
            mCameraDevice.stopPreview();
            mPreviewing = false;
        }

        if (mCameraDevice != null) {
            Camera.Parameters parameters = mCameraDevice.getParameters();
            // 支持时设置连续对焦
            List<String> modes;
            modes = parameters.getSupportedFocusModes();
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCameraDevice.setParameters(parameters);
        }

        // The first branch covers every Build.MODEL except the one named in the test: its profile
        // comes from mCurrentQuality and setWH picks the preview size. The other branches run only
        // for that model and pick a profile by Build.DEVICE and the qualities the camera offers.
        if (!model.equals("HTC 5088")) {
            mProfile = CamcorderProfile.get(mCameraId, mCurrentQuality);
            setWH(mProfile);/*预览尺寸设置*/
        } else if (!TextUtils.isEmpty(Build.DEVICE) && Build.DEVICE.equalsIgnoreCase("GT-I9100G")) {
            if (mBackCameraId != -1 && mCameraId == mBackCameraId) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P))
                    mProfile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_480P);
                else
                    mProfile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW);
            } else {
                mProfile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW);
            }
        } else if (!TextUtils.isEmpty(Build.DEVICE) && Build.DEVICE.equalsIgnoreCase("MX3")) {
            if (mBackCameraId != -1 && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P))
                mProfile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_480P);
            else
                mProfile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_CIF))
                mProfile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_CIF);
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_QCIF))
                mProfile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_QCIF);
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_LOW))
                mProfile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW);
        } else {
            mProfile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW);
        }

        // The codecs are overwritten whichever profile was chosen.
        mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;/*编码格式*/

        try {
            mCameraDevice.setPreviewTexture(tv_recording_textureview.getSurfaceTexture());
        } catch (IOException e) {
            e.printStackTrace();
        }
        setCameraDisplayOrientation(mCameraId, mCameraDevice);/*方向参数控制*/
        setCameraParameters();/*帧率参数控制*/
        try {
            mCameraDevice.startPreview();/*开始预览*/
            mPreviewing = true;
        } catch (Throwable ex) {
            // The camera is closed before rethrowing, so the next startPreview opens it from
            // scratch. A RuntimeException leaves this method, unlike CameraOpenException.
            closeCamera();
            throw new RuntimeException("startPreview failed", ex);
        }
    }

    /**
     * Created in initCamera from ActivityVideoRecordingAutoFocusCallback.
     */
    Camera.AutoFocusCallback autoFocusCallBack;

    /**
     * Applies the profile's preview size and frame rate, and starts the flash off so the flash
     * button shows unselected. It also sets auto white balance, zoom 0 and continuous video focus
     * where supported, then reads the parameters back.
     */
    private void setCameraParameters() {

        mParameters = mCameraDevice.getParameters();

        // The preview size matches the frame size that setWH wrote into the profile, so preview
        // and recording use the same resolution.
        mParameters.setPreviewSize(mProfile.videoFrameWidth,
                mProfile.videoFrameHeight);
        mParameters.setPreviewFrameRate(mProfile.videoFrameRate);

        // Set flash mode.
        List<String> supportedFlash = mParameters.getSupportedFlashModes();
        if (supportedFlash != null && supportedFlash.size() > 0) {
            // The flash button is shown only for the back camera, and only when the camera reports
            // flash modes.
            if (mCameraId == mBackCameraId) {
                enableFlashLight(true);
            }
            // isSupported returns false for a null list, so cameras that report no mode keep their
            // current flash setting.
            if (isSupported(Camera.Parameters.FLASH_MODE_OFF, supportedFlash)) {
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                changeFlashLightStatus(false);
            }
        } else {
            enableFlashLight(false);
        }
        // Set white balance parameter.
        if (isSupported(Camera.Parameters.WHITE_BALANCE_AUTO, mParameters.getSupportedWhiteBalance())) {
            mParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }

        // Set zoom.
        if (mParameters.isZoomSupported()) {
            mParameters.setZoom(0);
        }

        // Set continuous autofocus.
        List<String> supportedFocus = mParameters.getSupportedFocusModes();
        if (isSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, supportedFocus)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        mCameraDevice.setParameters(mParameters);
        // Keep preview size up to date.
        mParameters = mCameraDevice.getParameters();

    }

    /**
     * Last height and width passed to setViewSize. A repeat call with the same pair returns at
     * once.
     */
    private int countHeight = 0;
    private int countWidth = 0;
    /**
     * Filled by setWH with the width and height of each supported preview size, keyed by list
     * index.
     */
    private SparseIntArray widthArray = new SparseIntArray();
    private SparseIntArray heightArray = new SparseIntArray();

    /**
     * Scales the preview so it covers the parent while keeping its aspect ratio. The larger of the
     * two ratios wins. For example, with height 640 and width 480 in a 1080x1080 parent, the
     * ratios are 2.25 and 1.6875, so the result is 1080 wide by 1440 high.
     */
    public void setViewSize(TextureView flPreview, View flPreviewParent, int height, int width) {
        // Sizes already applied are skipped, so repeated measuring does not resize the view again.
        if (countHeight == height && width == countWidth) {
            // 防止多次测量
            return;
        }
        countHeight = height;
        countWidth = width;
        // 获取SurfaceView的parentView尺寸
        int w = flPreviewParent.getWidth();
        int h = flPreviewParent.getHeight();
        double heightRatio = w / (double) width;// 这是容器视图的宽度与相机拍预览的宽度的比值
        double widthRatio = h / (double) height;// 这是容器视图的高度与相机拍预览的高度的比值
        int resultHeight = h;// 结果的长度
        int resultWidth = w;// 结果的宽度
        // Only the side with the smaller ratio is stretched. The other side keeps the parent's
        // size.
        if (heightRatio > widthRatio) {
            resultHeight = (int) (height * heightRatio);
        } else {
            resultWidth = (int) (width * widthRatio);
        }
        Point remoteSize = new Point(resultWidth, resultHeight);
        setViewSize(flPreview, remoteSize);
    }

    /**
     * Scans the supported preview sizes from last to first for height 480, and keeps the narrowest
     * width of at least 480 (more than 480 for the listed models). The chosen size is written into
     * the profile and used to size the preview view.
     */
    public void setWH(CamcorderProfile mProfile2) {
        Camera.Parameters p = mCameraDevice.getParameters();
        List<Camera.Size> list = p.getSupportedPreviewSizes();
        int width = 0; // 预览宽度
        int height = 0; // 预览高度
        int cur = 0;
        int widthInitval = 0;
        if (list != null && list.size() > 0) {
            // Every size is stored in the arrays, so the chosen index can be read back after the
            // loop.
            for (int i = list.size() - 1; i >= 0; i--) {
                widthArray.put(i, list.get(i).width);
                heightArray.put(i, list.get(i).height);
                Camera.Size s = list.get(i);
                // For example, with sizes 1920x1080, 640x480 and 720x480, the scan takes 720x480
                // at index 2, then the narrower 640x480 at index 1, giving 640x480.
                if (((s.height == 480) && (cur == 0 || widthInitval > s.width))) {
                    if (model.equals("MI 3") || model.equals("HTC M8Sw") || model.equals("MI 2s") || model.equals("HTC 5088") || model.equals("Coolpad 8675-FHD")) {// 部分机型做特殊处理
                        if (s.width > 480) {
                            widthInitval = s.width;
                            cur = i;
                        }
                    } else {
                        if (s.width >= 480) {
                            widthInitval = s.width;
                            cur = i;
                        }
                    }
                }
            }
            // If no size matched, cur stays 0 and the first listed size is used.
            width = widthArray.get(cur);
            height = heightArray.get(cur);
            mProfile2.videoFrameWidth = width;
            mProfile2.videoFrameHeight = height;
        } else {
            // With no list, the frame size falls back to 320x240.
            width = 320;
            height = 240;
            mProfile2.videoFrameWidth = width;
            mProfile2.videoFrameHeight = height;
        }
        // For one model the view keeps its layout size and is not rescaled.
        if ("Nexus 6".equals(model))
            return;
        setViewSize(tv_recording_textureview, mRelativeLayoutMiddle, width, height);
    }

    /**
     * Shows and enables the flash button, or hides and disables it. The device rule from
     * initFunctionState is applied again here, so a later call cannot show the button on that
     * model.
     */
    private void enableFlashLight(boolean enabled) {
        mFlashImage.setEnabled(enabled);
        if (enabled) {
            mFlashImage.setVisibility(View.VISIBLE);
        } else {
            mFlashImage.setVisibility(View.INVISIBLE);
        }
        if (model.equals("Lenovo A788t")) {
            mFlashImage.setEnabled(false);
            mFlashImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Works out the preview rotation from the sensor orientation and the display rotation. For a
     * front camera with sensor 270 and display 0, (270 + 0) % 360 = 270 and the mirror step gives
     * 90. For a back camera with sensor 90 and display 0, the result is 90.
     */
    public void setCameraDisplayOrientation(int cameraId,
                                            android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int degrees = mCameraUtil.getDisplayRotation();
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Locks and releases the camera through CameraHolder. Setting the field to null and clearing
     * mPreviewing makes the next startPreview open it fresh.
     */
    private void closeCamera() {
        if (mCameraDevice != null) {
            mCameraDevice.lock();
            CameraHolder.getInstance().release();
            mCameraDevice = null;
            mPreviewing = false;/*预览关闭*/
        }
    }

    /**
     * While true, switchCameraId does nothing. onResume sets it back to false.
     */
    boolean mPausing = false;

    /**
     * Puts the view in the centre of its RelativeLayout at the given size, with negative top and
     * bottom margins of half the size difference so it overflows evenly. For 1080x1440 the margins
     * are -180. Any exception leaves the old layout in place.
     */
    public void setViewSize(View v, Point size) {
        try {
            RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(size.x, size.y);
            if (size.x > size.y) {
                flp.setMargins(0, -(size.x - size.y) / 2, 0, -(size.x - size.y) / 2);
            } else if (size.y > size.x) {
                flp.setMargins(0, -((size.y - size.x) / 2), 0, -((size.y - size.x) / 2));
            }
            flp.addRule(RelativeLayout.CENTER_IN_PARENT);
            v.setLayoutParams(flp);
        } catch (Exception ignored) {
        }
    }

    /**
     * 设置底部按钮状态
     * @param readyVideoMode 是否准备进入录制video
     */
    final void setBottomButtonState(boolean readyVideoMode) {
        // true means segments are being recorded or kept: cancel is disabled and delete is shown.
        // false restores cancel and hides delete.
        if (readyVideoMode) {
            tv_recording_cancle.setEnabled(false);
            mDeleteVideoImage.setVisibility(View.VISIBLE);
        } else {
            tv_recording_cancle.setEnabled(true);
            mDeleteVideoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Switching is ignored while recording. The camera changes only when the other side has an id,
     * and the flash button follows, with front off and back on.
     */
    private void onCameraSwitchButtonClick() {
        if (mMediaRecorderRecording)
            return;
        if (mCameraId == mBackCameraId) {
            if (mFrontCameraId != -1) {
                switchCameraId(mFrontCameraId);
                enableFlashLight(false);
            }
        } else if (mCameraId == mFrontCameraId) {
            if (mBackCameraId != -1) {
                switchCameraId(mBackCameraId);
                enableFlashLight(true);
            }
        }
    }

    /**
     * A null list of supported modes counts as "not supported".
     */
    private static boolean isSupported(String value, List<String> supported) {
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

    /**
     * mCameraId is set before the restart because startPreview looks up the profile and
     * orientation with it, while the camera is opened by the id passed in.
     */
    private void switchCameraId(int cameraId) {
        if (mPausing)
            return;
        mCameraId = cameraId;
        closeCamera();
        restartPreview(cameraId);
    }

    private void showCameraErrorAndFinish(String title, String message) {
        showFatalErrorAndFinish(this, title, message);
    }

    /**
     * A CameraOpenException shows a dialog that finishes the activity and returns false. A
     * RuntimeException from startPreview is not caught here.
     */
    private boolean restartPreview(int cameraId) {
        boolean success = true;
        try {
            startPreview(cameraId);
        } catch (CameraOpenException ex) {
            showCameraErrorAndFinish(getString(R.string.videorecording_dlg_title_cameraerror),
                    getString(R.string.videorecording_error_camera_connect));
            success = false;
        }
        return success;
    }

    /**
     * Whatever button was pressed, the given activity finishes.
     */
    static void finishOnFatalErrorClick(Activity activity, DialogInterface dialog, int button) {
        activity.finish();
    }

    /**
     * Shows an alert that cannot be cancelled. Its only button finishes the activity, so the
     * dialog always ends the page.
     */
    public static void showFatalErrorAndFinish(
            Activity activity, String title, String message) {
        DialogInterface.OnClickListener buttonListener =
                ActivityVideoRecordingFatalErrorClickListener.create(activity);

        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton("确定", buttonListener)
                .show();
    }

    /**
     * The selected state changes only while the button is enabled, so a hidden or disabled flash
     * button keeps its state.
     */
    private void changeFlashLightStatus(boolean open) {
        if (mFlashImage.isEnabled()) {
            mFlashImage.setSelected(open);
        }
    }

    /**
     * 检查存储卡是否存在以及剩余空间是否足够
     */
    private void readSDCard() {
        // Finishes with a toast if no card exists or if a mounted card has under 30 MB free. When
        // the card exists but is not mounted, nothing is checked.
        if (!Utils.sdCardExist()) {
            showToast("您的手机没有外部存储卡,无法拍摄");
            finish();
        } else {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                // Free space in MB is available blocks times block size, divided by 1024 twice.
                // For example, 7000 blocks of 4096 bytes give 28672000 bytes, which is 27 MB, so
                // the page closes.
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getBlockCount();
                long availCount = sf.getAvailableBlocks();
                /*可用空间小于 30M*/
                if (availCount * blockSize / 1024 / 1024 < 30) {
                    showToast("存储空间不足，无法使用拍摄");
                    finish();
                }
            }
        }
    }

    /**
     * Created in initView. It builds and cleans up recorder files, tracks the output path and
     * gives orientation values.
     */
    public CameraUtil mCameraUtil;

    /**
     * Handles gestures on the preview. Only onDown adds anything: a focus marker.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * Draws a 240x240 marker centred on the touch and moved up by 52 dp. It shrinks to scale 0
         * over 600 ms, and the end listener removes it from the layout.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            final View view = new View(ActivityVideoRecordingActivity.this);
            view.setBackgroundResource(R.mipmap.shot_focus);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    240, 240);
            layoutParams.leftMargin = (int) (e.getX() - 120);
            layoutParams.topMargin = (int) (e.getY() - 120 - Utils
                    .dip2px(getApplicationContext(), 52));
            mRelativeLayoutMiddle.addView(view, layoutParams);

            view.animate().scaleXBy(1).scaleX(0).scaleYBy(1).scaleY(0)
                    .setDuration(600).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mRelativeLayoutMiddle.removeView(view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            }).start();

            return super.onDown(e);
        }
    }

    /**
     * Assigned in init and not read in the code here.
     */
    private int screenHeight;
    private Resources mResources;

    /**
     * Always resets the shoot UI and adds the current total to the progress view. Only when
     * recording does it stop the recorder, check the file, keep the segment and possibly start the
     * merge. It then releases the recorder and shows the minimum-time toast if needed.
     */
    final void stopVideoRecording() {
        Log.v(tag, "stopVideoRecording");
        longPrassRecording = false;
        mImageShootVideo.setSelected(false);
        mDurationText.setVisibility(View.GONE);
        mTopbar.setVisibility(View.VISIBLE);
        progressView.setCurrentState(ProgressView.RecordState.PAUSE);
        // The progress view records the total at this stop as a segment boundary. rollbackVideo
        // later reads it back through getLastStartTime.
        progressView.addTime((int) mTotalDuration);
        if (mMediaRecorderRecording) {
            // Listeners are removed first, so a late error or info callback cannot call
            // stopVideoRecording again during the stop.
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            try {
                // Cleared before stop, so the tick chain ends even if stop throws.
                mMediaRecorderRecording = false;
                mMediaRecorder.stop();
                mCurrentVideoPath = mCameraUtil.getVideoFilePath();
                Log.v(tag, "Setting current video filename: " + mCurrentVideoPath);
            } catch (RuntimeException e) {
                Logger.e(tag, "stop fail: " + e.getMessage());
                // A failed stop deletes the partial file. mCurrentVideoPath stays null and the
                // check below rejects it.
                mSeekBarRecording.setProgress(0);
                mCameraUtil.deleteVideoFile();
            }
            keepScreenOnAwhile();
            // A rejected segment rolls back the progress view without removing a list entry,
            // because it was never added.
            if (!checkRecordingFile(mCurrentVideoPath, false)) {/*视频文件不可用*/
                mCurrentVideoPath = null;
                rollBackView(false);
            } else {
                mCurrentVideoFileMD5 = Md5Utils.fileMd5(new File(mCurrentVideoPath));
            }
            mCameraUtil.clearVideoFileName();
            // Only a path that passed the check is appended, together with the camera that
            // recorded it.
            if (!TextUtils.isEmpty(mCurrentVideoPath)) {
                mVideoPathList.add(mCurrentVideoPath);
                videoMap.put(mCurrentVideoPath, mCameraId);
            }
            // Remembered for createVideoInfo, which maps it to the camera id in the draft.
            mVideoCameraId = mCameraId;
            /*达到最大时长时自动进入合成*/
            if (hasEffectiveVideoFile() && (mTotalDuration >= mMaxVideoDurationInMs - 1000)) {
                // Runs once the total is within a second of the maximum and the clip is usable.
                // With a 90000 ms maximum, any stop at 89000 ms or later merges right away.
                mMediaRecorderRecording = false;
                onNextButtonClick();/*完成合成*/
            }
        }
        // Runs in every case, so the buttons are restored even when nothing was recording.
        releaseMediaRecorder(false);/*释放 media */
        needShowPop();/*时长不足时提示*/
        tv_recording_cancle.setEnabled(true);
    }

    /**
     * 回滚处理
     *
     * @param isDelete
     */
    private void rollbackVideo(boolean isDelete) {
        // Removes the newest segment's path, its camera entry and its file. Segments are kept in
        // recording order, so the last entry is always the newest.
        if (isDelete && mVideoPathList != null && mVideoPathList.size() > 0) {/*删除最后一段视频*/
            String lastVideo = mVideoPathList.get(mVideoPathList.size() - 1);
            mVideoPathList.remove(mVideoPathList.size() - 1);
            videoMap.remove(lastVideo);
            Utils.deleteFile(lastVideo);
        }
        // Restores the total to where the deleted segment began, as recorded by the progress view.
        mTotalDuration = progressView.getLastStartTime();/*恢复总时长*/
        progressView.setCurrentState(ProgressView.RecordState.DELETE);
        isRollbackSate = false;
    }

    /**
     * 进行页面录制和删除相关的处理
     *
     * @param isDelete 是否是删除原始视频
     */
    private void rollBackView(boolean isDelete) {
        // After the rollback the buttons are set again. When no segments remain, the total is
        // forced to 0 and the bottom bar returns to idle.
        rollbackVideo(isDelete);
        updateSeekText();
        if (mVideoPathList.size() > 0) {
            enableDelete(true);
        } else {
            enableDelete(false);
            mTotalDuration = 0;
            setBottomButtonState(false);
        }
        if (hasEffectiveVideoFile()) {
            enableNext(true);
        } else {
            enableNext(false);
        }
    }

    /**
     * The first tap only marks the last segment in the progress view and swaps the icon. A second
     * tap deletes it.
     */
    private void onRockback() {
        if (!isRollbackSate) {
            progressView.setCurrentState(ProgressView.RecordState.ROLLBACK);
            isRollbackSate = true;
            mDeleteVideoImage.setImageResource(R.mipmap.video_recording_delete_rockback);
        } else {
            rollBackView(true);
        }
    }

    /**
     * The selector image is used while enabled and a fixed image while disabled.
     */
    final void enableDelete(boolean enabled) {
        mDeleteVideoImage.setEnabled(enabled);
        if (enabled) {
            mDeleteVideoImage.setImageResource(R.drawable.video_recording_delete_selector);
        } else {
            mDeleteVideoImage.setImageResource(R.mipmap.video_recording_delete_select);
        }
    }

    /**
     * A file is good if it exists, is a regular readable file and is not empty. Otherwise a toast
     * is posted to the UI thread and the current video file is deleted. The flag chooses the merge
     * or recording message. runOnUiThread is needed because CropTast calls this from a background
     * thread.
     */
    private boolean checkRecordingFile(final String recordingfile, boolean showMergeFailedToast) {
        boolean isCorrectFile = false;
        if (TextUtils.isEmpty(recordingfile)) {
            if (showMergeFailedToast) {/*拼接失败*/
                // An empty path with the merge flag means the merge produced no output path.
                runOnUiThread(ActivityVideoRecordingMergeFailedToastRunnable.create(this));/*视频合成失败*/
                mCameraUtil.deleteVideoFile();/*删除该文件*/
            } else {/*recordingfile 为空*/
                runOnUiThread(ActivityVideoRecordingCreateFileFailedToastRunnable.create(this));
                mCameraUtil.deleteVideoFile();/*创建文件失败*/
            }
        } else {
            final File file = new File(recordingfile);
            // A zero-length file fails the same way as a missing one.
            if (!file.exists() || !file.isFile() || !file.canRead() || file.length() <= 0) {
                if (showMergeFailedToast) {
                    runOnUiThread(ActivityVideoRecordingBadMergedFileToastRunnable.create(this));/*视频合成失败*/
                    mCameraUtil.deleteVideoFile();
                } else {
                    runOnUiThread(ActivityVideoRecordingBadFileToastRunnable.create(this));
                    mCameraUtil.deleteVideoFile();
                }
            } else {
                isCorrectFile = true;/*文件正确*/
            }
        }
        return isCorrectFile;
    }

    /**
     * Posted from checkRecordingFile when a merge output is missing or empty.
     */
    final void toastMergeFailed() {
        Toast.makeText(getApplicationContext(), "视频合成失败", Toast.LENGTH_SHORT).show();
    }

    final void toastCreateFileFailed() {
        Toast.makeText(getApplicationContext(),
                R.string.videorecording_error_create_file, Toast.LENGTH_SHORT).show();
    }

    final void toastBadMergedFile() {
        showToast("视频合成失败");
    }

    final void toastBadRecordingFile() {
        Toast.makeText(getApplicationContext(),
                R.string.videorecording_error_create_file, Toast.LENGTH_SHORT).show();
    }

    // from MediaRecorder.OnErrorListener
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Only MEDIA_RECORDER_ERROR_UNKNOWN stops recording. Other error codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
            stopVideoRecording();
        }
    }

    // from MediaRecorder.OnInfoListener
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Both limit events stop only an active recording and mark the stop as automatic.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {/*持续时间*/
            if (mMediaRecorderRecording) {
                isAutoStopRecording = true;
                stopVideoRecording();
            }
        } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {/*文件大小*/
            if (mMediaRecorderRecording) {
                isAutoStopRecording = true;
                stopVideoRecording();
            }
        }
    }

    /**
     * 判断是否需要弹出提示
     */
    private void needShowPop() {
        // Checked after every stop, so the toast repeats until the total reaches 3000 ms.
        if (mTotalDuration < mMinVideoDurationInMs) {
            String str = getString(R.string.recroding_min_time);
            showToast(str);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The card receiver that restartPreviewOnResume registers goes now; the next resume
        // registers a new one.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // The camera is closed 50 ms later by a posted runnable, not inside onPause.
        mHandler.postDelayed(ActivityVideoRecordingPauseRunnable.create(this), 50);
        MobclickAgent.onPageEnd("指定活动录制页");
        MobclickAgent.onPause(this);
    }

    /**
     * An active recording is stopped first so its segment is kept. Then the camera is released and
     * orientation updates stop.
     */
    final void stopRecordingAndCloseCamera() {
        if (mMediaRecorderRecording) {
            stopVideoRecording();
        }
        closeCamera();
        mOrientationListener.disable();
    }

    /**
     * When true, the next onResume disables Next and clears the flag.
     */
    private boolean needDelete = false;

    /**
     * Re-enables orientation updates and checks the camera permission. The preview restart and the
     * receiver registration run 50 ms later through a posted runnable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("指定活动录制页");
        MobclickAgent.onResume(this);
        mOrientationListener.enable();

        // Without the camera permission a dialog is shown that finishes the activity when closed.
        if (!Utils
                .checkPermission(this, "android.permission.CAMERA")) {
            showCameraErrorAndFinish(getString(R.string.videorecording_dlg_title_cameraerror),
                    getString(R.string.videorecording_error_camera_connect));
        }

        mPausing = false;/*恢复录制*/
        mOrientationListener.enable();

        if (needDelete) {
            needDelete = false;
            enableNext(false);
        }
        // Posts the resume work, which the runnable passes on to this activity.
        mHandler.postDelayed(ActivityVideoRecordingResumeRunnable.create(this), 50);
    }

    /**
     * While true, restartPreviewOnResume does nothing.
     */
    private boolean mStartPreviewFail = false;

    /**
     * Restarts the preview, attaches the texture listener again, registers the SD-card receiver
     * and works out the storage status. The storage hint is shown 200 ms later.
     */
    final void restartPreviewOnResume() {
        // The restart is skipped if a preview is already running or an earlier start failed.
        if (!(!mPreviewing && !mStartPreviewFail)) {
            return;
        }
        // If the texture is not ready yet, the listener attached below starts the preview once it
        // becomes available.
        restartPreview(mCameraId);
        /*
        * 重新设置surfaceListener
        * */
        tv_recording_textureview.setSurfaceTextureListener(this);

        keepScreenOnAwhile();
        // install an intent filter to receive SD card related events.
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addDataScheme("file");
        mReceiver = new MyBroadcastReceiver();
        // A new receiver is registered on every resume that reaches this point; onPause
        // unregisters it.
        registerReceiver(mReceiver, intentFilter);

        // startVideoRecording reads this value, so a low or missing card blocks new recordings.
        mStorageStatus = getStorageStatus(true);
        mHandler.postDelayed(ActivityVideoRecordingStorageHintRunnable.create(this), 200);
    }

    /**
     * Returns free bytes on external storage, NO_STORAGE_ERROR when there is none, or
     * CANNOT_STAT_ERROR when reading it throws.
     */
    private static long getAvailableStorage() {
        try {/*避免向sdcard请求空间失败崩溃*/
            if (!Utils.hasStorage()) {
                return NO_STORAGE_ERROR;/*这个设备没有可用的存储*/
            } else {
                String storageDirectory = Environment.getExternalStorageDirectory().toString();
                StatFs stat = new StatFs(storageDirectory);
                // Both factors are cast to long before multiplying. For example, 2,000,000 blocks
                // of 4096 bytes is 8,192,000,000, which does not fit in an int.
                return ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
            }
        } catch (Exception e) {
            Logger.e(tag, "Fail to access sdcard" + Log.getStackTraceString(e));
            return CANNOT_STAT_ERROR;/*检查器错误*/
        }
    }

    /**
     * Passing false skips the check and reports no storage. The card receiver does this on eject.
     */
    private int getStorageStatus(boolean prepareOrRecording) {
        final long storageSpace = prepareOrRecording ? getAvailableStorage() : NO_STORAGE_ERROR;
        // For example, 400000 free bytes is under 524288, so the result is STORAGE_STATUS_LOW; -2
        // gives STORAGE_STATUS_FAIL.
        return storageSpace == NO_STORAGE_ERROR ? STORAGE_STATUS_NONE : (storageSpace == CANNOT_STAT_ERROR ? STORAGE_STATUS_FAIL : (storageSpace < LOW_STORAGE_THRESHOLD ? STORAGE_STATUS_LOW : STORAGE_STATUS_OK));
    }

    /**
     * STORAGE_STATUS_OK has no message, so no toast is shown.
     */
    final void showStorageHint() {
        String errorMessage = null;
        switch (mStorageStatus) {
            case STORAGE_STATUS_LOW:
                errorMessage = getString(R.string.videorecording_error_storage_low);
                break;
            case STORAGE_STATUS_NONE:
                errorMessage = getString(R.string.videorecording_error_storage_none);
                break;
            case STORAGE_STATUS_FAIL:
                errorMessage = getString(R.string.videorecording_error_storage_fail);
                break;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showToast(errorMessage);
        }
    }

    /**
     * Updates the status and shows its hint in one step.
     */
    private void updateAndShowStorageHint(boolean prepareOrRecording) {
        mStorageStatus = getStorageStatus(prepareOrRecording);
        showStorageHint();
    }

    /*广播接收器，接收有关 SD 卡事件。*/
    private class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Reacts only to eject and scanner-finished. The other registered actions do nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An eject marks storage as missing and stops recording.
            if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
                updateAndShowStorageHint(false);
                stopVideoRecording();/*存储卡弹出，停止录制*/
            } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)
                    || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                    || action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
                // SD card unavailable
                // handled in ACTION_MEDIA_EJECT
            } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
                // Once the media scanner finishes, the free space is read again, so a card that
                // came back can allow recording again.
                updateAndShowStorageHint(true);
            }
        }
    }


    /**************
     * LED  灯逻辑
     **************/
    private void onFlashLightButtonClick() {
        // Uses the open camera. The torch is turned on or off depending on isFlashOpen, and the
        // flag and button state change only when the camera supports the target mode.
        mParameters = mCameraDevice.getParameters();
        List<String> supportedFlash = mParameters.getSupportedFlashModes();
        if (supportedFlash != null && supportedFlash.size() > 0) {
            // Torch mode keeps the light on during video, unlike a flash that fires once.
            if (!isFlashOpen) {
                String target = Camera.Parameters.FLASH_MODE_TORCH;
                if (isSupported(target, supportedFlash)) {
                    mParameters.setFlashMode(target);
                    mCameraDevice.setParameters(mParameters);
                    mParameters.setFlashMode(target);
                    mCameraDevice.setParameters(mParameters);
                    changeFlashLightStatus(true);
                    isFlashOpen = true;
                }
            } else {
                String target = Camera.Parameters.FLASH_MODE_OFF;
                if (isSupported(target, supportedFlash)) {
                    mParameters.setFlashMode(target);
                    mCameraDevice.setParameters(mParameters);
                    changeFlashLightStatus(false);/*闪光灯状态变化*/
                    isFlashOpen = false;
                }
            }
        }
    }


    /**
     * Builds the draft entity for a recorded or merged file. The thumbnail is keyed by that
     * file's MD5.
     */
    private VideoDraftEntity createVideoInfo(String path) {
        // The duration is the current total, and the size is set only if the file exists. The MD5
        // is taken from the same path, and getVideoThumb fills in the thumbnail.
        VideoDraftEntity info = new VideoDraftEntity();
        UserInfoData ud = SettingPreference.getUserInfoData(ActivityVideoRecordingActivity.this);
        String uid = "";
        if (ud != null) {
            uid = ud.getId();
        }
        info.setVideoTag(uid + "_" + System.currentTimeMillis());
        info.setVideoTag(System.currentTimeMillis() + "");
        info.setCreateTime(System.currentTimeMillis());
        info.setUpdateTime(System.currentTimeMillis());
        info.setUid(uid);
        // The draft's duration is the total across all segments at the time of the call.
        info.setDuration(mTotalDuration);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                info.setFileByteSize(file.length());
            }
        }
        info.setFilePath(path);
        info.setFileMD5(Md5Utils.fileMd5(new File(path)));
        info.setDescription(description);
        // The returned path is not used. The method stores its result in info.
        getVideoThumb(this, info);
        info.setTags(tagName);
        // A null actionId becomes "0". A value that does not parse is printed and leaves the
        // effects id unset.
        try {
            info.setEffectsId(Integer.parseInt(actionId != null ? actionId : "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A camera id that matches neither side leaves the draft's camera id unset.
        if (mVideoCameraId == mBackCameraId) {
            info.setCameraId(1);
        } else if (mVideoCameraId == mFrontCameraId) {
            info.setCameraId(2);
        }
        return info;
    }

    /**
     * Runs the merge off the main thread. onPreExecute shows the loading dialog and onPostExecute
     * hides it and opens the preview page.
     */
    private class CropTast extends AsyncTask<Void, Void, VideoDraftEntity> {
        private boolean isSaveDraft = false;

        private CropTast(boolean isSaveDraft) {
            this.isSaveDraft = isSaveDraft;
        }

        /**
         * Returns null when there is nothing usable or the merge output fails the check. The page
         * then stays open with its segments.
         */
        @Override
        protected VideoDraftEntity doInBackground(Void... params) {
            VideoDraftEntity entity = null;
            // A single usable segment is used as is, without merging.
            if (hasEffectiveVideoFile() && mVideoPathList.size() == 1) {
                entity = createVideoInfo(mVideoPathList.get(0));
            } else {
                // Merging needs a total strictly above 3000 ms, plus at least one segment.
                if (mTotalDuration > mMinVideoDurationInMs && mVideoPathList.size() > 0) {
                    String path = "";
                    /*每段视频路径前加前置("1")或后置("0")摄像头标记，逗号分隔*/
                    for (String nativePath : mVideoPathList) {
                        if (TextUtils.isEmpty(path)) {
                            if (mFrontCameraId == videoMap.get(nativePath)) {
                                path = "1" + nativePath;
                            } else {
                                path = "0" + nativePath;
                            }
                        } else {
                            if (mFrontCameraId == videoMap.get(nativePath)) {
                                path += ",1" + nativePath;
                            } else {
                                path += ",0" + nativePath;
                            }
                        }
                    }
                    // Each segment path gets "1" if recorded with the front camera and "0"
                    // otherwise, joined by commas in recording order. For example, a front segment
                    // a.mp4 followed by a back segment b.mp4 gives "1a.mp4,0b.mp4" with their full
                    // paths.
                    String finalVideoPath = mCameraUtil.createOutputPath();
                    Logger.d(tag, "onNextButtonClick-path: " + path);
                    Logger.d(tag, "onNextButtonClick-finalVideoPath: " + finalVideoPath);
                    if (!TextUtils.isEmpty(finalVideoPath)) {
                        // The segment count is passed along with the joined path. The merged file
                        // is checked before any segment is deleted.
                        alsalia.combine_same_format_files(path, mVideoPathList.size(), finalVideoPath);
                        // The merge flag makes a failure show the "merge failed" message.
                        if (checkRecordingFile(finalVideoPath, true)) {
                            for (String nativePath : mVideoPathList) {
                                /*合成成功后删除分段视频*/
                                Utils.deleteFile(nativePath);
                            }
                            mVideoPathList.clear();
                            videoMap.clear();

                            entity = createVideoInfo(finalVideoPath);
                            // The merged draft is always given camera id 1.
                            entity.setCameraId(1);
                        }
                    }

                }
            }
            return entity;
        }

        /**
         * The dialog is shown on the main thread before the background work starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoading.show();
        }

        /**
         * A null entity only closes the dialog. The user stays on the recording page.
         */
        @Override
        protected void onPostExecute(VideoDraftEntity entity) {
            super.onPostExecute(entity);
            mLoading.dismiss();/*处理完成，关闭加载界面*/
            if (entity != null) {/*视频跳转界面*/
                jumpToVideoPlayerPageByEdit(entity);
            }
        }
    }

    /**
     * The thumbnail path is "thumb/" plus the file's MD5 plus ".jpg" under the app video
     * directory, so a file with the same content reuses one image. An existing image is reused;
     * otherwise one frame is decoded into it if the video file is valid. The path is returned in
     * both cases.
     */
    public static String getVideoThumb(Context context, VideoDraftEntity info) {
        String outputPath = Utils.getAppVideoDirectory()
                + "thumb/" + info.getFileMD5() + ".jpg";
        if (Utils.hasEffectiveLocalFile(outputPath)) {
            info.setVideoCapture(outputPath);
        } else {
            if (info.hasEffectiveLocalFile()) {
                // The picture entity points both its source and its thumbnail at the same decoded
                // image.
                alsalia.decode_one_frame(info.getFilePath(), 2L, outputPath);
                VideoPictureEntity pictureEntity = new VideoPictureEntity();
                pictureEntity.setSrcPicturePath(outputPath);
                pictureEntity.setThumbPicturePath(outputPath);
                info.setVideoPictureEntity(pictureEntity);
            }
        }
        return outputPath;
    }

    private void jumpToVideoPlayerPageByEdit(VideoDraftEntity entity) {
        Intent intent = new Intent(this, ActivityVideoPreviewActivity.class);
        // The draft is sent under both "filename" and "DATA". The activity entry and the last
        // segment MD5 go along too.
        intent.putExtra("filename", entity);
        intent.putExtra("data", limitActivityResEntity);
        intent.putExtra("md5", mCurrentVideoFileMD5);
        intent.putExtra("DATA", entity);
        startActivity(intent);
        MobclickAgent.onEvent(mActivity, "ActivityNext");
        // The recorder is reset through the handler and the page closes after the preview activity
        // starts.
        resetRecordingProcess();
        finish();
    }

    /**
     * MSG_PROCESS_RESET clears the recording flag and releases the recorder on the main thread.
     */
    private void resetRecordingProcess() {/*重置旧的值*/
        mHandler.sendEmptyMessage(MSG_PROCESS_RESET);
    }

    /**
     * 初始化活动所需要的数据
     */
    private void initData() {
        // Expects a LimitActivityResEntity under "data"; its fields are read straight away.
        limitActivityResEntity = (LimitActivityResEntity) getIntent().getSerializableExtra("data");
        /*设置标签*/
        tagName = limitActivityResEntity.tags;
        actionId = limitActivityResEntity.activityId;
        description = limitActivityResEntity.description;
        /**
         * 设置标题
         */
        tv_recording_title.setText(limitActivityResEntity.title);
        /*设置标题栏背景图片*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.setBackground(Drawable.createFromPath(limitActivityResEntity.actionBarbg));
        } else {
            toolbar.setBackgroundDrawable(Drawable.createFromPath(limitActivityResEntity.actionBarbg));
        }
        /*设置底栏背景图片*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bottom_layout.setBackground(Drawable.createFromPath(limitActivityResEntity.bottomRecordingbg));
        } else {
            bottom_layout.setBackgroundDrawable(Drawable.createFromPath(limitActivityResEntity.bottomRecordingbg));
        }
        // One stream at a time, on the music stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        //加载音效
        soundPool.setOnLoadCompleteListener(ActivityVideoRecordingSoundLoadListener.create(this));

        // Load IDs come back right away, while loading finishes later and is reported through
        // onSoundLoaded.
        for (int i = 0; i < ids.length; i++) {
            if (i == 0) {
                duID = soundPool.load(getApplicationContext(), ids[i], 0);
            } else {
                biID = soundPool.load(getApplicationContext(), ids[i], 0);
            }
        }
        /*设置 devicecfg 配置：优先使用已下载的文件，否则使用模板目录中的文件*/
        String path = null;
        // The address in ListHolder takes precedence over the one saved in preferences.
        if (!TextUtils.isEmpty(ListHolder.INSTANCE.DEVICECFG_URL)) {
            path = ListHolder.INSTANCE.DEVICECFG_URL;
        } else {
            path = SettingPreference.getDeviceCfgUrl(this);
        }
        DownloadInfo downInfo = null;

        if (!TextUtils.isEmpty(path)) {
            DownloadManager manager = new DownloadManager(this);
            downInfo = manager.getDownloadInfo(path);
            // The downloaded file is used only if the download finished and the file exists. In
            // every other case the template devicecfg.xml is used if present, and nothing is set
            // if it is missing.
            if (downInfo != null && downInfo.state == HttpHandler.State.SUCCESS) {
                String savePath = downInfo.fileSavePath;
                File file = new File(savePath);
                if (file.isFile()) {
                    alsalia.set_effect_param(null, downInfo.fileSavePath, null, -1);
                } else {
                    /**
                     * 设置脚本的地址，判断是否存在
                     */
                    String devStr = VideoEditHelper.getVideoTemplateDir() + "devicecfg.xml";
                    File devFIle = new File(devStr);
                    if (devFIle.isFile()) {
                        alsalia.set_effect_param(null, devStr, null, -1);
                    }
                }
            } else {
                /**
                 * 设置脚本的地址，判断是否存在
                 */
                String devStr = VideoEditHelper.getVideoTemplateDir() + "devicecfg.xml";
                File devFIle = new File(devStr);
                if (devFIle.isFile()) {
                    alsalia.set_effect_param(null, devStr, null, -1);
                }
            }
        } else {
            /**
             * 设置脚本的地址，判断是否存在
             */
            String devStr = VideoEditHelper.getVideoTemplateDir() + "devicecfg.xml";
            File devFIle = new File(devStr);

            if (devFIle.isFile()) {
                alsalia.set_effect_param(null, devStr, null, -1);
            }
        }

        mUserInfoData = SettingPreference.getUserInfoData(this);
        // This local screen width from the WindowManager hides the field of the same name.
        int screenWidth = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int minWidth = mMinVideoDurationInMs * screenWidth / mMaxVideoDurationInMs;
        // The content frame is made square, with each side equal to the screen width.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) fl_recording_layout_content.getLayoutParams();
        layout.width = screenWidth;
        layout.height = screenWidth;
        fl_recording_layout_content.setLayoutParams(layout);

        // 初始化进度条
        mSeekBarRecording.setEnabled(false);
        mSeekBarRecording.setClickable(false);
        mSeekBarRecording.setSelected(false);
        mSeekBarRecording.setFocusable(false);
        // The seek bar is display only, and its range matches the maximum duration in
        // milliseconds.
        mSeekBarRecording.setMax(mMaxVideoDurationInMs);
        mSeekBarRecording.setProgress(0);

        mTotalDuration = 0;
        enableDelete(false);
        tv_recording_textureview.setSurfaceTextureListener(this);/*监听状态*/
        if (mNumberOfCameras == 1) {/*只有一个摄像头时无法切换*/
            enableCameraSwitch(false);
        }
        // onResume calls enable on this listener, so it must exist before the first resume.
        mOrientationListener = new MyOrientationEventListener(this);
    }

    /**
     * Sets soundCanPlay when SoundPool reports that a sample has finished loading. The status
     * argument is not read.
     */
    final void onSoundLoaded(SoundPool sp, int sampleId, int status) {
        soundCanPlay = true;
    }

    /**
     * Created in initData. onResume enables it and stopRecordingAndCloseCamera disables it.
     */
    public MyOrientationEventListener mOrientationListener;

}
