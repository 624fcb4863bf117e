/*
 * Plays one video in a square, screen-wide view. An IjkMediaPlayer draws onto a TextureView, with
 * a cover image, a play button with a progress ring, and a buffering spinner on top. setDataSource
 * stores the URI and loads the cover. When the texture surface appears, SurfaceListener keeps a
 * Surface and may call play(), which opens a new player and prepares it asynchronously. The player
 * callbacks then start playback, either directly or after a seek, through onPrepared and
 * onCompletion. playState, prepareState, prepared and seekPosition are shared by the public
 * methods and the callbacks and decide which branch each call takes.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.option.AvFourCC;
import tv.danmaku.ijk.media.player.option.format.AvFormatOption_HttpDetectRangeSupport;

public class MysVideoView extends RelativeLayout {
    private String logTag = "MYSVideoView";
    Context context;

    private RelativeLayout textureLayout;
    private TextureView textureView;
    private ImageView snapshotView;
    private VideoDetailCircleProgressBar playProgressBar;
    private ImageView playButton;
    ProgressBar bufferingProgress;

    /**
     * Set from the player in VideoSizeListener; it stays 0 until the first size report, and
     * adjustTextureSize does nothing while either dimension is 0.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Read once in initLayout and used as the side length for all default sizing.
     */
    private int screenWidth;

    /**
     * Every public playback method returns early while this is null.
     */
    private Uri dataUri;
    private String dataUrl;

    private String dialogTitle;
    private String dialogMessage3g;
    private String dialogOk;
    private String dialogCancel;

     SurfaceHolder surfaceHolder;
     /**
      * Created from the SurfaceTexture when it becomes available and set to null when it is
      * destroyed; openPlayer does nothing without it.
      */
     Surface surface;
     /**
      * Replaced by each openPlayer call, which first releases the previous player.
      */
     IMediaPlayer mediaPlayer;
     /**
      * Shared by play()'s open-and-prepare block and PlaybackRestarter, so the background seek to
      * 0 never runs while the player is being replaced.
      */
     Object syncLock;

    /**
     * prepareState values: idle means no prepare is running for the current source, and preparing
     * means prepareAsync has been called.
     */
    private final int stateIdle = 0x0100;
    private final int statePreparing = 0x0200;
    private final int defaultHeight = 192;

    /**
     * playState values; statePaused evaluates to 0xff & 0x3 = 3, which is distinct from 0x10 and
     * 0x20.
     */
    private final int stateSeekReady = 0x0010;
    private final int statePlaying = 0x0020;
    private final int statePaused = 0x000ff & 0x0003;
    /**
     * Starting in seek-ready with seekPosition -1 and prepareState idle makes the first play()
     * open and prepare a player.
     */
    int playState = stateSeekReady;

     int prepareState = stateIdle;

     /**
      * True only between PreparedListener and either an error or a new data source; seeks, pauses
      * and isPlaying checks in play()/pause() are gated on it.
      */
     boolean prepared;
     /**
      * -1 means no saved position, 0 is set by reset(), and a positive value is the millisecond
      * position saved on pause when noPause is false.
      */
     long seekPosition = -1;
     int pendingAction;

    private boolean showPlayBtn = true;
    /**
     * Read only in SurfaceListener, so it must be set before the surface becomes available to take
     * effect.
     */
    boolean autoPlay = false;
    private boolean muted = false;
    private boolean showSnapshot = true;
     /**
      * When true, pausing discards the position and marks prepareState idle; when false, the
      * current position is saved and later sought back to.
      */
     private boolean noPause = true;
    /**
     * Chooses the sizing rule in adjustTextureSize: fit width with scaled height, or fill the
     * square's short side.
     */
    private boolean squareVideo = true;

     /**
      * Sent with the play-count request; when it is empty, nothing is counted.
      */
     String videoId;
     boolean fullscreen = false;
    private HttpUtils httpUtils;
     HttpHandler downloadHandler;

    VideoViewFunctionListener functionListener;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initLayout registers it.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new SurfaceListener(this);

    public MysVideoView(Context context) {
        super(context);
        // initView must come first, because initLayout reads the child views that it looks up.
        initView(context);
        initLayout();
    }

    public MysVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initLayout();
    }

    public MysVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initLayout();
    }

    private void initView(Context context) {
        this.context = context;

        // Inflates with this view as the parent, so the layout's children attach directly to this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.view_mys_video, this);

        textureLayout = (RelativeLayout) findViewById(R.id.textureLayout);
        textureView = (TextureView) findViewById(R.id.textureView);
        snapshotView = (ImageView) findViewById(R.id.snapshotIv);
        playProgressBar = (VideoDetailCircleProgressBar) findViewById(R.id.playProgressBar);
        playButton = (ImageView) findViewById(R.id.playBtn);
        bufferingProgress = (ProgressBar) findViewById(R.id.bufferingProgress);

        httpUtils = new HttpUtils();
    }

    private void initLayout() {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // TextureLayout
        ViewGroup.LayoutParams layoutParams = textureLayout.getLayoutParams();
        // Height copies width, so a 1080-pixel-wide screen gives a 1080x1080 container.
        layoutParams.width = screenWidth;
        layoutParams.height = layoutParams.width;
        textureLayout.setLayoutParams(layoutParams);

        // SnapshotView
        layoutParams = snapshotView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = layoutParams.width;
        snapshotView.setLayoutParams(layoutParams);

        // Broadcasts the pause command of the stock Android music service so that its audio stops
        // when this view is created.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);

        // Until this listener reports a surface, textureView.isAvailable() is false and
        // play()/resume() return early.
        textureView.setSurfaceTextureListener(surfaceTextureListener);

        // 资源
        dialogTitle = context.getResources().getString(R.string.alertDialog_title);
        dialogMessage3g = context.getResources().getString(R.string.alertDialog_message_3g);
        dialogOk = context.getResources().getString(R.string.alertDialog_ok);
        dialogCancel = context.getResources().getString(R.string.alertDialog_cancel);

        syncLock = new Object();
    }

     /**
      * Sizes the TextureView, not its container, from the reported video size. Example with
      * screenWidth 1080 and a 1280x720 video: square mode gives 1080x607, and the other mode gives
      * 1920x1080. A 720x1280 video gives 1080x1920 in either mode.
      */
     final void adjustTextureSize() {
        if (videoHeight == 0 || videoWidth == 0) {
            return;
        }

        int videoDisplayWidth = 0;
        int videoDisplayHeight = 0;

        if (squareVideo) {
            if (videoWidth == videoHeight) {
                videoDisplayWidth = screenWidth;
                videoDisplayHeight = screenWidth;

            } else {
                videoDisplayWidth = screenWidth;
                // Multiplying by 1.0f turns the division into a float one; the cast then
                // truncates, so 1080*720/1280 = 607.5 becomes 607.
                videoDisplayHeight = (int) (screenWidth * videoHeight * 1.0f / (videoWidth * 1.0f));
            }

        } else {
            if (videoWidth == videoHeight) {
                videoDisplayWidth = screenWidth;
                videoDisplayHeight = screenWidth;

            } else if (videoWidth > videoHeight) {
                videoDisplayWidth = (int) (screenWidth * videoWidth * 1.0f / (videoHeight * 1.0f));
                videoDisplayHeight = screenWidth;

            } else if (videoWidth < videoHeight) {
                videoDisplayWidth = screenWidth;
                videoDisplayHeight = (int) (screenWidth * videoHeight * 1.0f / (videoWidth * 1.0f));
            }
        }

        // Keeps the current layout when no branch produced a size.
        if (videoDisplayWidth == 0 || videoDisplayHeight == 0) {
            return;
        }

        // 调整TextureView的显示尺寸
        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        layoutParams.width = videoDisplayWidth;
        layoutParams.height = videoDisplayHeight;
        textureView.setLayoutParams(layoutParams);
    }

     /**
      * Builds a new IjkMediaPlayer bound to the current surface with all listeners attached, but
      * sets no data source; callers must call setDataSource and prepareAsync afterwards. Returns
      * silently without a URI or a surface.
      */
     final void openPlayer() {
        if (dataUri == null || surface == null) {
            return;
        }

        if (mediaPlayer != null) {
            // Frees the previous native player before its reference is overwritten.
            mediaPlayer.release();
        }

        IjkMediaPlayer ijkplayer = new IjkMediaPlayer();
        // 不检测HTTP服务器是否支持分段下载
        ijkplayer.setAvOption(AvFormatOption_HttpDetectRangeSupport.Disable);
        // Asks for 32-bit RGB output frames.
        ijkplayer.setOverlayFormat(AvFourCC.SDL_FCC_RV32);
        // 跳过环路滤波
        ijkplayer.setAvCodecOption("skip_loop_filter", "48");
        // 丢帧
        ijkplayer.setFrameDrop(12);

        if (surfaceHolder != null) {
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mediaPlayer = ijkplayer;

        // Decoded frames go to the TextureView's Surface created in SurfaceListener.
        mediaPlayer.setSurface(surface);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setOnInfoListener(infoListener);
    }

    /**
     * Acts as a toggle that branches on playState. Playing pauses; seek-ready either prepares a
     * new player or seeks a prepared one; paused resumes. It does nothing without a URI or an
     * available texture.
     */
    public void play() {
        if (dataUri == null) {
            Log.e(logTag, "没有视频");
            return;
        }

        if (!textureView.isAvailable()) {
            Log.e(logTag, "textureView 没准备好");
            return;
        }

        // Pauses only if the player is prepared and really playing; otherwise the call is ignored.
        if (playState == statePlaying) {
            if (prepared && mediaPlayer.isPlaying()) {
                if (functionListener != null) {
                    functionListener.onVideoPause();
                }

                mediaPlayer.pause();

                // With noPause false, the position, for example 15000 ms, is saved and the later
                // resume seeks there; with noPause true it becomes -1, and the paused branch then
                // calls start() again without seeking.
                if (!noPause) {
                    seekPosition = mediaPlayer.getCurrentPosition();

                } else {
                    seekPosition = -1;
                    prepareState = stateIdle;
                }

                updateProgress();
                setControlsVisible(true);
                bufferingProgress.setVisibility(View.GONE);
                playState = statePaused;
            }

        }else if (playState == stateSeekReady) {
            // -1 with idle means no player is prepared for the current source, as right after
            // setDataSource or an error.
            if (seekPosition == -1 && prepareState == stateIdle) {
                // Holds the lock while the player is swapped, so PlaybackRestarter cannot seek a
                // player that is half set up.
                synchronized (syncLock) {
                    try {
                        bufferingProgress.setVisibility(View.VISIBLE);

                        if (surface != null) {
                            openPlayer();
                        }

                        mediaPlayer.setDataSource(dataUri.toString());

                        // 异步准备
                        mediaPlayer.prepareAsync();
                        // Moving out of idle makes repeated taps during preparation fall into the
                        // else branch, where prepared is still false, so nothing is prepared
                        // twice.
                        prepareState = statePreparing;

                    } catch (IOException e) {
                        // On failure prepareState stays idle, so the next play() tries to open and
                        // prepare again.
                        e.printStackTrace();
                        bufferingProgress.setVisibility(View.GONE);
                    }
                }

            } else {
                // A prepared player with a saved position, for example 0 after reset(), seeks;
                // SeekCompleteListener then starts playback through onCompletion.
                if (prepared) {
                    pendingAction = stateSeekReady;
                    mediaPlayer.seekTo(seekPosition);
                }
            }

        }else if (playState == statePaused) {
            if (prepared && !mediaPlayer.isPlaying()) {
                pendingAction = statePaused;
                // -1 means no position was kept, so playback restarts directly with start();
                // otherwise the seek completion starts it.
                if (seekPosition == -1) {
                    onCompletion(null);

                } else {
                    mediaPlayer.seekTo(seekPosition);
                }
            }
        }

    }

    /**
     * Same as the seek-ready and paused branches of play(), except it never pauses and takes no
     * lock.
     */
    public void resume() {
        if (dataUri == null) {
            Log.e(logTag, "没有视频");
            return;
        }

        if (!textureView.isAvailable()) {
            Log.e(logTag, "textureView 没准备好");
            return;
        }

        // Unlike play(), a call while playing matches no branch and does nothing, so it can be
        // repeated safely.
        if (playState == stateSeekReady) {
            if (seekPosition == -1 && prepareState == stateIdle) {
                try {
                    bufferingProgress.setVisibility(View.VISIBLE);

                    if (surface != null) {
                        openPlayer();
                    }

                    mediaPlayer.setDataSource(dataUri.toString());

                    // 异步准备
                    mediaPlayer.prepareAsync();
                    prepareState = statePreparing;

                } catch (IOException e) {
                    e.printStackTrace();
                    bufferingProgress.setVisibility(View.GONE);
                }

            } else {
                if (prepared) {
                    pendingAction = stateSeekReady;
                    mediaPlayer.seekTo(seekPosition);
                }
            }

        }else if (playState == statePaused) {
            if (prepared && !mediaPlayer.isPlaying()) {
                pendingAction = statePaused;
                if (seekPosition == -1) {
                    onCompletion(null);

                } else {
                    mediaPlayer.seekTo(seekPosition);
                }
            }
        }

    }

    /**
     * Does nothing unless the player exists, is prepared, has a surface and is playing; the pause
     * then follows the same noPause rule as play()'s pause branch.
     */
    public void pause() {
        if (dataUri == null || mediaPlayer == null) {
            return;
        }

        if (!prepared || !textureView.isAvailable()) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            if (functionListener != null) {
                functionListener.onVideoPause();
            }

            mediaPlayer.pause();

            if (!noPause) {
                seekPosition = mediaPlayer.getCurrentPosition();

            } else {
                seekPosition = -1;
                prepareState = stateIdle;
            }

            bufferingProgress.setVisibility(View.GONE);
            updateProgress();
            setControlsVisible(true);
            playState = statePaused;
        }
    }

    /**
     * Pauses and rewinds the logical state: seek-ready with seekPosition 0 makes the next play()
     * seek to 0 and start. Because recordPlayCount accepts a position of 0 or less, that restart
     * counts as a new play.
     */
    public void reset() {
        if (dataUri == null || mediaPlayer == null) {
            return;
        }

        if (!prepared || !textureView.isAvailable()) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            if (functionListener != null) {
                functionListener.onVideoPause();
            }

            mediaPlayer.pause();
            playState = stateSeekReady;
            seekPosition = 0;
            setSnapshotVisibility(View.VISIBLE);
            setControlsVisible(false);
        }
    }

    public void rewind() {
        if (mediaPlayer != null) {
            // The seek to 0 runs on a new thread under syncLock; its completion reaches
            // SeekCompleteListener, which restarts playback and hides the cover again.
            new Thread(new PlaybackRestarter(this)).start();
            setSnapshotVisibility(View.VISIBLE);
            bufferingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when there is no URI or surface, or when the check throws, for example because
     * mediaPlayer is still null.
     */
    public boolean isPlayingSafely() {
        boolean playing = false;

        try {
            if (dataUri != null && textureView.isAvailable()) {
                playing =  mediaPlayer.isPlaying();
            }
        } catch (Exception e) {

        }

        return playing;
    }

    public void setViewHeight(int height){
        setViewSize(screenWidth, height);
    }

    /**
     * Resizes the container and cover only; the TextureView inside keeps the size set by
     * adjustTextureSize.
     */
    public void setViewSize(int width, int height){
        ViewGroup.LayoutParams layoutParams = textureLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        textureLayout.setLayoutParams(layoutParams);

        layoutParams = snapshotView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        snapshotView.setLayoutParams(layoutParams);
    }

    /**
     * Restores the square screenWidth x screenWidth size that initLayout sets.
     */
    public void resetViewSize(){
        ViewGroup.LayoutParams layoutParams = textureLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        textureLayout.setLayoutParams(layoutParams);

        layoutParams = snapshotView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        snapshotView.setLayoutParams(layoutParams);
    }

    /**
     * Stores a new URI and cover, and resets playback state so the next play() prepares afresh.
     * videoId is updated even when the rest of the call is ignored.
     */
    public void setDataSource(Uri mUri, String mSnapshotUrl, String mId) {
        this.videoId = mId;

        // An active video, meaning the player is playing or playState is playing or paused, is
        // never replaced; the call returns after updating videoId only.
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || (playState == statePlaying) || (playState == statePaused))) {
            return;
        }

        setSnapshotVisibility(View.VISIBLE);

        this.dataUri = mUri;
        this.dataUrl = mSnapshotUrl;

        if (showSnapshot) {
            // Loads the cover with a fallback drawable for both loading and failure, caching on
            // disk.
            Glide.with(getContext())
                    .load(dataUrl)
                    .placeholder(R.drawable.discover_pic)
                    .error(R.drawable.discover_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(snapshotView);

        }else{
            snapshotView.setVisibility(View.GONE);
        }

        setControlsVisible(false);

        // The old player stays allocated, but -1, idle and seek-ready make play() open a new one
        // for the new URI; without a player these fields keep their initial values.
        if (mediaPlayer != null) {
            prepared = false;
            seekPosition = -1;
            prepareState = stateIdle;
            playState = stateSeekReady;
        }

        if (dataUri != null) {
        }
    }

    /**
     * Does nothing when showPlayBtn is false, so the button and ring keep whatever visibility they
     * already have.
     */
    private void setControlsVisible(boolean visisble) {
        if (showPlayBtn) {
            if (visisble) {
                playButton.setVisibility(View.VISIBLE);
                playProgressBar.setVisibility(View.VISIBLE);

            } else {
                playButton.setVisibility(View.GONE);
                playProgressBar.setVisibility(View.GONE);
            }
        }
    }

     /**
      * Reached only from PreparedListener when there is no positive saved position. It starts
      * playback, marks it playing, starts progress polling, and schedules the cover to be hidden
      * after one second.
      */
     void onPrepared(IMediaPlayer mp) {
        setControlsVisible(false);
        startPlayback();
        playState = statePlaying;

        scheduleProgressUpdate();
        // PreparedDelayTask hides the cover only if this same player is still current and playing
        // when the task runs.
        new Handler().postDelayed(new PreparedDelayTask(this, mp), 1000);
    }

    private void scheduleProgressUpdate() {
        // View.postDelayed queues the task until the view is attached to a window.
        postDelayed(new ProgressUpdater(this), 600);
    }

     /**
      * Shared by seek completion, end of playback, and resuming from paused with no position; each
      * path calls start() again and marks the state as playing instead of stopping.
      */
     final void onCompletion(IMediaPlayer mp) {
        setControlsVisible(false);
        setSnapshotVisibility(View.GONE);
        startPlayback();
        playState = statePlaying;
    }

    /**
     * Mutes the player when a logged-in user has mute-play turned on, then starts it, requests a
     * play-count increase and notifies the listener.
     */
    private void startPlayback() {
        // 判断是静音播放是否打开
        if (UserManager.getUser(context) != null) {
            String userId = UserManager.getUser(context).getId();

            if (!TextUtils.isEmpty(userId) && UserManager.isMutePlay(context, userId)) {
                // 设置静音
                mediaPlayer.setVolume(0f, 0f);
            }
        }

        if (mediaPlayer != null) {
            mediaPlayer.start();

            // 请求后台增加播放次数
            recordPlayCount();

            if (functionListener != null) {
                functionListener.onVideoPlay();
            }
        }
    }

    /**
     * Sets the ring in milliseconds, for example progress 12000 with max 60000, which shows one
     * fifth; a duration of 0 just sets progress 0.
     */
    private void updateProgress() {
        if (playProgressBar != null) {
            if (mediaPlayer.getDuration() == 0) {
                playProgressBar.setProgress(0);

            } else {
                playProgressBar.setProgress((int) mediaPlayer.getCurrentPosition());
                playProgressBar.setMax((int) mediaPlayer.getDuration());
            }
        }
    }

    private void download(final String url, String filepath) {
        downloadHandler = httpUtils.download(
                url,
                filepath,
                true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new DownloadCallback(this));
    }

    /**
     * With showSnapshot false the cover stays gone whatever is requested.
     */
    private void setSnapshotVisibility(int visibility) {
        if (showSnapshot) {
            snapshotView.setVisibility(visibility);
        }
    }

    /**
     * Counts only plays that start from the beginning or from no saved position (-1 or 0);
     * resuming from a saved 15000 ms does not count again.
     */
    private void recordPlayCount() {
        if (!TextUtils.isEmpty(videoId) && seekPosition <= 0) {
            // 网络请求，增加播放次数
            VideoRequestManager.addPlayCount(context, videoId, new PlayCountCallback(this));
        }
    }

    /**
     * Toggles only the play button, whatever showPlayBtn says; the progress ring is left
     * unchanged.
     */
    public void setLock(boolean isLock){
        if(isLock){
            playButton.setVisibility(GONE);
        }else{
            playButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes effect on the next setControlsVisible call; set it to false before playing to keep the
     * controls hidden.
     */
    public void setVisablePlayBtn(boolean showPlayBtn) {
        this.showPlayBtn = showPlayBtn;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setNoPause(boolean noPause) {
        this.noPause = noPause;
    }

    public void setVisableSnapshot(boolean showSnapshot) {
        this.showSnapshot = showSnapshot;
    }

    public void setIsSquareVideo(boolean squareVideo) {
        this.squareVideo = squareVideo;
    }

    /**
     * Sets the play-button, auto-play and noPause flags in one call.
     */
    public void setVisable(boolean showPlayBtn, boolean autoPlay, boolean noPause) {
        this.showPlayBtn = showPlayBtn;
        this.autoPlay = autoPlay;
        this.noPause = noPause;
    }

    //获取TextureView对象
    public TextureView getTextureView(){
        return textureView;
    }

    public void setOnVideoViewFunctionListener(VideoViewFunctionListener listener) {
        functionListener = listener;
    }

    /**
     * onVideoPlay fires in startPlayback, and onVideoPause fires in the pause paths of play(),
     * pause() and reset().
     */
    public interface VideoViewFunctionListener {
        public void onVideoPlay();
        public void onVideoPause();
        public void onVideoStop();
    }

    //播放器监听
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);

    private IMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    private IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    private IMediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    private IMediaPlayer.OnInfoListener infoListener = new InfoListener(this);


    /** 播放器和视图回调, each forwarding to this view */
    private static final class SurfaceListener implements TextureView.SurfaceTextureListener {
        private final MysVideoView view;

        SurfaceListener(MysVideoView view) {
            this.view = view;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // The Surface wraps the new texture; with autoPlay set, play() runs at once and opens
            // a player for it.
            view.surface = new Surface(texture);
            if (view.autoPlay) {
                view.play();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            view.surface = null;
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }

    private static final class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
        private final MysVideoView view;

        VideoSizeListener(MysVideoView view) {
            this.view = view;
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Reads the size from the player rather than the callback arguments, then resizes the
            // TextureView.
            view.videoWidth = mp.getVideoWidth();
            view.videoHeight = mp.getVideoHeight();
            view.adjustTextureSize();
        }
    }

    /** 跳转完成后继续播放 */
    private static final class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
        private final MysVideoView view;

        SeekCompleteListener(MysVideoView view) {
            this.view = view;
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            // Every completed seek restarts playback: the seek after prepare, resuming from a
            // saved position, replay after reset, and rewind.
            view.onCompletion(mp);
        }
    }

    /** 准备完成: 有位置时先跳过去, 否则直接播放 */
    private static final class PreparedListener implements IMediaPlayer.OnPreparedListener {
        private final MysVideoView view;

        PreparedListener(MysVideoView view) {
            this.view = view;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            view.prepared = true;
            // With a saved position the player seeks first, and its completion starts playback
            // through onCompletion, so progress polling and the delayed cover hiding in onPrepared
            // are skipped on this path.
            if (view.seekPosition > 0) {
                mp.seekTo(view.seekPosition);
            } else {
                view.onPrepared(mp);
            }
        }
    }

    private static final class CompletionListener implements IMediaPlayer.OnCompletionListener {
        private final MysVideoView view;

        CompletionListener(MysVideoView view) {
            this.view = view;
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            view.onCompletion(mp);
        }
    }

    /** 出错后需要重新准备 */
    private static final class ErrorListener implements IMediaPlayer.OnErrorListener {
        private final MysVideoView view;

        ErrorListener(MysVideoView view) {
            this.view = view;
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Clearing prepared and going back to idle lets a later play() prepare again when
            // seekPosition is -1; returning true marks the error as handled.
            view.prepared = false;
            view.prepareState = view.stateIdle;
            view.bufferingProgress.setVisibility(View.GONE);
            return true;
        }
    }

    /** 缓冲开始和结束时显示和隐藏缓冲进度 */
    private static final class InfoListener implements IMediaPlayer.OnInfoListener {
        private final MysVideoView view;

        InfoListener(MysVideoView view) {
            this.view = view;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Shows the spinner from buffering start to buffering end; returning false leaves
            // other info codes unhandled.
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                view.bufferingProgress.setVisibility(View.VISIBLE);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                view.bufferingProgress.setVisibility(View.GONE);
            }
            return false;
        }
    }

    /** 从头播放 */
    private static final class PlaybackRestarter implements Runnable {
        private final MysVideoView view;

        PlaybackRestarter(MysVideoView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Shares the lock with play()'s open-and-prepare block, so the seek waits until a
            // player swap has finished.
            synchronized (view.syncLock) {
                if (view.mediaPlayer != null) {
                    view.mediaPlayer.seekTo(0);
                }
            }
        }
    }

    /** 开始播放后隐藏封面 */
    private static final class PreparedDelayTask implements Runnable {
        private final MysVideoView view;
        private final IMediaPlayer mp;

        PreparedDelayTask(MysVideoView view, IMediaPlayer mp) {
            this.view = view;
            this.mp = mp;
        }

        @Override
        public void run() {
            // Comparing with the current player skips the task if the player was replaced or
            // stopped during the one-second delay.
            if (view.mediaPlayer == mp && mp.isPlaying()) {
                view.setSnapshotVisibility(View.GONE);
                view.bufferingProgress.setVisibility(View.GONE);
            }
        }
    }

    /** 播放时每600毫秒刷新进度 */
    private static final class ProgressUpdater implements Runnable {
        private final MysVideoView view;

        ProgressUpdater(MysVideoView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Stops rescheduling once playback is not in the playing state or the player is gone.
            if (view.mediaPlayer != null && view.playState == view.statePlaying) {
                view.updateProgress();
                // getHandler() is null once the view is detached, which also ends the loop.
                if (view.getHandler() != null) {
                    view.getHandler().postDelayed(this, 600);
                }
            }
        }
    }

    /**
     * Only logs whether a download succeeded or failed.
     */
    private static final class DownloadCallback extends RequestCallBack<File> {
        private final MysVideoView view;

        DownloadCallback(MysVideoView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            Log.d(view.logTag, "download success");
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            Log.d(view.logTag, "download failed: " + msg);
        }
    }

    /** 播放次数的结果不处理 */
    private static final class PlayCountCallback implements VideoRequestManager.OnRequestResultDataListener {
        PlayCountCallback(MysVideoView view) {
        }

        @Override
        public void result(int statusCode, Map<String, String> params, Object data) {
        }
    }
}
