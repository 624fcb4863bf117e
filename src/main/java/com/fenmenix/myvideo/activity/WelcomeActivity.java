/*
 * Serves as the app's launch screen. On first run it shows a three-page swipe guide; on later runs
 * it shows a full-screen ad splash that fetches an ad image and then moves to MainPageActivity
 * when a timer fires or the user acts. before() creates the cache .nomedia directories and picks
 * guide or splash, and init() fetches the live-video visibility flag. On the splash path, one
 * Handler runs WelcomeRunnable timers that share the isStop flag. nextPage() and the ad-click
 * handler both cancel every pending timer and null mHandler, so a second call leaves without
 * opening another screen.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.ADResponse;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.utils.SharePreferenceUtils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.HttpManager;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.JazzyViewPager;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {
	private JazzyViewPager viewPager;
	/**
	 * One guide page is built per entry, so the guide has three pages.
	 */
	private int[] guidePic = { R.mipmap.w_guide_1, R.mipmap.w_guide_2, R.mipmap.w_guide_3 };

	private LinearLayout backgroundLayout;
	private ImageView iv_welcome_adimg;
	private Button bt_main_cancle;

	private Handler mHandler;
	private WelcomeRunnable mBtnRunnable;
	private WelcomeRunnable mDefaultRunnable;
	private WelcomeRunnable mWaitRunnable;
	private WelcomeRunnable mNoNetRunnable;
	private WelcomeRunnable mTimeOutRunnable;

	/**
	 * Appended to the ad's imgBasePath to form the image URL.
	 */
	private String fileName = "1080x1650.jpg";
	/**
	 * Splash delays in milliseconds, each paired with one WelcomeRunnable below.
	 */
	private int defaultTime = 7000;
	private int visableBtnTime = 2000;
	private int waitTime = 5000;
	private int noNetTime = 3000;
	private int outOfTime = 2000;

	/**
	 * Codes passed to WelcomeRunnable to pick what its run() does.
	 */
	private final int BUTTON_WAIT = 0;
	private final int DEFAULT_WAIT = 1;
	private final int WAIT = 2;
	private final int NO_NET = 3;
	private final int OUT_TIME = 4;

	/**
	 * Set only when the ad response has a result and an image path, and read when the ad image is
	 * tapped.
	 */
	private ADResponse mADResponse;

	/**
	 * Set once the user leaves the splash. Every WelcomeRunnable checks it before acting.
	 */
	private boolean isStop = false;

	/**
	 * True until the guide's last-page button stores is_already_launch as true, so the guide
	 * appears only on that first run.
	 */
	private boolean isLaunched;

	@Override
	public void before() {
		super.before();
		isLaunched = !SharePreferenceUtils.getBoolean(WelcomeActivity.this, "is_already_launch");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// 创建.nomedia目录
		String videoPath = ConfigManager.getSaveFilePath() + File.separator
				+ getPackageName() + File.separator + "cache" + File.separator + "video" + File.separator + ".nomedia";
		String usedPath = ConfigManager.getSaveFilePath() + File.separator
				+ getPackageName() + File.separator + "cache" + File.separator + "used" + File.separator + ".nomedia";
		String picturePath = ConfigManager.getSaveFilePath() + File.separator
				+ getPackageName() + File.separator + "cache" + File.separator + "picture" + File.separator + ".nomedia";
		String voicePath = ConfigManager.getSaveFilePath() + File.separator
				+ getPackageName() + File.separator + "cache" + File.separator
				+ "voice" + File.separator + ".nomedia";
		String videoLocalPath = Utils.getExternalStorageDirectory() + File.separator
				+ "MyVideo" + File.separator + "video" + File.separator
				+ "thumb" + File.separator + ".nomedia";
		// Each path ends in ".nomedia", created as a directory. mkdirs also creates any missing
		// parent folders; errors are swallowed.
		Observable.from(new String[] { videoPath, usedPath, picturePath, voicePath, videoLocalPath })
			.map(x -> new File(x))
			.observeOn(Schedulers.io())
			.subscribe(new Subscriber<File>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			// Because of observeOn, this runs on an io scheduler thread, so the guide or splash
			// setup below does not wait for the directories.
			@Override
			public void onNext(File file) {
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		});
		// 引导页
		if (isLaunched) {
			// The guide and splash each set their own content view here, which is why layoutID()
			// returns 0.
			guidePage();
		} else {
			welcomePage();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int layoutID() {
		return 0;
	}

	@Override
	public void init() {
		Utils.initApplication(WelcomeActivity.this);
		// Only the splash path creates mHandler, while init() runs on both paths.
		getIsShowVideoLive();
	}

	/**
	 * Stores true when the result is "1" and false for any other result of an ok response. A
	 * response that is not ok leaves the stored setting unchanged, and a request error stores
	 * true.
	 */
	private void getIsShowVideoLive() {
		ApiClient.isShowLive(this)
				 .subscribe(entity -> {
					 if (entity.isOk()) {
						 if (TextUtils.equals(entity.result, "1")) {
							 SettingPreference.saveIsVisableVideoLive(this, true);
						 } else {
							 SettingPreference.saveIsVisableVideoLive(this, false);
						 }
					 }
				 }, error -> SettingPreference.saveIsVisableVideoLive(this, true));

	}

	/**
	 * Serves prebuilt page views. Each view is its own key object, so isViewFromObject compares
	 * identity.
	 */
	class MyPageAdapter extends PagerAdapter {
		private List<View> views;
		private JazzyViewPager mViewPager;

		public MyPageAdapter(List<View> views, JazzyViewPager mViewPager) {
			this.views = views;
			this.mViewPager = mViewPager;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view stays in the list, so the same instance is added back if the page returns.
			container.removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);

			container.addView(view);
			// Registers the page with JazzyViewPager so its transition effect can find the view
			// for this position.
			mViewPager.setObjectForPosition(view, position);
			return view;
		}

		/**
		 * Drops the page list and pager, so this adapter cannot serve pages after the call.
		 */
		public void destory() {
			views = null;
			mViewPager = null;
		}

	}

	/**
	 * 引导界面
	 */
	private void guidePage() {
		viewPager = new JazzyViewPager(this);
		setContentView(viewPager);
		int size = guidePic.length;

		List<View> views = new ArrayList<>();
		MyPageAdapter adapter = new MyPageAdapter(views, viewPager);
		// 加入资源
		for (int i = 0; i < size; i++) {
			View imageLayout = LayoutInflater.from(mActivity).inflate(
					R.layout.activity_guide_item, null);
			final ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.imageView);
			ImageView btn = (ImageView) imageLayout.findViewById(R.id.btn);

			// Loads the guide image with a grey placeholder color.
			GlideConfig.getInstance(this).display(guidePic[i], imageView, R.color.cccccc, false, 0, false);

			// Only the last page shows the button. Tapping it stores the flag that skips the guide
			// on later runs, then opens the main page.
			if (i == size - 1) {
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(v -> {
					adapter.destory();
					SharePreferenceUtils.putBoolean(mActivity,
							"is_already_launch", true);
					Intent intent = new Intent(mActivity, MainPageActivity.class);
					MobclickAgent.onEvent(mActivity, "advertisementPictureClick");
					startActivity(intent);
					finish();
				});
			} else {
				btn.setVisibility(View.GONE);
			}
			views.add(imageLayout);
		}

		viewPager
				.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
		viewPager.setAdapter(new MyPageAdapter(views, viewPager));
	}

	/**
	 * 欢迎界面
	 */
	private void welcomePage() {
		setContentView(R.layout.activity_welcome);
		mHandler = new Handler();
		// Each code gets its own Runnable instance, so removeCallbacks can cancel each timer on
		// its own.
		mBtnRunnable = new WelcomeRunnable(BUTTON_WAIT);
		mDefaultRunnable = new WelcomeRunnable(DEFAULT_WAIT);
		mWaitRunnable = new WelcomeRunnable(WAIT);
		mNoNetRunnable = new WelcomeRunnable(NO_NET);
		mTimeOutRunnable = new WelcomeRunnable(OUT_TIME);

		iv_welcome_adimg = (ImageView) findViewById(R.id.iv_welcome_adimg);
		bt_main_cancle = (Button) findViewById(R.id.bt_main_cancle);
		backgroundLayout = (LinearLayout) findViewById(R.id.backgroundLayout);

		// Opens the screen named by the ad's operation. If no ad has loaded or the operation is
		// unknown, nothing happens and the timers keep running.
		iv_welcome_adimg.setOnClickListener(v -> {
			if (mADResponse != null && mADResponse.result != null) {
				String operation = mADResponse.result.operation;
				String targetid = mADResponse.result.targetid;
				String redirectUrl = mADResponse.result.redirectUrl;
				Intent intent = new Intent();
				Class clazz = null;
				if (TextUtils.equals("user", operation)) {
					clazz = PersonalHomePageActivity.class;
					intent.putExtra("userId", targetid);
					intent.putExtra("needclose", false);
				} else if (TextUtils.equals("video", operation)) {
					clazz = VideoDetailActivity.class;
					intent.putExtra("videoId", targetid);
				} else if (TextUtils.equals("activity", operation)) {
					clazz = ActivityListDetailActivity.class;
					intent.putExtra("ACTION_ID", targetid);
				} else if (TextUtils.equals("web", operation)) {
					clazz = WebActivity.class;
					intent.putExtra("url", redirectUrl);
				}

				if (clazz != null) {
					intent.setClass(WelcomeActivity.this, clazz);
					intent.putExtra("isBackHome", true);
					startActivity(intent);
					// This is the same teardown as nextPage(), but it opens the ad target instead
					// of the main page.
					isStop = true;
					if (mHandler != null) {
						mHandler.removeCallbacks(mWaitRunnable);
						mHandler.removeCallbacks(mBtnRunnable);
						mHandler.removeCallbacks(mDefaultRunnable);
						mHandler.removeCallbacks(mNoNetRunnable);
						mHandler.removeCallbacks(mTimeOutRunnable);
						iv_welcome_adimg = null;
						bt_main_cancle = null;
						mHandler = null;
						finish();
					}
				}
			}
		});
		bt_main_cancle.setOnClickListener(this);

        // With no network, the main page opens after noNetTime, which is 3000 ms.
        if (Utils.checkNetWork(this)) {
			getADImage(this);
		} else {
			mHandler.postDelayed(mNoNetRunnable, noNetTime);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_main_cancle:
			nextPage();
			break;

		default:
			break;
		}
	}

	/**
	 * Only the first call gets past the mHandler check, because that call nulls mHandler. Later
	 * taps or late timers therefore do nothing.
	 */
	private void nextPage() {
		isStop = true;
		if (mHandler != null) {
			mHandler.removeCallbacks(mWaitRunnable);
			mHandler.removeCallbacks(mBtnRunnable);
			mHandler.removeCallbacks(mDefaultRunnable);
			mHandler.removeCallbacks(mNoNetRunnable);
			mHandler.removeCallbacks(mTimeOutRunnable);
			iv_welcome_adimg = null;
			bt_main_cancle = null;
			mHandler = null;

			openActivity(MainPageActivity.class);
			finish();
		}
	}

	class WelcomeRunnable implements Runnable {
		private int which;

		public WelcomeRunnable(int which) {
			this.which = which;
		}

		@Override
		public void run() {
			// BUTTON_WAIT only reveals the skip button, and every other code leaves for the main
			// page.
			if (!isStop) {
				switch (which) {
				case BUTTON_WAIT:
					bt_main_cancle.setVisibility(View.VISIBLE);
					break;
				case DEFAULT_WAIT:
				case WAIT:
				case NO_NET:
				case OUT_TIME:
					nextPage();
					break;
				}
			}
		}
	}

	/**
	 * Timeline from the request start: the 5000 ms wait timer goes to the main page if nothing
	 * else happens. If the image arrives at 1 s, the wait timer is cancelled, the skip button
	 * shows at 3 s and the main page opens at 8 s. A failed image load leaves at load time plus 2
	 * s, a request error leaves at error time plus 3 s, and a response without an image path
	 * leaves only through the wait timer.
	 */
	private void getADImage(Context context) {
		mHandler.postDelayed(mWaitRunnable, waitTime);
		ApiClient.getADImage(context).subscribe(adResponse -> {
			if (adResponse != null && adResponse.result != null &&
					adResponse.result.imgBasePath != null) {
				mADResponse = adResponse;
				// Skips loading when the user has already left, while still keeping the response.
				if (!isStop) {
					// The URL is NetConfig.PIC_IP plus imgBasePath plus "1080x1650.jpg".
					// skipMemoryCache keeps this image out of Glide's memory cache.
					String imgUrl = NetConfig.PIC_IP + adResponse.result.imgBasePath + fileName;
					Glide.with(WelcomeActivity.this).load(imgUrl).skipMemoryCache(true).centerCrop().listener
							(new RequestListener<Drawable>() {
								@Override
								public boolean onLoadFailed(GlideException e, Object model,
										Target<Drawable> target, boolean isFirstResource) {
									// mHandler is null once the user has left through nextPage()
									// or an ad tap, so late callbacks post nothing.
									if (mHandler != null)
										mHandler.postDelayed(mTimeOutRunnable, outOfTime);
									// Returning false lets Glide carry on with its normal handling
									// of the target.
									return false;
								}

								@Override
								public boolean onResourceReady(Drawable resource,
										Object model, Target<Drawable> target,
										DataSource dataSource, boolean isFirstResource) {
									if (mHandler != null) {
										mHandler.postDelayed(mBtnRunnable, visableBtnTime);
										// The wait timer is cancelled so the ad stays on screen
										// for the full defaultTime instead of being cut off at 5
										// s.
										mHandler.removeCallbacks(mWaitRunnable);
										mHandler.postDelayed(mDefaultRunnable, defaultTime);
									}
									return false;
								}

							}).into(iv_welcome_adimg);
				}
			}
		}, error -> {
			if (mHandler != null)
				mHandler.postDelayed(mNoNetRunnable, noNetTime);
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels every pending timer so none can call nextPage() after leaving. Unlike
		// nextPage(), this keeps mHandler.
		isStop = true;
		if (mHandler != null) {
			mHandler.removeCallbacks(mWaitRunnable);
			mHandler.removeCallbacks(mBtnRunnable);
			mHandler.removeCallbacks(mDefaultRunnable);
			mHandler.removeCallbacks(mNoNetRunnable);
			mHandler.removeCallbacks(mTimeOutRunnable);
		}
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit path goes through finish(), so each one also asks HttpManager to stop
		// requests under the "welcome" tag.
		HttpManager.getInstance(this).stopRequest("welcome");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page-start call here pairs with the page-end call in onPause() for analytics.
		MobclickAgent.onPageStart("欢迎页面");
		MobclickAgent.onResume( this );
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("欢迎页面");
		MobclickAgent.onPause( this );
	}
}
