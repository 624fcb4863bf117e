/*
 * A TextureView that plays one URI through the platform MediaPlayer and exposes it through
 * MediaPlayerControl. The player is created only once both a URI and a Surface exist: setVideoURI
 * and the texture-available callback both call openVideo, so whichever comes second actually opens
 * the video. currentState tracks what the player is doing, while targetState records what the
 * caller asked for; start and seekTo calls made before preparation are remembered and applied in
 * onPrepared. Nested listener classes update this shared state and then forward each event to the
 * listener the caller registered, and destroying the texture releases both surface and player.
 */
package com.fenmenix.myvideo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.MediaPlayerControl;

@SuppressLint("NewApi")
public class CustomTextureView2 extends TextureView implements MediaPlayerControl {

	/**
	 * State codes shared by currentState and targetState; isInPlaybackState counts PREPARED,
	 * PLAYING, PAUSED and COMPLETED as states where the player can be driven.
	 */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_COMPLETED = 5;

	private Uri videoUri;
	private Context appContext;
	private Map<String, String> headers;
	String TAG = "TextureVideoView";
	MediaPlayer.OnErrorListener errorListener;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnInfoListener infoListener;
	MediaPlayer.OnBufferingUpdateListener bufferingListener;
	int bufferPercentage;
	/**
	 * Position in milliseconds requested while the player was not ready; PreparedListener applies
	 * it, and zero means no pending seek.
	 */
	long seekWhenPrepared;
	/**
	 * currentState is the player's actual state; targetState is the state the caller last
	 * requested and survives reset(false).
	 */
	int currentState = STATE_IDLE;
	int targetState = STATE_IDLE;
	/**
	 * Video size in pixels as reported by the player; zero until known, in which case onMeasure
	 * uses the plain default size.
	 */
	int videoWidth, videoHeight;
	/**
	 * Wraps the TextureView's SurfaceTexture; null before the texture is available and after it is
	 * destroyed, and openVideo does nothing while it is null.
	 */
	Surface surface = null;
	MediaPlayer mediaPlayer = null;
	boolean canPause, backwardSeekable, forwardSeekable;
	SurfaceHolder surfaceHolder;
	private boolean muted = false;

	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
	MediaPlayer.OnPreparedListener internalPreparedListener = new PreparedListener(this);
	private MediaPlayer.OnCompletionListener internalCompletionListener = new CompletionListener(this);
	private MediaPlayer.OnInfoListener internalInfoListener = new InfoListener(this);
	private MediaPlayer.OnErrorListener internalErrorListener = new ErrorListener(this);
	private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new BufferingListener(this);
	TextureView.SurfaceTextureListener surfaceTextureListener = new VideoSurfaceTextureListener(this);

	private int reservedValue;
	private int reservedCounter;
	int reservedWidth;
	int reservedHeight;

	/**
	 * Public access to the protected View.getDefaultSize.
	 */
	public int defaultSizeFor(int val, int measuredVal) {
		return getDefaultSize(val, measuredVal);
	}

	/**
	 * Fits the video's aspect ratio into the parent's measure specs; without a known video size it
	 * measures like a plain view.
	 */
	protected void onMeasure(int measuredWidth, int measuredHeight) {
		int width = getDefaultSize(videoWidth, measuredWidth);
		int height = getDefaultSize(videoHeight, measuredHeight);
		if ((videoWidth <= 0) || (videoHeight <= 0)) {
			setMeasuredDimension(width, height);
			return;
		}
		int widthMode = MeasureSpec.getMode(measuredWidth);
		int widthSpec = MeasureSpec.getSize(measuredWidth);
		int heightMode = MeasureSpec.getMode(measuredHeight);
		int heightSpec = MeasureSpec.getSize(measuredHeight);
		if ((widthMode == MeasureSpec.EXACTLY) && (heightMode == MeasureSpec.EXACTLY)) {
			// Compares aspect ratios by cross-multiplying instead of dividing. For a 1920x1080
			// video in an exact 1000x1000 box, 1920*1000 >= 1080*1000, so width stays 1000 and
			// height becomes 1000*1080/1920 = 562.
			if (videoWidth * heightSpec >= videoHeight * widthSpec) {
				height = widthSpec * videoHeight / videoWidth;
			} else {
				// The video is relatively taller than the box, so height fills it and width
				// shrinks to keep the ratio.
				width = heightSpec * videoWidth / videoHeight;
				height = heightSpec;
			}
		} else {
			if (widthMode == MeasureSpec.EXACTLY) {
				// Width is fixed, so height follows the ratio, clamped to the limit when the
				// height spec is AT_MOST and the ratio height would exceed it.
				int val1 = widthSpec * videoHeight / videoWidth;
				if ((heightMode == MeasureSpec.AT_MOST) && (val1 > heightSpec)) {
					height = heightSpec;
				} else {
					width = widthSpec;
					height = val1;
				}
			} else {
				if (heightMode == MeasureSpec.EXACTLY) {
					int val2 = heightSpec * videoWidth / videoHeight;
					if ((widthMode == MeasureSpec.AT_MOST) && (val2 > widthSpec)) {
						width = widthSpec;
					} else {
						width = val2;
						height = heightSpec;
					}
				} else {
					// Neither side is exact: start at the video's own size and scale down to each
					// AT_MOST limit, height first, then width. A 1920x1080 video under 960x960
					// limits becomes 1706x960, then 960x540.
					width = videoWidth;
					height = videoHeight;
					if ((heightMode == MeasureSpec.AT_MOST) && (height > heightSpec)) {
						height = heightSpec;
						width = videoWidth * heightSpec / videoHeight;
					}
					if ((widthMode == MeasureSpec.AT_MOST) && (width > widthSpec)) {
						height = videoHeight * widthSpec / videoWidth;
						width = widthSpec;
					}
				}
			}
		}
		setMeasuredDimension(width, height);
	}

	public void onInitializeAccessibilityEvent(AccessibilityEvent va) {
		super.onInitializeAccessibilityEvent(va);
		// Accessibility events and node info report this class name instead of TextureView's.
		va.setClassName(CustomTextureView2.class.getName());
	}

	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(CustomTextureView2.class.getName());
	}

	public CustomTextureView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initVideoView();
	}

	public CustomTextureView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initVideoView();
	}

	public CustomTextureView2(Context context) {
		super(context);
		initVideoView();
	}

	/**
	 * Registers the surface listener so openVideo runs again once the texture becomes available.
	 */
	private void initVideoView() {
		appContext = getContext();
		videoWidth = 0;
		videoHeight = 0;
		setSurfaceTextureListener(surfaceTextureListener);
		currentState = STATE_IDLE;
		targetState = STATE_IDLE;
	}

	public void setVideoPath(String videoPath) {
		setVideoURI(Uri.parse(videoPath));
	}

	public void setVideoURI(Uri muri) {
		setVideoURI(muri, null);
	}

	public void setVideoURI(Uri muri, Map<String, String> mheaders) {
		this.videoUri = muri;
		this.headers = mheaders;
		// A new URI drops any pending seek; openVideo is a no-op if the surface is not ready yet,
		// and layout is requested because the video size may change.
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Stops and frees the player and clears both states, so a later start request is not carried
	 * over.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			targetState = STATE_IDLE;
		}
	}

	private void openVideo() {
		// Returns early until both a URI and a surface are set; the texture callback retries
		// later.
		if (videoUri == null || surface == null) {return;}
		// Broadcasts a "pause" command before playback begins.
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		appContext.sendBroadcast(intent);
		// Drops any previous player while keeping targetState, so a start() requested earlier
		// still runs after the new player prepares.
		reset(false);
		try {
			mediaPlayer = (videoUri != null) ? new MediaPlayer() : null;
			// Listeners are attached before preparation so every callback reaches this view's
			// state handling.
			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnInfoListener(internalInfoListener);
			mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
			bufferPercentage = 0;
			mediaPlayer.setDataSource(appContext, videoUri, headers);
			mediaPlayer.setSurface(surface);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation is asynchronous; the state becomes PREPARED only in PreparedListener.
			mediaPlayer.prepareAsync();
			currentState = STATE_PREPARING;
		} catch (IOException ex) {
			// Opening failures mark both states as errors and go through the internal error
			// listener, which also notifies the caller's listener.
			Log.w(TAG, "Unable to open content: " + videoUri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "Unable to open content: " + videoUri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		bufferingListener = l;
	}

	/**
	 * With clean set, targetState is cleared too; with clean unset the requested state is kept for
	 * the next openVideo.
	 */
	final void reset(boolean clean) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			if (clean) {
				targetState = STATE_IDLE;
			}
		}
	}

	public void start() {
		if (mediaPlayer != null) {
			// The mute flag is applied on each start, so setMute takes effect at the next start
			// call.
			float volume = muted ? 0f : 1f;
			mediaPlayer.setVolume(volume, volume);
		}
		// Before preparation only the intent is recorded; PreparedListener calls start again once
		// ready.
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	public void pause() {
		// Pauses only a prepared, playing player, but always records the pause request so a
		// pending auto-start is cancelled.
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = STATE_PAUSED;
		}
		targetState = STATE_PAUSED;
	}

	public void stopPlayback() {
		// Frees the player but keeps targetState and seekWhenPrepared; reopen builds a new player
		// for the same URI.
		reset(false);
	}

	public void reopen() {
		openVideo();
	}

	public boolean isPlaying() {
		return (isInPlaybackState() && mediaPlayer.isPlaying());
	}

	public int getBufferPercentage() {
		// Last percentage reported by BufferingListener, or zero when no player exists.
		return (mediaPlayer != null) ? bufferPercentage : 0;
	}

	private boolean isInPlaybackState() {
		return (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING);
	}

	public boolean canPause() {
		return canPause;
	}

	public boolean canSeekBackward() {
		return backwardSeekable;
	}

	public boolean canSeekForward() {
		return forwardSeekable;
	}

	/**
	 * In a playable state it seeks at once; otherwise the position waits for onPrepared. The cast
	 * to int wraps values above Integer.MAX_VALUE.
	 */
	public void seekTo(long timeMillis) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo((int) timeMillis);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = timeMillis;
		}
	}

	public int getDuration() {
		return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	public void setMute(boolean muted) {
		this.muted = muted;
	}


	/** 播放器和视图回调, each updating this view's state and passing the event on */
	private static final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
		private final CustomTextureView2 view;

		VideoSizeListener(CustomTextureView2 view) {
			this.view = view;
		}

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			// Reads the size from the player rather than the callback arguments, and relayouts
			// only when both sides are non-zero.
			view.videoWidth = mp.getVideoWidth();
			view.videoHeight = mp.getVideoHeight();
			if (view.videoWidth != 0 && view.videoHeight != 0) {
				view.requestLayout();
			}
		}
	}

	/** 准备完成: 跳到保存的位置, 已请求播放时开始播放 */
	private static final class PreparedListener implements MediaPlayer.OnPreparedListener {
		private final CustomTextureView2 view;

		PreparedListener(CustomTextureView2 view) {
			this.view = view;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Every capability flag is set true on preparation, and the caller's listener runs
			// before the saved seek and auto-start.
			view.currentState = STATE_PREPARED;
			view.canPause = view.backwardSeekable = view.forwardSeekable = true;
			if (view.preparedListener != null) {
				view.preparedListener.onPrepared(mp);
			}
			// Size is taken here too, since a size callback may not have arrived yet.
			view.videoWidth = mp.getVideoWidth();
			view.videoHeight = mp.getVideoHeight();
			long seekToPosition = view.seekWhenPrepared;
			if (seekToPosition != 0) {
				// The state is now PREPARED, so seekTo seeks directly and clears seekWhenPrepared.
				view.seekTo(seekToPosition);
			}
			if (view.targetState == STATE_PLAYING) {
				view.start();
			}
		}
	}

	private static final class CompletionListener implements MediaPlayer.OnCompletionListener {
		private final CustomTextureView2 view;

		CompletionListener(CustomTextureView2 view) {
			this.view = view;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			view.currentState = STATE_COMPLETED;
			view.targetState = STATE_COMPLETED;
			if (view.completionListener != null) {
				view.completionListener.onCompletion(mp);
			}
		}
	}

	private static final class InfoListener implements MediaPlayer.OnInfoListener {
		private final CustomTextureView2 view;

		InfoListener(CustomTextureView2 view) {
			this.view = view;
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (view.infoListener != null) {
				view.infoListener.onInfo(mp, what, extra);
			}
			// Returning true marks every info event as handled.
			return true;
		}
	}

	private static final class ErrorListener implements MediaPlayer.OnErrorListener {
		private final CustomTextureView2 view;

		ErrorListener(CustomTextureView2 view) {
			this.view = view;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.d(view.TAG, "Error: " + what + "," + extra);
			view.currentState = STATE_ERROR;
			view.targetState = STATE_ERROR;
			if (view.errorListener != null) {
				view.errorListener.onError(mp, what, extra);
			}
			// Returning true marks the error handled, so MediaPlayer does not follow it with a
			// completion callback.
			return true;
		}
	}

	private static final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
		private final CustomTextureView2 view;

		BufferingListener(CustomTextureView2 view) {
			this.view = view;
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			view.bufferPercentage = percent;
			if (view.bufferingListener != null) {
				view.bufferingListener.onBufferingUpdate(mp, percent);
			}
		}
	}

	/** 画面可用时打开视频, 销毁时释放播放器 */
	private static final class VideoSurfaceTextureListener implements TextureView.SurfaceTextureListener {
		private final CustomTextureView2 view;

		VideoSurfaceTextureListener(CustomTextureView2 view) {
			this.view = view;
		}

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
			// Wraps the new texture in a Surface and opens the video if a URI was already set.
			view.surface = new Surface(texture);
			view.openVideo();
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
			// Releases the surface, then frees the player and clears targetState; returning true
			// lets the TextureView release the SurfaceTexture itself.
			if (view.surface != null) {
				view.surface.release();
				view.surface = null;
			}
			view.reset(true);
			return true;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture texture) {
		}
	}
}
