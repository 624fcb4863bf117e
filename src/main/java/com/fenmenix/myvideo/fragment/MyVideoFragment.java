/*
 * Lists one user's videos in a paged pull-to-refresh list, plays one of them at a time inside its
 * row, and handles the share, favourite, praise, delete and report actions on a video, plus
 * changing the header picture. onCreateView checks the session to decide whether the page is the
 * user's own. That choice picks between two list requests, whose replies both pass through
 * VideoListCallback and onLoadComplete; currentPage advances only after a full page. A single
 * texture view is moved into whichever row is tapped, tracked by playingPosition, videoActive and
 * videoPaused, and stopVideo detaches it on scroll-off, onStop, errors and list changes. The
 * picture change runs pick or capture, crop and upload through onActivityResult, with capturePath
 * and cropPath carrying the files between steps. Two broadcast receivers and an upload listener
 * keep the list and user data in step with changes made elsewhere; all three are registered in
 * onCreate and removed in onDestroy.
 */
package com.fenmenix.myvideo.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.activity.VideoDetailsActivity;
import com.fenmenix.myvideo.adapter.MyVideoAdapter;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.entity.MyVideoListEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.uploadvideo.UploadVideoManager;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.BottomMenuPopup;
import com.fenmenix.myvideo.widget.CustomTextureView2;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** @Description 我的视频  */
@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public class MyVideoFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Values for the "from" argument; onCreateView falls back to SOURCE_SELF when it is absent,
	 * and SOURCE_OTHER turns the list's spacing footer off.
	 */
	public static final int SOURCE_SELF = 1;
	public static final int SOURCE_OTHER = 2;
	/**
	 * Broadcast action handled by ActionVideoReceiver; the changed video travels under
	 * ACTION_VIDEO_DATA and the int mode under ACTION_VIDEO_VALUE.
	 */
	public static String ACTION_VIDEO = "action_video";
	public static String ACTION_VIDEO_DATA = "action_video_data";
	public static String ACTION_VIDEO_VALUE = "action_video_value";
	public static String ACTION_UPDATE_USERINFO = "update_userinfo";
	/**
	 * These three values name load kinds for onLoadComplete and also serve as the mode codes
	 * ActionVideoReceiver reads from an ACTION_VIDEO broadcast.
	 */
	public static int MODE_REFRESH = 1;
	public static  int MODE_LOAD_MORE = 2;
	public static  int MODE_RESET = 3;
	
	/** UI */
	View rootView;
	XListView listView;
	RelativeLayout textureContainer;
	ProgressBar progressBar;
	/**
	 * One player view shared by every row; playVideoItem adds it to the tapped row's container and
	 * stopVideo removes it again.
	 */
	CustomTextureView2 textureView;
	TextView noDataView;
	private View headerView;
	MyVideoAdapter videoAdapter;
	BottomMenuPopup bottomMenu;
	LoadingDialog loadingDialog;
	private RelativeLayout videoLayout;
	/**
	 * This view and the row views below it are looked up again from each newly played row, so they
	 * always refer to the row that last received the player.
	 */
	private View playingItemView;
	private ImageView loadingImg;
	private ImageView pauseStateImg;

	/** 获取屏幕宽高 */
	private int screenWidth;
	private int screenHeight;

	/** 播放视频层 */
	private AudioManager audioManager;

	/** 参数 */
	UserInfoData userInfo;
	/**
	 * Decides the list request, the header's click, delete versus report in the share menu, and
	 * whether uploads and user-info broadcasts refresh this page.
	 */
	boolean isOwnProfile;
	private int sourceFrom = 1;
	/**
	 * True only when the last page came back exactly pageSize long; it gates pull-up loading.
	 */
	private boolean hasMoreData;
	private BroadcastReceiver userInfoReceiver;
	private BroadcastReceiver actionVideoReceiver;
	/**
	 * The video at playingPosition, kept so a finished video can be started again from its play
	 * key.
	 */
	private VideoInfo playingVideo;
	/**
	 * Separates a user pause from a finished or fresh video: set true on pause, false on resume
	 * and on completion, so the same-row tap picks resume or restart.
	 */
	private boolean videoPaused;
	boolean isRefreshing;
	/**
	 * True from the moment the player is added to a row until stopVideo removes it; the scroll and
	 * same-row checks depend on it.
	 */
	boolean videoActive;
	/**
	 * Output path of the crop; set just before each crop starts, then read by the 301 branch for
	 * upload and by AvatarUploadCallback to show the new picture.
	 */
	private String cropPath;
	/**
	 * Set when the take-photo button starts the capture, and read later by the 201 branch of
	 * onActivityResult.
	 */
	private String capturePath;
	private ImageView headerBgView;

	private final int REQUEST_CODE_BASE = 100;
	/**
	 * 101, matched in onActivityResult as a picked image whose data Uri is then cropped.
	 */
	private final int REQUEST_CODE_PICK = REQUEST_CODE_BASE + 1;
	private final int REQUEST_CODE_CROP = REQUEST_CODE_BASE + 2;
	private final int REQUEST_CODE_CAMERA = REQUEST_CODE_BASE + 3;
	private final int REQUEST_CODE_RESULT = REQUEST_CODE_BASE + 4;
	private final int REQUEST_CODE_EXTRA = REQUEST_CODE_BASE + 5;

	/**
	 * Adapter index of the row last opened in the details page, -1 until one is opened.
	 */
	int selectedPosition = -1;
	/**
	 * One-based number of the next page to request: refresh paths reset it to 1, and
	 * onLoadComplete raises it after a full page.
	 */
	int currentPage = 1;
	/**
	 * Sent as the page size and compared with each reply's length; a page of exactly 10 means more
	 * may follow.
	 */
	int pageSize = 10;

	private boolean isInitialized = true;
	private boolean pendingRefresh = false;

	/**
	 * Registered in onCreate and removed in onDestroy, so it may fire before the list view exists.
	 */
	private UploadVideoManager.UploadFileListener uploadListener = new UploadCompleteListener(this);

	

	/**
	 * Created during construction, so the no-argument Handler delivers its messages on the looper
	 * of the thread that built the fragment.
	 */
	Handler handler = new MainHandler(this);
	View.OnClickListener itemClickListener = new ItemClickListener(this);
	/**
	 * Adapter index of the row holding the player, -1 before the first play; stopVideo leaves it
	 * set, and the scroll listener reads it only while videoActive is true.
	 */
	int playingPosition = -1;
	int lastClickedPosition = -1;
	int lastOperatedPosition = -1;

	

	/**
	 * Packs the user under "data" and the source under "from"; onCreateView reads both back, so
	 * the fragment must be created through this method or given the same arguments.
	 */
	public static MyVideoFragment newInstance(UserInfoData userInfo, int from) {
		MyVideoFragment ret = new MyVideoFragment();
		Bundle args = new Bundle();
		args.putSerializable("data", userInfo);
		args.putInt("from", from);
		ret.setArguments(args);
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added here rather than in onCreateView so a finished upload is heard for the whole life
		// of the fragment, until onDestroy removes it.
		UploadVideoManager.addListener(uploadListener);

		
		userInfoReceiver = new UserInfoReceiver(this);
		// Both receivers are registered on the host activity, and onDestroy must unregister them
		// on the same activity.
		getActivity().registerReceiver(userInfoReceiver, new IntentFilter(ACTION_UPDATE_USERINFO));
		actionVideoReceiver = new ActionVideoReceiver(this);
		getActivity().registerReceiver(actionVideoReceiver, new IntentFilter(ACTION_VIDEO));
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		sourceFrom = getArguments().getInt("from", SOURCE_SELF);
		userInfo = (UserInfoData) getArguments().getSerializable("data");
		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

		// Own profile only when a session exists and its user id equals the shown user's id; the
		// && skips the id check when nobody is logged in. userInfo must not be null here, since
		// getId is called on it.
		if (UserSession.isLoggedIn(getActivity()) && userInfo.getId().equals(UserSession.getUserInfo(getActivity()).getId())) {
			isOwnProfile = true;
		} else {
			isOwnProfile = false;
		}
		// Must run before the texture view's size is set, because that size uses screenWidth.
		initScreenMetrics();

		rootView = inflater.inflate(R.layout.my_video, container, false);

		listView = (XListView) rootView.findViewById(R.id.lst);
		if(sourceFrom == SOURCE_OTHER){
			listView.setAddSpacingFooter(false);
		}

		// Inflated once with no parent and sized as a square, screenWidth on each side, so the
		// same view can be added to whichever row plays.
		textureView = (CustomTextureView2) LayoutInflater.from(getActivity()).inflate(R.layout.texturevideoview, null);
		RelativeLayout.LayoutParams textureParam = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		textureView.setLayoutParams(textureParam);

		noDataView = (TextView) rootView.findViewById(R.id.nodata);
		noDataView.setOnClickListener(this);
		// The adapter receives itemClickListener, so taps on a row's video reach ItemClickListener
		// and not the list's item click.
		videoAdapter = new MyVideoAdapter(getActivity(), itemClickListener, userInfo, null, sourceFrom);
		listView.setAdapter(videoAdapter);

		listView.setPullRefreshEnable(true);
		// Pull-up stays off until onLoadComplete sees a full page.
		listView.setPullLoadEnable(false);
		// This call decides the footer for both sources: it is on unless the page is SOURCE_OTHER.
		listView.setAddSpacingFooter(sourceFrom != SOURCE_OTHER);
		listView.setEndStr("");
		listView.setXListViewListener(new ListLoadListener(this));
		// 设置ListItem点击事件
		listView.setOnItemClickListener(new VideoItemClickListener(this));
		setScrollListener();

		// First request shows the loading dialog; own profiles use the own-video endpoint, others
		// the per-user one.
		if (isOwnProfile) {
			isInitialized = false;
			loadVideoList(true);
		} else {
			isInitialized = false;
			loadUserVideos(true);
		}
		return rootView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// The catch prints any failure from unregistering, so super.onDestroy still runs.
		try {
			UploadVideoManager.removeListener(uploadListener);
			if (userInfoReceiver != null) {
				getActivity().unregisterReceiver(userInfoReceiver);
			}
			if (actionVideoReceiver != null) {
				getActivity().unregisterReceiver(actionVideoReceiver);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	/** 链接头部HeaderView:初始化头都(个人信息) */
	private void initHeaderView() {
		// Inflated with no parent, so no layout params come from a container.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_myvideo_header_view, null);
		// On the own page the stored session user replaces the argument, so the header shows the
		// latest saved data.
		if (isOwnProfile) {
			userInfo = UserSession.getUserInfo(getActivity());
		}
		/** 背景图片 */
		headerBgView = (ImageView) headerView.findViewById(R.id.img_header_bg);
		/** 头像 */
		ImageView headImg = (ImageView) headerView.findViewById(R.id.imageview_headview);
		/** 性别 */
		ImageView sexImg = (ImageView) headerView.findViewById(R.id.sex_img);
		/** 用户名 */
		TextView usernameText = (TextView) headerView.findViewById(R.id.textview_user_name);
		/** 个性签名 */
		TextView desText = (TextView) headerView.findViewById(R.id.textview_user_desc);

		// Only the owner can tap the background picture, which opens showAvatarMenu through
		// onClick.
		if (isOwnProfile) {
			headerBgView.setOnClickListener(this);
		}
		/** 设置性别 */
		if (userInfo.getSex() != null) {
			if (userInfo.getSex().equals("0")) {
				sexImg.setVisibility(View.VISIBLE);
				sexImg.setImageResource(R.drawable.icon_woman);
			} else if (userInfo.getSex().equals("1")) {
				sexImg.setVisibility(View.VISIBLE);
				sexImg.setImageResource(R.drawable.icon_man);
			} else {
				sexImg.setVisibility(View.GONE);
			}
		} else {
			sexImg.setVisibility(View.GONE);
		}
		

		// Both pictures are server paths prefixed with IMAGE_HOST; the default drawable stands in
		// while loading and on error.
		Glide.with(getActivity()).load(ApiUrls.IMAGE_HOST + userInfo.getHomePic()).placeholder(R.drawable.bg_user_home_def).error(R.drawable.bg_user_home_def).diskCacheStrategy(DiskCacheStrategy.ALL).into(headerBgView);
		Glide.with(getActivity()).load(ApiUrls.IMAGE_HOST + userInfo.getPic()).placeholder(R.drawable.header_default).error(R.drawable.header_default).diskCacheStrategy(DiskCacheStrategy.ALL).transform(Utils.getBitmapTransformation(getActivity(), 10, Utils.dpToPx(getActivity(), 50.0F), Utils.dpToPx(getActivity(), 50.0F))).into(headImg);

		usernameText.setText(userInfo.getName());
		desText.setText(userInfo.getSignature());
	}

	/**
	 * Passes the whole video under "VIDEOINFO"; VideoItemClickListener stops playback before
	 * calling this.
	 */
	private void openVideoDetails(VideoInfo video) {
		Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
		intent.putExtra("VIDEOINFO", video);
		startActivity(intent);
	}

	private void playVideoItem(View view) {
		// The view's tag is the row's adapter position; ItemClickListener has already checked that
		// it is an Integer.
		final int position = (Integer) view.getTag();

		// A tap on the playing row toggles: playing pauses, a user pause resumes, and anything
		// else, such as a finished video, starts it again from its path.
		if (videoActive) {
			if (playingPosition == position) {
				if (textureView.isPlaying()) {
					videoPaused = true;
					textureView.pause();
					pauseStateImg.setVisibility(View.VISIBLE);
				}else if(videoPaused){
					videoPaused = false;
					textureView.start();
					pauseStateImg.setVisibility(View.GONE);
				}else {
					final String playPath = ApiUrls.VIDEO_HOST + playingVideo.getPlayKey() + ".m3u8";
					startVideo(playPath);
				}
				return;
			} else {
				// A different row: the player must leave its old container first, because a view
				// can have only one parent and addView below would otherwise fail.
				stopVideo();
			}
		}

		playingVideo = videoAdapter.getVideo(position);
		// Adapter position p is list row p + 1, and subtracting the first visible row gives the
		// child index; for example position 3 with row 2 first visible gives child 2.
		playingItemView = listView.getChildAt(position+1-listView.getFirstVisiblePosition());
		textureContainer= (RelativeLayout) playingItemView.findViewById(R.id.textureview_layout);
		videoLayout = (RelativeLayout) playingItemView.findViewById(R.id.video_layout);
		loadingImg = (ImageView) videoLayout.findViewById(R.id.video_play_loading_img);
		progressBar = (ProgressBar) videoLayout.findViewById(R.id.video_progress);
		pauseStateImg = (ImageView) videoLayout.findViewById(R.id.video_play_pause_state);
		// The shared player goes into this row's container; videoActive and playingPosition are
		// set only after it is attached.
		textureContainer.addView(textureView);
		videoActive = true;
		playingPosition = position;
		final String playPath = ApiUrls.VIDEO_HOST + playingVideo.getPlayKey() + ".m3u8";
		startVideo(playPath);
	}

	private void startVideo(final String playPath) {
		// Shows the spinner and hides both play-state icons until VideoPreparedListener or the
		// buffering callbacks hide the spinner.
		progressBar.setVisibility(View.VISIBLE);
		pauseStateImg.setVisibility(View.GONE);
		loadingImg.setVisibility(View.GONE);
		textureView.setVideoPath(playPath);
		textureView.start();

		// Fresh listeners are set on each start; each one acts on this fragment's current row
		// views.
		textureView.setOnPreparedListener(new VideoPreparedListener(this));
		textureView.setOnErrorListener(new VideoErrorListener(this));
		textureView.setOnCompletionListener(new VideoCompletionListener(this));
		textureView.setOnInfoListener(new VideoInfoListener(this));

	}

	private void setScrollListener() {
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	/**
	 * Raises the play count of the row at clickedPosition, using the same p + 1 row mapping as
	 * playVideoItem. Any exception while finding the row or sending the request is printed, and
	 * the count is skipped.
	 */
	private void recordPlayCount(int clickedPosition) {
		try {
			VideoInfo video = videoAdapter.getVideo(clickedPosition);
			View item = listView.getChildAt(clickedPosition+1-listView.getFirstVisiblePosition());
			TextView playtimeText = (TextView) item.findViewById(R.id.textview_video_list_item_playtime);
			VideoRequestManager.addPlayCount(getActivity(), video.getId(), new PlayCountCallback(this, video, playtimeText));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 方法 */

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics page timing under a fixed page name; onPause ends it under the same
		// name.
		MobclickAgent.onPageStart("我的视频");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的视频");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Playback does not outlive the visible fragment.
		stopVideo();
	}

	final void stopVideo() {
		// Does nothing unless a row holds the player; otherwise it restores the row's idle icons
		// and removing all views detaches the shared player from that row.
		if (videoActive && textureContainer != null) {
			pauseStateImg.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingImg.setVisibility(View.VISIBLE);
			textureContainer.removeAllViews();
			videoActive = false;
		}
	}

	/**
	 * Opens the picture menu over the "main" view of this fragment's layout; bottomMenu is kept in
	 * a field so onClick can dismiss it after any of its three buttons.
	 */
	final void showAvatarMenu() {
		View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_menu_my_data_user_icon, null);
		bottomMenu = new BottomMenuPopup(getActivity(), bottomView);
		bottomMenu.showAtLocation((View) rootView.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		bottomView.findViewById(R.id.btn_take_photo).setOnClickListener(this);
		bottomView.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		bottomView.findViewById(R.id.btn_icon_cancel).setOnClickListener(this);
	}

	private void loadVideoList(boolean showProgress) {
		// A new dialog is created for every request but shown only when showProgress is true, and
		// VideoListCallback dismisses it under the same condition.
		loadingDialog = LoadingDialog.create(getActivity(), getResources().getString(R.string.data_loading));
		if (showProgress) {
			loadingDialog.show();
		}

		Map<String, String> data = new HashMap<String, String>();
		// Own list parameters are page and size; the access token travels in the query string.
		data.put("page", String.valueOf(currentPage));
		data.put("size", String.valueOf(pageSize));

		String apiUrl = ApiUrls.MY_VIDEOS.url + "?access_token=" + UserSession.getAccessToken(getActivity());
		HttpRequester.getInstance(getActivity()).request(apiUrl, MyVideoListEntity.class, ApiUrls.getRequestHeaders(getActivity()), data, new VideoListCallback(this, showProgress));
	}

	/**
	 * Same flow as loadVideoList, but the parameters are page, count and the shown user's id, sent
	 * to the per-user endpoint.
	 */
	private void loadUserVideos(boolean showProgress) {
		loadingDialog = LoadingDialog.create(getActivity(), getResources().getString(R.string.data_loading));
		if (showProgress) {
			loadingDialog.show();
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put("page", String.valueOf(currentPage));
		data.put("count", String.valueOf(pageSize));
		data.put("userid", userInfo.getId());

		String apiUrl = ApiUrls.USER_VIDEOS.url + "?access_token=" + UserSession.getAccessToken(getActivity());
		HttpRequester.getInstance(getActivity()).request(apiUrl, MyVideoListEntity.class, ApiUrls.getRequestHeaders(getActivity()), data, new UserVideoListCallback(this, showProgress));
	}

	/**
	 * The pageSize parameter hides the field. A reply of 10 with pageSize 10 sets hasMoreData,
	 * moves page 1 to 2 and enables pull-up; a reply of 7, or a pageSize of 0 or less, disables it
	 * and keeps the page.
	 */
	final void onLoadComplete(int mode, int dataSize, int pageSize) {
		if (mode == MODE_REFRESH) {
			// Only a first-page load stamps the list's refresh time.
			listView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(getActivity(), System.currentTimeMillis()));
		}
		if (pageSize <= 0 || pageSize != dataSize) {
			hasMoreData = false;
		} else {
			hasMoreData = true;
		}
		if (hasMoreData) {
			currentPage++;
			listView.setPullLoadEnable(true);
			listView.setEndStr("");
		} else {
			listView.setPullLoadEnable(false);
			listView.setEndStr("");
		}
	}

	/**
	 * Sends the video's current praise flag with its id; PraiseCallback flips the flag and the
	 * count only after a successful reply.
	 */
	private void praiseVideo(final VideoInfo video, View praiseView) {
		VideoRequestManager.requestPraise(getActivity(), video.getId(), video.isPraise(), new PraiseCallback(this, praiseView, video));
	}

	private void favoriteVideo(VideoInfo video) {
		VideoRequestManager.requestFavorite(getActivity(), video.getId(), video.isFavorite(), new FavoriteCallback(this, video));
	}

	/**
	 * The confirm button leads to deleteVideo through DeleteConfirmListener; the cancel button
	 * only closes the dialog.
	 */
	private void confirmDelete(VideoInfo video) {
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(getActivity());
		confirmDialog.setTitle("提示");
		confirmDialog.setMessage("您确定删除此视频吗？");
		confirmDialog.setPositiveButton(getResources().getString(R.string.base_ok), new DeleteConfirmListener(this, video));
		confirmDialog.setNegativeButton(getResources().getString(R.string.base_cancel), new CancelDialogListener(this));
		confirmDialog.show();
	}

	final void deleteVideo(VideoInfo video) {
		// The loadingDialog field is reused here, and DeleteCallback dismisses it when the reply
		// arrives.
		loadingDialog = LoadingDialog.create(getActivity(), "删除中");
		loadingDialog.show();

		VideoRequestManager.deleteVideo(getActivity(), video, new DeleteCallback(this));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String tmpPath = "";
		File tmpFile = null;
		Uri tmpUri = null;
		// Results other than RESULT_OK are ignored entirely, so a cancelled pick or crop leaves
		// cropPath and the header as they were.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_PICK:
				if (data != null && data.getData() != null) {
					// The current time names the crop output, and cropPath is stored before the
					// crop starts so the 301 branch can find the file.
					String fileName = System.currentTimeMillis() + ".png";
					cropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + fileName;
					PhotoUtils.startPhotoCrop(getActivity(), data.getData(), 3, 1, 1080, 360, PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
				} else {
					Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
				}
				break;

			case 201:
				// Works on the file at capturePath: a non-zero rotation is applied into a new
				// timestamped file, which is cropped instead of the original.
				int rotate = PhotoUtils.readPictureDegree(capturePath);
				if (rotate != 0) {
					Toast.makeText(getActivity(), "图片处理中", Toast.LENGTH_SHORT).show();
					Bitmap bitmap = PhotoUtils.rotateBitmap(capturePath, rotate);
					String fileName = System.currentTimeMillis() + ".png";
					tmpPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + fileName;
					PhotoUtils.writeBitmapToPath(bitmap, PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
					tmpFile = new File(tmpPath);
				} else {
					tmpFile = new File(capturePath);
				}

				tmpUri = Uri.fromFile(tmpFile);
				// The crop gets its own timestamped name, separate from any rotated copy, with the
				// same crop arguments as the pick branch.
				String fileName = System.currentTimeMillis() + ".png";
				cropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + fileName;
				PhotoUtils.startPhotoCrop(getActivity(), tmpUri, 3, 1, 1080, 360, PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
				break;

			case 301:
				// Uploads the file whose path was stored when the crop was started.
				uploadAvatar(cropPath);
				break;
			}
		}
	}

	/**
	 * Sends the cropped file as the "file" body part, the user name as "phone" and the user id as
	 * a "uid" header; the token goes in the query string.
	 */
	private void uploadAvatar(String cropPath) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(cropPath));
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("phone", userInfo.getUsername());
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("uid", userInfo.getId());

		String apiUrl = ApiUrls.UPLOAD_HOME_PIC.url + "?access_token=" + UserSession.getAccessToken(getActivity());
		HttpRequester.upload(apiUrl, params, headers, bodyParams, new AvatarUploadCallback(this));
	}

	/**
	 * The menu is anchored to the activity's "main" view; each button gets its own listener bound
	 * to this video and this popup.
	 */
	final void showShareMenu(final VideoInfo video) {
		View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_bottom_menu, null);
		BottomMenuPopup popupWindow = new BottomMenuPopup(getActivity(), bottomView);
		popupWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		TextView btn = (TextView) bottomView.findViewById(R.id.btn_weibo);
		btn.setOnClickListener(new WeiboShareListener(this, popupWindow, video));

		btn = (TextView) bottomView.findViewById(R.id.btn_weixin);
		btn.setOnClickListener(new WeixinShareListener(this, popupWindow, video));

		btn = (TextView) bottomView.findViewById(R.id.btn_pengyouquan);
		btn.setOnClickListener(new MomentsShareListener(this, popupWindow, video));

		btn = (TextView) bottomView.findViewById(R.id.btn_kongjian);
		btn.setOnClickListener(new QzoneShareListener(this, popupWindow, video));

		btn = (TextView) bottomView.findViewById(R.id.btn_qq);
		btn.setOnClickListener(new QqShareListener(this, popupWindow, video));

		Button favBtn = (Button) bottomView.findViewById(R.id.btn_fav);
		// The favourite button's label follows the video's current favourite flag.
		if (video.isFavorite()) {
			favBtn.setText("取消收藏");
		} else {
			favBtn.setText("收藏该视频");
		}
		favBtn.setOnClickListener(new FavoriteButtonListener(this, video, popupWindow));

		Button delBtn = (Button) bottomView.findViewById(R.id.btn_del);
		// The delete button is only made visible for the owner, and report only for others;
		// otherwise each keeps its layout visibility.
		if (isOwnProfile) {
			delBtn.setVisibility(View.VISIBLE);
		}
		delBtn.setOnClickListener(new DeleteButtonListener(this, video, popupWindow));

		Button reportBtn = (Button) bottomView.findViewById(R.id.btn_report);
		if (!isOwnProfile) {
			reportBtn.setVisibility(View.VISIBLE);
		}
		reportBtn.setOnClickListener(new ReportButtonListener(this, popupWindow, video));

		Button cancelBtn = (Button) bottomView.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new CancelMenuListener(this, popupWindow));
	}

	/** 监听器 */ 

	@Override
	public void onClick(View v) {
		// Routes the empty-list view and the three picture-menu buttons, plus the header
		// background, which only has a listener on the own page.
		switch (v.getId()) {
		case R.id.nodata:
			if (isOwnProfile) {
				loadVideoList(true);
			} else {
				loadUserVideos(true);
			}
			break;
		case R.id.btn_take_photo:
			// capturePath is stored before the capture starts, because the 201 branch of
			// onActivityResult reads it to find the photo.
			String fileName = System.currentTimeMillis() + ".png";
			capturePath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + fileName;
			PhotoUtils.fromCapture(getActivity(), PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
			bottomMenu.dismiss();
			break;
		case R.id.btn_pick_photo:
			PhotoUtils.fromGallery(getActivity());
			bottomMenu.dismiss();
			break;
		case R.id.btn_icon_cancel:
			bottomMenu.dismiss();
			break;
		case R.id.img_header_bg:
			showAvatarMenu();
			break;
		default:
			break;
		}
	}
	


	/** 初始化屏幕参数 */
	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		// Pixel size of the activity's default display.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/** Asks the main thread to stop the shared player (the playing row left the screen). */
	static final int MSG_STOP_VIDEO = 1;

	/**
	 * Runs stopVideo on the handler's thread when MSG_STOP_VIDEO arrives, and ignores every other
	 * message. It holds the fragment strongly.
	 */
	static final class MainHandler extends Handler {
		private final MyVideoFragment fragment;

		MainHandler(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == MSG_STOP_VIDEO) {
				fragment.stopVideo();
			}
		}
	}

	/** A tap on a row's video plays, pauses or resumes it there. */
	static final class ItemClickListener implements View.OnClickListener {
		private final MyVideoFragment fragment;

		ItemClickListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Tags that are not Integers and taps after detach are ignored; the position is saved
			// before playVideoItem runs.
			if (fragment.getActivity() != null && v.getTag() instanceof Integer) {
				fragment.lastClickedPosition = (Integer) v.getTag();
				fragment.playVideoItem(v);
			}
		}
	}

	/** A tap elsewhere on a row opens the video's page. */
	static final class VideoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final MyVideoFragment fragment;

		VideoItemClickListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// List positions count header rows, so subtracting them gives the adapter index: with
			// one header, list position 4 is video 3. Taps on headers or footers fall outside the
			// range and are dropped.
			int index = position - fragment.listView.getHeaderViewsCount();
			if (index >= 0 && index < fragment.videoAdapter.getCount()) {
				// Playback stops before the details page opens.
				fragment.stopVideo();
				fragment.selectedPosition = index;
				fragment.openVideoDetails(fragment.videoAdapter.getVideo(index));
			}
		}
	}

	/** Pull down reloads the first page, pull up loads the next one. */
	static final class ListLoadListener implements XListView.XListViewListener {
		private final MyVideoFragment fragment;

		ListLoadListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRefresh() {
			fragment.isRefreshing = true;
			// Resets to page 1, so VideoListCallback treats the reply as a first page and replaces
			// the list.
			fragment.currentPage = 1;
			fragment.loadPage(false);
		}

		@Override
		public void onLoadMore() {
			fragment.isRefreshing = false;
			// Requests currentPage, which onLoadComplete has already advanced past the last full
			// page.
			fragment.loadPage(false);
		}
	}

	/**
	 * Picks the request by isOwnProfile, like the first load in onCreateView.
	 */
	final void loadPage(boolean showProgress) {
		if (isOwnProfile) {
			loadVideoList(showProgress);
		} else {
			loadUserVideos(showProgress);
		}
	}

	/** The reply of a video-list page: the first page replaces the list, later pages append. */
	static class VideoListCallback implements com.fenmenix.myvideo.util.http.ResponseCallback {
		final MyVideoFragment fragment;
		final boolean showProgress;

		VideoListCallback(MyVideoFragment fragment, boolean showProgress) {
			this.fragment = fragment;
			this.showProgress = showProgress;
		}

		@Override
		public void callBack(int retcode, Map<String, String> headers, Object data) {
			// A reply arriving after detach is dropped before any view is touched.
			if (fragment.getActivity() == null) {
				return;
			}
			// Dismisses only when the request showed the dialog.
			if (showProgress && fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
			}
			// Both list indicators are stopped whichever kind of load this was.
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			// The page is read when the reply arrives, so a reply after a refresh reset counts as
			// a first page.
			boolean firstPage = fragment.currentPage == 1;
			int mode = firstPage ? MODE_REFRESH : MODE_LOAD_MORE;
			fragment.isRefreshing = false;
			if (retcode == HttpRequester.SUCCESS && data instanceof MyVideoListEntity) {
				java.util.List<VideoInfo> videos = ((MyVideoListEntity) data).getData();
				int size = videos == null ? 0 : videos.size();
				if (firstPage) {
					// The player is detached before the rows are rebound, so it cannot stay inside
					// a row that now shows another video.
					fragment.stopVideo();
					fragment.videoAdapter.setVideoList(videos != null ? videos : new java.util.ArrayList<VideoInfo>());
				} else if (videos != null) {
					fragment.videoAdapter.appendData(videos);
				}
				fragment.videoAdapter.notifyDataSetChanged();
				// Only a successful reply reaches onLoadComplete; after a failure currentPage is
				// unchanged, so the next pull asks for the same page again.
				fragment.onLoadComplete(mode, size, fragment.pageSize);
			} else {
				Toast.makeText(fragment.getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
			}
			// The empty view is updated after success and failure alike, from what the adapter now
			// holds.
			fragment.noDataView.setVisibility(fragment.videoAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** The same for another user's videos. */
	static final class UserVideoListCallback extends VideoListCallback {
		UserVideoListCallback(MyVideoFragment fragment, boolean showProgress) {
			// No method is overridden, so both kinds of list reply are handled the same way.
			super(fragment, showProgress);
		}
	}

	static final class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
		private final MyVideoFragment fragment;

		VideoPreparedListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPrepared(android.media.MediaPlayer mp) {
			// Hides the spinner once the stream is ready and counts one play for the row at
			// playingPosition.
			fragment.progressBar.setVisibility(View.GONE);
			fragment.recordPlayCount(fragment.playingPosition);
		}
	}

	static final class VideoErrorListener implements android.media.MediaPlayer.OnErrorListener {
		private final MyVideoFragment fragment;

		VideoErrorListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
			// Detaches the player and restores the row's idle icons before the toast is shown.
			fragment.stopVideo();
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "视频播放失败", Toast.LENGTH_SHORT).show();
			}
			// Returning true marks the error as handled, so the player does not go on to call its
			// completion listener.
			return true;
		}
	}

	/** At the end the pause sign shows; the next tap plays the video again. */
	static final class VideoCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
		private final MyVideoFragment fragment;

		VideoCompletionListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onCompletion(android.media.MediaPlayer mp) {
			// Clearing videoPaused makes the next tap on this row restart the video instead of
			// resuming it.
			fragment.videoPaused = false;
			fragment.pauseStateImg.setVisibility(View.VISIBLE);
		}
	}

	/** The spinner shows while the stream buffers. */
	static final class VideoInfoListener implements android.media.MediaPlayer.OnInfoListener {
		private final MyVideoFragment fragment;

		VideoInfoListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
			if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				fragment.progressBar.setVisibility(View.VISIBLE);
			} else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				fragment.progressBar.setVisibility(View.GONE);
			}
			// Returning false leaves the info unconsumed; only the spinner's visibility is
			// changed.
			return false;
		}
	}

	/** Playing stops once the playing row has left the screen. */
	static final class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
		private final MyVideoFragment fragment;

		ListScrollListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (fragment.videoActive) {
				// Row p of the adapter is list row p + 1 (the header comes first).
				int row = fragment.playingPosition + 1;
				// For example, playingPosition 4 is row 5; with rows 6 to 10 visible, 5 is below
				// 6, so playback stops.
				if (row < firstVisibleItem || row >= firstVisibleItem + visibleItemCount) {
					// The stop is posted to the handler and not run here, so it happens after the
					// scroll callback returns.
					fragment.handler.sendEmptyMessage(MSG_STOP_VIDEO);
				}
			}
		}
	}

	/** A counted play: the row shows the new count. */
	static final class PlayCountCallback implements VideoRequestManager.OnRequestResultDataListener {
		private final MyVideoFragment fragment;
		private final VideoInfo video;
		private final TextView playtimeText;

		PlayCountCallback(MyVideoFragment fragment, VideoInfo video, TextView playtimeText) {
			this.fragment = fragment;
			this.video = video;
			this.playtimeText = playtimeText;
		}

		@Override
		public void result(int statusCode, Map<String, String> params, Object data) {
			if (statusCode == VideoRequestManager.RESULT_CODE_OK && fragment.getActivity() != null) {
				// A non-numeric count counts as 0; "12" becomes "13", and a blank count becomes
				// "1".
				int count = com.fenmenix.myvideo.util.Utils.isNumber(video.getPlayCount()) ? Integer.parseInt(video.getPlayCount()) : 0;
				video.setPlayCount(String.valueOf(count + 1));
				if (playtimeText != null) {
					playtimeText.setText(video.getPlayCount());
				}
			}
		}
	}

	/** Praise answered: the praise state flips and the count follows. */
	static final class PraiseCallback implements VideoRequestManager.OnRequestResultDataListener {
		private final MyVideoFragment fragment;
		private final View praiseView;
		private final VideoInfo video;

		PraiseCallback(MyVideoFragment fragment, View praiseView, VideoInfo video) {
			this.fragment = fragment;
			this.praiseView = praiseView;
			this.video = video;
		}

		@Override
		public void result(int statusCode, Map<String, String> params, Object data) {
			if (fragment.getActivity() == null || statusCode != VideoRequestManager.RESULT_CODE_OK) {
				return;
			}
			// The new state is the opposite of the old one: an unpraised video with count "5"
			// becomes praised with 6.
			boolean praised = !video.isPraise();
			int count = com.fenmenix.myvideo.util.Utils.isNumber(video.getPraiseCount()) ? Integer.parseInt(video.getPraiseCount()) : 0;
			video.setPraise(praised);
			// Clamped at 0, so unpraising a video whose count is 0 or not a number leaves 0.
			video.setPraiseCount(Math.max(0, count + (praised ? 1 : -1)));
			if (praiseView != null) {
				praiseView.setSelected(praised);
			}
			fragment.videoAdapter.notifyDataSetChanged();
		}
	}

	/** Favourite answered: the state flips and a toast says which way. */
	static final class FavoriteCallback implements VideoRequestManager.OnRequestResultDataListener {
		private final MyVideoFragment fragment;
		private final VideoInfo video;

		FavoriteCallback(MyVideoFragment fragment, VideoInfo video) {
			this.fragment = fragment;
			this.video = video;
		}

		@Override
		public void result(int statusCode, Map<String, String> params, Object data) {
			if (fragment.getActivity() == null) {
				return;
			}
			if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
				// The flag flips only on success, and the toast follows the new state.
				video.setFavorite(!video.isFavorite());
				Toast.makeText(fragment.getActivity(), video.isFavorite() ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				// On failure the flag is unchanged, so the toast names the action that was tried.
				Toast.makeText(fragment.getActivity(), video.isFavorite() ? "取消收藏失败！" : "收藏失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	static final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
		private final MyVideoFragment fragment;
		private final VideoInfo video;

		DeleteConfirmListener(MyVideoFragment fragment, VideoInfo video) {
			this.fragment = fragment;
			this.video = video;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// Sends the delete first, then closes the confirm dialog.
			fragment.deleteVideo(video);
			dialog.dismiss();
		}
	}

	static final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
		private final MyVideoFragment fragment;

		CancelDialogListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	/** Delete answered; the list itself drops the video on the ACTION_VIDEO broadcast. */
	static final class DeleteCallback implements VideoRequestManager.OnRequestResultDataListener {
		private final MyVideoFragment fragment;

		DeleteCallback(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void result(int statusCode, Map<String, String> params, Object data) {
			// The loading dialog is dismissed even when the fragment has detached, before the
			// attach check.
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
			}
			if (fragment.getActivity() == null) {
				return;
			}
			Toast.makeText(fragment.getActivity(), statusCode == VideoRequestManager.RESULT_CODE_OK ? "删除成功" : "删除失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	/** The new home picture is uploaded: the header shows it. */
	static final class AvatarUploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
		private final MyVideoFragment fragment;

		AvatarUploadCallback(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
			if (fragment.getActivity() == null) {
				return;
			}
			Toast.makeText(fragment.getActivity(), "图片上传成功", Toast.LENGTH_LONG).show();
			// Shows the local crop file straight away; cropPath still holds the path stored when
			// the crop started.
			if (fragment.headerBgView != null && fragment.cropPath != null) {
				Glide.with(fragment.getActivity()).load(new File(fragment.cropPath)).into(fragment.headerBgView);
			}
		}

		@Override
		public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "上传图片失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	/** A video of the user was uploaded: the own list reloads from the first page. */
	static final class UploadCompleteListener implements UploadVideoManager.UploadFileListener {
		private final MyVideoFragment fragment;

		UploadCompleteListener(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onStart(com.fenmenix.myvideo.entity.UploadVideoEntity entity) {
		}

		@Override
		public void onLoading(com.fenmenix.myvideo.entity.UploadVideoEntity entity, long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(com.fenmenix.myvideo.entity.UploadVideoEntity entity, VideoInfo videoInfo) {
			// The list reloads only on the owner's page, after its views exist, as a first-page
			// load without a dialog.
			if (fragment.getActivity() != null && fragment.isOwnProfile && fragment.listView != null) {
				fragment.currentPage = 1;
				fragment.isRefreshing = true;
				fragment.loadVideoList(false);
			}
		}

		@Override
		public void onFailure(com.fenmenix.myvideo.entity.UploadVideoEntity entity) {
		}
	}

	/** The stored user changed: the own page shows the new data. */
	static final class UserInfoReceiver extends BroadcastReceiver {
		private final MyVideoFragment fragment;

		UserInfoReceiver(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the own page follows session changes, and only when a stored user exists.
			if (fragment.isOwnProfile && fragment.videoAdapter != null && UserSession.getUserInfo(context) != null) {
				fragment.userInfo = UserSession.getUserInfo(context);
				fragment.videoAdapter.setUserInfo(fragment.userInfo);
				fragment.videoAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A video changed elsewhere: MODE_LOAD_MORE (deleted) drops it from the list, MODE_RESET puts
	 * the new copy in its place, MODE_REFRESH reloads the list.
	 */
	static final class ActionVideoReceiver extends BroadcastReceiver {
		private final MyVideoFragment fragment;

		ActionVideoReceiver(MyVideoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (fragment.videoAdapter == null || intent == null) {
				return;
			}
			// A broadcast with no mode reads as 0, which matches none of the three modes.
			int mode = intent.getIntExtra(ACTION_VIDEO_VALUE, 0);
			VideoInfo video = (VideoInfo) intent.getSerializableExtra(ACTION_VIDEO_DATA);
			java.util.List<VideoInfo> videos = fragment.videoAdapter.getVideoList();
			// A reload needs no video, so it runs before the null and lookup checks.
			if (mode == MODE_REFRESH) {
				fragment.currentPage = 1;
				fragment.isRefreshing = true;
				fragment.loadPage(false);
				return;
			}
			if (video == null) {
				return;
			}
			// Found with indexOf, so the match uses VideoInfo's equals; a video not in the list is
			// ignored.
			int index = videos.indexOf(video);
			if (index < 0) {
				return;
			}
			// The player is detached before the list changes so it does not stay in a row that is
			// rebound to another video.
			fragment.stopVideo();
			if (mode == MODE_LOAD_MORE) {
				videos.remove(index);
			} else if (mode == MODE_RESET) {
				videos.set(index, video);
			}
			fragment.videoAdapter.notifyDataSetChanged();
			// The empty view shows once the last video is removed.
			fragment.noDataView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/** The share buttons close the menu and share the video to their platform. */
	static class ShareButtonListener implements View.OnClickListener {
		private final MyVideoFragment fragment;
		private final BottomMenuPopup popupWindow;
		private final VideoInfo video;
		private final com.fenmenix.myvideo.utils.share.ShareType type;

		ShareButtonListener(MyVideoFragment fragment, BottomMenuPopup popupWindow, VideoInfo video,
							com.fenmenix.myvideo.utils.share.ShareType type) {
			this.fragment = fragment;
			this.popupWindow = popupWindow;
			this.video = video;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// The menu closes even when the fragment has detached, and the share runs only while
			// attached.
			popupWindow.dismiss();
			if (fragment.getActivity() != null) {
				com.fenmenix.myvideo.utils.share.ShareUtils.share(fragment.getActivity(), type, video, null);
			}
		}
	}

	/**
	 * The five subclasses here differ only in the ShareType they pass; showShareMenu binds each
	 * one to its own button.
	 */
	static final class WeiboShareListener extends ShareButtonListener {
		WeiboShareListener(MyVideoFragment fragment, BottomMenuPopup popupWindow, VideoInfo video) {
			super(fragment, popupWindow, video, com.fenmenix.myvideo.utils.share.ShareType.SINA);
		}
	}

	static final class WeixinShareListener extends ShareButtonListener {
		WeixinShareListener(MyVideoFragment fragment, BottomMenuPopup popupWindow, VideoInfo video) {
			super(fragment, popupWindow, video, com.fenmenix.myvideo.utils.share.ShareType.WECHAT);
		}
	}

	static final class MomentsShareListener extends ShareButtonListener {
		MomentsShareListener(MyVideoFragment fragment, BottomMenuPopup popupWindow, VideoInfo video) {
			super(fragment, popupWindow, video, com.fenmenix.myvideo.utils.share.ShareType.WECHATCIR);
		}
	}

	static final class QzoneShareListener extends ShareButtonListener {
		QzoneShareListener(MyVideoFragment fragment, BottomMenuPopup popupWindow, VideoInfo video) {
			super(fragment, popupWindow, video, com.fenmenix.myvideo.utils.share.ShareType.QZONE);
		}
	}

	static final class QqShareListener extends ShareButtonListener {
		QqShareListener(MyVideoFragment fragment, BottomMenuPopup popupWindow, VideoInfo video) {
			super(fragment, popupWindow, video, com.fenmenix.myvideo.utils.share.ShareType.QQ);
		}
	}

	static final class FavoriteButtonListener implements View.OnClickListener {
		private final MyVideoFragment fragment;
		private final VideoInfo video;
		private final BottomMenuPopup popupWindow;

		FavoriteButtonListener(MyVideoFragment fragment, VideoInfo video, BottomMenuPopup popupWindow) {
			this.fragment = fragment;
			this.video = video;
			this.popupWindow = popupWindow;
		}

		@Override
		public void onClick(View v) {
			// Sends the favourite request, then closes the menu; FavoriteCallback reports the
			// outcome.
			fragment.favoriteVideo(video);
			popupWindow.dismiss();
		}
	}

	static final class DeleteButtonListener implements View.OnClickListener {
		private final MyVideoFragment fragment;
		private final VideoInfo video;
		private final BottomMenuPopup popupWindow;

		DeleteButtonListener(MyVideoFragment fragment, VideoInfo video, BottomMenuPopup popupWindow) {
			this.fragment = fragment;
			this.video = video;
			this.popupWindow = popupWindow;
		}

		@Override
		public void onClick(View v) {
			// Only asks for confirmation; the delete request is sent from the dialog's confirm
			// button.
			fragment.confirmDelete(video);
			popupWindow.dismiss();
		}
	}

	/** Report opens the report page of the video. */
	static final class ReportButtonListener implements View.OnClickListener {
		private final MyVideoFragment fragment;
		private final BottomMenuPopup popupWindow;
		private final VideoInfo video;

		ReportButtonListener(MyVideoFragment fragment, BottomMenuPopup popupWindow, VideoInfo video) {
			this.fragment = fragment;
			this.popupWindow = popupWindow;
			this.video = video;
		}

		@Override
		public void onClick(View v) {
			// Passes only the video id, under the report activity's videoIdKey.
			popupWindow.dismiss();
			if (fragment.getActivity() != null) {
				Intent intent = new Intent(fragment.getActivity(), com.fenmenix.myvideo.activity.ReportVideoActivity.class);
				intent.putExtra(com.fenmenix.myvideo.activity.ReportVideoActivity.videoIdKey, video.getId());
				fragment.startActivity(intent);
			}
		}
	}

	static final class CancelMenuListener implements View.OnClickListener {
		private final MyVideoFragment fragment;
		private final BottomMenuPopup popupWindow;

		CancelMenuListener(MyVideoFragment fragment, BottomMenuPopup popupWindow) {
			this.fragment = fragment;
			this.popupWindow = popupWindow;
		}

		@Override
		public void onClick(View v) {
			// Closes the share menu without any other action.
			popupWindow.dismiss();
		}
	}
}
