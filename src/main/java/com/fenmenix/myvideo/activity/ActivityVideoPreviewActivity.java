package com.fenmenix.myvideo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LimitActivityResEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.utils.FileUtils;
import com.fenmenix.myvideo.util.MD5;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.VideoEditHelper;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.alsalia.testsua.alsalia;
import org.alsalia.testsua.alsaliaJNI;
import org.libsdl.app.SDLActivity;

public class ActivityVideoPreviewActivity extends SDLActivity implements View.OnClickListener {

    private static String mVideoPath = "";
    private final static int TYPE_NORMAL = 226;
    private static String nickName;
    //摄像头方向
    private static int mCameraId = 1;
    private static final int TRANSCODING = 2;
    private boolean isClickRelease = false;
    private String newVideoPath = "";
    private int imageSize = 3;

    private VideoDraftEntity mVideoDraftEntity;
    private LoadingDialog mLoading;

    private boolean isfinish = false;
    private String mTag;
    private int mCurrentType = TYPE_NORMAL;
    //转额编码中
    private boolean isTrans = false;
    //自动播放flag
    private boolean autoPlayFlag = true;


    private TextView tv_edit_complete;
    private ImageView img_bottom;
    private TextView tv_edit_cancle;
    private TextView tv_movie_title;
    private Toolbar toolbar;

    private LimitActivityResEntity limitActivityResEntity;
    private String actionID;
    ArrayList<String> videoPathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player_new);
        mLoading = LoadingDialog.getLoadingDialog(this, null, false,
                false);
        mLoading.setLoadText("视频加载中...");
        mLoading.show();
        // initData must come first: initSdkParams and initView read the path, nickname and
        // limitActivityResEntity it sets.
        initData();
        initSdkParams();
        initView();
        // The loading dialog closes after a fixed 1.5 s, whether or not playback has started.
        new Handler().postDelayed(mLoading::dismiss, 1500);
    }

    @Override
    protected void playVideo() {
        alsaliaJNI.play_with_effect(limitActivityResEntity.headPath, -1);
        Log.d("glc", "滤镜");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.v("SDL", "onWindowFocusChanged(): " + hasFocus);
        mHasFocus = hasFocus;

        // The first focus gain starts playback with the effect, and later gains resume it.
        if (hasFocus && !isfinish) {
            if (autoPlayFlag) {
                autoPlayFlag = false;
                playVideo();
            } else {
                try {
                    handleResume();
                } catch (Exception e) {
                    handleResume();
                    e.printStackTrace();
                }
            }
        }

    }

    private void initView() {
        mLayout = (FrameLayout) findViewById(R.id.layout_player_display);
        tv_edit_complete = (TextView) findViewById(R.id.tv_edit_complete);
        img_bottom = (ImageView) findViewById(R.id.img_bottom);
        tv_edit_cancle = (TextView) findViewById(R.id.tv_edit_cancle);
        tv_movie_title = (TextView) findViewById(R.id.tv_movie_title);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        tv_edit_complete.setOnClickListener(this);
        tv_edit_cancle.setOnClickListener(this);
        //重新设置播放区域宽高
        int w = Utils.getScreenWidth(this);
        //更换title bar文字颜色
        boolean isFile = FileUtils.isFile(limitActivityResEntity.actionBarbg);
        // Titles turn white only when actionBarbg names an existing file.
        if (isFile) {
            tv_edit_cancle.setTextColor(Color.WHITE);
            tv_movie_title.setTextColor(Color.WHITE);
            tv_edit_complete.setTextColor(Color.WHITE);
        }
        //更换tool bar背景图片
        Drawable createFromPath = Drawable.createFromPath(limitActivityResEntity.actionBarbg);
        toolbar.setBackgroundDrawable(createFromPath);
        GlideConfig.getInstance(getApplicationContext()).display(limitActivityResEntity.bottomPreviewbg, img_bottom, R.color.cccccc, false, 0);
        ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
        layoutParams.width = w;
        // The player area is square at screen width, e.g. 1080 × 1080.
        layoutParams.height = w * 1;
        mLayout.setLayoutParams(layoutParams);
        initSurface();
    }

    //获得页面传递的数据
    private void initData() {
        mVideoDraftEntity = (VideoDraftEntity) getIntent().getSerializableExtra("DATA");
        limitActivityResEntity = (LimitActivityResEntity) getIntent().getSerializableExtra("data");
        actionID = getIntent().getStringExtra("ACTION_ID");
        nickName = SettingPreference.getUserInfoData(this).getName();
        // The nickname handed to the effect SDK is capped at 8 characters. For example, a
        // 10-character name keeps its first 8.
        if (!TextUtils.isEmpty(nickName) && nickName.length() > 8) {
            nickName = nickName.substring(0, 8);
        }
        imageSize = getIntent().getIntExtra("imageSize", 3);
        // Without a draft, the static path and camera keep their previous values.
        if (mVideoDraftEntity != null) {
            mCameraId = mVideoDraftEntity.getCameraId();
            mTag = mVideoDraftEntity.getTags();
            mVideoPath = mVideoDraftEntity.getFilePath();
        }
    }

    private void initSdkParams() {
        Log.e(mTag, "initSdkParams");
        //param 1 原视频地址
        //param 2 水印和模板的文件地址
        //param 3 用户昵称
        //param 4 摄像头方向
        alsalia.set_effect_param(mVideoPath, VideoEditHelper.getVideoTemplateDir(), nickName, mCameraId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("指定活动预览页");
        MobclickAgent.onPause(this);
        // The SDK is told about TRANSCODING only while a transcode runs. Otherwise just the
        // preview is paused, since makeVideo has already paused it.
        if (isTrans) {
            setTrans(TRANSCODING);
        }
        mLoading.cancel();
        if (!isTrans) {
            alsalia.preview_pause();
        }
        // Clearing these flags and the progress makes a later return start from a fresh preview.
        isClickRelease = false;
        isTrans = false;
        setProgres(0);
    }

    @Override
    public void onBackPressed() {
        onDeleteButtonClick(true);
    }

    /**
     * 处理删除按钮的事件
     */
    private void onDeleteButtonClick(boolean isFinish) {
        AlertDialog.Builder builder = Utils.createAlertDialog(this);
        builder.setTitle("提示");
        if (isFinish)
            builder.setMessage("确定放弃本视频?");
        else
            builder.setMessage(R.string.videorecording_dlg_title_retry);
        builder.setPositiveButton("确定", (dialog, whichButton) -> {
            dialog.dismiss();
            uninitSdk(isFinish, true, true);
        });
        builder.setNegativeButton("取消", (dialog, whichButton) -> dialog.dismiss());
        builder.show();
    }

    /**
     * isDeletePic has effect only together with isDeleteVideo. The SDK is uninitialised in every
     * case.
     */
    private void uninitSdk(boolean isFinish, boolean isDeleteVideo, boolean isDeletePic) {
        //删除录制的旧视频
        if (isDeleteVideo) {
            Utils.deleteFile(mVideoPath);
            if (isDeletePic) {
                if (mVideoDraftEntity != null && mVideoDraftEntity.getVideoCapture() != null) {
                    Utils.deleteFile(mVideoDraftEntity.getVideoCapture());
                }
                if (mVideoDraftEntity != null && mVideoDraftEntity.getVideoPictureEntity() != null && mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath() != null) {
                    Utils.deleteFile(mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath());
                }
                if (mVideoDraftEntity != null && mVideoDraftEntity.getVideoPictureEntity() != null && mVideoDraftEntity.getVideoPictureEntity().getThumbPicturePath() != null) {
                    Utils.deleteFile(mVideoDraftEntity.getVideoPictureEntity().getThumbPicturePath());
                }
            }
        }
        alsalia.edit_sdk_uninit();
        // finish runs 100 ms after uninit, and is skipped if the activity is already finishing.
        mHandler.postDelayed(() -> {
            if (isFinish && !isFinishing()) finish();
        }, 100);
    }

    private long getMP4Duration(String path) {
        long duration = 0;
        // An empty path returns 0 without creating a MediaPlayer.
        if (TextUtils.isEmpty(path))
            return duration;
        MediaPlayer mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        duration = mPlayer.getDuration();
        mPlayer.release();
        return duration;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_cancle:
                onDeleteButtonClick(true);
                break;
            case R.id.tv_edit_complete:
                // Blocks a second tap from starting another transcode. It is cleared again in
                // onPause and after release.
                if (!isClickRelease) {
                    isClickRelease = true;
                    makeVideo(0);
                }
                break;
        }
    }

    private void makeVideo(int sign) {
        alsalia.preview_pause();
        isFinish = true;
        mLoading.show();
        // Each export gets a new millisecond-stamped name. A failed createNewFile is only logged,
        // and transcoding still proceeds.
        String finalPath = Utils.getAppVideoDirectory() + System.currentTimeMillis() + ".mp4";
        File file = new File(finalPath);
        if (!file.exists()) {
            try {
                //在指定的文件夹中创建文件
                file.createNewFile();
            } catch (IOException e) {
                Log.e("SDL", Log.getStackTraceString(e));
            }
        }

        newVideoPath = finalPath;

        // Progress is reset before transcode_file starts, then isTrans is set and the first poll
        // is queued.
        setTrans(0);
        alsalia.transcode_file(mVideoPath, finalPath, null);
        mVideoDraftEntity.setFilePath(finalPath);
        isTrans = true;
        mHandler.sendEmptyMessage(TRANSCODING);
        // From here on, regaining window focus no longer restarts or resumes the preview.
        isfinish = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("指定活动预览页");
        MobclickAgent.onResume(this);
        // Removes output from an earlier makeVideo that did not complete, then restarts the
        // preview by pausing and playing again.
        File file = new File(newVideoPath);
        if (file.exists()) file.delete();
        alsalia.preview_pause();
        playVideo();
    }

    /**
     * Drives export. TRANSCODING polls progress every 500 ms. Once progress reaches 100 it fills
     * in the draft's metadata and removes the videoPathList files. Message 0 then hands the draft
     * to VideoReleaseActivity and closes this screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case TRANSCODING:
                    // Re-posting happens only while isTrans is true. onPause clears it, so leaving
                    // the screen stops the loop without finishing the draft.
                    if (getProgress() < 100) {
                        if (isTrans) {
                            mHandler.sendEmptyMessageDelayed(TRANSCODING, 500);
                            mLoading.setLoadText("视频转码中..." + getProgress() + "%");
                        }
                        return;
                    }
                    //获取视频的一些信息
                    String filePath = mVideoDraftEntity.getFilePath();
                    File file = new File(filePath);
                    //视频时长
                    mVideoDraftEntity.setDuration(getMP4Duration(filePath));
                    //文件大小
                    mVideoDraftEntity.setFileByteSize(file.length());
                    //文件md5值
                    mVideoDraftEntity.setFileMD5(MD5.getFileMD5(file));
                    //来源类型
                    mVideoDraftEntity.setSrcType(1);
                    // 获取缩略图
                    VideoRecordingActivity.getVideoThumb(ActivityVideoPreviewActivity.this, mVideoDraftEntity);
                    mLoading.dismiss();
                    if (videoPathList != null && videoPathList.size() > 0) {
                        for (String temp : videoPathList) {
                            file = new File(temp);
                            System.err.println(temp);
                            if (file.isFile() && file.exists()) {
                                file.delete();
                                System.err.println(temp + "已删除");
                            }
                        }
                    }
                    if (isClickRelease) {
                        mHandler.sendEmptyMessage(0);
                    }
                    break;

                case 0:
                    // Deletes the original recording at mVideoPath but keeps the capture and
                    // picture files, which the draft passed onward still refers to.
                    uninitSdk(true, true, false);
                    isClickRelease = false;
                    mLoading.dismiss();
                    Intent intent = new Intent(ActivityVideoPreviewActivity.this, VideoReleaseActivity.class);
                    intent.putExtra("data", mVideoDraftEntity);
                    // mCurrentType is only ever TYPE_NORMAL in this class, so this passes false.
                    intent.putExtra("is336", mCurrentType != TYPE_NORMAL);
                    startActivity(intent);
                    if (VideoRecordingActivity.instance != null) {
                        VideoRecordingActivity.instance.finish();
                    }
                    finish();
                    MobclickAgent.onEvent(getApplicationContext(), "ActivityPreviewNext");
                    break;
            }
        }
    };


}
