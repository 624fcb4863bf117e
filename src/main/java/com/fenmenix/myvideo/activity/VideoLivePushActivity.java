/*
 * Runs the anchor's side of a live broadcast: it reads the room id, cover picture and stream JSON
 * from the launching Intent, builds a streaming profile and camera setting, and hands the camera
 * preview and encoding to a CameraStreamingManager. LiveRoomControlView carries the room overlay
 * and chat, and WSClient keeps the room's socket session alive. Lifecycle callbacks pair up:
 * onResume acquires the wake lock and restores the live session, and onPause releases the lock and
 * reports a pause. Streaming state callbacks update the torch button, adjust video quality or end
 * the broadcast.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.AudienceListResponse;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.net.webSocket.WSClient;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LiveRoomControlView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamingPreviewCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.SurfaceTextureCallback;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Both exit paths lead through mBottomDialog: the exit button and the Back key only show it, and
 * the broadcast ends when its single item is chosen.
 */
public class VideoLivePushActivity extends StreamingBaseActivity implements
		View.OnLayoutChangeListener, StreamingPreviewCallback,
		SurfaceTextureCallback, View.OnClickListener {
	private static final String TAG = "VideoLivePushActivity";
	private static final int msgKey1 = 1;

	private ImageView mExitBtn;
	private ImageView mTorchBtn;
	private ImageView mCameraSwitchBtn;

	private Map<Integer, Integer> mSupportVideoQualities;

	private PowerManager powerManager = null;
	/**
	 * Acquired in onResume and released in onPause, so the screen only stays awake while the
	 * activity is in the foreground.
	 */
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Set in onPause and cleared in onResume, so the live-restore message is sent only after a
	 * real pause.
	 */
	private boolean isOnPausing = false;
	private StreamingProfile mProfile;
	private String mRoomId;
	private String mRoomPic;
	private String mRtmpUrl;
	private Context mContext;
	private Observable<Integer> mKeyDownObservable;
	
	/**
	 * Parallel arrays: the label at each index is paired with the item id at the same index, which
	 * onItemClick switches on.
	 */
	private static   String bottomExitStrs[] = {"退出"};
	private static   int bottomExitIds[] = {4112};
	private WeakHandler mWeakHandler = new WeakHandler();
	
	private boolean mIsProcessInit = false;
	
	/**
	 * Scratch buffer for preview frames, allocated once in init so no buffer is allocated per
	 * frame.
	 */
	private ByteBuffer curLivebuf;
	
	private boolean mIsProcessLiveInit = false;

	private byte testCount = 0;

	// 加载本地库
	static {
		// Runs once, when the class is initialized and before any instance exists; SDL2 is loaded
		// first, and a library that cannot be found throws UnsatisfiedLinkError.
		System.loadLibrary("SDL2");
		System.loadLibrary("main");
	}
	
	@Override
	public int layoutID() {
		return R.layout.activity_camera_streaming;
	}
	
	private BottomDialog mBottomDialog;

	@ViewInject(R.id.content)
	private View mRootView;

	@ViewInject(R.id.cameraPreview_surfaceView)
	private GLSurfaceView glSurfaceView;

	@ViewInject(R.id.cameraPreview_afl)
	private AspectFrameLayout afl;
	
	@ViewInject(R.id.lrcv_live_control)
    private LiveRoomControlView lrcv_live_control;

	@Override
	public void init() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"My Lock");
        // Not reference-counted, so one release() in onPause undoes any number of acquire() calls
        // made by repeated resumes.
        wakeLock.setReferenceCounted(false);
		mContext = this;
		mRoomId = getIntent().getStringExtra("roomid");
		mRoomPic = getIntent().getStringExtra("roomPic");
		mRtmpUrl = getIntent().getStringExtra("rtmpUrl");

		// 1024*1024*4 = 4,194,304 bytes; a preview frame longer than this makes put() in
		// onPreviewFrame throw BufferOverflowException.
		curLivebuf = ByteBuffer.allocateDirect(1024*1024*4);

		glSurfaceView.getHolder().setFixedSize(480, 864);

		lrcv_live_control.setPushUrl(mRtmpUrl);
		lrcv_live_control.setBackgroundView(glSurfaceView);
		lrcv_live_control.setRoomId(mRoomId, mRoomPic);
		if (SettingPreference.isLogin(VideoLivePushActivity.this)) {
			UserInfoData ui = SettingPreference.getUserInfoData(VideoLivePushActivity.this);
			lrcv_live_control.setAnchorId(ui.id);
			lrcv_live_control.setPlayerHead(ui.pic);
			lrcv_live_control.setRoomName(ui.name);
		}
		lrcv_live_control.setPlayTime("0");
		
		lrcv_live_control.setActivity(this);
		lrcv_live_control.setIsAnchor(true);
		lrcv_live_control.endVideoBuffing();
		// Opens the room's chat socket with keep-alive pings, and delivers incoming messages to
		// the control view's handler.
		WSClient.getInstance(this).firstCreate().startPing().openChat(true,mRoomId,lrcv_live_control.getmHandler());
		mBottomDialog = new BottomDialog(VideoLivePushActivity.this);
		mBottomDialog.setHeadTvCon("确定结束此直播?");
		mBottomDialog.setItems(bottomExitStrs, bottomExitIds);
		mBottomDialog.setOnItemClickListener(new BottomDialog.ItemClickListener() {
			@Override
			public void onItemClick(int id) {
				switch (id) {
					case 4112:
						mBottomDialog.close();
						// If the control view already marks the room as finished, the dialog only
						// closes and the activity stays open.
						if (!lrcv_live_control.isRoomFinish()) {
							// The elapsed time is taken as the chronometer's displayed text, so
							// the end screen shows the same string the anchor saw.
							VideoLiveEndActivity.startEndActivity(VideoLivePushActivity.this, mTimeTxt.getText().toString(), lrcv_live_control.getPraiseCount(),lrcv_live_control.getmMaxAccessNumber(),lrcv_live_control.getBeansNum(),true);
							finish();
						}
						break;

					default:
						break;
				}
			}
		});

		mRootView.addOnLayoutChangeListener(this);
		afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
		try {
			// The rtmpUrl extra holds a JSON object describing the stream; if parsing fails,
			// mJSONObject keeps whatever it held before and the Stream below is built from that.
			mJSONObject = new JSONObject(mRtmpUrl);	
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		//传入推流通道的url创建stream
		StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
		mProfile = new StreamingProfile();
		
		// The quality levels, encoding size level and quality-priority rate control are fixed
		// here; onStateHandled later moves the video quality up or down one step from this level.
		mProfile.setVideoQuality(10).setAudioQuality(11).setEncodingSizeLevel(1).setStream(stream).setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);
		
		mSupportVideoQualities = mProfile.getSupportVideoQualities();
		
		CameraStreamingSetting setting = new CameraStreamingSetting();
		// Set to 1, so the check below always takes the front camera.
		int frontCameraId = 1;
		
        if (frontCameraId > -1) {
            setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
		setting.setContinuousFocusModeEnabled(true)
				.setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
				.setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
			
		// Both video and audio use software codecs, and preview and encoding go through the GL
		// surface inside the aspect frame.
		mCameraStreamingManager = new CameraStreamingManager(this, afl,glSurfaceView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);

		// Prepares with the setting and profile before the listeners and callbacks are registered,
		// so those must be attached after this call.
		mCameraStreamingManager.onPrepare(setting, mProfile);
		mCameraStreamingManager.setStreamingStateListener(this);
		mCameraStreamingManager.setNativeLoggingEnabled(false);
		mCameraStreamingManager.setStreamingPreviewCallback(this);
		mCameraStreamingManager.setSurfaceTextureCallback(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.stream_control_view, null);

		mExitBtn = (ImageView) view.findViewById(R.id.live_exit);
		mTorchBtn = (ImageView) view.findViewById(R.id.torch_btn);
		mCameraSwitchBtn = (ImageView) view.findViewById(R.id.camera_switch_btn);

		mTimeTxt = (Chronometer) view.findViewById(R.id.time_txt);
		mSatusTextView = (TextView) view.findViewById(R.id.streamingStatus);
		mTimeTxt.setFormat("00:%s");
		mTimeTxt.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer c) {
				// Example: 3,725,000 ms elapsed gives h=1, m=125,000/60,000=2,
				// s=(125,000-120,000)/1000=5, shown as "01:02:05" and replacing the "00:%s" format
				// text.
				long time = SystemClock.elapsedRealtime() - c.getBase();

				int h=(int)(time/3600000);
				int m=(int)(time-h*3600000)/60000;
				int s=(int)(time-h*3600000-m*60000)/1000 ;
				String hh=h<10?"0"+h:h+"";
				String mm=m<10?"0"+m:m+"";
				String ss=s<10?"0"+s:s+"";
				c.setText(hh+":"+mm+":"+ss);
			}
		});

		// The control strip is inflated separately and placed by the control view, so the buttons
		// found above live in that view's tree, not in the activity layout.
		lrcv_live_control.setLivePushView(view);
		lrcv_live_control.setActivity(VideoLivePushActivity.this);

		mTorchBtn.setOnClickListener(this);
		mCameraSwitchBtn.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);

		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.live_exit:
			mBottomDialog.show();
			break;
		case R.id.camera_switch_btn:
			// Removing any pending switch before posting makes rapid taps within 100 ms collapse
			// into one camera switch.
			mHandler.removeCallbacks(mSwitcher);
			mHandler.postDelayed(mSwitcher, 100);
			break;
		case R.id.torch_btn:
			// The icon is chosen from the state before the toggle, and the light changes on a
			// separate thread.
			if (!mIsTorchOn) {
				mTorchBtn.setImageDrawable(getResources().getDrawable(R.mipmap.shot_button_flashlight_off));
			} else {
				mTorchBtn.setImageDrawable(getResources().getDrawable(R.mipmap.shot_button_flashlight_projection));

			}
			// The flag is flipped under the activity's lock, and the worker thread reads it under
			// the same lock, so the light follows the latest toggle.
			synchronized (VideoLivePushActivity.this) {
				mIsTorchOn = !mIsTorchOn;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (VideoLivePushActivity.this) {
						if (mIsTorchOn) {
							mCameraStreamingManager.turnLightOn();
						} else {
							mCameraStreamingManager.turnLightOff();
						}
						setTorchEnabled(mIsTorchOn);
					}
				}
			}).start();
			break;
		default:
			break;
		}
	}
	
	private void getData() {
		Map<String, String> map = new HashMap<>();
		// Asks for the first page of up to 100 viewers of this room.
		map.put("page", "1");
		map.put("size", "100");
		map.put("roomId", mRoomId);
		ApiClient.getAndienceList(VideoLivePushActivity.this,map)
				.subscribe(new Action1<Object>() {
							   @Override
							   public void call(Object o) {
								   AudienceListResponse audienceListResponse = (AudienceListResponse) o;
								   if (audienceListResponse != null) {
									   if (audienceListResponse.isOk()) {
										   lrcv_live_control.getAudienceAdapter().appendToList(audienceListResponse.result);
										   // The displayed audience count is the size of this one
										   // page, not a server total.
										   lrcv_live_control.setAudienceNum(audienceListResponse.result.size()+"");
									   }
								   }
							   }
						   }
						, new Action1<Throwable>() {
							@Override
							public void call(Throwable o) {
								Throwable throwable = o;
								// Any request error is shown to the user only as a toast with the
								// throwable's message.
								showToast(throwable.getMessage());
							}
						});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog and consumes the key; other keys are passed to super.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			mBottomDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
        wakeLock.release();
		MobclickAgent.onPageEnd("直播推流页面");
        MobclickAgent.onPause(this); 
        Log.i(TAG, "onPause");
		// Drops any pending camera switch and nulls the Switcher, so a delayed switch cannot run
		// while paused; onResume creates a new one.
		mHandler.removeCallbacksAndMessages(null);
		mSwitcher = null;
		isOnPausing = true;
		// The socket is told of the pause before pinging stops, and onResume reverses this with
		// rePing and sendLiveRestore.
		WSClient.getInstance(this).sendPing();
		WSClient.getInstance(this).sendLivePause();
		WSClient.getInstance(this).endPing();
		if (null != lrcv_live_control) {
			lrcv_live_control.setHidden(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		mSwitcher = new Switcher();
		MobclickAgent.onPageStart("直播推流页面");
		MobclickAgent.onResume(this);
		ListHolder.INSTANCE.topActivity=VideoLivePushActivity.class.getName();
		// If the control view reports that the host ended the broadcast while the activity was
		// away, the end screen is built and the activity finishes instead of resuming.
		if (null != lrcv_live_control && lrcv_live_control.isHostBackEnd) {
			lrcv_live_control.createLiveEnd();
			finish();
		} else {
			if(isOnPausing){
				isOnPausing = false;
				WSClient.getInstance(this).rePing();
				WSClient.getInstance(this).sendLiveRestore();
			}
			if (null != lrcv_live_control) {
				lrcv_live_control.setHidden(false);
				lrcv_live_control.createShareInfo();
			}
		}


	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Log.i(TAG, "view!!!!:" + view);
	}

	private void setTorchEnabled(final boolean enabledTorch) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onStateChanged(int state, Object extra) {
		super.onStateChanged(state, extra);
		switch (state) {
		// Only logs the camera id carried in extra, when there is one.
		case 7:
			if (extra != null) {
				Log.i(TAG, "current camera id:" + (Integer)extra);
			}
			Log.i(TAG, "camera switched");
			break;

		case 8:
			// Forwarded to the main-thread handler; extra is expected to be a Boolean saying
			// whether the torch is supported.
			Message msg = Message.obtain(mInnerHnadler, UPDATE_TORCH_UI, 0, 0, extra);
			msg.sendToTarget();
			break;
			case 5:
				Utils.log(this.getClass().getSimpleName(),"主播重链三次失败");
				// Ends the broadcast with a zero duration and the room's current counters, then
				// closes this activity.
				VideoLiveEndActivity.startEndActivity(VideoLivePushActivity.this, 0L, lrcv_live_control.getPraiseCount(),lrcv_live_control.getmMaxAccessNumber(),lrcv_live_control.getBeansNum(),true);
				finish();
				break;
		default:
			break;
		}
	}

	@Override
	public boolean onStateHandled(int state, Object extra) {
		super.onStateHandled(state, extra);
		boolean handled = false;

		// Quality moves one step per event, and the manager must be told after each change; only
		// these two states report handled as true.
		switch (state) {
		case 12:
			mProfile.improveVideoQuality(1);
			mCameraStreamingManager.notifyProfileChanged(mProfile);
			handled = true;
			break;
		case 13:
			mProfile.reduceVideoQuality(1);
			mCameraStreamingManager.notifyProfileChanged(mProfile);
			handled = true;
			break;
			
		default:
			break;
		}

		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		lrcv_live_control.onActivityResult(requestCode,resultCode,data);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WSClient.getInstance(this).sendEndLive();
		// The end-of-live message is sent first, and the chat is closed 200 ms later through a
		// WeakHandler.
		mWeakHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				WSClient.getInstance(VideoLivePushActivity.this).closeChat();
			}
		},200);

		lrcv_live_control.destory();
	}

	private class Switcher implements Runnable {

		@Override
		public void run() {
			mCameraStreamingManager.switchCamera();
		}
	}

	protected static final int UPDATE_TORCH_UI = 0;

	/**
	 * Runs on the main thread, where the torch button can be shown or hidden; a null obj leaves
	 * the button as it is.
	 */
	private Handler mInnerHnadler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_TORCH_UI:
					if (msg.obj != null) {
						final boolean isSupportedTorch = (Boolean) msg.obj;
						Log.i(TAG, "isSupportedTorch=" + isSupportedTorch);
						if (isSupportedTorch) {
							mTorchBtn.setVisibility(View.VISIBLE);
						} else {
							mTorchBtn.setVisibility(View.GONE);
						}
					}
					break;
			}
		}
	};

	private boolean mIsTorchOn = false;
	private Switcher mSwitcher = new Switcher();

	public void onPreviewFrame(byte[] bytes, Camera camera) {
		
	}
	
	@Override
	public boolean onPreviewFrame(byte[] data, int width, int height) {
		// 帧数据经缓冲区复制后写回
		if(NetConfig.SWITCH_BEAUTIFUL)
			{
			int set_datalength=0;
			// clear() resets position to 0, so each frame is written from the start of the buffer
			// and copied back from arrayOffset().
			curLivebuf.clear();
			curLivebuf.put(data,set_datalength,data.length);
			byte[] livestreams = curLivebuf.array();
			System.arraycopy(livestreams,curLivebuf.arrayOffset(), data, 0, data.length);
			}
		return true;
	}
	
	@Override
public void onSurfaceCreated() {
}

@Override
public void onSurfaceChanged(int width, int height) {

}

@Override
public void onSurfaceDestroyed() {
}

@Override
public int onDrawFrame(int texId, int texWidth, int texHeight) {
	// The camera texture is returned unchanged, so no GL filter is applied to the stream.
	return texId;
}

	public void endActivity() {
		type = 1;
	}
	private int type = 0;
	/**
	 * Finishes the activity when a message with what 0 arrives; any other message is ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					finish();
					break;

				default:
					break;
			}
		};
	};
}
