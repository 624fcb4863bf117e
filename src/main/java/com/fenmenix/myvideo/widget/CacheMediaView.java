/*
 * Shows one video in a RelativeLayout that stacks a TextureView, a snapshot image, a play button,
 * buffering indicators and a seek bar, and drives an IjkMediaPlayer behind it. setDataSource
 * records the URI and snapshot. When the TextureView's surface becomes available, a new player is
 * built on it. start, start0pause, pause and stop then move the shared playStatus between INIT,
 * PLAY and PAUSE, while prepareStatus, mIsMediaPlayerPrepare and mMediaPlayerDuration decide
 * whether to prepare afresh or seek within a prepared stream. The onPlayer methods near the end
 * take the arguments of the player's prepared, seek-complete, completion, error, info and
 * size-change events and start playback, resize the TextureView or reset state, while a
 * self-repeating Handler message moves the seek bar during play. A video must be set and the
 * surface available before any start call acts, and releasePlayer and releasePlayer2 stop and free
 * the player while holding mSynchObject.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.download.DownloadInfo;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.download.DownloadService;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.proxy.ProxyService;
import com.fenmenix.myvideo.util.proxy.ProxyUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.net.URI;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The layout is inflated with this view as its root, so every child view found in initView belongs
 * to this instance.
 */
public class CacheMediaView extends RelativeLayout implements Constant{
    private final String TAG="CacheMediaView";

    private Context mContext;
    private TextureView mTextureView;
    private RelativeLayout mTextureLayout;
    private ImageView mSnapshotIv;
    private ImageView mPlayBtn;
    private ImageView mLogoIv;
    TextView mLeftTimeTv;
    private TextView mRightTimeTv;
    private ProgressBar mPufferingProgress;
    private RelativeLayout mSeekLayout;
    private SeekBar mVideoSeekBar;
    private FrameLayout mbufferingLayout;

    /**
     * Starts as the display width in pixels; setViewSize overwrites it, and resetTextureViewSize
     * and resetViewSize size against whatever value it holds.
     */
    private int screenWidth;
    /**
     * Stays at the display height; only the live and stretch branches of resetTextureViewSize read
     * it.
     */
    private int screenHeight;

    private String mStartVideoPicUrl;
    /**
     * The string handed to the player's setDataSource. Null means no video, and start,
     * start0pause, pause, stop and isPlaying then do nothing. It is only replaced when a non-empty
     * url is set, or with mVideoLocalPathUri in mediaPlayerStart and onPlayerError.
     */
    private Uri mVideoLocalUri;
    private String mVideoId;

    private IMediaPlayer mMediaPlayer;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;

    /**
     * Both stay zero until a size change is reported, and resetTextureViewSize returns early while
     * either is zero.
     */
    private int mVideoWidth;//视频真实的像素宽高。
    private int mVideoHeight;

    /**
     * Local file path that mediaPlayerStart and onPlayerError swap into mVideoLocalUri once cached
     * data is fully downloaded.
     */
    private Uri mVideoLocalPathUri;
    private Intent mIntent;
    private OnVideoViewFunctionListener mOnVideoViewFunctionListener;
    private OnSetVideoSizeListener mOnSetVideoSizeListener;
    private OnMediaErrorListener mOnMediaErrorListener;
    private OnVideoRenderingListener mOnVideoRenderingListener;

    /**
     * The three PREPARE values are kept in prepareStatus; only PREPARE_NONE versus anything else
     * matters in status_INIT_Play.
     */
    private final  int PREPARE_NONE=0x100;//没有准备好
    private final  int PREPARE_START=0x200;//开始准备一些事情
    private final  int PREPARE_COMPLETE =0x300;//准备完毕

    /**
     * The Handler message code for the position-update loop; the pause, stop, completion and
     * release paths remove it to end the loop.
     */
    private final  int UPDATE_DURATION=0x400;
    /**
     * Only distinctness matters for INIT, PLAY and PAUSE, since they are compared in switch
     * statements and never combined as bits.
     */
    private final  int INIT = 0x10;//刚初始化
    private final  int PLAY=0x20;//播放
    private final  int PAUSE=0x3;//暂停

    /**
     * Holds only INIT, PLAY or PAUSE. initToPlay and pauseToPlay set PLAY, the pause paths set
     * PAUSE, and completion, error, stop, release and setDataSource set INIT.
     */
    private int playStatus= INIT;
    private int prepareStatus =PREPARE_NONE;
    /**
     * -1 means no resume position: onPlayerPrepared starts playback only when it is -1, and a
     * prepared player in INIT or PAUSE seeks to the stored value before playing. stop sets 0, the
     * seek bar sets the dragged time, and pause stores the position only when mIsNoPause is false.
     */
    int mMediaPlayerDuration=-1;//mediaPlayer的当前位置
    /**
     * Copy of playStatus taken when a drag starts, so the drop restarts playback only if the video
     * was playing before the drag.
     */
    int seekTimePlayStatus;
    /**
     * Set just before seekTo; INIT makes onPlayerSeekComplete call initToPlay, PAUSE makes it call
     * pauseToPlay, and any other value starts nothing.
     */
    private int whichSeekToStatus;

    private boolean mIsVisablePlayBtn=true;//显示播放按钮
    private boolean mIsAutoPlay=false;//是否自动播放
    private boolean mIsLivePlay=false;//是否播直播
    private boolean mIsCyclePlay=false;//是否自动循环播放
    private boolean mIsMediaPlayerPrepare;//是否已经准备完毕
    private boolean mIsDownloading = false;//是否正在下载
    private boolean mIsVisableSnapshot = true;//图片是否可见
    private boolean mIsNoPause = true; //点击播放按钮时候,不暂停
    private boolean mIsSetSquareVideo=true;//是否要设为正方形
    private boolean mIsSetMoreLarge=false;//是否要把自定义大小的视频变得更大,不能变小
    private boolean mIsLocalVideo=false;//是否播放的是本地视频
    private boolean mIsBuffering=false;//是否正在缓冲
    private boolean mIsOpenUploadDuration=true;//是否开启上传进度的线程
    private boolean mIsOpenSeekPlay=false;//是否允许拖动进度播放
    private boolean mIsFirstCacheComplete = false; // 是否第一次预缓存完成
    private boolean mIsCacheData = false; // 是否有预缓加载数据
    private boolean mIsDownloadSuccess = false; // 视频是否下载完成
    private boolean mIsVisableSeekBar=true;//进度条是否可见

    /**
     * Set true by releasePlayer after the player is freed, and set false again by every status_
     * method. While true, the update loop shows 00:00 instead of reading the player.
     */
    private boolean mIsRelease=false;//是否释放mediaPlayer

    private boolean mIsVisablePufferingProgress=true;//是否显示缓冲进度条
    private boolean mIsVisablePufferingLayout=false;//是否显示缓冲动画

    /**
     * -1 until seekPlay stores a position. Cycle mode with seek play on restarts from it after
     * completion and after seekPlayComplete.
     */
    private int mSeekPostion=-1;

    /**
     * 500 * 1024 = 512000, passed as the size argument of every DownloadManager.download call.
     */
    private long mCacheSize = 500 * 1024;

    private boolean mIsClickPlayBtn = false;

    /**
     * The url exactly as given to setDataSource, without the extension that mVideoLocalUri
     * receives.
     */
    private String baseVideoUrl = "";

    /**
     * Fetched lazily from DownloadService the first time a download is needed.
     */
    private DownloadManager mDownloadManager;

    /**
     * Extension appended to non-rtmp urls; setDataSource resets it to .m3u8. The autoplay checks
     * compare it with ".mp4", so an mp4 source plays automatically even without Wi-Fi.
     */
    private String nowExec = ".m3u8";

    private final static String _MP4 = ".mp4";
    private final static String _M3U8 = ".m3u8";

    /**
     * Milliseconds between position updates; 16 ms gives about 62 updates a second. It is read
     * each time the message is resent, so setUpdateDelayTime takes effect on the next tick.
     */
    private int UPDATE_DELAY_TIME=16;//刷新时间间隙,60帧

    /**
     * Created in data() with no Looper argument, so it runs on the looper of the thread that built
     * the view.
     */
    Handler mHandler;

    /**
     * Callbacks fired from this view: onStartPlay from mediaPlayerStart, onPausePlay only from
     * stop, onStopPlay on completion without cycling, uploadDuration on every update tick with the
     * player's current position, and getVideoSize from resetTextureViewSize.
     */
    public interface OnVideoViewFunctionListener{
        void onStartPlay();
        void onPausePlay();
        void onStopPlay();
        void uploadDuration(float duration);
        void getVideoSize(int videoWidth,int videoHeight,int surfaceWidth,int surfaceHeight);
    }

    /**
     * When set, it overrides the computed fit: its width and height are used as they are, its
     * margins are applied only when getMargin returns exactly four values, and getIsMoreLarge
     * turns off clipping of the texture layout.
     */
    public interface OnSetVideoSizeListener{
        int getNeedVideoWidth();
        int getNeedVideoHeight();
        int[] getMargin();//左,上,右,下
        boolean getIsMoreLarge();
    }

    /**
     * Receives the player's what code from onPlayerError; the extra code is not passed on.
     */
    public interface OnMediaErrorListener{
        void onError(int errorcode);
    }

    /**
     * Called on the first rendered frame, and only while the buffering animation layout is
     * enabled.
     */
    public interface OnVideoRenderingListener{
        void onVideoRenderingComplete();
    }

    /**
     * All three constructors run initView before data, because data sizes and wires the views that
     * initView looks up.
     */
    public CacheMediaView(Context context) {
        super(context);
        initView(context);
        data();
    }

    public CacheMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        data();
    }

    public CacheMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        data();
    }

    /**
     * Inflates the layout into this view; every id looked up here must exist in that layout, or
     * the later calls on the field fail.
     */
    private void initView(Context context){
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.widget_mys_video,this);
        mTextureLayout=(RelativeLayout)findViewById(R.id.textureLayout);
        mTextureView=(TextureView)findViewById(R.id.textureView);
        mSnapshotIv=(ImageView)findViewById(R.id.snapshotIv);
        mPlayBtn=(ImageView)findViewById(R.id.playBtn);
        mLogoIv=(ImageView)findViewById(R.id.logoIv);
        mPufferingProgress=(ProgressBar)findViewById(R.id.bufferingProgress);
        mVideoSeekBar=(SeekBar)findViewById(R.id.seekBar);
        mSeekLayout=(RelativeLayout)findViewById(R.id.seekLayout);
        mLeftTimeTv=(TextView)findViewById(R.id.leftTimeTv);
        mRightTimeTv=(TextView)findViewById(R.id.rightTimeTv);
        mbufferingLayout=(FrameLayout)findViewById(R.id.bufferingLayout);
    }

    private void data(){
        // Sizes the texture layout and the snapshot as a square of the display width, so a
        // 1080-pixel-wide display gives 1080 by 1080 until setViewSize or the size listener
        // changes it.
        screenWidth=mContext.getResources().getDisplayMetrics().widthPixels;
        screenHeight=mContext.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams lp=mTextureLayout.getLayoutParams();
        lp.width=screenWidth;
        lp.height=lp.width;
        mTextureLayout.setLayoutParams(lp);
        lp=mSnapshotIv.getLayoutParams();
        lp.width=screenWidth;
        lp.height=lp.width;
        mSnapshotIv.setLayoutParams(lp);

        // Sends the music service command broadcast with the command pause, which music players
        // that listen for that action treat as a request to pause.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        mContext.sendBroadcast(i);

        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A new surface means initMediaplayer builds a new player below, so every prepared
                // and position state from the old player is cleared first.
                mIsMediaPlayerPrepare=false;
                prepareStatus =PREPARE_NONE;
                playStatus=INIT;
                mMediaPlayerDuration=-1;
                setVisableSnapshot(View.VISIBLE);
                mSurface = new Surface(surface);
                // Adapter that lets IMediaPlayer.setDisplay reach the TextureView's Surface. Only
                // getSurface returns anything, so the setFormat and setType calls in
                // initMediaplayer have no effect, and lockCanvas returns null.
                mSurfaceHolder=new SurfaceHolder(){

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
                    public void setType(int i) {

                    }

                    @Override
                    public void setFixedSize(int i, int i1) {

                    }

                    @Override
                    public void setSizeFromLayout() {

                    }

                    @Override
                    public void setFormat(int i) {

                    }

                    @Override
                    public void setKeepScreenOn(boolean b) {

                    }

                    @Override
                    public Canvas lockCanvas() {
                        return null;
                    }

                    @Override
                    public Canvas lockCanvas(Rect rect) {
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
                        return mSurface;
                    }
                };
                // Builds the player only if a video URI is already set. A URI set later is
                // prepared when status_INIT_Play rebuilds the player.
                initMediaplayer();
                // Autoplay needs mIsAutoPlay plus Wi-Fi, an mp4 source or live mode. On mobile
                // data, a non-live video with the default .m3u8 extension waits for a tap.
                if(mIsAutoPlay&&(Utils.isWifiConnect(mContext)|| TextUtils.equals(nowExec, ".mp4")||mIsLivePlay)){
                    start0pause();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets TextureView release the SurfaceTexture itself.
                if(mSurface!=null){
                    mSurface.release();
                    mSurface=null;
                }
                return  true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        // The lock shared by status_INIT_Play and both release methods. The field has no
        // initializer, so it exists only once data() has run.
        mSynchObject=new Object();

        // Drag handling lives in seekBarChangeListener; the position the bar shows comes from the
        // update loop below.
        mVideoSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);//滑动条滑动显示数值变化

        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Each UPDATE_DURATION message sends the next one after UPDATE_DELAY_TIME, even
                // when mMediaPlayer is null. The loop ends only when one of the pause, stop,
                // completion or release paths removes the message.
                switch (msg.what){
                    case UPDATE_DURATION:
                        if(mMediaPlayer!=null){
                            if(mOnVideoViewFunctionListener!=null){
                                // Errors from a player that is being freed are swallowed, so a
                                // tick that races a release does nothing instead of throwing.
                                try{
                                    mOnVideoViewFunctionListener.uploadDuration(mMediaPlayer.getCurrentPosition());
                                }catch (Exception e){}
                            }
                            if(mIsVisableSeekBar){
                                if(!mIsRelease){
                                    try {
                                        // The bar's progress and maximum both use the player's
                                        // position units, so progress divided by max gives the
                                        // fraction played.
                                        long current = mMediaPlayer.getCurrentPosition();
                                        mVideoSeekBar.setProgress((int)current);
                                        String leftTimeStr = Utils.getDateTime(current,"mm:ss");
                                        if(TextUtils.equals(leftTimeStr, "57:12")){//异常的时间值显示为00:00
                                            leftTimeStr = "00:00";
                                        }
                                        mLeftTimeTv.setText(leftTimeStr);
                                    } catch (Exception e){}
                                    try{
                                        // The maximum is reset on every tick, so a duration the
                                        // player learns late still reaches the bar and the
                                        // right-hand label.
                                        mVideoSeekBar.setMax((int) mMediaPlayer.getDuration());
                                        String rightTimeStr = Utils.getDateTime(mMediaPlayer.getDuration(), "mm:ss");
                                        mRightTimeTv.setText(rightTimeStr);
                                    }catch (Exception e){}
                                }else{
                                    // A released player is not queried; the bar and left label are
                                    // reset to zero.
                                    mVideoSeekBar.setProgress(0);
                                    mLeftTimeTv.setText("00:00");
                                }
                            }
                        }
                        mHandler.sendEmptyMessageDelayed(UPDATE_DURATION, UPDATE_DELAY_TIME);
                        break;
                }
            }
        };
    }

    /**
     * Sizes the TextureView from the real video size. With a size listener, its numbers are used
     * directly; otherwise the video is fitted to screenWidth. If either result is zero, the view
     * is left as it is, but getVideoSize is still reported.
     */
    public void resetTextureViewSize(){
        if(mVideoHeight==0||mVideoWidth==0){
            return;
        }
        int setVideoWidth=0,setVideoHeight=0;
        if(mOnSetVideoSizeListener!=null){
            setVideoWidth=mOnSetVideoSizeListener.getNeedVideoWidth();
            setVideoHeight=mOnSetVideoSizeListener.getNeedVideoHeight();

            mTextureLayout.setClipChildren(!mOnSetVideoSizeListener.getIsMoreLarge());//自定义大小的视频是否支持拉伸变大

            // getMargin is called once for the length check and once per side, and anything other
            // than four values leaves the margins unchanged.
            if(mOnSetVideoSizeListener.getMargin().length==4){
                int left=mOnSetVideoSizeListener.getMargin()[0];
                int top=mOnSetVideoSizeListener.getMargin()[1];
                int right=mOnSetVideoSizeListener.getMargin()[2];
                int bottom=mOnSetVideoSizeListener.getMargin()[3];
                RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)mTextureLayout.getLayoutParams();
                lp.setMargins(left, top, right, bottom);
                mTextureLayout.setLayoutParams(lp);
            }
        }else{
            // Square mode fits the longer side to screenWidth. On a 1080-pixel screen, a 1920x1080
            // video becomes 1080x607, and a 720x1280 video becomes 607x1080. The float casts keep
            // the ratio from truncating before the multiply.
            if(mIsSetSquareVideo){//适应正方形

                if(mVideoWidth==mVideoHeight){//正方形的
                    setVideoWidth=screenWidth;
                    setVideoHeight=screenWidth;
                }else {
                    if(mVideoWidth>mVideoHeight){//横长
                        setVideoWidth=screenWidth;
                        setVideoHeight=(int)((float) screenWidth*(float)mVideoHeight/(float)mVideoWidth);
                    }else if(mVideoHeight>mVideoWidth){//竖长
                        setVideoHeight=screenWidth;
                        setVideoWidth=(int)((float) screenWidth*(float) mVideoWidth /(float) mVideoHeight);
                    }
                }
            }else{//非正方形,视频是自定长方形时也适应
                if(mVideoWidth==mVideoHeight){//正方形的
                    setVideoWidth=screenWidth;
                    setVideoHeight=screenWidth;
                }else {
                    if(mVideoWidth>mVideoHeight){//横长
                        setVideoWidth=(int)((float) screenWidth*(float)mVideoWidth/(float)mVideoHeight);
                        setVideoHeight=screenWidth;
                    }else if(mVideoHeight>mVideoWidth){//竖长
                        setVideoHeight=(int)((float) screenWidth*(float)mVideoHeight/(float)mVideoWidth);
                        setVideoWidth=screenWidth;

                        // Live portrait video taller than the screen is capped. With screenHeight
                        // 1776, a 720x1280 video goes from 1080x1920 to 999x1776, keeping its
                        // ratio.
                        if(setVideoHeight>screenHeight&&mIsLivePlay){
                            setVideoHeight=screenHeight;
                            setVideoWidth=(int)((float)mVideoWidth*(float)setVideoHeight/(float)mVideoHeight);
                        }
                    }
                }
                // Stretch mode grows a non-square result until it reaches the screen width or
                // height. The 1920x1080 result on a 1080x1776 screen already fills the width, so
                // its height becomes 1776 and its width becomes 1776*1920/1080 = 3157.
                if(mIsSetMoreLarge&&setVideoWidth!=setVideoHeight){//拉伸视频
                    if(setVideoWidth<screenWidth){
                        setVideoWidth=screenWidth;
                        setVideoHeight=(int)((float) screenWidth*(float) mVideoHeight /(float) mVideoWidth );
                    }else if(setVideoHeight<screenHeight){
                        setVideoHeight=screenHeight;
                        setVideoWidth=(int)((float) screenHeight*(float) mVideoWidth /(float) mVideoHeight );
                    }
                }
            }
        }
        if(setVideoWidth!=0&&setVideoHeight!=0){
            ViewGroup.LayoutParams lp2=mTextureView.getLayoutParams();
            lp2.width=setVideoWidth;
            lp2.height=setVideoHeight;
            mTextureView.setLayoutParams(lp2);
        }

        if(mOnVideoViewFunctionListener!=null){
            mOnVideoViewFunctionListener.getVideoSize(mVideoWidth, mVideoHeight, setVideoWidth, setVideoHeight);
        }
    }

    /**
     * Builds a new IjkMediaPlayer on the current surface. It does nothing unless both a video URI
     * and a surface exist, leaving mMediaPlayer as it was. The options are set before any data
     * source, and the live options only when mIsLivePlay is set.
     */
    private void initMediaplayer() {
        if(mVideoLocalUri==null||mSurface==null)
            return;

        IjkMediaPlayer ijkMediaPlayer=new IjkMediaPlayer();

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 8);//画质
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);//编码预测
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        IjkMediaPlayer.native_setLogLevel(3);

        if(mIsLivePlay){
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 4*1024);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "get-av-frame-timeout", 8*1000);//读取数据超时设置（以毫秒为单位）

            // SDK_INT greater than JELLY_BEAN_MR2 means API 19 or later gets mediacodec set to 1,
            // and older devices get 0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            } else {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            }
        }

        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT); //设置背景透明
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mMediaPlayer = ijkMediaPlayer;
        mMediaPlayer.setDisplay(mSurfaceHolder);
        mMediaPlayer.setScreenOnWhilePlaying(true);

        // The listener fields are set by field initializers, which run before the constructor
        // body, so they are non-null by the time any player is built.
        mMediaPlayer.setOnPreparedListener(onPreparedListener);
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
        mMediaPlayer.setOnErrorListener(onErrorListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
        mMediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        mMediaPlayer.setOnInfoListener(onInfoListener);
    }

    /**
     * Each listener is made by a factory that receives this view while it is still being
     * constructed.
     */
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = CacheMediaViewSizeChangedListener.create(this);

    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = CacheMediaViewSeekCompleteListener.create(this);

    private IMediaPlayer.OnPreparedListener onPreparedListener = CacheMediaViewPreparedListener.create(this);

    /**
     * Completion returns to INIT with position -1, or with mSeekPostion when seek play and cycle
     * mode are on. In
     * cycle mode the player stays prepared, so start0pause goes through the seek path. Otherwise
     * the prepared flags are cleared and the next start prepares again from scratch.
     */
    private IMediaPlayer.OnCompletionListener onCompletionListener = CacheMediaViewCompletionListener.create(this);
    private IMediaPlayer.OnErrorListener onErrorListener = CacheMediaViewErrorListener.create(this);
    private IMediaPlayer.OnInfoListener onInfoListener = CacheMediaViewInfoListener.create(this);

    /**
     * Prepares or restarts from the INIT state. If any prepare state exists and the player is
     * prepared, it seeks to mMediaPlayerDuration and the seek completion starts playback; while a
     * prepare is still running it does nothing. Otherwise it rebuilds the player, sets the source
     * and prepares it asynchronously. For example, after stop() the player is prepared with
     * position 0, so this seeks to 0 and plays from the start.
     */
    private void status_INIT_Play() {
        mIsRelease=false;
        if(mMediaPlayerDuration!=-1||prepareStatus !=PREPARE_NONE||mIsMediaPlayerPrepare){
            if(mIsMediaPlayerPrepare){
                whichSeekToStatus=INIT;
                mMediaPlayer.seekTo(mMediaPlayerDuration);
            }
        }else{
            // While cached data exists but its first chunk is not complete, no prepare is started;
            // only the buffering progress is shown.
            if (mIsCacheData && !mIsFirstCacheComplete) { //没有预加载完毕的时候不能重新初始化，视频适配时会重新初始化
                setVisableSnapshot(View.GONE);
                setBufferingProgressVisable(View.VISIBLE);
            } else { //如果已经数据缓存完了
                // Holds the same lock as releasePlayer, so a rebuild cannot interleave with a
                // release of the same player.
                synchronized (mSynchObject) {
                    try {
                        setBufferingProgressVisable(View.VISIBLE);
                        if (mSurface != null) {
                            try {
                                // The old player is freed before a new one is built; a failure to
                                // release it is ignored so the rebuild still goes ahead.
                                mMediaPlayer.release();
                            }catch (Exception e){}
                            initMediaplayer();
                        }
                        mMediaPlayer.setDataSource(mVideoLocalUri.toString());
                        mMediaPlayer.prepareAsync();
                        // Runs before any position is stored, so mMediaPlayerDuration is still -1
                        // and a play count is requested when a video id exists.
                        addPlayCount();
                        prepareStatus =PREPARE_START;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Resumes from PAUSE, but only when the player is prepared and not already playing. With no
     * stored position it starts at once; with a stored position, such as 12345 after a pause with
     * mIsNoPause false, it seeks to 12345 and the seek completion calls pauseToPlay.
     */
    private void status_PAUSE_play(){
        mIsRelease=false;
        if(mIsMediaPlayerPrepare&&!mMediaPlayer.isPlaying()){
            whichSeekToStatus=PAUSE;
            if(mMediaPlayerDuration==-1){
                pauseToPlay();
            }else{
                mMediaPlayer.seekTo(mMediaPlayerDuration);
            }
        }
    }

    /**
     * Acts only when the player is prepared and actually playing. With mIsNoPause true (the
     * default), the position is dropped and prepareStatus reset while mIsMediaPlayerPrepare stays
     * true, so a later resume continues from where the player stopped.
     */
    private void status_PLAY_pause(){
        mIsRelease=false;
        if(mIsMediaPlayerPrepare&&mMediaPlayer.isPlaying()){
            mHandler.removeMessages(UPDATE_DURATION);
            mMediaPlayer.pause();
            if(!mIsNoPause){
                mMediaPlayerDuration=(int) mMediaPlayer.getCurrentPosition();
            }else{
                mMediaPlayerDuration=-1;
                prepareStatus =PREPARE_NONE;
            }

            callPlayBtnVisable(true);
            setBufferingProgressVisable(View.GONE);
            playStatus=PAUSE;
        }
    }

    /**
     * Like status_PLAY_pause, but it does not check isPlaying, and it ends with release().
     */
    private void status_PLAY_pause2(){
        mIsRelease=false;
        if(mIsMediaPlayerPrepare){
            mHandler.removeMessages(UPDATE_DURATION);
            mMediaPlayer.pause();
            if(!mIsNoPause){
                mMediaPlayerDuration=(int) mMediaPlayer.getCurrentPosition();
            }else{
                mMediaPlayerDuration=-1;
                prepareStatus = PREPARE_NONE;
            }

            callPlayBtnVisable(true);
            setBufferingProgressVisable(View.GONE);
            playStatus=PAUSE;
            release();
        }
    }


    /**
     * Also true while both sizes are still zero, before the player has reported any size.
     */
    public boolean isSquareVideo(){
        return mVideoWidth==mVideoHeight;
    }

    /**
     * Pauses only a playing, prepared player; in any other state it does nothing.
     */
    public void pause(){
        if(null!=mVideoLocalUri&&null!=mMediaPlayer){
            status_PLAY_pause();
        }
    }

    public void pause2(){
        if(null!=mVideoLocalUri&&null!=mMediaPlayer){
            status_PLAY_pause2();
        }
    }

    /**
     * Works only with seek play enabled. If the video is playing, it pauses to PAUSE; then, with
     * the position stored, start0pause takes the PAUSE path and seeks to it. From INIT with a
     * prepared player, it seeks through the INIT path instead.
     */
    public void seekPlay(int position){//这个方法只是为了让播放进度固定在设置的时间位置播放,并循环.
        if(mIsOpenSeekPlay){
            mSeekPostion=position;
            if(isPlaying()){
                pause();
            }
            mMediaPlayerDuration=position;
            start0pause();
        }
    }

    /**
     * Acts only when the player is prepared, the surface is available and playback is running. It
     * pauses the player instead of stopping it and moves to INIT with position 0, so the next
     * start0pause seeks to 0 and plays again. Listeners get onPausePlay, not onStopPlay.
     */
    public void stop(){
        if(null!=mVideoLocalUri&&null!=mMediaPlayer){
            if(mIsMediaPlayerPrepare){
                if(mTextureView.isAvailable()){
                    if(mMediaPlayer.isPlaying()){
                        if(mOnVideoViewFunctionListener!=null){
                            mOnVideoViewFunctionListener.onPausePlay();
                        }
                        mHandler.removeMessages(UPDATE_DURATION);
                        mMediaPlayer.pause();
                        playStatus=INIT;
                        mMediaPlayerDuration=0;
                        setVisableSnapshot(View.VISIBLE);
                        callPlayBtnVisable(true);
                    }
                }
            }
        }
    }

    /**
     * Puts back the seek-play position after stop zeroed it, so cycle mode restarts at the chosen
     * time instead of at 0.
     */
    public void seekPlayComplete(){//与seekPlay配套使用
        stop();
        if(mIsOpenSeekPlay){
            mMediaPlayerDuration=mSeekPostion;
        }
        if(mIsCyclePlay){//循环播放
            start0pause();
        }
    }

    /**
     * Does nothing once mMediaPlayer is null. The teardown task runs on a new thread, while the
     * snapshot, buffering view and pending snapshot hide are changed at once on the calling
     * thread, which keeps the snapshot visible.
     */
    public void release(){
        if(mMediaPlayer!=null){
            new Thread(CacheMediaViewReleaseTask.create(this)).start();
            setVisableSnapshot(View.VISIBLE);
            setBufferingProgressVisable(View.GONE);
            mHandler.removeCallbacks(mDisSnapRunnable);
        }
    }

    /**
     * Same view changes as release, but with the second teardown task.
     */
    public void release2(){
        if(mMediaPlayer!=null){
            new Thread(CacheMediaViewRelease2Task.create(this)).start();
            setVisableSnapshot(View.VISIBLE);
            setBufferingProgressVisable(View.GONE);
            mHandler.removeCallbacks(mDisSnapRunnable);
        }
    }

    /**
     * Returns false when no URI is set, the surface is unavailable, or the player call throws, for
     * example when mMediaPlayer is null.
     */
    public boolean isPlaying(){
        try{
            if(null!=mVideoLocalUri&&mTextureView.isAvailable()){
                return mMediaPlayer.isPlaying();
            }
        }catch (Exception e){
        }
        return false;
    }

    /**
     * Same network rule as autoplay on surface creation, but without the live clause, and only
     * when nothing is playing.
     */
    public void toAutoPlay(){
        if(mIsAutoPlay&&!isPlaying()&&(Utils.isWifiConnect(mContext)|| TextUtils.equals(nowExec, ".mp4"))){
            start0pause();
        }
    }

    public void setViewHeight(int h){
        setViewSize(screenWidth, h);
    }

    /**
     * Changes screenWidth as well, so later fits in resetTextureViewSize and resetViewSize use w.
     * For example, after setViewSize(720, 400), resetViewSize gives 720x720.
     */
    public void setViewSize(int w,int h){
        screenWidth=w;
        ViewGroup.LayoutParams lp=mTextureLayout.getLayoutParams();
        lp.width=w;
        lp.height=h;
        mTextureLayout.setLayoutParams(lp);
        lp=mSnapshotIv.getLayoutParams();
        lp.width=w;
        lp.height=h;
        mSnapshotIv.setLayoutParams(lp);
    }

    /**
     * Returns both views to a square of the current screenWidth, which may differ from the display
     * width after setViewSize.
     */
    public void resetViewSize(){
        ViewGroup.LayoutParams lp=mTextureLayout.getLayoutParams();
        lp.width=screenWidth;
        lp.height=screenWidth;
        mTextureLayout.setLayoutParams(lp);
        lp=mSnapshotIv.getLayoutParams();
        lp.width=screenWidth;
        lp.height=screenWidth;
        mSnapshotIv.setLayoutParams(lp);
    }

    /**
     * Toggle: INIT prepares or restarts, PLAY pauses, PAUSE resumes. With no video or no surface
     * it only logs and returns.
     */
    public void start0pause(){
        if(mVideoLocalUri==null){
            Log.e(TAG, "没有视频");
            return;
        }
        if(!mTextureView.isAvailable()){
            Log.e(TAG, "TextureView 没准备好");
            return;
        }
        switch (playStatus){
            case INIT:
                status_INIT_Play();
                break;
            case PLAY:
                status_PLAY_pause();
                break;
            case PAUSE:
                status_PAUSE_play();
                break;
        }
    }

    /**
     * Same as start0pause but without the PLAY case, so calling it while playing leaves playback
     * running.
     */
    public void start(){
        if(mVideoLocalUri==null){
            Log.e(TAG, "没有视频");
            return;
        }
        if(!mTextureView.isAvailable()){
            Log.e(TAG, "textureView 没准备好");
            return;
        }
        switch (playStatus){
            case INIT:
                status_INIT_Play();
                break;
            case PAUSE:
                status_PAUSE_play();
                break;
        }
    }

    /* The older list screens' names for the player calls. */
    public void play(){
        start();
    }

    public void startPlay(){
        start();
    }

    public void playMedia(){
        start();
    }

    /** start() goes on from a pause. */
    public void resumeMedia(){
        start();
    }

    public void pauseMedia(){
        pause();
    }

    public void pausePlay(){
        pause();
    }

    public void stopPlay(){
        stop();
    }

    public void releaseMedia(){
        release();
    }

    /** Sets the video url, keeping the snapshot and id given before. */
    public void setCacheUrl(String url){
        setDataSource(url, mStartVideoPicUrl, mVideoId);
    }

    /** Takes the video's id and snapshot; null keeps the ones there. */
    public void setVideoInfo(com.fenmenix.myvideo.entity.VideoInfo videoInfo){
        if (videoInfo != null) {
            mVideoId = videoInfo.getId();
            // The snapshot URL is NetConfig.WEL_PIC followed by the video's picture path; it is
            // loaded only while snapshots are enabled.
            mStartVideoPicUrl = com.fenmenix.myvideo.util.net.NetConfig.WEL_PIC + videoInfo.getVideoPic();
            if (mIsVisableSnapshot) {
                GlideConfig.getInstance(mContext).display(mStartVideoPicUrl, mSnapshotIv, false);
            }
        }
    }

    public void setLogoVisable(int visable){
        mLogoIv.setVisibility(visable);
    }

    /**
     * Ignored when a player exists, the url is non-empty and the view is playing or in PLAY or
     * PAUSE, so a video that is showing must be stopped or released before switching. An empty url
     * keeps the previous mVideoLocalUri and leaves the play button and seek layout as they were.
     */
    public void setDataSource(String url,String startVideoPicUrl,String videoId) {
        if(mMediaPlayer!=null&&!TextUtils.isEmpty(url)&&(mMediaPlayer.isPlaying() ||playStatus==PLAY|| playStatus==PAUSE)){
            return;
        }
        nowExec= _M3U8;
        baseVideoUrl = url;
        mIsCacheData = false;
        mIsClickPlayBtn = false;
        mVideoId=videoId;
        setVisableSnapshot(View.VISIBLE);
        if(!TextUtils.isEmpty(url)){
            // rtmp urls are used as given; any other url gets the extension, so a url ending in
            // /v1 is played as /v1.m3u8.
            if(url.startsWith("rtmp://")){
                mVideoLocalUri=Uri.parse(url);
            }else{
                mVideoLocalUri=Uri.parse(url+nowExec);
            }
        }
        mStartVideoPicUrl=startVideoPicUrl;
        if(mIsVisableSnapshot){
            GlideConfig.getInstance(mContext).display(mStartVideoPicUrl, mSnapshotIv, false);
            toDownloadPic();
        }else{
            mSnapshotIv.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(url)){
            callPlayBtnVisable(true);//可见
            // Resetting to INIT with no prepare means the next start rebuilds and prepares the new
            // source instead of seeking in the old one.
            if(mMediaPlayer!=null){
                mIsMediaPlayerPrepare=false;
                mMediaPlayerDuration=-1;
                prepareStatus =PREPARE_NONE;
                playStatus=INIT;
            }
            if(TextUtils.isEmpty(url)){
                mSeekLayout.setVisibility(GONE);
            }else{
                // The seek layout is shown whenever the url is non-empty, whatever
                // setIsVisableSeekBar chose, and the bar stays disabled until onPlayerPrepared.
                mSeekLayout.setVisibility(VISIBLE);
                mVideoSeekBar.setEnabled(false);
            }
        }
    }

    private void judgeNeedDownload() {
        String videoUrl = baseVideoUrl + _MP4;
        DownloadInfo info = new DownloadManager(mContext).getDownloadInfo(videoUrl);
        if (info != null && info.state == HttpHandler.State.SUCCESS) {//代表预加载的任务结束了，不管是成功还是失败
            if (!new File(info.fileSavePath).isFile()) {//代表没有下载完成
                mIsDownloadSuccess = false;
                nowExec = ".m3u8";
                if (mIsVisableSeekBar) {
                    mVideoSeekBar.setEnabled(false);
                }
            } else {//代表下载完成了
                mVideoLocalUri = Uri.parse(info.fileSavePath);
                mIsDownloadSuccess = true;
                nowExec = ".mp4";
                if (mIsVisableSeekBar) {
                    mVideoSeekBar.setEnabled(true);
                }
            }
        } else {
            mIsDownloadSuccess = false;
            nowExec = ".m3u8";
            if (mIsVisableSeekBar) {
                mVideoSeekBar.setEnabled(false);
            }
        }
    }

    /**
     * Pre-downloads the snapshot image into the cache path, only over Wi-Fi and only when no
     * finished download record exists for that URL. The file name comes from the URL's path, and a
     * malformed URL is caught and printed.
     */
    private void toDownloadPic() {
        if (!TextUtils.isEmpty(mStartVideoPicUrl)) {
            if (mDownloadManager == null) {
                mDownloadManager = DownloadService.getDownloadManager(mContext);
            }
            try {
                URI tmpURI = new URI(mStartVideoPicUrl);
                String fileName = ProxyUtils.getValidFileName(tmpURI.getPath());
                String savePath = ConfigManager.getCachePath(mContext, 1024);
                String filePath = savePath + fileName;
                // judge has donwload
                DownloadInfo info = new DownloadManager(mContext).getDownloadInfo(mStartVideoPicUrl);
                if (info != null && info.state == HttpHandler.State.SUCCESS) {

                } else { //download pic
                    if (Utils.isWifiConnect(mContext)) {
                        mDownloadManager.download(mStartVideoPicUrl, fileName, filePath, mCacheSize, new DownloadCallBack() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void toDownloadMp4() {
        if (mIsVisableSeekBar) {
            mVideoSeekBar.setEnabled(true);
        }

        if (!TextUtils.isEmpty(baseVideoUrl)) {

            String videoUrl = baseVideoUrl + _MP4;
            if (mDownloadManager == null) {
                mDownloadManager = DownloadService.getDownloadManager(mContext);
            }

            try {
                URI tmpURI = new URI(videoUrl);
                String fileName = ProxyUtils.getValidFileName(tmpURI.getPath());
                String savePath = ConfigManager.getCachePath(mContext, 768);
                String filePath = savePath + fileName;
                // judge has donwload
                DownloadInfo info = new DownloadManager(mContext).getDownloadInfo(videoUrl);
                if (info != null && info.state == HttpHandler.State.SUCCESS) {
                    mVideoLocalUri = Uri.parse(info.fileSavePath);
                } else { //download mp4
                    if (Utils.isWifiConnect(mContext)) {
                        mDownloadManager.download(videoUrl, fileName, filePath, mCacheSize, mDownloadCallBack);
                        if (mIsVisableSeekBar) {
                            mVideoSeekBar.setEnabled(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void toProxy(){
        if (mVideoLocalUri != null) {
            String videoUrl = mVideoLocalUri.toString();//服务器返回的地址
            String[] u = videoUrl.split("\\.");//根据分割符"."分割
            if (u[u.length - 1].toLowerCase().equals("mp4")) {// 如果后缀为mp4,就点播,如果不是,m3u8还有rtmp都直接播放
                mIntent = new Intent();
                mIntent.setAction("video");
                mIntent.putExtra("videoUrl", videoUrl);
                // judge has donwload
                DownloadInfo info = new DownloadManager(mContext).getDownloadInfo(videoUrl);
                if (info != null && info.state == HttpHandler.State.SUCCESS) {
                    mVideoLocalUri = Uri.parse(info.fileSavePath);//如果已经有数据,证明预加载并下载完成,拿本地视频播放.
                    mIsDownloadSuccess = true;
                } else {
                    mIsCacheData = true;
                    mIsDownloadSuccess = false;
                    //代理预加载播放mp4地址
                    ProxyService.getInstance(mContext).eventSendMsgToProxy(mIntent, mProxyDownCallBack);//将点播url与callback,发给代理
                }
            }
        }
    }

    private DownloadCallBack mDownloadCallBack = new DownloadCallBack() {
        @Override
        public void onSuccess(String savePath) {
            super.onSuccess(savePath);
            mVideoLocalUri = Uri.parse(savePath);
            nowExec = ".mp4";
        }
    };

    private DownloadCallBack mProxyDownCallBack = new DownloadCallBack() {

        @Override
        public void onFirstCacheComplete() {
            super.onFirstCacheComplete();
            mIsFirstCacheComplete = true;//预缓存完成,设置为true
            Log.e("tag","----------------------第一次预加载数据完成----------------------");
            Log.e("tag",(playStatus==INIT)+"");
            if (mMediaPlayer != null && playStatus == INIT && !mMediaPlayer.isPlaying() && mIsClickPlayBtn) {
                mIsClickPlayBtn = false;
                start();
            }
        }

        @Override
        public void onLoalUrl(String localUrl, String localPath) {
            super.onLoalUrl(localUrl, localPath);
            Log.e("tag", "----------------------本地代理地址：" + localUrl);
            Log.e("tag","----------------------本地缓存路径："+localPath);
            mVideoLocalUri = Uri.parse(localUrl);//拿本地url播放
            mVideoLocalPathUri = Uri.parse(localPath);//拿本地路径
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            mIsDownloadSuccess = true;
            mVideoLocalUri = mVideoLocalPathUri;
        }
    };

    /**
     * On drag start without seek play, stop() parks a playing video in INIT at 0. On drop, the
     * dragged time becomes the resume position, and playback restarts only if it was playing.
     * Example: playing, dropped at 40000, start0pause seeks the prepared player to 40000 and
     * plays. A paused video stays in PAUSE and seeks on the next resume.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seekTimePlayStatus=playStatus;
            if(!mIsOpenSeekPlay){
                stop();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mLeftTimeTv.setText(Utils.getDateTime(seekBar.getProgress(), "mm:ss"));
            if(!mIsOpenSeekPlay){
                mMediaPlayerDuration=seekBar.getProgress();
                if(seekTimePlayStatus==PLAY||mIsOpenSeekPlay){
                    start0pause();
                }
            }
        }
    };

    /**
     * playBtnClick用于留给固定 显示/隐藏 播放按钮图片
     * @param visable
     */
    private void callPlayBtnVisable(boolean visable){
        if(mIsVisablePlayBtn){
            if(visable)
                mPlayBtn.setVisibility(View.VISIBLE);
            else
                mPlayBtn.setVisibility(GONE);
        }
    }

    private Runnable mDisSnapRunnable = CacheMediaViewHideSnapshotTask.create(this);

    /**
     * The snapshot hide runs 600 ms after playback starts from INIT; release and release2 cancel
     * it if it is still pending.
     */
    private void callDisVisableSnapshot(){
        mHandler.postDelayed(mDisSnapRunnable, 600);
    }

    /**
     * The int version changes the image only while snapshots are enabled; setDataSource hides it
     * directly when they are not.
     */
    private void setVisableSnapshot(int b){
        if(mIsVisableSnapshot){
            mSnapshotIv.setVisibility(b);
        }
    }

    /**
     * Never shown for local video, or after setVisablePufferingProgress(false).
     */
    private void setBufferingProgressVisable(int b){
        if(!mIsLocalVideo&&mIsVisablePufferingProgress){
            mPufferingProgress.setVisibility(b);
        }
    }

    /**
     * Used after a prepare or an INIT seek. The snapshot stays up until the delayed hide, unlike
     * pauseToPlay, which hides it immediately.
     */
    private void initToPlay(){
        callPlayBtnVisable(false);
        mediaPlayerStart();
        playStatus=PLAY;
        callDisVisableSnapshot();
    }

    private void pauseToPlay(){
        callPlayBtnVisable(false);
        setVisableSnapshot(View.GONE);
        mediaPlayerStart();
        playStatus=PLAY;
    }

    /**
     * Single place where playback starts. It mutes the player when the saved user's setting says
     * muted, but the volume is only ever lowered here. It then starts the player, the position
     * loop (when enabled) and the onStartPlay callback.
     */
    private void mediaPlayerStart(){//统一调用mediaPlayer.start()
        UserInfoData userInfoData = SettingPreference.getUserInfoData(mContext);
        if(userInfoData!=null) {
            String uid = SettingPreference.getUserInfoData(mContext).getId();
            if (!TextUtils.isEmpty(uid)) {
                boolean isHasVolume = SettingPreference.isMuted(mContext, uid);
                if (isHasVolume) {
                    mMediaPlayer.setVolume(0.0f, 0.0f);
                }
            }
        }
        // Only mVideoLocalUri changes here, not the running player, so the local file is used the
        // next time the player is prepared.
        if(mIsCacheData && mIsDownloadSuccess && mVideoLocalPathUri != null) {//有第一次的数据个如果已经下载好就在最后一次播放的时候
            mVideoLocalUri = mVideoLocalPathUri;//用本地路径,不然还用代理缓存地址并播放出问题
        }
        if(mMediaPlayer!=null){
            try{
                mMediaPlayer.start();
            }catch (Exception e){
                Log.e("tag", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                e.printStackTrace();
            }
            if(mIsOpenUploadDuration){
                mHandler.sendEmptyMessageDelayed(UPDATE_DURATION,UPDATE_DELAY_TIME);
            }
            if(mOnVideoViewFunctionListener!=null){
                mOnVideoViewFunctionListener.onStartPlay();
            }
        }
    }

    /**
     * Counts a play only for a known id when starting from the beginning, where the position is -1
     * or 0, so resuming mid-video does not count again.
     */
    private void addPlayCount() {
        if(!TextUtils.isEmpty(mVideoId)&& mMediaPlayerDuration <= 0){
            ApiClient.addPlayCount(mContext, mVideoId).subscribe(CacheMediaViewPlayCountAction.create(this));
        }
    }

    private Object mSynchObject;

    public boolean isVideoUrlNull(){
        return mVideoLocalUri==null;
    }

    /**
     * Sets the play button directly, bypassing mIsVisablePlayBtn.
     */
    public void setLock(boolean b){
        if(b){
            mPlayBtn.setVisibility(GONE);
        }else{
            mPlayBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * 是否显示播放按钮
     * @param b
     */
    public void setVisablePlayBtn(boolean b){
        mIsVisablePlayBtn=b;
    }

    /**
     * 设置更新 index 时间延迟
     * @param delay : 时间延迟
     */
    public void setUpdateDelayTime(int delay) {
        // Milliseconds between position updates.
        this.UPDATE_DELAY_TIME = delay;
    }

    public void setIsVisableSeekBar(boolean b){//设置是否显示进度条
        mIsVisableSeekBar=b;
        if(mIsVisableSeekBar){
            mSeekLayout.setVisibility(VISIBLE);
        }else{
            mSeekLayout.setVisibility(GONE);
        }
    }

    /**
     * Autoplay follows the saved Wi-Fi autoplay preference; the network check itself happens when
     * autoplay is attempted.
     */
    public void setAutoPlay(){
        mIsAutoPlay= SettingPreference.isWifiAutoPlay(mContext);
    }

    /**
     * Live mode also lets autoplay run on any network and adds the live player options when the
     * next player is built.
     */
    public void setLiveAutoPlay(){
        mIsAutoPlay=true;
        mIsLivePlay=true;
    }

    /**
     * 视频是否自动循环播放
     * @param b
     */
    public void setCyclePlay(boolean b){
        mIsCyclePlay=b;
    }

    /**
     * True (the default) means pause forgets the position and resume continues where the player
     * stopped. False stores the position and seeks back to it on resume.
     */
    public void setNoPause(boolean b){
        mIsNoPause=b;
    }

    /**
     * Only sets the flag; it takes effect on the next visibility change or setDataSource call.
     */
    public void setVisableSnapshot(boolean b){
        mIsVisableSnapshot=b;
    }

    public void setIsSquareVideo(boolean b){//设置适应屏幕的是正方向还是长方向的
        mIsSetSquareVideo=b;
    }

    /**
     * Stretch mode also turns off child clipping, so a TextureView larger than its layout can draw
     * outside it.
     */
    public void setIsMoreLarge(boolean b){
        mIsSetMoreLarge=b;
        mTextureLayout.setClipChildren(!mIsSetMoreLarge);
    }

    public void setVisablePufferingProgress(boolean b){
        mIsVisablePufferingProgress=b;
        if(!b){
            mPufferingProgress.setVisibility(GONE);
        }
    }

    /**
     * 是否显示缓冲动画
     * @param b
     */
    public void setVisablePufferingLayout(boolean b){
        // Each true call inflates and adds another loading view; the first rendered frame removes
        // them all in onPlayerInfo.
        mIsVisablePufferingLayout=b;
        if(mIsVisablePufferingLayout){
            mbufferingLayout.setVisibility(VISIBLE);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_live_loading, null);

            mbufferingLayout.addView(view);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.mov_out2in);
            ImageView animationTopRightView = (ImageView) view.findViewById(R.id.animation_top_right);
            animationTopRightView.startAnimation(anim);
            Animation anim2 = AnimationUtils.loadAnimation(mContext, R.anim.mov_in2out);
            ImageView animationTopLeftView = (ImageView) view.findViewById(R.id.animation_top_left);
            animationTopLeftView.startAnimation(anim2);
            ImageView backgrond = (ImageView) view.findViewById(R.id.backgroundIv);

            Glide.with(mContext).load(R.mipmap.live_loading).placeholder(R.color.live_buffing_hold).into(animationTopRightView);
            Glide.with(mContext).load(R.mipmap.live_loading).placeholder(R.color.live_buffing_hold).into(animationTopLeftView);
            Glide.with(mContext).load(R.mipmap.live_stop_bac).placeholder(R.color.live_buffing_hold).into(backgrond);
        }
    }

    /**
     * 是否是播放本地视频
     * @param b
     */
    public void setIsLocalVideo(boolean b){
        // Local video never shows the buffering progress bar.
        mIsLocalVideo=b;
    }

    /**
     * Checked only when playback starts, so changing it does not stop a running update loop.
     */
    public void setIsOpenUploadDuration(boolean b){
        mIsOpenUploadDuration=b;
    }

    /**
     * With seek play on, dragging the bar neither stops nor restarts playback, and seekPlay and
     * seekPlayComplete become active.
     */
    public void setIsOpenSeekPlay(boolean b){
        mIsOpenSeekPlay=b;
    }

    /**
     * Sets the play-button, autoplay and no-pause flags together, with the same meanings as their
     * single setters.
     */
    public void setVisable(boolean visablePlayBtn,boolean isAutoPlay,boolean isNoPause){
        mIsVisablePlayBtn=visablePlayBtn;
        mIsAutoPlay=isAutoPlay;
        mIsNoPause=isNoPause;
    }

    /**
     *  如果是视频重复使用，就要设置为true
     */
    public void setPlayBtnClick() {
        // Only marks the tap while cached data exists; setDataSource clears both flags.
        if (mIsCacheData) {
            mIsClickPlayBtn = true;
        }
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setOnVideoViewFunctionListener(OnVideoViewFunctionListener mOnVideoViewFunctionListener) {
        this.mOnVideoViewFunctionListener = mOnVideoViewFunctionListener;
    }

    public void setOnSetVideoSizeListener(OnSetVideoSizeListener onSetVideoSizeListener){
        this.mOnSetVideoSizeListener=onSetVideoSizeListener;
    }

    public void setOnMediaErrorListener(OnMediaErrorListener onMediaErrorListener){
        this.mOnMediaErrorListener=onMediaErrorListener;
    }

    public void setOnVideoRenderingListener(OnVideoRenderingListener onVideoRenderingListener) {
        this.mOnVideoRenderingListener = onVideoRenderingListener;
    }


    /**
     * Takes the size from the player rather than from the arguments, and ignores the sample aspect
     * ratio; zero sizes leave the TextureView unchanged.
     */
    final void onPlayerVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            resetTextureViewSize();
        }
    }

    /**
     * Runs the step chosen by whichSeekToStatus before the seek; any other value starts nothing.
     */
    final void onPlayerSeekComplete(IMediaPlayer mp) {
        switch (whichSeekToStatus){
            case INIT:
                initToPlay();
                break;
            case PAUSE:
                pauseToPlay();
                break;
        }
    }

    /**
     * Starts from 0 only if no position was stored while preparing. If one was, such as a seek bar
     * drop during the prepare, the player stays prepared but idle until the next start. The seek
     * bar is enabled even when hidden.
     */
    final void onPlayerPrepared(IMediaPlayer mp) {
        mIsMediaPlayerPrepare=true;
        prepareStatus =PREPARE_COMPLETE;

        if(mMediaPlayerDuration==-1){
            mMediaPlayerDuration=0;
            initToPlay();
        }
        if(mIsVisableSeekBar&&mMediaPlayer!=null){
            mRightTimeTv.setText(Utils.getDateTime(mMediaPlayer.getDuration(), "mm:ss"));
            mVideoSeekBar.setMax((int)mMediaPlayer.getDuration());
        }
        mVideoSeekBar.setEnabled(true);
    }

    /**
     * Example in cycle mode with seek play and mSeekPostion 5000: the position becomes 5000,
     * start0pause takes the INIT path, the prepared player seeks to 5000, and initToPlay plays
     * from there.
     */
    final void onPlayerCompletion(IMediaPlayer mp) {
        Utils.log(TAG, "mediaPlayer onComplete");
        playStatus=INIT;
        mMediaPlayerDuration=-1;
        setVisableSnapshot(View.VISIBLE);
        callPlayBtnVisable(true);
        mLeftTimeTv.setText("00:00");
        mVideoSeekBar.setProgress(0);
        if(mIsOpenSeekPlay&&mIsCyclePlay){
            mMediaPlayerDuration=mSeekPostion;
        }
        if(mIsCyclePlay){//循环播放
            start0pause();
        }else{
            if(mOnVideoViewFunctionListener!=null){
                mOnVideoViewFunctionListener.onStopPlay();
            }
            mHandler.removeMessages(UPDATE_DURATION);
            prepareStatus=PREPARE_NONE;
            mIsMediaPlayerPrepare=false;
        }
    }

    /**
     * Without cached data, it returns to INIT with the play button shown. With cached data that is
     * fully downloaded, it switches to the local file when one is known and tries again through
     * start0pause. Both cases then report the what code.
     */
    final boolean onPlayerError(IMediaPlayer mp, int what, int extra) {
        Utils.log(TAG, "mediaPlayer onError");
        if (!mIsCacheData) {
            setVisableSnapshot(View.VISIBLE);
            callPlayBtnVisable(true);
            mIsMediaPlayerPrepare = false;
            prepareStatus = PREPARE_NONE;
            playStatus = INIT;
            mMediaPlayerDuration = -1;
        } else if (mIsFirstCacheComplete && mIsDownloadSuccess) {
            //如果有本地视频则拿本地视频,由于代理不能单独复用,所以mVideoLocalPathUri可能为空
            if (mVideoLocalPathUri != null) {
                mVideoLocalUri = mVideoLocalPathUri;
                nowExec = ".mp4";
            }
            start0pause();
        }
        if (mOnMediaErrorListener != null) {
            mOnMediaErrorListener.onError(what);
        }
        return false;
    }

    /**
     * Any info event hides the play button. Buffering start and end toggle the progress bar, and
     * the first rendered frame clears the loading animation views.
     */
    final boolean onPlayerInfo(IMediaPlayer mp, int what, int extra) {
        callPlayBtnVisable(false);
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {// 开始缓冲
            mIsBuffering = true;
            setBufferingProgressVisable(View.VISIBLE);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {// 结束缓冲
            mIsBuffering = false;
            setBufferingProgressVisable(View.GONE);
        }else if(what==IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){//有数据后自动执行一次,用于直播,
            mbufferingLayout.removeAllViews();
            if(mIsVisablePufferingLayout&&mOnVideoRenderingListener!=null){//显示缓冲动画时,开始渲染后回调
                mOnVideoRenderingListener.onVideoRenderingComplete();
            }
        }
        return false;
    }

    /**
     * Goes through the gated setters, so disabled snapshots or buffering views are left alone.
     */
    final void hideSnapshotAndBuffering() {
        setVisableSnapshot(View.GONE);
        setBufferingProgressVisable(View.GONE);
    }

    /**
     * Holds mSynchObject so this teardown cannot overlap a rebuild in status_INIT_Play. Failures
     * from stop, reset and release are ignored, and the reference is cleared regardless. The state
     * returns to INIT even when no player existed; when mIsRelease is already true, the player
     * reference is left in place.
     */
    final void releasePlayer() {
        synchronized (mSynchObject) {
            if (mMediaPlayer != null) {
                mHandler.removeMessages(UPDATE_DURATION);
                if (!mIsRelease) {
                    try {
                        mMediaPlayer.stop();
                        mMediaPlayer.reset();
                        mMediaPlayer.release();
                    } catch (Exception e){} finally {
                        mMediaPlayer = null;
                    }

                    mIsRelease = true;
                }
            }
            mIsMediaPlayerPrepare = false;
            prepareStatus = PREPARE_NONE;
            playStatus = INIT;
            mMediaPlayerDuration = -1;
        }
    }

    /**
     * Unlike releasePlayer, it skips reset, ignores and never sets mIsRelease, and resets the
     * state only when a player existed.
     */
    final void releasePlayer2() {
        synchronized (mSynchObject) {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mMediaPlayer = null;
                }

                mIsMediaPlayerPrepare = false;
                prepareStatus = PREPARE_NONE;
                playStatus = INIT;
                mMediaPlayerDuration = -1;
                mHandler.removeMessages(UPDATE_DURATION);
            }
        }
    }

    final void onPlayCountAdded(BaseEntity baseEntity) {
        if(baseEntity.isOk()){
        }
    }
}
