/*
 * A RelativeLayout that plays one on-demand video, with a snapshot cover, a play button, a
 * buffering spinner, and a seek bar with elapsed and total time labels. playUrl sets up the player
 * once and prepares it asynchronously; the prepared listener reads the video size and duration and
 * starts playback when Wi-Fi autoplay is enabled. The int playState gates the transport methods:
 * startPlayback runs only from INIT or PAUSE, and pause and stop run only from PLAY. Completion,
 * errors and stop reset playState to INIT so that prepareVideo reloads the same URL. While
 * playing, one runnable reposts itself every second to refresh the seek bar and time labels.
 */
package com.fenmenix.myvideo.live.relive.reliveview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.live.pull.data.PlayCodeParser;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.BuglyHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;

import rx.functions.Action1;

/**
 * Callers set the URL with playUrl, can show a cover with showSnapshot, and must call release when
 * done.
 */
public class NewReLiveView extends RelativeLayout {

    /**
     * 点播播放流程:
     * 1.调用setDataSource()方法设置点播播放地址
     * 2.调用prepareAsync()方法进行点播媒体播放准备工作
     * 3.通过OnPrepared()回调得到媒体准备完毕通知
     * 4.调用start()方法开始播放媒体
     */
    private static final int TIMEOUT_CONNECT = 5;
    private static final int TIMEOUT_READ = 30;

    private static final KSYMediaPlayer.KSYDecodeMode DECODE_MODE = KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO;
    private static final float BUFFER_TIME_MAX = 2.0f;

    @BindView(R.id.ksy_textureview)
    KSYTextureView mVideoView;// 直播流播放控件
    @BindView(R.id.snapshotIv)
    ImageView mSnapshotIv;
    @BindView(R.id.playBtn)
    ImageView playBtn;
    @BindView(R.id.bufferingProgress)
    ProgressBar mPufferingProgress;//直播流缓冲进度
    @BindView(R.id.bufferingLayout)
    FrameLayout mbufferingLayout;
    @BindView(R.id.seekBar)
    SeekBar mPlaySeekBar;//直播流进度条
    @BindView(R.id.leftTimeTv)
    TextView mLeftTimeTv;
    @BindView(R.id.rightTimeTv)
    TextView mRightTimeTv;
    @BindView(R.id.logoIv)
    ImageView mLogoIv;

    /**
     * Created in initView and used only to post and cancel mRefreshRunnable.
     */
    private WeakHandler refreshHandler;
    private Runnable mRefreshRunnable;
    @BindView(R.id.seekLayout)
    RelativeLayout mSeekLayout;

    private String videoUrl;//播放直播流的地址
    private String videoId;
    /**
     * The three state values are only compared for equality, so their numbers just need to differ.
     */
    private final int INIT = 0X10;
    private final int PLAY = 0X20;
    private final int PAUSE = 0X03;

    private int playState = INIT;//播放器状态标记。表明可操作状态的标志（防止出错）

    private Context mContext;
    private boolean autoPlayEnabled;//wifi优先加载
    private int screenWidth;
    /**
     * Passed to setVideoScalingMode both on prepare and on every accepted size change.
     */
    private int mScaleMode = 1;
    /**
     * Stays 0 until onPrepared runs; while either size is 0, the size-change listener and
     * updateVideoLayout do nothing.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private boolean playBtnVisible = true;//开始按钮是否显示（标识）
    private boolean seekBarVisible = true;//SeekBar是否显示（标识）
    /**
     * Only when true does updateVideoLayout resize the texture view.
     */
    private boolean squareVideo = true;

    public NewReLiveView(Context context) {
        super(context);
        // Assigned before initView; the seek bar listener uses it to delay the restart after a
        // seek.
        mHandler=new Handler();
        this.mContext=context;
        initView(context);
    }

    public NewReLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler=new Handler();
        this.mContext=context;
        initView(context);
    }

    public NewReLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler=new Handler();
        this.mContext=context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_relive, this);
        // Binding must come before any use of the bound views below, such as mVideoView.
        ButterKnife.bind(NewReLiveView.this, this);
        // 获取网络优先播放
        autoPlayEnabled = SettingPreference.isWifiAutoPlay(mContext);
        // Used as the side of the square the video and snapshot are fitted into.
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mVideoView.setKeepScreenOn(true);
        refreshHandler = new WeakHandler();
    }

    /**
     * 点播播放参数设置
     */
    public void playUrl(String url) {
        //播放流设置回调接口
        if (mVideoView != null) {
            // There are three cases. On the first call (videoUrl empty), the listeners are
            // registered and the player is prepared. On a later call with a new URL, the URL is
            // stored and handed to prepareVideo, which only acts in INIT. The same URL again does
            // nothing.
            if (!TextUtils.isEmpty(videoUrl)) {
                if (!TextUtils.equals(videoUrl, url)) {
                    // This must be assigned before prepareVideo, because prepareVideo reads the
                    // field rather than a parameter.
                    videoUrl = url;
                    prepareVideo();
                }
            } else {
                mVideoView.setKeepScreenOn(true);
                mVideoView.setScreenOnWhilePlaying(true);
        /*
         * 设置准备完毕监听器OnPreparedListener
         */
                mVideoView.setOnPreparedListener(mOnPreparedListener);
        /*
         * 设置播放完毕事件监听器OnCompletionListener
         */
                mVideoView.setOnCompletionListener(mOnCompletionListener);
        /*
         * 设置播放过程中的信息事件监听
         */
                mVideoView.setOnInfoListener(mOnInfoListener);
        /*
         * 设置视频大小变化的事件触发
         */
                mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        /*
         * 在缓冲状态下的进度通知
         */
                mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        /*
         * 设置播放过程中遇到的错误以及处理
         */
                mVideoView.setOnErrorListener(mOnErrorListener);
        /*
         * 设置缓冲区最大时长
         */
                mVideoView.setBufferTimeMax(BUFFER_TIME_MAX);
        /*
         * 设置播放器超时控制参数：连接超时和读取超时，单位为秒
         */
                mVideoView.setTimeout(TIMEOUT_CONNECT, TIMEOUT_READ);
        /*播放器设置解码模式，使用自动模式*/
                mVideoView.setDecodeMode(DECODE_MODE);
        /*设置进度条监听回调*/
                mPlaySeekBar.setOnSeekBarChangeListener(seekBarListener);

                // On IOException the method returns before videoUrl is stored, so the next call
                // takes the first-time path again.
                try {
            /*为播放准备数据源*/

                    mVideoView.setDataSource(url);
            /*此处使用异步方法准备播放*/
                    mVideoView.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            videoUrl = url;
        } else {
            Log.e("ReliveFragment", "No view reference when init sdk");
        }
    }

    /**
     * Loads the cover at screenWidth×screenWidth with the same placeholder for loading and
     * failure, then shows the spinner and, if allowed, the play button.
     */
    public void showSnapshot(String path) {
        GlideWrapper.forContext(mContext)
                .loadDrawable(path)
                .setOverrideSize(screenWidth, screenWidth)
                .setPlaceholderRes(R.mipmap.hold_bg_banner)
                .setErrorRes(R.mipmap.hold_bg_banner)
                .into(mSnapshotIv);
        setBufferingProgressVisable(VISIBLE);
        updatePlayBtn(true);
    }

    /* 设置缓冲进度条的显示隐藏*/
    public void setBufferingProgressVisable(int visable) {
        mPufferingProgress.setVisibility(visable);
    }

    /**
     * 设置 开始按钮显示隐藏 提供根据 业务场景（需求不一致）提供不同按钮的隐藏和显示
     */
    public void setVisablePlayBtn(boolean visable) {
        // Only sets the flag; with false, later updatePlayBtn calls leave the button's current
        // visibility unchanged.
        playBtnVisible = visable;
    }

    /**
     * 控制开始按钮的显示隐藏，仅在允许显示开始按钮时生效
     */
    public void updatePlayBtn(boolean visable) {
        if (playBtnVisible) {
            if (visable) {
                playBtn.setVisibility(VISIBLE);
            } else {
                playBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * INIT and PAUSE are handled alike: the player is brought to the foreground, then
     * startPlayback applies its own state check.
     */
    public void togglePlayback() {
        switch (playState) {
            case PAUSE:
                resume();
                startPlayback();
                break;

            case INIT:
                resume();
                startPlayback();
                break;

            case PLAY:
                pausePlayback();
                break;

            default:
                break;
        }
    }

    /**
     * 播放进度条刷新
     */
    private void startProgressRefresh() {
        // The runnable is built once and reused. Each run reposts itself only while the state is
        // PLAY and position < duration. For example, 59000 against 60000 reposts, but 60000
        // against 60000 ends the loop, as does any pause.
        if (mRefreshRunnable == null) {
            mRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mVideoView != null) {
                        long position = mVideoView.getCurrentPosition();
                        long duration = mVideoView.getDuration();
                        // The max is refreshed on each tick too, so a duration that changes after
                        // prepare is picked up; both values are narrowed to int.
                        mPlaySeekBar.setProgress((int) position);
                        mPlaySeekBar.setMax((int) mVideoView.getDuration());
                        String curTime = CommonUtils.formatDuration(position);
                        mLeftTimeTv.setText(curTime);
                        String duTime = CommonUtils.formatDuration(mVideoView.getDuration());
                        mRightTimeTv.setText(duTime);
                        if (playState == PLAY && position < duration) {
                            startProgressRefresh();
                        }
                    }
                }
            };
        }

        // The first refresh happens one second after the call.
        refreshHandler.postDelayed(mRefreshRunnable, 1000);
    }

    /**
     * 开始播放 调用起始
     */
    public void startPlayback() {
        // Calls in PLAY do nothing, so a repeated tap cannot restart the stream or recount the
        // view.
        if (mVideoView != null&&(playState==INIT||playState==PAUSE)) {
            mVideoView.start();
            playState = PLAY;
            updatePlayBtn(false);
            // countPlay also returns when the seek bar progress is above 0, so only a start from
            // the beginning is counted.
            if (!TextUtils.isEmpty(videoId)) {
                countPlay(videoId);//手动统计接口调用
            }
            startProgressRefresh();//播放进度刷新
        }
    }

    /**
     * Unlike togglePlayback, this restarts only from PAUSE; a player still in INIT is brought to
     * the foreground but not started.
     */
    public void resumeAfterForeground() {
        if (mVideoView != null) {
            mVideoView.runInForeground();
            if (playState == PAUSE) {
                mVideoView.start();
                playState = PLAY;
                updatePlayBtn(false);
                if (!TextUtils.isEmpty(videoId)) {
                    countPlay(videoId);//手动统计接口调用
                }
                startProgressRefresh();
            }
        }

    }

    private void prepareVideo() {
        try {
            // Acts only in INIT. It resets the time label, seek bar and play button, soft-resets
            // the player and prepares videoUrl again; onPrepared then decides whether to autoplay.
            if (playState == INIT) {
                mLeftTimeTv.setText("00:00");
                mPlaySeekBar.setProgress(0);
                updatePlayBtn(true);
                mVideoView.softReset();
                mVideoView.setDataSource(videoUrl);
                mVideoView.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放，仅在播放状态下生效
     */
    public void pausePlayback() {
        if (mVideoView != null&&playState==PLAY) {
            mVideoView.pause();
            playState = PAUSE;
            updatePlayBtn(true);
        }
    }

    /**
     * 停止播放，仅在播放状态下生效
     */
    public void stopPlayback() {
        if (mVideoView != null&&playState==PLAY) {
            mVideoView.stop();
            // INIT must be set before prepareVideo, which ignores every other state.
            playState = INIT;
            prepareVideo();
            mSnapshotIv.setVisibility(VISIBLE);
        }
    }

    /**
     * 是否处于播放状态 返回 true 播放中 返回 false 未播放
     *
     * @return
     */
    public boolean isPlaying() {
        // Delegates to the player directly rather than reading playState.
        return mVideoView.isPlaying();
    }

    /**
     * 释放播放器内存。销毁播放器。播放器退出时调用
     */
    public void release() {
        // Nulling mVideoView turns the null-checked methods into no-ops; the pending refresh tick
        // is removed as well.
        if (mVideoView != null) {
            mVideoView.stop();
            mVideoView.release();
            mVideoView = null;
        }
        if (mRefreshRunnable != null) {
            refreshHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    public void setLogoVisable(int visable) {
        mLogoIv.setVisibility(visable);
    }

    /**
     * Shows or hides the whole seek row; the flag also decides whether onPrepared fills in the
     * duration labels.
     */
    public void setIsVisableSeekBar(boolean isVisable) {
        seekBarVisible = isVisable;
        if (seekBarVisible)
            mSeekLayout.setVisibility(VISIBLE);
        else
            mSeekLayout.setVisibility(GONE);
    }

    public void setIsSquareVideo(boolean isSquareVideo) {
        squareVideo = isSquareVideo;
    }

    public void updateVideoLayout() {

        // Fits the video into a screenWidth square while keeping its aspect ratio. For example,
        // with a width of 1080 and a 1920×1080 video, pw = 1080 and ph = 1080*1080/1920 = 607.
        if (mVideoHeight != 0 && mVideoWidth != 0 && squareVideo) {
            int pw = 0;
            int ph = 0;
            if (mVideoWidth == mVideoHeight) {
                pw = screenWidth;
                ph = screenWidth;
            } else if (mVideoWidth > mVideoHeight) {
                pw = screenWidth;
                ph = (int) (screenWidth * mVideoHeight * 1.0f / (mVideoWidth * 1.0f));
            } else if (mVideoHeight > mVideoWidth) {
                ph = screenWidth;
                pw = (int) (screenWidth * mVideoWidth * 1.0f / (mVideoHeight * 1.0f));
            }

            // A side is 0 only if the scaled side truncates to 0, and then the layout is left as
            // is.
            if (pw != 0 && ph != 0) {
                ViewGroup.LayoutParams liveLp = mVideoView.getLayoutParams();
                liveLp.width = pw;
                liveLp.height = ph;
                mVideoView.setLayoutParams(liveLp);
            }
        }
    }

    /**
     * 播放流异步加载完毕时触发此方法，主要获取直播流时长，分辨率等等
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (mVideoView != null) {
                // Recording the sizes here is what lets the size-change listener start reacting.
                mVideoWidth = mVideoView.getVideoWidth();
                mVideoHeight = mVideoView.getVideoHeight();
                mVideoView.setVideoScalingMode(mScaleMode);
                //设置播放时长
                if (seekBarVisible) {
                    mPlaySeekBar.setMax((int) mVideoView.getDuration());
                    String duTime = CommonUtils.formatDuration(mVideoView.getDuration());
                    mRightTimeTv.setText(duTime);
                    mLeftTimeTv.setText("00:00");
                }
                /**
                 * 如果用户允许自动播放就启动播放
                 */
                if (autoPlayEnabled) {
                    startPlayback();
                    // After any completion, playCompleted stays true, so each later autoplay
                    // immediately pauses, leaving the player paused at the start with the play
                    // button shown.
                    if (playCompleted) {
                        pausePlayback();
                    }
                }
                CommonUtils.logError("NewReLiveView", "播放开始");
            }
        }
    };

    /* 【监听】播发结束监听回调*/
    private boolean playCompleted = false;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Resets to INIT and reprepares the same URL, so the view can be played again.
            playCompleted = true;
            playState = INIT;//播发结束后改变当前播放器状态 为初始化，可重新加载
            prepareVideo();
            CommonUtils.logError("NewReLiveView", "播放完毕");
        }
    };

    /**
     * 【监听】播放信息监听
     * 播放器运行过程中的状态返回
     * what:公共参数 extra:具体参数
     */
    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            CommonUtils.logError("NewReLiveView-onInfo", "code-mode: " + what + "; info: " + extra);
            // Every code, handled here or not, is also passed to handlePlayerInfo; returning false
            // does not claim the event.
            switch (what) {
                case 3:
                    // 画面开始显示，隐藏缓冲相关界面
                    mbufferingLayout.removeAllViews();
                    updatePlayBtn(false);
                    setBufferingProgressVisable(GONE);
                    mSnapshotIv.setVisibility(GONE);
                    break;
                case 40020:
                    // 重新加载播放地址
                    mVideoView.reload(videoUrl, false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                    break;
            }
            handlePlayerInfo(what);
            return false;
        }
    };

    /**
     * 媒体信息变化回调
     *
     * @param videoWidth  视频实际宽度
     * @param videoHeight 视频实际高度
     */
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int videoWidth, int videoHeight, int sarNum, int sarDen) {
            // Ignored until onPrepared has stored sizes. The new sizes are then read back from the
            // player rather than taken from the callback's arguments.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (videoWidth != mVideoWidth || videoHeight != mVideoHeight) {
                    mVideoWidth = iMediaPlayer.getVideoWidth();
                    mVideoHeight = iMediaPlayer.getVideoHeight();
                    if (mVideoView != null)
                        mVideoView.setVideoScalingMode(mScaleMode);
                    if (mVideoWidth != 0 && mVideoHeight != 0)
                        updateVideoLayout();
                }
            }
        }
    };

    /**
     * 播放错误回调 播放器运行错误时重新加载Url
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int errorWhat, int type) {
            CommonUtils.logError("NewReLiveView-onError", "errorWhat: " + errorWhat);
            // Any error sends the state back to INIT and prepares the same URL again; false is
            // returned to the player.
            playState = INIT;
            prepareVideo();
            Log.d("glc","播放失败");
            return false;
        }
    };

    /**
     * 缓冲进度回调 收到缓冲更新时隐藏缓冲进度条
     */
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int cachePercentage) {
            // The spinner is hidden on the first buffering update and is shown again only by
            // showSnapshot.
            if (mPufferingProgress.getVisibility() == VISIBLE) {
                mPufferingProgress.setVisibility(GONE);
            }
        }
    };


    /**
     * 进度条操作监听控制类 主要针对三个方法：onProgressChanged 进度变化时，onStartTrackingTouch 滑动时
     * onStopTrackingTouch 滑动结束
     */
    Handler mHandler;
    /**
     * Built during field initialisation with a reference to this view; mHandler is read only
     * later, when a drag ends.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(this);

    /**
     * 播放器信息回调处理，记录当前使用的解码模式
     */
    private void handlePlayerInfo(int msgCode) {
        // Logs the parser's text for the code; 41000 records the decode mode as Hard and 41001 as
        // Soft in the crash-report user data.
        CommonUtils.logDebug("NewReLiveView", PlayCodeParser.getInfo(msgCode, 0));
        if (41000 == msgCode) {
            BuglyHelper.putUserData(Appli.getContext(), "decodemode", "Hard");
        } else if (41001 == msgCode) {
            BuglyHelper.putUserData(Appli.getContext(), "decodemode", "Soft");
        }
    }

    public void setVideId(String videoId) {
        this.videoId = videoId;
    }

    public void countPlay(final String id) {
        // A progress above 0 means playback resumed mid-video, which is not counted again.
        if (TextUtils.isEmpty(id) || mPlaySeekBar.getProgress() > 0) {
            return;
        }
        // A successful result is only logged, and errors are swallowed by the empty handler.
        ApiClient2.incPlayCount(id)
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(BaseResult result) {
                        if (result.isOk()) {
                            CommonUtils.logError("incPlayCount", "addCount Success: " + id);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    public void handleError(Throwable error) {

                    }
                });
    }

    /**
     * Only switches the player to foreground mode; it does not start playback.
     */
    public void resume() {
        if (mVideoView != null) {
            mVideoView.runInForeground();
        }
    }

    public void runInBackground(boolean isBackground) {
        if (mVideoView != null) {
            mVideoView.runInBackground(isBackground);
        }
    }
}
