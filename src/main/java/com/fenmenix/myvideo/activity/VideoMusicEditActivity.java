/*
 * Lets the user pick a time window of one music file and previews that window as looping playback.
 * initData reads the track, cover and window length from the intent. setUpView then lays out a
 * square cover header, configures the MusicSelectBar and starts the player. Each window change
 * goes through seekTo, which plays from the window start and posts MUSIC_STOP after the window
 * length; the handler then seeks back, forming a loop. On confirm, onComplete passes the source,
 * an output path in the app's music directory and the last window to native alsalia calls, and
 * returns that path. The pause, resume and destroy callbacks stop, restart and release the loop.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.MusicSelectBar;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.alsalia.testsua.alsalia;

/**
 * 选择音乐
 */
public class VideoMusicEditActivity extends BaseActivity {

    /**
     * Intent extra keys; initData reads MUSIC_NAME and MUSIC_SINGER by literal string and the rest
     * through these constants, and onComplete returns MUSIC_PATH and IS_ONLINE_MUSIC.
     */
    public final static String MUSIC_NAME = "MUSIC_NAME";//歌曲名称
    public final static String VIDEO_IMAGE_BG = "VIDEO_IMAGE_BG";//封面图片地址
    public final static String MUSIC_DURATION = "MUSIC_DURATION";//时长
    public final static String MUSIC_PATH = "MUSIC_PATH";//音乐存放地址
    public final static String MUSIC_SINGER = "MUSIC_SINGER";//歌手
    public final static String IS_ONLINE_MUSIC = "IS_ONLINE_MUSIC";
    public final static String ONLINE_MUSIC_INDEX = "ONLINE_MUSIC_INDEX";
    public final static String MUSIC_SELECT_DURATION = "MUSIC_SELECT_DURATION";//选取时长
    public final static String IS_DELETE_MUSIC = "IS_DELETE_MUSIC";//删除

    /**
     * Handler message marking the end of the selected window; each seekTo posts one, and
     * handleMessage restarts the loop when it arrives.
     */
    private final static int MUSIC_STOP = 0;//停止状态

    static {
        // Loaded once when the class initialises, before onComplete makes any alsalia call.
        System.loadLibrary("SDL2");
        System.loadLibrary("main");
    }

    private final static SimpleDateFormat format = new SimpleDateFormat(
            "mm:ss");

    @ViewInject(R.id.layout_video_bg)
    private RelativeLayout mVideoBgView;//头部用来粗裁剪的界面
    @ViewInject(R.id.textview_music_singer_name)
    private TextView mNameText;//歌手+名称
    @ViewInject(R.id.textview_music_duration)
    private TextView mDurationText;//剪裁后歌曲总时长
    @ViewInject(R.id.imageview_music_select)
    private MusicSelectBar mSelectImage;
    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;

    private String mMusicName;//歌曲名称
    private String mVideoBg;//封面图片地址
    /**
     * Length of the track in milliseconds; 0 means unknown, in which case onPrepared fills it from
     * the player.
     */
    private int mMusicDutation;//时长
    private String mMusicPath;//音乐存放地址
    private String mMusicSinger;//歌手
    private String MUSIC_TYPE;//跳转音乐类型 0网络音乐，1本地音乐

    /**
     * Window length in seconds; mStartT and mEndT hold the window that the playback loop repeats.
     */
    private float mSelectDuration;//选取时长
    private float mStartT;//设置音乐起始时间
    private float mEndT;//设置音乐截止时间
    private MediaPlayer mediaPlayer;

    @Override
    public int layoutID() {
        return R.layout.activity_video_music_edit;
    }

    @Override
    public void init() {
        initData();
        setUpView();
    }

    public void initData() {
        Intent intent = getIntent();
        mMusicName = intent.getStringExtra("MUSIC_NAME");
        mMusicDutation = intent.getIntExtra(MUSIC_DURATION, 0);
        mMusicPath = intent.getStringExtra(MUSIC_PATH);
        mMusicSinger = intent.getStringExtra("MUSIC_SINGER");
        // The division is on longs before the cast, so fractions are lost: 15500 ms gives 15.0
        // seconds.
        mSelectDuration = (float) (intent.getLongExtra(MUSIC_SELECT_DURATION, 0) / 1000);
        mVideoBg = getIntent().getStringExtra(VIDEO_IMAGE_BG);
        MUSIC_TYPE = intent.getStringExtra("MusicType");
        // mEndTime takes the requested length before the clamp below; seekTo later overwrites it
        // with the window actually played.
        mEndTime = mSelectDuration;
        // Clamps the window to the track when the track length is known, e.g. a 30 second request
        // on a 20000 ms track becomes 20.0.
        if (mSelectDuration * 1000 > mMusicDutation && mMusicDutation > 0) {
            mSelectDuration = mMusicDutation / 1000f;
        }
    }

    @Override
    public void onClick(View v) {

    }



    private void setUpView() {
        mToolBar.inflateMenu(R.menu.menu_ok);
        //toolBar标题按钮监听
        mToolBar.setOnMenuItemClickListener(item -> {

            switch (item.getItemId()) {
                case R.id.confirmBtn:
                    onComplete();
                    // "0" and "1" pick the analytics event; the output for onComplete is produced
                    // first in either case.
                    if (MUSIC_TYPE.equalsIgnoreCase("0")) {

                        MobclickAgent.onEvent(mActivity, "downloadmoremusic");
                    } else if (MUSIC_TYPE.equalsIgnoreCase("1")) {

                        MobclickAgent.onEvent(mActivity, "localmusic");
                    }
                    break;
            }
            return false;
        });

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVideoBgView.getLayoutParams();
        // The header height equals the screen width, making it square to match the screen-width
        // square cover bitmap.
        lp.height = Utils.getScreenWidth(mActivity);
        mVideoBgView.setLayoutParams(lp);

        Bitmap loacalBitmap = getLoacalBitmap();
        if (loacalBitmap != null) {
            Drawable drawable = new BitmapDrawable(loacalBitmap);
            mVideoBgView.setBackgroundDrawable(drawable);
        }

        mNameText.setText(mMusicSinger + "-" + mMusicName);
        mDurationText.setText(formatTime(0) + "-" + formatTime(mSelectDuration));
        // With an unknown length the bar stays unconfigured here, and onPrepared sets it up once
        // the player reports the duration.
        if (mMusicDutation > 0) {
            mSelectImage.setDurations(mSelectDuration, mMusicDutation / 1000f);
            mSelectImage.setOnSelectedMusicListener(listener);
        }
        // Starts the preview loop from second 0 once the player is prepared.
        playMusic(0);
    }

    /**
     * 加载本地图片
     *
     * @return
     */
    public Bitmap getLoacalBitmap() {
        // Any exception while opening or decoding the cover returns null, so no background is set;
        // the stream is closed in finally either way.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(mVideoBg);
            Bitmap bitmap = Utils.resizeBitmapByCenterCrop(BitmapFactory.decodeStream(fis),
                    Utils.getScreenWidth(mActivity), Utils.getScreenWidth(mActivity));
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    MusicSelectBar.OnSelectedMusicListener listener = new MusicSelectBar.OnSelectedMusicListener() {

        @Override
        public void onSelectionChanged(boolean isTouch, float selectedStartSecond,
                                  float selectedEndSecond) {
            // While dragging, the pending stop is cancelled and playback paused; on release the
            // window is stored for the loop and played from its start.
            if (!isTouch) {
                mStartT = selectedStartSecond;
                mEndT = selectedEndSecond;
                seekTo(selectedStartSecond, selectedEndSecond);

            } else {
                mHandler.removeMessages(MUSIC_STOP);
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            }
            mDurationText.setText(formatTime(selectedStartSecond) + "-"
                    + formatTime(selectedEndSecond));
        }
    };

    /**
     * mStartTime and mEndTime are written only by initData and seekTo, and they give onComplete
     * its range in seconds.
     */
    private float mStartTime = 0;
    private float mEndTime = 0;


    protected void onComplete() {
        MyVideoActivityManager.getInstance().removeActivity("VideoBringMusicActivity");
        MyVideoActivityManager.getInstance().removeActivity("VideoMusicListActivity");
            // The output name is the current time in milliseconds plus the source extension, e.g.
            // source song.mp3 gives <millis>.mp3 in the music directory.
            String outPutPath = getAppMusicPathDirectory() + System.currentTimeMillis() + mMusicPath.substring(mMusicPath.lastIndexOf("."));
            // The end passed is mEndTime + 1, so a window of 10 to 25 seconds is passed as 10 and
            // 26.
            alsalia.crop_music(mMusicPath, outPutPath, mStartTime, mEndTime + 1);
            alsalia.set_extra_music(outPutPath, 1, 1);
            Intent intent = new Intent();
            intent.putExtra(MUSIC_PATH, outPutPath);
            intent.putExtra(IS_ONLINE_MUSIC, false);
            setResult(RESULT_OK, intent);
            finish();
    }

    public static String getAppMusicPathDirectory() {
        String musicPath = Utils.getAppVideoDirectory() + "music/";
        // Creates the directory on first use; the trailing slash lets callers append a file name
        // directly.
        if (!Utils.isDirExist(musicPath)) {
            File old = new File(musicPath);
            old.mkdirs();
        }
        return musicPath;
    }

    //音乐播放
    private void playMusic(final float selectedStartSecond) {
        try {
            // The player is created once and later calls do nothing, so the start second only
            // matters on the first call.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(mMusicPath);
                // prepareAsync returns at once; the prepared callback arrives later through the
                // main looper, after the listeners below are set.
                mediaPlayer.prepareAsync();
                mediaPlayer
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Only when no length came in the intent: the player's duration in
                                // ms replaces it, the window is clamped, and the bar is configured
                                // as in setUpView.
                                if (mMusicDutation == 0) {
                                    mMusicDutation = mediaPlayer.getDuration();
                                    if (mSelectDuration * 1000 > mMusicDutation
                                            && mMusicDutation > 0) {
                                        mSelectDuration = mMusicDutation / 1000f;
                                        mDurationText.setText(formatTime(0)
                                                + "-"
                                                + formatTime(mSelectDuration));

                                    }
                                    if (mMusicDutation > 0) {
                                        mSelectImage.setDurations(mSelectDuration,
                                                mMusicDutation / 1000f);
                                        mSelectImage
                                                .setOnSelectedMusicListener(listener);
                                        mSelectImage.invalidate();
                                        mSelectImage.requestLayout();
                                    }

                                }

                                // Starts the loop from selectedStartSecond to mSelectDuration;
                                // with the call from setUpView that is 0 to the clamped length.
                                mStartT = selectedStartSecond;
                                mEndT = mSelectDuration;
                                seekTo(selectedStartSecond, mSelectDuration);

                            }
                        });
                mediaPlayer
                        .setOnErrorListener(new MediaPlayer.OnErrorListener() {

                            @Override
                            public boolean onError(MediaPlayer mp, int what,
                                                   int extra) {
                                // Returning false means the error is not handled, so MediaPlayer
                                // calls the completion listener, which does nothing.
                                return false;
                            }
                        });
                mediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                            }

                        });
            }
        } catch (Exception e) {
            // Failures such as an unreadable data source are only printed, which leaves no
            // playback.
            e.printStackTrace();
        }

    }

    private void seekTo(float selectedStartSecond, float selectedEndSecond) {
        mStartTime = selectedStartSecond;
        mEndTime = selectedEndSecond;
        // Requires mediaPlayer to exist; seconds become milliseconds, so 12.5 seeks to 12500.
        mediaPlayer.seekTo((int) (selectedStartSecond * 1000));
        mediaPlayer.start();
        mHandler.removeMessages(MUSIC_STOP);
        // Only one stop is pending at a time; a window of 10 to 25 seconds schedules it 15000 ms
        // later.
        mHandler.sendEmptyMessageDelayed(MUSIC_STOP, (long) ((selectedEndSecond - selectedStartSecond) * 1000));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MUSIC_STOP:
                    try {
                        // Pausing and seeking back to mStartT makes the window repeat until the
                        // screen pauses or the user drags.
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            seekTo(mStartT, mEndT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 页面暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u97f3\u4e50\u7f16\u8f91\u9875\u9762");
        MobclickAgent.onPause(this);
        // Removing the pending stop keeps the loop from restarting playback while paused; pause
        // sits in a try because the player may be null or not yet prepared.
        mHandler.removeMessages(MUSIC_STOP);
        try {
            mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The player is reset and released before super.onDestroy; the catch covers a player
            // that was never created.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    private String formatTime(float time) {

        String ms = "";
        try {
            // Truncates to whole seconds: 75.9 gives 75 and then "01:15"; on failure the raw float
            // text is shown.
            long seconds = (long) (time * 1000) / 1000;
            ms = String.format("%02d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            e.printStackTrace();
            ms = time + "";
        }
        return ms;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("\u97f3\u4e50\u7f16\u8f91\u9875\u9762");
        MobclickAgent.onResume(this);
        try {
            // Restarts the loop only for a real window; before onPrepared both bounds are 0, so
            // the first resume leaves playback to onPrepared.
            if (mediaPlayer != null && mEndT > mStartT) {
                seekTo(mStartT, mEndT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
