/*
 * Lets the user choose a time range of a local video and, for a non-square source, a crop
 * position, then passes them to the native alsalia.crop_video_to_480 call and moves on once the
 * output is ready. init sets up the toolbar and calls initData, which reads the intent extras,
 * sets the minimum and maximum clip lengths, sizes the preview to the screen width and feeds the
 * video to SystemMediaView and CropProgressView. Those views call back through the listener
 * methods to report the video size, seek positions and the chosen start and end seconds, which are
 * stored in fields. cutting builds CropParams from those fields and the current scroll offsets.
 * The Handler then polls the static progress value every 500 ms until it reaches 100, builds a
 * VideoDraftEntity, and either opens VideoEditActivity or returns the draft as a result.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.crashhandle.Logger;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoMediaEntity;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.CropProgressView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.SystemMediaView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.alsalia.testsua.CropParams;
import org.alsalia.testsua.alsalia;
import org.libsdl.app.SDLActivity;

/**
 * 视频裁剪
 */
public class VideoCropActivity extends BaseActivity implements SystemMediaView.OnFunctionListener, CropProgressView.OnCropProFunctionListener {
    static {
        // Both native libraries are loaded once, when the class initialises and before any method
        // runs: SDL2 first, then main.
        System.loadLibrary("SDL2");
        System.loadLibrary("main");
    }

    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;
    private MenuItem mAttentionMenuItem;
    @ViewInject(R.id.videoCrop1Btn)
    private ImageView mVideoCrop1Btn;
    @ViewInject(R.id.videoCrop2Btn)
    private ImageView mVideoCrop2Btn;
    @ViewInject(R.id.videoView)
    private SystemMediaView mVideoView;
    @ViewInject(R.id.horizontalScrollView)
    private HorizontalScrollView mHorizontalScrollView;
    @ViewInject(R.id.verticalScrollView)
    private ScrollView mVerticalScrollView;
    @ViewInject(R.id.cropProgressView)
    private CropProgressView mCropProgressView;
    @ViewInject(R.id.centerLayout)
    private RelativeLayout mCenterLayout;
    @ViewInject(R.id.timeTv)
    private TextView mTimeTv;
    @ViewInject(R.id.videoLayout)
    private RelativeLayout videoLayout;

    private SimpleDateFormat mSimpleDateFormat;
    /**
     * The value is in dp. initData converts it to pixels and halves it, and the half is used as
     * the left and right margin of mCenterLayout.
     */
    private final static int MARGIN = 33;//裁剪左右边距
    private VideoMediaEntity mVideoMediaEntity;
    private VideoRecordingActivity.RecordingType cutType;
    /**
     * These hold the displayed size reported by getVideoSize. They are the denominators that turn
     * a scroll offset in screen pixels into source pixels.
     */
    private int mNowVideoHeight, mNowVideoWidth;
    private int mVideoRealHeight, mVideoRealWidth;
    /**
     * -1 means no offset on that axis. It is also the value used in square mode and for an axis
     * that is not scrolled.
     */
    private int mStartX = -1, mStartY = -1;
    private int mNowVideoSize;
    private float mOffset;
    private String tagName;//视频的标签名字
    private String actionId;//处理后的视频的特效ID

    /**
     * Stores a percentage in the shared static progress and always returns 0. The CUTTING branch
     * of mHandler polls that value to decide when the crop is done.
     */
    public static int transPersent(int persent) {
        Logger.d("VideoCropActivity", "transPersent:" + persent);
        progress =persent;
        return 0;
    }

    public static int getProgress() {
        return progress;
    }

    public static void setProgres(int pro) {
        progress=pro;
    }

    /**
     * This value is static, so it is shared by every instance. It is reset to 0 before each crop,
     * and the value 100 ends the polling.
     */
    private static int progress = 0;


    private LoadingDialog mLoadingDialog;

    @Override
    public int layoutID() {
        return R.layout.activity_video_crop;
    }

    @Override
    public void init() {
        mToolBar.inflateMenu(R.menu.menu_crop);
        mAttentionMenuItem = mToolBar.getMenu().findItem(R.id.attentionBtn);
        // Only nextBtn is handled. The listener returns false for every item.
        mToolBar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.nextBtn:

                    // Playback is paused before the crop. progress is reset so that a 100 left
                    // over from an earlier crop does not end the polling at once.
                    mVideoView.pause();
                    progress=0;
                    cutting();
                    MobclickAgent.onEvent(mActivity, "Videomporteren");
                    break;
            }
            return false;
        });
        initData();
    }

    /**
     * The name has one-second resolution, so two crops started in the same second get the same
     * output path.
     */
    private String getCurrentTimeStr() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    String videoOutPath;

    /**
     * Builds the crop request from the source URL, a timestamped output path, cutting_startTime
     * and mEndS. It then runs the native crop and queues either the polling message or the error
     * message.
     */
    private void cutting() {
        String fileName = getCurrentTimeStr() + ".mp4";
        videoOutPath = Utils.getAppVideoDirectory() + fileName;

        CropParams cropParams = new CropParams();
        cropParams.setInput_path(mVideoMediaEntity.getUrl());
        cropParams.setOutput_path(videoOutPath);
        cropParams.setStart_time(cutting_startTime);
        cropParams.setEnd_time(mEndS);
        Log.e("cropdbg","cutting_startTime:"+cutting_startTime+"   mEndS:"+mEndS);
        // In square mode the width is the larger source side; otherwise it is the smaller side.
        // For example, 1920x1080 gives 1920 in square mode and 1080 otherwise.
        if (IsSquareVideo) {
            cropParams.setWidth(mVideoRealWidth > mVideoRealHeight ? mVideoRealWidth
                    : mVideoRealHeight);
        } else {
            cropParams.setWidth(mVideoRealWidth < mVideoRealHeight ? mVideoRealWidth
                    : mVideoRealHeight);
        }
        // The scroll offset is scaled by real size over displayed size. Example: real width 1920,
        // displayed width 1280, scrollX 400 gives 1920*400/1280 = 600. When width equals height,
        // neither branch runs and the previous values (-1 at start) are kept.
        if (!IsSquareVideo) {
            if (mVideoRealWidth > mVideoRealHeight) {
                mStartX = (int) (mVideoRealWidth * mHorizontalScrollView.getScrollX()
                        * 1.0f / (mNowVideoWidth * 1.0f));
                mStartY = -1;
            } else if (mVideoRealWidth < mVideoRealHeight) {
                mStartX = -1;
                mStartY = (int) (mVideoRealHeight * mVerticalScrollView.getScrollY()
                        * 1.0f / (mNowVideoHeight * 1.0f));
            }
        } else {
            mStartX = -1;
            mStartY = -1;
        }
        cropParams.setX(mStartX);
        cropParams.setY(mStartY);
        // The dialog is shown before the native call. The call runs on the thread that invoked
        // cutting, which here is the toolbar click. A non-negative return starts progress polling;
        // a negative one reports failure.
        mLoadingDialog.show();
        int ret = alsalia.crop_video_to_480(cropParams, null);
        if (ret >= 0) {
            // The literals 90000 and 90001 are the values of CUTTING and CUTTINGERROR.
            mHandler.sendEmptyMessage(90000);
        } else {
            mHandler.sendEmptyMessage(90001);
        }
    }

    private static final int CUTTING = 90000;
    private static final int CUTTINGERROR = 90001;

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case CUTTING:

                    // Below 100, the handler re-posts CUTTING after 500 ms and updates the dialog
                    // text. If progress never reaches 100, it keeps polling until onDestroy
                    // removes the pending messages.
                    if (progress < 100) {
                        mHandler.sendEmptyMessageDelayed(CUTTING, 500);
                        mLoadingDialog.setLoadText("视频处理中..." + progress + "%");
                    } else {
                        mLoadingDialog.dismiss();
                        VideoDraftEntity videoInfo = new VideoDraftEntity();
                        // The uid stays empty when no user info is stored.
                        UserInfoData info = SettingPreference.getUserInfoData(mActivity);
                        String uid = "";
                        if (info != null) {
                            uid = info.getId();
                        }
                        videoInfo.setVideoTag(uid + "_" + System.currentTimeMillis());
                        videoInfo.setVideoTag(System.currentTimeMillis() + "");

                        videoInfo.setCreateTime(System.currentTimeMillis());
                        videoInfo.setUpdateTime(System.currentTimeMillis());
                        videoInfo.setUid(uid);

                        // Seconds are converted to milliseconds. For example, mStartS 2.0 and
                        // mEndS 12.0 give 10000.
                        videoInfo.setDuration((long)((mEndS - mStartS) * 1000));
                        if (!TextUtils.isEmpty(videoOutPath)) {
                            File file = new File(videoOutPath);
                            // The byte size is set only when the output exists as a regular file;
                            // otherwise it keeps its default.
                            if (file.exists() && file.isFile()) {
                                videoInfo.setFileByteSize(file.length());
                            }
                        }
                        videoInfo.setFilePath(videoOutPath);
                        videoInfo.setFileMD5(Md5Utils.fileMd5(new File(videoOutPath)));
                        videoInfo.setTags(tagName);
                        // An empty or missing ACTION_ID gives 0. A non-numeric one makes
                        // Integer.valueOf throw NumberFormatException.
                        if (!TextUtils.isEmpty(actionId)) {
                            videoInfo.setEffectsId(Integer.valueOf(actionId));//拍摄的视频保存特效ID传给编辑页面
                        } else {
                            videoInfo.setEffectsId(0);
                        }
                        VideoRecordingActivity.getVideoThumb(mActivity, videoInfo);
                        Intent intent;
                        // cutType is assigned only for intent values 0 and 1. Any other value
                        // leaves it null, which takes the else branch, so the draft goes back to
                        // the caller with result code 5000.
                        if (cutType == VideoRecordingActivity.RecordingType.OVERLENGTH || cutType == VideoRecordingActivity.RecordingType.STANDARD) {
                            intent = new Intent(mActivity, VideoEditActivity.class);
                        } else {
                            intent = new Intent(mActivity, VideoRecordingActivity.class);
                        }
                        intent.putExtra("filename", videoInfo.getFilePath());
                        intent.putExtra("DATA", videoInfo);
                        if (cutType == VideoRecordingActivity.RecordingType.OVERLENGTH || cutType == VideoRecordingActivity.RecordingType.STANDARD) {
                            startActivity(intent);
                        } else {
                            setResult(5000, intent);
                        }
                        // The activity closes in both branches, after the edit screen is started
                        // or the result is set.
                        finish();
                    }
                    break;
                // On failure the dialog is dismissed and the screen stays open, so the user can
                // start the crop again.
                case CUTTINGERROR:
                    Toast.makeText(mActivity, "视频处理失败", Toast.LENGTH_SHORT).show();
                    mLoadingDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Both cutType cases in initData set this to 10. CropProgressView reads it through getCutMin.
     */
    private static int CUTMIN = 10;
    private float mStartS = 0.0f;
    /**
     * Default end second. initData lowers it to the video length for short videos, and for cutType
     * 1 it sets it to mMaxLen.
     */
    private float mEndS = 12.0f;
    private float mMinLen = 10.0f;
    private float mMaxLen = 12.0f;
    /**
     * initData sets this to true when the video is at least mMaxLen long. CropProgressView reads
     * and changes it through getResetStatus and resetBar.
     */
    private boolean needRsetBar = false;//是不是要充值progressbar
    /**
     * Toggled by the two crop buttons. It decides the crop width and whether offsets are sent in
     * cutting.
     */
    private boolean IsSquareVideo = false;//是否是正方形视频,默认不是

    public boolean isNeedRsetBar() {
        return needRsetBar;
    }

    public void setNeedRsetBar(boolean needRsetBar) {
        this.needRsetBar = needRsetBar;
    }

    private void initData() {
        mVideoView.setVisablePlayBtn(false);
        mVideoView.setVisableSnapshot(false);
        mVideoView.setIsSquareVideo(IsSquareVideo);
        mVideoView.setAutoPlay(true);
        mVideoView.setCyclePlay(true);
        mVideoView.setIsLocalVideo(true);
        mVideoView.setIsOpenUploadDuration(true);
        mVideoView.setIsOpenSeekPlay(true);
        mVideoView.setOnFunctionListener(this);
        // Half of the converted MARGIN goes on each side of the centre layout.
        int margin = Utils.convertDipOrPx(this, MARGIN) / 2;
        // The preview is a square whose side is the screen width.
        mNowVideoSize = Utils.getScreenWidth(this);
        mVideoView.setViewSize(mNowVideoSize, mNowVideoSize);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCenterLayout.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        mCenterLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
        lp.width = mNowVideoSize;
        lp.height = mNowVideoSize;
        videoLayout.setLayoutParams(lp);

        mSimpleDateFormat = new SimpleDateFormat("ss");
        mLoadingDialog = LoadingDialog.getLoadingDialog(this, "裁剪中", false, false);
        SDLActivity.setProgres(0);
        if (getIntent() != null) {
            // A missing cutType extra is treated as 1, the long-video mode.
            int cutType_ = getIntent().getIntExtra("cutType", 1);
            mVideoMediaEntity = (VideoMediaEntity) getIntent().getSerializableExtra("DATA");
            tagName = getIntent().getStringExtra("TAG");
            actionId = getIntent().getStringExtra("ACTION_ID");
            switch (cutType_) {
                case 0:    //普通视频 默认使用  10-12秒
                    cutType = VideoRecordingActivity.RecordingType.STANDARD;
                    CUTMIN = 10;
                    mMinLen = 10;
                    mMaxLen = 12;
                    mStartS = (float) 0.0;
                    break;
                // If no user info is stored, neither branch assigns mMaxLen, so it keeps its
                // default of 12.
                case 1://原版 90秒，VIP为300秒
                    CUTMIN = 10;
                    mStartS = (float) 0.0;
                    cutType = VideoRecordingActivity.RecordingType.OVERLENGTH;
                    UserInfoData ui = SettingPreference.getUserInfoData(mActivity);
                    if (ui != null) {
                        if (ui.getVipStat() > 0) {
                            mMaxLen = VIP_LEN;
                        } else {
                            mMaxLen = DEFAULT_LEN;
                        }
                    }
                    CUTMIN = 10;
                    mMinLen = 10;
                    break;
            }
            // The limit is minLength seconds, i.e. videos under 10000 ms are rejected. finish only
            // schedules the close, so the remaining setup below still runs for this instance.
            if (mVideoMediaEntity != null && mVideoMediaEntity.getDuration() < minLength * 1000) {
                showToast(getString(R.string.video_tailoring_so_short) + minLength + "秒");
                finish();
            }

            // For a shorter video, the maximum is cut down to whole seconds by integer division:
            // 45500 ms gives 45, and mEndS becomes 45. Otherwise needRsetBar is set.
            if (mVideoMediaEntity.getDuration() < mMaxLen * 1000) {
                mMaxLen = (float) (mVideoMediaEntity.getDuration() / 1000);
                mEndS = mMaxLen;
            } else
                needRsetBar = true;
            // STANDARD shows the selected end second. OVERLENGTH sets mEndS to mMaxLen but shows
            // the full video length. For example, a 200 s video for a non-VIP user gives mEndS 90
            // and the label "200".
            int time = 0;
            if (cutType == VideoRecordingActivity.RecordingType.STANDARD) time = (int) mEndS;
            if (cutType == VideoRecordingActivity.RecordingType.OVERLENGTH) {
                mEndS = mMaxLen;//赋值给 原版
                time = mVideoMediaEntity.getDuration() / 1000;
            }
            mTimeTv.setText(formatTime(time) + "秒");
        } else {
            showToast(getString(R.string.initError));
            finish();
        }
        if (!TextUtils.isEmpty(mVideoMediaEntity.getUrl())) {
            mVideoView.setDataSource(Uri.parse(mVideoMediaEntity.getUrl()), null);
        }
        mCropProgressView.setOnCropProFunctionListener(this);
        // The preview view and the range bar get the same media entity. The range bar reports back
        // through the listener methods below.
        mCropProgressView.setDataSource(mVideoMediaEntity, true);// 设置视频资源
        mVideoCrop1Btn.setOnClickListener(this);
        mVideoCrop2Btn.setOnClickListener(this);
    }

    /**
     * Maximum lengths in seconds, used only for cutType 1, depending on the user's VIP status.
     */
    private final float VIP_LEN = 300;
    private final float DEFAULT_LEN = 90;

    /**
     * Rounds up to a whole second: 9.2 becomes "10". If an exception is caught, the raw float text
     * is returned instead.
     */
    private String formatTime(float time) {
        long l = 0;
        try {
            l = (long) Math.ceil(time);//进一法取整
        } catch (Exception e) {
            e.printStackTrace();
            return time + "";
        }
        return l + "";
    }

    /**
     * Each crop button acts only when it changes the mode. It swaps both button images and makes
     * the preview recompute its texture size.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videoCrop1Btn:
                if (IsSquareVideo) {
                    IsSquareVideo = false;
                    mVideoCrop1Btn.setImageResource(R.mipmap.edit_btn_high_sel);
                    mVideoCrop2Btn.setImageResource(R.mipmap.edit_btn_wide);
                    mVideoView.setIsSquareVideo(IsSquareVideo);
                    mVideoView.resetTextureViewSize();
                }
                break;
            case R.id.videoCrop2Btn:
                if (!IsSquareVideo) {
                    IsSquareVideo = true;
                    mVideoCrop1Btn.setImageResource(R.mipmap.edit_btn_high);
                    mVideoCrop2Btn.setImageResource(R.mipmap.edit_btn_wide_sel);
                    mVideoView.setIsSquareVideo(IsSquareVideo);
                    mVideoView.resetTextureViewSize();
                }
                break;
            case R.id.textureView:
                mVideoView.start0pause();
                break;
        }
    }

    /**
     * nowDuration is in milliseconds and mEndS in seconds. At 12500 ms with mEndS 12, 12.5 > 12,
     * so playback stops at the chosen end.
     */
    @Override
    public void uploadDuration(float nowDuration) {
        if ((nowDuration / 1000) > mEndS && mVideoView.isPlaying()) {
            mVideoView.seekPlayComplete();
        }
    }

    /**
     * Minimum clip length in seconds. It is used by the short-video check in initData and by the
     * clamp in setTimeStr.
     */
    private final int minLength = 10;

    /**
     * Stores the real and displayed sizes for the offset maths. The crop buttons are hidden for a
     * square source. The scroll containers are then laid out for the current mode and orientation.
     */
    @Override
    public void getVideoSize(int videoWidth, int videoHeight, int nowVideoWidth, int nowVideoHeight) {
        mVideoRealWidth = videoWidth;
        mVideoRealHeight = videoHeight;
        mNowVideoWidth = nowVideoWidth;
        mNowVideoHeight = nowVideoHeight;
        int visable = (videoWidth == videoHeight) ? View.GONE : View.VISIBLE;
        mVideoCrop1Btn.setVisibility(visable);
        mVideoCrop2Btn.setVisibility(visable);
        // In normal mode, a landscape source leaves the vertical scroll view ungravitated at
        // wrap-content height, and a portrait source drops the video view's gravity. In square
        // mode, a landscape source centres the vertical scroll view at the screen-width height,
        // and a portrait source centres the horizontal scroll view.
        if (!IsSquareVideo) {
            if (mVideoRealWidth > mVideoRealHeight) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVerticalScrollView.getLayoutParams();
                lp.gravity = Gravity.NO_GRAVITY;
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mVerticalScrollView.setLayoutParams(lp);
            } else if (mVideoRealWidth < mVideoRealHeight) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
                lp.gravity = Gravity.NO_GRAVITY;
                mVideoView.setLayoutParams(lp);
            }
        } else {
            if (mVideoRealWidth > mVideoRealHeight) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVerticalScrollView.getLayoutParams();
                lp.gravity = Gravity.CENTER;
                lp.height = mNowVideoSize;
                mVerticalScrollView.setLayoutParams(lp);
            } else if (mVideoRealWidth < mVideoRealHeight) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHorizontalScrollView.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mHorizontalScrollView.setLayoutParams(lp);
            }
        }
    }

    /**
     * The start second actually sent to the crop. It is set only by videoSeekTo and stays 0 until
     * the user seeks.
     */
    private double cutting_startTime = 0;

    @Override
    public void videoSeekTo(long position) {
        mVideoView.seekPlay((int) position);
        // position is in milliseconds and the division keeps the fractional second.
        // For example, 2500 ms gives 2.5.
        cutting_startTime = position / 1000.0;
        Log.e("cropdbg", "position:" + position);
    }

    @Override
    public void videoPause() {

    }

    /**
     * Clamps the label to the range from minLength to mMaxLen: "8秒" becomes "10秒", and "95秒" with
     * a maximum of 90 becomes "90秒". Text that is not a number after "秒" is removed makes
     * Float.valueOf throw.
     */
    @Override
    public void setTimeStr(String str) {
        if (minLength > Float.valueOf(str.replace("秒", ""))) str = minLength + "秒";
        if (mMaxLen < Float.valueOf(str.replace("秒", ""))) str = (int) mMaxLen + "秒";
        mTimeTv.setText(str);
    }

    /**
     * These accessors share the range state with CropProgressView. Values are in seconds, as the
     * duration calculation in mHandler shows.
     */
    @Override
    public void setStartS(float startS) {
        mStartS = startS;
    }

    @Override
    public float getStartS() {
        return mStartS;
    }

    /**
     * mEndS also bounds looping playback in uploadDuration and becomes the crop end time in
     * cutting.
     */
    @Override
    public void setEndS(float endS) {
        mEndS = endS;
    }

    @Override
    public float getEndS() {
        return mEndS;
    }

    @Override
    public float getmaxLen() {
        return mMaxLen;
    }

    @Override
    public float getOffset() {
        return mOffset;
    }

    @Override
    public void setOffset(float offset) {
        mOffset = offset;
    }

    @Override
    public float getMinLen() {
        return mMinLen;
    }

    @Override
    public int getCutMin() {
        return CUTMIN;
    }

    /**
     * Lets CropProgressView clear or set the flag that initData computed.
     */
    @Override
    public void resetBar(boolean need) {
        needRsetBar = need;
    }

    @Override
    public boolean getResetStatus() {
        return needRsetBar;
    }

    /**
     * On ACTION_UP it drops any pending run and posts a new one 200 ms later, so the offsets are
     * recomputed only after the touches stop. onTouch returns false, so the scroll view still
     * handles the touch.
     */
    private class ScrollOnTouchListener implements View.OnTouchListener, Runnable {

        /**
         * This handler is separate from the activity's mHandler, so removeCallbacks here touches
         * only this listener's posts.
         */
        private android.os.Handler mHandler = new android.os.Handler();

        public ScrollOnTouchListener() {
            super();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventCode = event.getAction();
            switch (eventCode) {
                case MotionEvent.ACTION_UP:
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, 200);
                    break;
            }
            return false;
        }

        /**
         * Repeats the offset calculation from cutting, using the same square, landscape and
         * portrait cases.
         */
        @Override
        public void run() {
            if (!IsSquareVideo) {
                if (mVideoRealWidth > mVideoRealHeight) {
                    mStartX = (int) (mVideoRealWidth * mHorizontalScrollView.getScrollX()
                            * 1.0f / (mNowVideoWidth * 1.0f));
                    mStartY = -1;
                } else if (mVideoRealWidth < mVideoRealHeight) {
                    mStartX = -1;
                    mStartY = (int) (mVideoRealHeight * mVerticalScrollView.getScrollY()
                            * 1.0f / (mNowVideoHeight * 1.0f));
                }
            } else {
                mStartX = -1;
                mStartY = -1;
            }
        }
    }

    /**
     * Releases the player whenever the screen leaves the foreground and closes the analytics page
     * session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频剪辑页面");
        MobclickAgent.onPause(this);
        if (mVideoView != null) mVideoView.release();
    }

    @Override
    protected void onDestroy() {

        // Resets the shared progress and removes pending messages, so the polling handler stops
        // re-posting and cannot open another screen after the activity is destroyed.
        SDLActivity.setProgres(0);
        mHandler.removeCallbacksAndMessages(null);
        if (mVideoView != null) mVideoView.release();
        super.onDestroy();

    }

    /**
     * Opens the analytics page session that onPause closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("视频剪辑页面");
        MobclickAgent.onResume(this);
    }

}
