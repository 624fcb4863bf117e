/*
 * Plays a single video with the platform MediaPlayer, drawing onto a TextureView, and overlays a
 * cover image, a play button and a buffering spinner. The constructors inflate the layout and call
 * data(), which sizes the box to a screen-width square and installs the texture listener. Once the
 * texture is available, the listener wraps it in a Surface and builds a player. start0pause,
 * start, pause, stop and seekPlay drive a shared state of playStatus, prepareStatus, the saved
 * position and the prepared flag. The player's callbacks advance that state, and a Handler loop
 * reports playback position to an optional OnFunctionListener.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;

import java.io.File;
import java.io.IOException;

/*
**只能一个播放器
**可以自动播放、播放完自动播放
**可以传入封面
**恢复暂停
**
 */
public class SystemMediaView extends RelativeLayout {
    /**
     * Tag for the Log.e calls that start0pause makes when it refuses to act or fails to open the
     * video.
     */
    private String TAG = SystemMediaView.class.getSimpleName();
    private Context mContext;
    /**
     * May stay null. Every use checks for null first, so the view works without a listener.
     */
    private OnFunctionListener mOnFunctionListener;//视频尺寸和播放进度回调

    private RelativeLayout textureLayout, seekLayout;
    private TextureView textureView;
    private ImageView snapshotIv, playBtn;
    private SeekBar seekBar;
    private TextView leftTimeTv, rightTimeTv;
    private MediaPlayer mediaPlayer;

    private ProgressBar bufferingProgress;

    private SurfaceHolder mSurfaceHolder;
    private Surface mysSurface;

    private Uri mVideoUri;
    private String mStartVideoPicUrl;

    /**
     * screenWidth starts as the display width in data() and is replaced by setViewSize. Every
     * layout size here is derived from it. The video sizes stay 0 until the size-changed callback
     * reports real values.
     */
    private int screenWidth, mVideoWidth, mVideoHeight;


    /**
     * These are internal codes and are only ever compared with each other. UPDATE_DURATION is also
     * the Handler message code for the progress loop.
     */
    private final int PREPARE_NONE = 256;//未开始准备或者准备结束
    private final int PREPARE_START = 512;//开始准备
    private final int PREPARE_COMPLETE = 768;
    private final int UPDATE_DURATION = 1024;//更新时间
    /**
     * PREPARE_NONE means the next start must set the data source and call prepareAsync.
     * PREPARE_START is set once prepareAsync is called, and PREPARE_COMPLETE is set in onPrepared.
     */
    private int prepareStatus = PREPARE_NONE;
    private final int INIT = 16;
    private final int PLAY = 32;
    private final int PAUSE = 3;
    /**
     * Which start0pause branch runs is chosen by this value.
     */
    private int playStatus = INIT;
    /**
     * Any value other than -1 is a position in milliseconds that the next start seeks to before
     * playing. In the INIT state, -1 forces a fresh prepare. In the PAUSE state, -1 resumes
     * without seeking.
     */
    private int mediaPlayerDuration = -1;//播放的时长  -1错误 不播放
    /**
     * Written just before each seekTo so that onSeekComplete knows whether to resume through
     * initToPlay or pauseToPlay.
     */
    private int whichSeekToStatus;//跳转前的状态

    /**
     * True from onPrepared until a new texture, release, an error or a new data source clears it.
     * Seek and resume paths require it.
     */
    private boolean isMediaPlayerPrepare;
    //设置页面
    private boolean mIsVisablePlayBtn = true;
    private boolean mIsAutoPlay = false;
    private boolean mIsCyclePlay = false;
    private boolean mIsDownloading = false;
    private boolean mIsVisableSnapshot = true;//是否展示封面，默认显示
    /**
     * Defaults to true, so by default pause keeps no position and clears prepareStatus.
     */
    private boolean mIsNoPause = true;
    /**
     * Chooses between fitting the video inside the box and filling the box in
     * resetTextureViewSize.
     */
    private boolean mIsSetSquareVideo = true;
    /**
     * When true, the buffering spinner is never toggled.
     */
    private boolean mIsLocalVideo = false;
    private boolean mIsBuffering = false;
    private boolean mIsOpenUploadDuration = false;
    private boolean mIsOpenSeekPlay = false;
    /**
     * Position given to seekPlay. With seek play enabled, completion and seekPlayComplete rewind
     * to it instead of 0.
     */
    private int seekPostion = -1;

    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A new texture invalidates any earlier prepare, so all state goes back to its initial
            // values and the next start prepares from scratch.
            isMediaPlayerPrepare = false;
            prepareStatus = PREPARE_NONE;
            playStatus = INIT;
            mediaPlayerDuration = -1;
            setVisableSnapshot(View.VISIBLE);

            // MediaPlayer cannot draw into a SurfaceTexture directly. This Surface wraps it and is
            // handed over through the holder below.
            mysSurface = new Surface(surface);
            // A minimal holder whose only working method is getSurface, which is what
            // MediaPlayer.setDisplay reads. Its setters do nothing, so the setFormat and setType
            // calls in initMediaplayer change nothing.
            mSurfaceHolder = new SurfaceHolder() {
                @Override
                public void addCallback(Callback callback) {
                }

                @Override
                public void removeCallback(Callback callback) {
                }

                @Override
                public boolean isCreating() {
                    return false;
                }

                @Override
                public void setType(int type) {
                }

                @Override
                public void setFixedSize(int width, int height) {
                }

                @Override
                public void setSizeFromLayout() {
                }

                @Override
                public void setFormat(int format) {
                }

                @Override
                public void setKeepScreenOn(boolean screenOn) {
                }

                @Override
                public Canvas lockCanvas() {
                    return null;
                }

                @Override
                public Canvas lockCanvas(Rect dirty) {
                    return null;
                }

                @Override
                public void unlockCanvasAndPost(Canvas canvas) {
                }

                @Override
                public Rect getSurfaceFrame() {
                    return null;
                }

                @Override
                public Surface getSurface() {
                    return mysSurface;
                }
            };

            // Builds a player only if a Uri was already set. Otherwise start0pause builds one
            // later.
            initMediaplayer();
            // Auto play goes through start0pause's INIT branch, which only calls prepareAsync.
            // Video actually starts in onPrepared.
            if (mIsAutoPlay) {
                start0pause();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        // The player and the wrapping Surface are released here. Returning true lets TextureView
        // release the SurfaceTexture itself.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Stops the 100 ms progress loop first so it does not keep reposting once the player
            // is gone.
            mHandler.removeMessages(UPDATE_DURATION);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mysSurface != null) {
                mysSurface.release();
                mysSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private void initView(Context context) {
        mContext = context;
        // Inflated without a root and then added as the only child. All view fields used by data()
        // and later methods come from this tree.
        View parent = LayoutInflater.from(context).inflate(R.layout.widget_mys_video, null);
        textureLayout = (RelativeLayout) parent.findViewById(R.id.textureLayout);
        seekLayout = (RelativeLayout) parent.findViewById(R.id.seekLayout);
        seekBar = (SeekBar) parent.findViewById(R.id.seekBar);
        leftTimeTv = (TextView) parent.findViewById(R.id.leftTimeTv);
        rightTimeTv = (TextView) parent.findViewById(R.id.rightTimeTv);
        textureView = (TextureView) parent.findViewById(R.id.textureView);
        snapshotIv = (ImageView) parent.findViewById(R.id.snapshotIv);
        playBtn = (ImageView) parent.findViewById(R.id.playBtn);
        bufferingProgress = (ProgressBar) parent.findViewById(R.id.bufferingProgress);
        addView(parent);
    }

    /**
     * Must run after initView, because it reads the views found there. It also creates
     * synchObject, which start0pause and release lock on.
     */
    private void data() {
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
        ViewGroup.LayoutParams lp = textureLayout.getLayoutParams();
        lp.width = screenWidth;
        lp.height = lp.width;
        textureLayout.setLayoutParams(lp);

        lp = snapshotIv.getLayoutParams();
        lp.width = screenWidth;
        lp.height = lp.width;
        snapshotIv.setLayoutParams(lp);

        //未加入滚动条
        rightTimeTv.setVisibility(View.GONE);
        leftTimeTv.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        seekLayout.setVisibility(View.GONE);
        //暂停其他的再生
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        mContext.sendBroadcast(i);

        textureView.setSurfaceTextureListener(surfaceTextureListener);
        // The lock shared by start0pause and release's worker thread, created once per view.
        synchObject = new Object();
    }

    /**
     * Square mode fits the video inside a screenWidth square. For example, with screenWidth 1080,
     * a 1920x1080 video gives 1080x607, since 1080*1080/1920 is 607.5, truncated. Non-square mode
     * sets the shorter side to screenWidth and scales the longer one up, so the same video gives
     * 1920x1080.
     */
    public void resetTextureViewSize() {
        if (mVideoHeight == 0 || mVideoWidth == 0) {
            return;
        }

        // With both video sizes non-zero, one branch always assigns both values. Only truncation
        // can leave a 0 here.
        int setVideoWidth = 0, setVideoHeight = 0;
        if (mIsSetSquareVideo) {
            if (mVideoWidth == mVideoHeight) {
                setVideoWidth = screenWidth;
                setVideoHeight = screenWidth;
            } else if (mVideoWidth > mVideoHeight) {
                setVideoWidth = screenWidth;
                // Float arithmetic keeps the product from overflowing int before the divide. The
                // cast then truncates toward zero.
                setVideoHeight = (int) (screenWidth * mVideoHeight * 1.0f / (mVideoWidth * 1.0f));
            } else if (mVideoHeight > mVideoWidth) {
                setVideoHeight = screenWidth;
                setVideoWidth = (int) (screenWidth * mVideoWidth * 1.0f / (mVideoHeight * 1.0f));
            }
        } else {
            if (mVideoWidth == mVideoHeight) {
                setVideoWidth = screenWidth;
                setVideoHeight = screenWidth;
            } else if (mVideoWidth > mVideoHeight) {
                // In non-square mode the longer side can exceed screenWidth. For example, a
                // 720x1280 video gives 1080x1920.
                setVideoWidth = (int) (screenWidth * mVideoWidth * 1.0f / (mVideoHeight * 1.0f));
                setVideoHeight = screenWidth;
            } else if (mVideoHeight > mVideoWidth) {
                setVideoWidth = screenWidth;
                setVideoHeight = (int) (screenWidth * mVideoHeight * 1.0f / (mVideoWidth * 1.0f));
            }
        }

        // A size truncated to 0 by an extreme aspect ratio skips the resize. The listener below
        // still receives it.
        if (setVideoWidth != 0 && setVideoHeight != 0) {
            //textureViewSize 等比例
            ViewGroup.LayoutParams lp = textureView.getLayoutParams();
            lp.width = setVideoWidth;
            lp.height = setVideoHeight;
            textureView.setLayoutParams(lp);

            //textureLayoutSize
            lp = textureLayout.getLayoutParams();
            lp.width = setVideoWidth;
            lp.height = setVideoHeight;
            textureLayout.setLayoutParams(lp);
            //snapshotIv
            lp = snapshotIv.getLayoutParams();
            lp.width = setVideoWidth;
            lp.height = setVideoHeight;
            snapshotIv.setLayoutParams(lp);
        }

        // The listener receives both the source size and the chosen display size. The display size
        // may be 0x0.
        if (mOnFunctionListener != null) {
            mOnFunctionListener.getVideoSize(mVideoWidth, mVideoHeight, setVideoWidth, setVideoHeight);
        }
    }

    MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // The sizes are read back from the player. They are 0 when the video size is not yet
            // known, and then the resize is skipped.
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                // 调整屏幕的高
                resetTextureViewSize();
            }
        }
    };

    /**
     * Acts only when both a Uri and a surface exist. Otherwise mediaPlayer keeps its previous
     * value, which may be null.
     */
    private void initMediaplayer() {
        if (mVideoUri != null && mysSurface != null) {
            mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            // The old player is released synchronously before the field is overwritten, so it is
            // never used again.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(mSurfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
            mediaPlayer.setOnInfoListener(onInfoListener);
        }
    }

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Prepared state is recorded whenever preparing finishes.
            isMediaPlayerPrepare = true;
            prepareStatus = PREPARE_COMPLETE;
            // Playback starts here only when no position was stored. It then becomes 0, so later
            // starts in INIT seek to the beginning.
            if (mediaPlayerDuration == -1) {
                mediaPlayerDuration = 0;
                initToPlay(mp);
            }
        }
    };

    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // A whichSeekToStatus that matches neither case, including its initial 0, makes a
            // completed seek do nothing.
            switch (whichSeekToStatus) {
                case INIT:
                    initToPlay(mp);
                    break;
                case PAUSE:
                    pauseToPlay(mp);
                    break;
            }
        }
    };

    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Any info event hides the play button. Returning false leaves the event marked as
            // unhandled.
            callPlayBtnVisable(false);

            // 缓冲开始
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mIsBuffering = true;
                setBufferingProgressVisable(View.VISIBLE);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {// 缓冲结束
                mIsBuffering = false;
                setBufferingProgressVisable(View.GONE);
            }
            return false;
        }
    };

    /**
     * 从第一帧开始或者从1
     */
    private void initToPlay(MediaPlayer mediaPlayer) {
        // Used for the first start after prepare and after a seek from INIT. The cover is hidden
        // with a delay here, while pauseToPlay hides it at once.
        callPlayBtnVisable(false);
        mediaPlayerStart();
        playStatus = PLAY;
        callDisVisableSnapshot();
    }

    /**
     * 暂停的播放
     */
    private void pauseToPlay(MediaPlayer mediaPlayer) {
        // Resume path from PAUSE. It is reached from onSeekComplete, or directly from start0pause
        // and start when no position was stored.
        callPlayBtnVisable(false);
        setVisableSnapshot(View.GONE);
        mediaPlayerStart();
        playStatus = PLAY;
    }

    private Object synchObject;

    /**
     * 暂停或者开始
     */
    public void start0pause() {
        // A toggle. In INIT with nothing prepared, it builds a fresh player and calls
        // prepareAsync. In INIT with a stored position, it seeks first. In PAUSE, it resumes,
        // seeking only if a position was kept. In PLAY, it pauses. For example, with
        // setNoPause(false), pausing at 12345 ms stores 12345, and the next call seeks there and
        // resumes in onSeekComplete.
        if (mVideoUri == null) {
            Log.e(TAG, "没有视频");
            return;
        }

        if (!textureView.isAvailable()) {
            Log.e(TAG, "textureView 没准备好");
            return;
        }

        switch (playStatus) {
            case INIT:
                if (mediaPlayerDuration == -1 && prepareStatus == PREPARE_NONE) {
                    // The prepare steps run under the same lock as release's stop, reset and
                    // release, so the two are serialized.
                    synchronized (synchObject) {
                        try {
                            setBufferingProgressVisable(View.VISIBLE);
                            if (mysSurface != null) {
                                // A new player is built each time this runs, releasing any
                                // previous one. setDataSource therefore always sees a player that
                                // has just been created.
                                initMediaplayer();
                            }
                            mediaPlayer.setDataSource(mVideoUri.toString());
                            mediaPlayer.prepareAsync();
                            prepareStatus = PREPARE_START;
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e(TAG, "视频打开失败", e);
                            setBufferingProgressVisable(View.GONE);
                        }
                    }
                    break;
                }
                // Reached after stop, completion or seekPlay stored a position while the player is
                // still prepared. Playback starts in onSeekComplete.
                if (isMediaPlayerPrepare) {
                    whichSeekToStatus = INIT;
                    mediaPlayer.seekTo(mediaPlayerDuration);
                }
                break;
            case PAUSE:
                if (isMediaPlayerPrepare && !mediaPlayer.isPlaying()) {
                    whichSeekToStatus = PAUSE;
                    if (mediaPlayerDuration == -1) {
                        pauseToPlay(null);
                        break;
                    }
                    mediaPlayer.seekTo(mediaPlayerDuration);
                }
                break;
            case PLAY:
                if (isMediaPlayerPrepare && mediaPlayer.isPlaying()) {
                    mHandler.removeMessages(UPDATE_DURATION);
                    mediaPlayer.pause();
                    if (!mIsNoPause) {
                        // With mIsNoPause false, the position is kept for a seek on resume.
                        // Otherwise -1 makes the PAUSE branch resume without seeking.
                        mediaPlayerDuration = mediaPlayer.getCurrentPosition();
                    } else {
                        mediaPlayerDuration = -1;
                        prepareStatus = PREPARE_NONE;
                    }
                    callPlayBtnVisable(true);
                    setBufferingProgressVisable(View.GONE);
                    playStatus = PAUSE;
                }
                break;
        }
    }

    /**
     * Same as start0pause, except that the PLAY state is a no-op, the prepare is not locked, and
     * nothing is logged on failure. Calling it while playing therefore does nothing.
     */
    public void start() {
        if (mVideoUri == null) {
            Log.e(TAG, "没有视频");
            return;
        }

        if (!textureView.isAvailable()) {
            Log.e(TAG, "textureView 没准备好");
            return;
        }

        switch (playStatus) {
            case INIT:
                if (mediaPlayerDuration == -1 && prepareStatus == PREPARE_NONE) {
                    try {
                        setBufferingProgressVisable(View.VISIBLE);
                        if (mysSurface != null) {
                            initMediaplayer();
                        }
                        mediaPlayer.setDataSource(mVideoUri.toString());
                        mediaPlayer.prepareAsync();
                        prepareStatus = PREPARE_START;
                    } catch (IOException e) {
                        e.printStackTrace();
                        setBufferingProgressVisable(View.GONE);
                    }
                    break;
                }
                if (isMediaPlayerPrepare) {
                    whichSeekToStatus = INIT;
                    mediaPlayer.seekTo(mediaPlayerDuration);
                }
                break;
            case PAUSE:
                if (isMediaPlayerPrepare && !mediaPlayer.isPlaying()) {
                    whichSeekToStatus = PAUSE;
                    if (mediaPlayerDuration == -1) {
                        pauseToPlay(null);
                        break;
                    }
                    mediaPlayer.seekTo(mediaPlayerDuration);
                }
                break;
            case PLAY:
                break;
        }
    }

    /**
     * Uses the same pause rules as start0pause's PLAY branch, but with explicit null, prepared and
     * availability checks. It does nothing when the player is not playing.
     */
    public void pause() {
        if (mVideoUri != null && mediaPlayer != null && isMediaPlayerPrepare && textureView.isAvailable()) {
            if (mediaPlayer.isPlaying()) {
                mHandler.removeMessages(UPDATE_DURATION);
                mediaPlayer.pause();
                if (!mIsNoPause) {
                    mediaPlayerDuration = mediaPlayer.getCurrentPosition();
                } else {
                    mediaPlayerDuration = -1;
                    prepareStatus = PREPARE_NONE;
                }
                setBufferingProgressVisable(View.GONE);
                callPlayBtnVisable(true);
                playStatus = PAUSE;
            }
        }
    }

    /**
     * Only acts with seek play enabled. For example, while playing, seekPlay(3000) pauses into
     * PAUSE, stores 3000, and start0pause seeks there and resumes through pauseToPlay.
     */
    public void seekPlay(int position) {
        if (mIsOpenSeekPlay) {
            seekPostion = position;
            if (isPlaying()) {
                pause();
            }
            mediaPlayerDuration = position;
            start0pause();
        }
    }


    /**
     * Pauses instead of calling MediaPlayer.stop, so the player stays prepared. INIT with position
     * 0 makes the next start0pause seek to 0 and go through initToPlay. It does nothing unless the
     * player is playing.
     */
    public void stop() {
        if (mVideoUri != null && mediaPlayer != null && isMediaPlayerPrepare && textureView.isAvailable()) {
            if (mediaPlayer.isPlaying()) {
                mHandler.removeMessages(UPDATE_DURATION);
                mediaPlayer.pause();
                playStatus = INIT;
                mediaPlayerDuration = 0;
                setVisableSnapshot(View.VISIBLE);
                callPlayBtnVisable(false);
            }
        }
    }

    /**
     * The stored position is overwritten even when stop did nothing because the player was not
     * playing.
     */
    public void seekPlayComplete() {
        stop();
        if (mIsOpenSeekPlay) {
            mediaPlayerDuration = seekPostion;
        }
        if (mIsCyclePlay) {
            start0pause();
        }
    }

    /**
     * Afterwards mediaPlayer is null and the position is -1, so the next start0pause builds a new
     * player through initMediaplayer. That requires the surface to still exist.
     */
    public void release() {
        if (mediaPlayer != null) {
            // Stop, reset and release run on a worker thread under synchObject. The field, the
            // state fields, the cover and the spinner are updated on the calling thread right
            // away.
            final MediaPlayer oldPlayer = mediaPlayer;
            mediaPlayer = null;
            mHandler.removeMessages(UPDATE_DURATION);
            //重新初始化状态
            isMediaPlayerPrepare = false;
            prepareStatus = PREPARE_NONE;
            playStatus = INIT;
            mediaPlayerDuration = -1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (synchObject) {
                        oldPlayer.stop();
                        oldPlayer.reset();
                        oldPlayer.release();
                    }
                }
            }).start();

            setVisableSnapshot(View.VISIBLE);
            setBufferingProgressVisable(View.GONE);
        }
    }

    /**
     * Any exception, such as from calling isPlaying on a null player after release, yields false.
     */
    public boolean isPlaying() {
        try {
            if (mVideoUri != null && textureView.isAvailable()) {
                return mediaPlayer.isPlaying();
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Keeps the current width and changes only the height.
     */
    public void setViewHeight(int height) {
        setViewSize(screenWidth, height);
    }

    /**
     * Also replaces screenWidth, so later calls to resetTextureViewSize and resetViewSize use the
     * new width. The TextureView itself is not resized here.
     */
    public void setViewSize(int width, int height) {
        screenWidth = width;
        ViewGroup.LayoutParams lp = textureLayout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        textureLayout.setLayoutParams(lp);

        lp = snapshotIv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        snapshotIv.setLayoutParams(lp);
    }

    /**
     * Returns the container and the cover to a square of the current screenWidth, which
     * setViewSize may have changed.
     */
    public void resetViewSize() {
        ViewGroup.LayoutParams lp = textureLayout.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth;
        textureLayout.setLayoutParams(lp);

        lp = snapshotIv.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth;
        snapshotIv.setLayoutParams(lp);
    }

    /**
     * Ignored while a player is playing or in PLAY or PAUSE, so the caller must release first to
     * switch videos. picUrl is wrapped in a File, so it is used as a local path.
     */
    public void setDataSource(Uri videoUri, String picUrl) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying() || playStatus == PLAY || playStatus == PAUSE) {
                return;
            }
        }
        setVisableSnapshot(View.VISIBLE);
        mVideoUri = videoUri;
        mStartVideoPicUrl = picUrl;
        if (mIsVisableSnapshot) {
            GlideConfig.getInstance(mContext).display(new File(mStartVideoPicUrl), snapshotIv, false);
        } else {
            snapshotIv.setVisibility(View.GONE);
        }

        callPlayBtnVisable(false);
        // Clearing the state makes the next start call setDataSource on a freshly built player.
        // Without a player, the state fields are left as they are.
        if (mediaPlayer != null) {
            isMediaPlayerPrepare = false;
            mediaPlayerDuration = -1;
            prepareStatus = PREPARE_NONE;
            playStatus = INIT;
        }
    }

    /**
     * 初始化播放按钮
     */
    private void callPlayBtnVisable(boolean isVisable) {
        // The button shows only when the flag allows it and the caller asks for it. In every other
        // case it is hidden.
        if (mIsVisablePlayBtn) {
            if (isVisable) {
                playBtn.setVisibility(View.VISIBLE);
            } else {
                playBtn.setVisibility(View.GONE);
            }
        } else {
            playBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 消失snap
     */
    private void callDisVisableSnapshot() {
        // The cover and spinner hide 600 ms after start.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runnable is never cancelled, so it runs even if playback was paused or
                // released within the delay.
                setVisableSnapshot(View.GONE);
                setBufferingProgressVisable(View.GONE);
            }
        }, 600);
    }

    /**
     * When the cover is disabled, this does nothing and the cover keeps the visibility
     * setDataSource gave it.
     */
    private void setVisableSnapshot(int visable) {
        if (mIsVisableSnapshot) {
            snapshotIv.setVisibility(visable);
        }
    }

    private void setBufferingProgressVisable(int visable) {
        // 如果不是本地视频
        if (!mIsLocalVideo) {
            bufferingProgress.setVisibility(visable);
        }
    }

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Rewinding the stored position to 0, or to the seek point, makes the next start seek
            // and use initToPlay. With cycle play and a seek point of 3000, start0pause seeks to
            // 3000 and plays again.
            mHandler.removeMessages(UPDATE_DURATION);
            playStatus = INIT;
            if (isMediaPlayerPrepare) {
                mediaPlayerDuration = 0;
            }
            setVisableSnapshot(View.VISIBLE);
            callPlayBtnVisable(false);
            if (mIsOpenSeekPlay && isMediaPlayerPrepare) {
                mediaPlayerDuration = seekPostion;
            }
            if (mIsCyclePlay && isMediaPlayerPrepare) {
                start0pause();
            }
        }
    };

    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Shows the cover and resets every state field, so the next start builds and prepares
            // a new player.
            setVisableSnapshot(View.VISIBLE);
            callPlayBtnVisable(false);

            isMediaPlayerPrepare = false;
            prepareStatus = PREPARE_NONE;
            playStatus = INIT;
            mediaPlayerDuration = -1;
            // Returning false makes MediaPlayer call the completion listener next. That keeps
            // the cleared position so the next start prepares again, and cycle play does not
            // restart the failed player.
            return false;
        }
    };

    /**
     * The mute setting is stored per user id. With no stored user or an empty id, the volume is
     * left unchanged.
     */
    private void mediaPlayerStart() {
        UserInfoData userInfoData = SettingPreference.getUserInfoData(mContext);
        if (userInfoData != null) {
            String uid = SettingPreference.getUserInfoData(mContext).getId();
            if (!TextUtils.isEmpty(uid)) {
                boolean isHasVolume = SettingPreference.isMuted(mContext, uid);
                if (isHasVolume) {
                    mediaPlayer.setVolume(0, 0);
                }
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
            Log.e("dbg", mediaPlayer.getCurrentPosition() + "");
            // Only when progress reporting was enabled before this start does the loop begin.
            if (mIsOpenUploadDuration) {
                // This starts a 100 ms progress loop. The handler reposts itself, and only pause,
                // stop, release and completion remove it.
                mHandler.removeMessages(UPDATE_DURATION);
                mHandler.sendEmptyMessageDelayed(UPDATE_DURATION, 100);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view. Each
     * tick reports the position in milliseconds and reposts itself, even when no listener is set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_DURATION:
                    if (mOnFunctionListener != null && mediaPlayer != null) {
                        mOnFunctionListener.uploadDuration(mediaPlayer.getCurrentPosition());
                    }
                    mHandler.sendEmptyMessageDelayed(UPDATE_DURATION, 100);
                    break;
            }
        }
    };

    /**
     * 锁了不能打开
     */
    public void setLock(boolean isLock) {
        // Sets the button directly, ignoring mIsVisablePlayBtn. Later callPlayBtnVisable calls can
        // override it.
        if (isLock) {
            playBtn.setVisibility(View.GONE);
        } else {
            playBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放按钮显示
     */
    public void setVisablePlayBtn(boolean b) {
        mIsVisablePlayBtn = b;
    }

    /**
     * auto play
     */
    public void setAutoPlay(boolean b) {
        // Read only when the texture becomes available, so it must be set before the view is shown
        // to take effect.
        mIsAutoPlay = b;
    }

    /**
     * cycle play
     */
    public void setCyclePlay(boolean b) {
        mIsCyclePlay = b;
    }

    /**
     * 暂停后不保留播放位置
     */
    public void setNoPause(boolean b) {
        // Read at each pause, so it affects the next pause after it is set.
        mIsNoPause = b;
    }

    /**
     * 是否有启动图片
     */
    public void setVisableSnapshot(boolean b) {
        mIsVisableSnapshot = b;
    }

    /**
     * 是正方形
     */
    public void setIsSquareVideo(boolean b) {
        mIsSetSquareVideo = b;
    }

    /**
     * 是本地视频
     */
    public void setIsLocalVideo(boolean b) {
        mIsLocalVideo = b;
    }


    /**
     * 是否需要播放中的进度回调
     */
    public void setIsOpenUploadDuration(boolean b) {
        // Read in mediaPlayerStart, so it takes effect from the next start.
        mIsOpenUploadDuration = b;
    }

    /**
     * 是否打开定点播放暂停
     */
    public void setIsOpenSeekPlay(boolean b) {
        mIsOpenSeekPlay = b;
    }

    /**
     * 播放按钮显示、自动播放、暂停后不保留位置一起设置
     */
    public void setVisable(boolean isVisablePlayBtn, boolean isAutoPlay, boolean isNoPause) {
        mIsVisablePlayBtn = isVisablePlayBtn;
        mIsAutoPlay = isAutoPlay;
        mIsNoPause = isNoPause;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void setOnFunctionListener(OnFunctionListener onFunctionListener) {
        mOnFunctionListener = onFunctionListener;
    }

    /**
     * getVideoSize receives the source size and the chosen display size. uploadDuration receives
     * the playback position in milliseconds as a float.
     */
    public interface OnFunctionListener {
        void getVideoSize(int mediaPlayerWidth, int mediaPlayerHeight, int textureViewWidth, int textureViewHeight);

        void uploadDuration(float duration);
    }

    /**
     * Each constructor runs initView and then data, in that order, because data reads the views
     * that initView looks up.
     */
    public SystemMediaView(Context context) {
        super(context);
        initView(context);
        data();
    }

    public SystemMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        data();
    }

    public SystemMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        data();
    }
}
