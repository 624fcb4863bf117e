/*
 * Shows one user's videos in a pull-to-refresh list and plays one row inline at a time. It also
 * handles praise, favourite, follow, delete and share actions, avatar photo capture, pick, crop
 * and upload, and a recommended-friends dialog. Server pages are fetched with a timestamp cursor
 * and merged into videoList, which backs the adapter. Playback state is held in playingItemView,
 * videoView and playingPosition; player callbacks post codes to handler, which switches the row's
 * overlay children. newInstance must supply the arguments before onCreateView runs, and each
 * registration in onCreate and onCreateView is undone in onDestroy or onDestroyView.
 */
package com.fenmenix.myvideo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.MyApplication;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.activity.VideoDetailsActivity;
import com.fenmenix.myvideo.adapter.MyVideoAdapter;
import com.fenmenix.myvideo.adapter.RecommendFriendAdapter;
import com.fenmenix.myvideo.entity.MyVideoListEntity;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.http.FenmenixHttpException;
import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.http.FenmenixHttpResponseHandler;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.File.MagicFileChooser;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.BottomMenuPopup;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.CustomTextureView2;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.VideoDetailCircleProgressBar;
import com.fenmenix.myvideo.widget.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The fragment is its own click listener for the no-data view and photo menu, the adapter's action
 * callback, and the list's refresh and load-more callback; onCreateView wires all three.
 */
public class MyVideoListFragment extends BaseFragment implements
		View.OnClickListener, MyVideoAdapter.VideoActionListener, XListView.XListViewListener
{

	private View contentView;
	/**
	 * The list can have header rows, so list positions are converted to adapter indexes by
	 * subtracting the header count before use.
	 */
	XListView listView;
	LoadingDialog loadingDialog;
	MyVideoAdapter adapter;

	View rootView;
	/**
	 * The user whose videos are listed; it starts from the "data" argument and is later replaced
	 * by the session user on refresh or by the server reply in loadUserInfo.
	 */
	UserInfoData userInfo;

	int screenWidth;
	int screenHeight;

	/**
	 * Set once in onCreateView: true only when logged in and the session user's id equals the
	 * shown user's id. It chooses which loader runs, hides the top bar, picks delete or report in
	 * the share menu, and gates both broadcast receivers.
	 */
	boolean isSelf;

	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver updateReceiver;
	TopBar topBar;
	Drawable plusIcon;
	/**
	 * Read from the "from" argument, defaulting to MODE_SELF when absent.
	 */
	private int fromType = 1;

	TextView noDataView;

	/**
	 * Path of the camera capture, set when btn_take_photo starts it and read back by the
	 * request-201 result.
	 */
	private String photoPath;
	/**
	 * Target path of the cropped or thumbnailed avatar; uploadPhoto sends the file found at this
	 * path.
	 */
	private String croppedPhotoPath;
	private static final int REQUEST_PHOTO_CROP = 1101;
	private static final int PAGE_SIZE = 20;
	private static final int PULL_MODE_LOAD_MORE = 2;
	private static final int PULL_MODE_REFRESH = 1;
	/**
	 * Overwritten by every getItemClickListener call, so it holds only the most recently built
	 * listener.
	 */
	private View.OnClickListener positionClickListener;
	Dialog recommendDialog;
	/**
	 * True after onRefresh, false after a dynamic-feed load-more; loadDynamicVideos clears
	 * videoList only while it is true.
	 */
	private boolean isRefreshing;
	Drawable likeSelectedIcon;
	Drawable likeIcon;

	/**
	 * Child 0 of playingItemView; the single player currently in use.
	 */
	CustomTextureView2 videoView;
	/**
	 * Row layout of the playing video; children 1 to 3 are overlays that handler, togglePlay,
	 * playPosition and stopPlayback show or hide.
	 */
	RelativeLayout playingItemView;

	/**
	 * Set by onRefreshResult: true only when the last page came back full.
	 */
	private boolean hasMore;
	private int loadedCount;
	int lastLoadedCount;
	/**
	 * Filled in onCreateView as screen height minus the top offset, the bottom bar and
	 * extraOffset.
	 */
	int listHeight;
	int bottomBarHeight;
	private int extraOffset;
	private int topOffset;

	BottomMenuPopup popupMenu;

	public static final int MODE_SELF = 1;
	public static final int MODE_OTHER = 2;

	public static int VIEW_MODE_LIST = 1;
	public static int VIEW_MODE_GRID = 2;
	public static int VIEW_MODE_PREVIEW = 3;

	public static String ACTION_VIDEO_FILTER = "action_video";
	public static String ACTION_VIDEO_DATA = "action_video_data";
	public static String ACTION_VIDEO_VALUE = "action_video_value";
	public static String ACTION_UPDATE_USERINFO = "update_userinfo";

	/**
	 * Message codes the player listeners in playVideoPath send to handler.
	 */
	private final int MSG_PLAYBACK_START = 100;
	private final int MSG_PLAYBACK_STOP = 101;
	private final int MSG_BUFFER_START = 102;
	private final int MSG_BUFFER_END = 103;
	private final int MSG_SEEK = 104;
	private final int MSG_PROGRESS = 105;
	private final int MSG_ERROR = 106;

	int lastPlayedPosition = -1;
	/**
	 * Page counter for the timestamp-cursor loaders: 1 means the first page, which clears
	 * videoList; onRefreshResult increments it after each full page and onRefresh resets it.
	 */
	int pageIndex = 1;
	/**
	 * Number of items requested per page by loadMyVideos and loadOtherVideos; a reply of exactly
	 * this many items counts as a full page.
	 */
	int pageSize = 10;
	private boolean firstLoad = true;

	/**
	 * Held while the play URL is built and handed to playVideoPath.
	 */
	Object playLock = new Object();
	volatile boolean isPaused = false;
	private int playIndex = -1;

	/**
	 * Follow state toggled by the top-bar button; it flips only after a successful request.
	 */
	volatile boolean isFollowing = false;
	/**
	 * Set before a follow request and cleared in its callback, so a second tap while one is
	 * pending does nothing.
	 */
	volatile boolean isRequesting = false;

	/**
	 * Login state last seen; onResume reloads when the current state differs from it.
	 */
	private boolean wasLoggedIn = false;
	/**
	 * Backing list handed to the adapter; all loaders append to it and clear it on a first page or
	 * refresh.
	 */
	ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
	ArrayList<VideoInfo> cachedVideoList = new ArrayList<VideoInfo>();
	/**
	 * 1 makes load-more use the timestamp pager; any other value uses the dynamic feed. onStop
	 * also checks it to choose between pausing and stopping.
	 */
	int listType = 2;

	boolean hasMoreData = true;
	boolean isLoading = false;
	int curPage = 1;
	String lastTimestamp = "";

	/**
	 * Created without a Looper argument, so it uses the looper of the thread that builds the
	 * fragment; player listeners post here and the overlay changes run on that thread.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Each case leaves at most one overlay visible: prepared hides all three, buffering
			// start shows child 3, buffering end shows child 2, and an error shows child 1.
			switch (msg.what)
			{
			case MSG_PLAYBACK_START:
				if (playingItemView != null)
				{
					playingItemView.getChildAt(1).setVisibility(View.GONE);
					playingItemView.getChildAt(2).setVisibility(View.GONE);
					playingItemView.getChildAt(3).setVisibility(View.GONE);
				}
				isPlaying = true;
				break;
			case MSG_PLAYBACK_STOP:
				isPlaying = false;
				break;
			case MSG_BUFFER_START:
				if (playingItemView != null)
				{
					playingItemView.getChildAt(1).setVisibility(View.GONE);
					playingItemView.getChildAt(2).setVisibility(View.GONE);
					playingItemView.getChildAt(3).setVisibility(View.VISIBLE);
				}
				break;
			case MSG_BUFFER_END:
				if (playingItemView != null)
				{
					playingItemView.getChildAt(1).setVisibility(View.GONE);
					playingItemView.getChildAt(2).setVisibility(View.VISIBLE);
					playingItemView.getChildAt(3).setVisibility(View.GONE);
				}
				break;
			case MSG_ERROR:
				// An error leaves the row in the same overlay state stopPlayback does, with only
				// child 1 shown.
				isPlaying = false;
				if (playingItemView != null
						&& playingItemView.getChildAt(1) != null)
				{
					playingItemView.getChildAt(1).setVisibility(View.VISIBLE);
					playingItemView.getChildAt(2).setVisibility(View.GONE);
					playingItemView.getChildAt(3).setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	int playingPosition = -1;
	/**
	 * Views given this listener carry their adapter position as an Integer tag; any other tag is
	 * ignored, and an Integer tag opens the share menu for that row.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Object tag = v.getTag();
			if (tag instanceof Integer)
			{
				showShareMenu((Integer) tag);
			}
		}
	};

	int lastPlayPos = -1;
	int lastPlayIndex = -1;
	boolean isPlaying = false;
	/**
	 * Set by onStop when it paused a playing video, and consumed by the next onStart to resume it.
	 */
	private boolean resumeOnStart = false;

	/**
	 * Four cached players; switchPlayer swaps between the first two and pauseAllPlayers pauses any
	 * that are set.
	 */
	CacheMediaView mediaViewFirst = null;
	CacheMediaView mediaViewSecond = null;
	CacheMediaView mediaViewThird = null;
	CacheMediaView mediaViewFourth = null;

	/**
	 * Action codes for switchPlayer; only FIRST and SECOND have a case, so the others fall through
	 * to default and do nothing.
	 */
	private final int ACTION_PLAY_FIRST = 0x101;
	private final int ACTION_PLAY_SECOND = 0x102;
	private final int ACTION_PLAY_THIRD = 0x103;
	private final int ACTION_PLAY_FOURTH = 0x104;

	/**
	 * Bundles the user under "data" and the mode under "from"; onCreateView reads both back with
	 * getArguments, so the fragment has to be built through this method.
	 */
	public static MyVideoListFragment newInstance(UserInfoData data, int from)
	{
		MyVideoListFragment fragment = new MyVideoListFragment();
		Bundle args = new Bundle();
		args.putSerializable("data", data);
		args.putInt("from", from);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Host activity captured in onCreate; the recommendation dialog and its requests use it rather
	 * than getActivity().
	 */
	public Activity activity;

	/**
	 * Registers two broadcast receivers and a preference listener that onDestroy removes; the
	 * analytics event is logged on each creation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.activity = getActivity();
		MobclickAgent.onEvent(getActivity(), "MyVideosViewController");
		// Handles ACTION_VIDEO_FILTER broadcasts: only the fragment for the logged-in user's own
		// profile reacts, and only while that user is still logged in.
		loginReceiver = new BroadcastReceiver()
		{

			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (!isSelf)
				{
					return;
				}
				wasLoggedIn = UserSession.isLogin(getActivity());
				if (UserSession.isLogin(getActivity())
						&& userInfo.getId().equals(
								UserSession.getUserInfo(getActivity())
										.getId()))
				{
					// Runs 300 ms later on the list's queue; it stops the pull indicator before
					// onRefresh resets the cursors and reloads.
					listView.postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							listView.stopRefresh();
							onRefresh();
						}
					}, 300);
				}
			}
		};
		getActivity().registerReceiver(loginReceiver,
				new IntentFilter(ACTION_VIDEO_FILTER));

		// Handles ACTION_UPDATE_USERINFO, which uploadPhoto sends after a successful upload, so
		// the own profile fetches fresh user data.
		updateReceiver = new BroadcastReceiver()
		{

			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (!isSelf)
				{
					return;
				}
				wasLoggedIn = UserSession.isLogin(getActivity());
				if (UserSession.isLogin(getActivity()))
				{
					loadUserInfo();
				}
			}
		};
		getActivity().registerReceiver(updateReceiver,
				new IntentFilter(ACTION_UPDATE_USERINFO));

		SharedPreferences prefs = getActivity().getSharedPreferences(
				"user_setting", Context.MODE_PRIVATE);
		// Any change in the "user_setting" preferences redraws the list through prefsListener.
		prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);

		plusIcon = getActivity().getResources().getDrawable(
				R.drawable.plus_white);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads the arguments, works out isSelf, builds the list and adapter, starts the first load,
	 * and then attaches the scroll listener and the EventBus subscription.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		fromType = getArguments().getInt("from", MODE_SELF);
		userInfo = (UserInfoData) getArguments().getSerializable("data");
		if (UserSession.isLogin(getActivity())
				&& userInfo.getId().equals(
						UserSession.getUserInfo(getActivity())
								.getId()))
		{
			isSelf = true;

		} else
		{
			isSelf = false;
		}
		// wasLoggedIn only becomes true here; it is never cleared, so a logged-out start leaves
		// its earlier value.
		if (UserSession.isLogin(getActivity()))
		{
			wasLoggedIn = true;
		}
		loadScreenSize();
		topOffset = Utils.getTop(getActivity());
		bottomBarHeight = Utils.convertDipOrPx(getActivity(), 50);
		extraOffset = 0;
		// Example: a 1920 px tall screen, a top offset of 75 and a bar that convertDipOrPx turns
		// into 150 px give 1920 - 75 - 150 - 0 = 1695.
		listHeight = Utils.getScreenHeight(getActivity()) - topOffset
				- bottomBarHeight - extraOffset;
		rootView = inflater.inflate(R.layout.my_video, container, false);
		listView = (XListView) rootView.findViewById(R.id.lst);
		listView.setAddSpacingFooter(false);

		topBar = (TopBar) rootView.findViewById(R.id.topbar);
		topBar.setLeftImageResource(R.drawable.icon_topbar_back);
		topBar.setCenterTextContent(userInfo.getName());

		// The own profile hides the top bar; for another user the right-hand text sends a follow
		// or unfollow request through loadFollowState.
		if (isSelf)
		{
			topBar.setVisibility(View.GONE);
		} else
		{
			topBar.setRightTextOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					loadFollowState();
				}
			});
		}

		topBar.setLeftImageOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
		noDataView = (TextView) rootView.findViewById(R.id.nodata);
		noDataView.setOnClickListener(this);

		// The adapter is always built in MODE_OTHER, even for the own profile.
		adapter = new MyVideoAdapter(getActivity(), itemClickListener,
				userInfo, null, MODE_OTHER);
		listView.setAdapter(adapter);
		listView.setAddSpacingFooter(true);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until onRefreshResult sees a full page and turns it on.
		listView.setPullLoadEnable(false);
		listView.stopLoadMore();
		listView.setFooterBg(getActivity().getResources().getColor(
				android.R.color.black));
		listView.setXListViewListener(this);
		listView.setFooterText("");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Example: with one header row, tapping list position 3 toggles adapter index 2.
				togglePlay(position - listView.getHeaderViewsCount());
			}
		});

		// Both callbacks write into videoList: loadMyVideos clears it on page 1, while
		// loadDynamicVideos clears it only when isRefreshing is true, which is false on this first
		// load. The final contents therefore depend on which reply arrives last.
		if (isSelf)
		{
			loadDynamicVideos();
			firstLoad = false;
			loadMyVideos(true);
			loadUserInfo();
		} else
		{
			firstLoad = false;
			loadOtherVideos(true);
		}

		listView.setOnScrollListener(this.scrollListener);

		likeSelectedIcon = getActivity().getResources().getDrawable(
				R.drawable.prof_btn_like_after);
		likeIcon = getActivity().getResources().getDrawable(
				R.drawable.prof_btn_like_white);

		// A Drawable's bounds start empty and it draws nothing until they are set, so each icon is
		// given its minimum size here.
		likeSelectedIcon.setBounds(0, 0,
				likeSelectedIcon.getMinimumWidth(),
				likeSelectedIcon.getMinimumHeight());
		likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(),
				likeIcon.getMinimumHeight());
		adapter.setVideoActionListener(this);

		// Pairs with the unregister in onDestroyView; eventMineRef receives the "event_mine_ref"
		// events while the view exists.
		EventBus.getDefault().register(this);

		return rootView;
	}

	/**
	 * Resets every cursor (pageIndex, lastDate, curPage) and marks a refresh so the next replies
	 * replace the list. For the own profile it also re-reads the session user before reloading.
	 */
	@Override
	public void onRefresh()
	{
		pageIndex = 1;
		lastDate = "";
		curPage = 1;
		isRefreshing = true;
		if (isSelf)
		{
			userInfo = UserSession.getUserInfo(getActivity());
			loadDynamicVideos();
			loadMyVideos(false);
			loadUserInfo();
		} else
		{
			loadOtherVideos(false);
		}
	}

	/**
	 * For listType 1 it continues the timestamp pager. Otherwise it uses the createDate of the
	 * last loaded video as the feed cursor. With an empty list no request is sent.
	 */
	@Override
	public void onLoadMore()
	{
		if (isSelf)
		{
			if (listType == 1)
			{
				loadMyVideos(false);
			} else
			{
				if (videoList.size() > 0)
				{
					lastDate = videoList.get(videoList.size() - 1)
							.getCreateDate();
					curPage++;
					isRefreshing = false;
					loadDynamicVideos();
				}
			}
		} else
		{

			loadOtherVideos(false);
		}

	}

	@Override
	public void onPlayStop()
	{
		// The playing video is paused directly only when it is the first video. stopPlayback then
		// resets the overlays and releases the player for any row.
		if (playingPosition == 0 && videoView != null && videoView.isPlaying())
		{
			videoView.pause();
		}
		stopPlayback();
		// -1 tells the adapter that no row is playing.
		adapter.setPlayingPosition(-1);
		isPaused = true;
	}

	@Override
	public void onPraiseClick(VideoInfo video, View priseButton)
	{
		requestPraiseFromView(video, priseButton);
	}

	/**
	 * Casts the host to HomeFragmentActivity and shows its bottom bar for this video; any other
	 * host type throws ClassCastException.
	 */
	@Override
	public void onShareClick(VideoInfo video)
	{
		if (getActivity() != null)
		{
			((HomeFragmentActivity) getActivity()).getBottomBar().setVideoInfo(video);
			((HomeFragmentActivity) getActivity()).getBottomBar().show();
		}
	}

	@Override
	public void onAttentionClick(VideoInfo video)
	{
		// Sends the video's current attention value as the flag; on success only the list is
		// redrawn.
		requestFollowUser(video, video.getAttentionAuthor());
	}

	@Override
	public boolean isOwnVideo(VideoInfo video)
	{
		// Compares the video author's id with the shown user's id; TextUtils.equals also counts
		// two nulls as equal.
		if (TextUtils.equals(video.getUser().getId(), userInfo.getId()))
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * position must be a valid index into videoList; an empty list or a detached fragment returns
	 * without a request.
	 */
	private void praiseVideo(final int position)
	{
		if (getActivity() == null || videoList == null || videoList.size() == 0)
		{
			return;
		}
		final VideoInfo video = videoList.get(position);
		VideoRequestManager.requestPraise(getActivity(), video.getId(),
				video.isPraise(), new VideoRequestManager.OnRequestResultDataListener()
				{
					@Override
					public void result(int statusCode, Map<String, String> params, Object response)
					{
						if (statusCode == VideoRequestManager.RESULT_CODE_OK)
						{
							// The request was sent with the old praise flag, so success flips it.
							// Example: a count of "12" that was not praised becomes 13; one that
							// was praised becomes 11.
							boolean isIncrease = video.isPraise() == false;

							// Counts that are not numeric are treated as 0 before the step.
							int count = com.fenmenix.myvideo.util.Utils.isNumber(video.getPraiseCount()) ? Integer.parseInt(video.getPraiseCount()) : 0;
							if (isIncrease)
							{
								count = count + 1;
							} else
							{
								count = count - 1;
							}

							video.setPraise(isIncrease);
							video.setPraiseCount(count);
							adapter.notifyDataSetChanged();
						} else
						{
						}
					}
				});
	}

	@Override
	public void onDestroyView()
	{
		// Pairs with the register call in onCreateView so no event reaches a destroyed view.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onDestroy()
	{
		// unregisterReceiver throws when a receiver is not registered, and getActivity() can be
		// null here; either failure is printed so super.onDestroy still runs.
		try
		{
			if (this.updateReceiver != null)
			{
				getActivity().unregisterReceiver(this.updateReceiver);
			}
			if (this.loginReceiver != null)
			{
				getActivity().unregisterReceiver(this.loginReceiver);
			}
			getActivity().getSharedPreferences("user_setting", Context.MODE_PRIVATE)
					.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Builds a new listener that praises the video at pos, storing it in positionClickListener
	 * over any earlier one.
	 */
	final View.OnClickListener getItemClickListener(final int pos)
	{
		positionClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				praiseVideo(pos);
			}
		};
		return positionClickListener;
	}

	/**
	 * Handles three cases. Tapping the playing row while it plays pauses it and shows the progress
	 * overlay. Tapping it while paused resumes it. Tapping another row stops the old player,
	 * resets its overlays and starts the new row.
	 */
	private void togglePlay(int position)
	{
		if (playingItemView != null && videoView != null)
		{

			if (playingPosition == position)
			{
				if (videoView.isPlaying())
				{
					playingItemView.getChildAt(3).setVisibility(View.VISIBLE);
					// Integer maths multiplies before dividing: at 30000 ms of 120000 ms the bar
					// gets 30000 * 100 / 120000 = 25.
					setProgressValue(
							((VideoDetailCircleProgressBar) playingItemView
									.getChildAt(3).findViewById(
											R.id.cpb_vd_progress)),
							videoView.getCurrentPosition() * 100
									/ videoView.getDuration());
					videoView.pause();
					return;
				}
				playingItemView.getChildAt(3).setVisibility(View.GONE);
				videoView.start();
				return;
			}

			if (videoView != null)
			{
				videoView.stopPlayback();
			}

			if (playingItemView != null)
			{
				playingItemView.getChildAt(1).setVisibility(View.VISIBLE);
				playingItemView.getChildAt(2).setVisibility(View.GONE);
				playingItemView.getChildAt(3).setVisibility(View.GONE);
			}
		}

		// When the adapter has no layout for this index, playingItemView becomes null and nothing
		// starts.
		playingItemView = adapter.getItemLayout(position);
		if (playingItemView != null)
		{
			videoView = (CustomTextureView2) playingItemView.getChildAt(0);
			playingPosition = position;
			adapter.setPlayingPosition(playingPosition);
			synchronized (playLock)
			{
				// The stream address is the API prefix, the video's play key and the ".m3u8"
				// suffix of an HLS playlist.
				String playUrl = ApiUrls.PLAY_URL_PREFIX
						+ adapter.getVideo(playingPosition).getPlayKey()
						+ ".m3u8";
				playVideoPath(playUrl);
			}
		}
	}

	private void setProgressValue(VideoDetailCircleProgressBar progressBar,
			int progress)
	{
		if (progressBar != null)
			progressBar.setProgress(progress);
	}

	/**
	 * Needs a logged-in session user for getDataFrom. isFollowing decides the flag: true sends 1
	 * and false sends 0, and isRequesting blocks repeats until the callback.
	 */
	protected void loadFollowState()
	{
		if (isRequesting)
		{
			return;
		}
		String dataFrom = UserSession.getUserInfo(getActivity())
				.getDataFrom();
		if (isFollowing)
		{
			if (userInfo != null)
			{
				isRequesting = true;
				requestAttention(userInfo.getId(), dataFrom, 1);
			}
		} else
		{
			if (userInfo != null)
			{
				isRequesting = true;
				requestAttention(userInfo.getId(), dataFrom, 0);
			}

		}
	}

	private void requestAttention(String uid, String account, final int attention)
	{
		VideoRequestManager.requestAddAttention(getActivity(), uid, account,
				attention,
				new VideoRequestManager.OnRequestResultDataListener()
				{
					@Override
					public void result(int statusCode, Map<String, String> params, Object response)
					{
						if (statusCode == VideoRequestManager.RESULT_CODE_OK)
						{
							isRequesting = false;
							// Success after sending 1 sets isFollowing to false, and after sending
							// 0 sets it to true; failure only releases the lock.
							isFollowing = attention != 1;
						} else
						{
							isRequesting = false;
						}
					}
				});
	}

	private void playPosition(int position)
	{
		// Plays only when the row changes and the position lies in 1..size inclusive; the adapter
		// is indexed with that list position less the header row. Calling again for the row that
		// is already playing does nothing.
		int index = position - 1;
		if (playingPosition != index && position >= 1
				&& position <= adapter.getVideoList().size())
		{
			if (playingItemView != null && videoView != null
					&& playingPosition != index)
			{
				if (videoView != null)
				{
					videoView.stopPlayback();
				}

				if (playingItemView != null)
				{
					// Unlike togglePlay, child 2 of the old row is left as it is.
					playingItemView.getChildAt(1).setVisibility(View.VISIBLE);
					playingItemView.getChildAt(3).setVisibility(View.GONE);
				}
			}

			playingItemView = adapter.getItemLayout(index);
			if (playingItemView != null)
			{
				videoView = (CustomTextureView2) playingItemView.getChildAt(0);
				playingPosition = index;
				adapter.setPlayingPosition(playingPosition);
				synchronized (playLock)
				{
					String playUrl = ApiUrls.PLAY_URL_PREFIX
							+ adapter.getVideo(playingPosition).getPlayKey()
							+ ".m3u8";

					playVideoPath(playUrl);

				}
			}
		}
	}

	/**
	 * 播放视频
	 * 
	 * @param path
	 *            播放地址
	 */
	private void playVideoPath(String path)
	{
		if (videoView != null)
		{
			videoView.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);

			videoView.setVideoPath(path);
			// Mute is applied only for a logged-in user, from that user's stored setting;
			// otherwise the player keeps its current mute state.
			if (UserSession.isLogin(getActivity()))
			{
				videoView.setMute(UserSession.isMute(getActivity(),
						UserSession.getUserInfo(getActivity()).getId()));
			}
			videoView.start();
			if (playingItemView != null)
			{
				// Child 2 is shown as soon as start is called, before the player reports it is
				// prepared.
				playingItemView.getChildAt(2).setVisibility(View.VISIBLE);
				playingItemView.getChildAt(3).setVisibility(View.GONE);
			}

			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp)
				{
					// Looping is switched on once the player is prepared.
					mp.setLooping(true);
					handler.sendEmptyMessage(MSG_PLAYBACK_START);
				}
			});
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{

				@Override
				public void onCompletion(MediaPlayer mp)
				{
					handler.sendEmptyMessage(MSG_PLAYBACK_STOP);
				}
			});
			videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
			{

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					handler.sendEmptyMessage(MSG_ERROR);
					// Returning true marks the error as handled, so MediaPlayer does not go on to
					// call the completion listener.
					return true;
				}
			});
			videoView.setOnInfoListener(new MediaPlayer.OnInfoListener()
			{

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra)
				{

					switch (what)
					{
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						handler.sendEmptyMessage(MSG_BUFFER_START);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						handler.sendEmptyMessage(MSG_BUFFER_END);
						break;
					}
					return true;
				}
			});

		}
	}

	/**
	 * 停止播放，并在后台线程中释放播放器
	 * */
	protected void stopPlayback()
	{
		if (playingItemView != null)
		{
			// Overlay children are reached by index, so a layout missing one of them only prints
			// the exception.
			try
			{
				playingItemView.getChildAt(1).setVisibility(View.VISIBLE);
				playingItemView.getChildAt(2).setVisibility(View.GONE);
				playingItemView.getChildAt(3).setVisibility(View.GONE);
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		if (videoView != null)
		{
			// The thread stops the player captured when it is started, not whatever the field
			// holds when it runs. The
			// fields below are cleared right away, but videoView itself is left set, so the
			// release happens off the UI thread while the UI already shows the stopped state.
			final CustomTextureView2 stoppingView = videoView;
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{

						stoppingView.stopPlayback();

					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}).start();
		}
		// Clearing these makes the next togglePlay or playPosition treat every row as a new one.
		playingItemView = null;
		playingPosition = -1;
	}

	private void openVideoDetail(VideoInfo vi)
	{
		Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
		// The detail screen receives the whole VideoInfo under the "VIDEOINFO" key.
		intent.putExtra("VIDEOINFO", vi);
		startActivity(intent);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Pairs with onPageEnd in onPause for page-time analytics.
		MobclickAgent.onPageStart("我的视频列表");
		// Reloads from scratch when the login state changed and the session user is absent or
		// differs from the shown user. wasLoggedIn is then set to the current login state, so
		// this does not repeat on the next resume.
		if (wasLoggedIn != UserSession.isLogin(getActivity())
				&& (UserSession.getUserInfo(getActivity()) == null
						|| !userInfo.getId().equals(
						UserSession.getUserInfo(getActivity())
								.getId())))
		{
			wasLoggedIn = UserSession.isLogin(getActivity());
			if (isSelf)
			{
				firstLoad = false;
				loadMyVideos(true);
			} else
			{
				firstLoad = false;
				loadOtherVideos(true);
			}
		}
		// While showing the logged-in user, the adapter gets the latest session copy of that user.
		if (UserSession.isLogin(getActivity())
				&& userInfo.getId().equals(
						UserSession.getUserInfo(getActivity())
								.getId()))
		{
			userInfo = UserSession.getUserInfo(getActivity());
			adapter.setUserInfo(userInfo);
			adapter.notifyDataSetChanged();
		}
		// Asks for recommendations only when logged in, not yet recommended for this user, and no
		// recommendation dialog is showing.
		if (UserSession.isLogin(activity) && UserSession.getUserInfo(activity) != null && !UserSession.isRecommended(activity, UserSession.getUserInfo(activity).getId()))
		{
			if (recommendDialog == null || (recommendDialog != null && !recommendDialog.isShowing()))
			{
				requestRecommendFriend();
			}
		}
	}

	/**
	 * Starts the row nearest the top once scrolling stops, but only on Wi-Fi and not on 3G.
	 */
	final void autoPlayVisibleItem()
	{

		if (Utils.is3G(getActivity())
				|| !Utils.isWifiConnect(getActivity()))
		{
			return;
		}

		// This is a list position, so position 0 is the header and position n maps to adapter
		// index n - 1.
		int anchorPosition = listView.getFirstVisiblePosition();
		if (anchorPosition <= adapter.getVideoList().size())
		{
			int[] location = new int[2];
			if (anchorPosition < 1)
			{
				anchorPosition = 1;
			} else
			{
				adapter.getItemLayout(anchorPosition - 1).getLocationInWindow(location);
				// The second call overwrites location, so the on-screen coordinates are the ones
				// used.
				adapter.getItemLayout(anchorPosition - 1).getLocationOnScreen(location);
				// If the first visible row's top is more than three fifths of a screen width above
				// the top of the screen, the next row is chosen. Example: with screenWidth 1080
				// the limit is -648, so a row at -700 moves the choice down by one.
				if (location[1] < -screenWidth * 3 / 5)
				{
					anchorPosition = anchorPosition + 1;
				}
			}
			playPosition(anchorPosition);
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pairs with onPageStart in onResume.
		MobclickAgent.onPageEnd("我的视频列表");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Resumes only a video that onStop paused, clearing the flag first so it runs once.
		if (resumeOnStart && videoView != null)
		{
			resumeOnStart = false;
			videoView.start();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// For listType 2 it pauses the players and keeps them for onStart; otherwise stopPlayback
		// releases the player.
		if (listType == 2) {
			pauseAllPlayers();
			if (videoView != null && videoView.isPlaying()) {
				videoView.pause();
				resumeOnStart = true;
			}
		} else {
			stopPlayback();
		}
	}

	/**
	 * For page 1 the timestamp is empty; later pages use the createDate of the adapter's last
	 * video. Every page asks for pageSize items for the shown user, and the access token goes in
	 * the query string.
	 */
	private void loadMyVideos(final boolean showLoadingDialog)
	{

		loadingDialog = LoadingDialog
				.create(getActivity(), getResources().getString(R.string.data_loading));
		// The local copy is what the callback dismisses, so a later load that replaces the
		// loadingDialog field does not change which dialog this request closes.
		final LoadingDialog requestDialog = loadingDialog;
		if (showLoadingDialog)
		{
			loadingDialog.show();
		}
		Map<String, String> requestParams = new HashMap<String, String>();
		if (pageIndex != 1)
		{
			// With no videos loaded there is no cursor for a later page, so the dialog is closed
			// and no request is sent.
			if (adapter.getVideoList().size() < 1)
			{
				loadingDialog.dismiss();
				return;
			}
			requestParams.put("timestamp", adapter.getVideoList()
					.get(adapter.getVideoList().size() - 1).getCreateDate());
		} else
		{
			requestParams.put("timestamp", "");
		}
		requestParams.put("count", String.valueOf(pageSize));
		requestParams.put("userid", userInfo.getId());

		String urlString = ApiUrls.VideoList.URL
				+ "?access_token="
				+ UserSession.getAccessToken(getActivity());
		HttpRequester.getInstance(getActivity()).request(urlString, MyVideoListEntity.class,
				ApiUrls.getHeaders(getActivity()), requestParams,
				new FenmenixHttpResponseHandler<MyVideoListEntity>()
				{

					@Override
					public void onHttpRequestFailure(
							FenmenixHttpException exception)
					{
						if (showLoadingDialog)
						{
							requestDialog.dismiss();
						}
						listView.stopRefresh();
						listView.stopLoadMore();
						isLoading = false;
					}

					@Override
					public void onHttpRequestSuccess(
							MyVideoListEntity responseModel)
					{
						if (showLoadingDialog)
						{
							requestDialog.dismiss();
						}
						listView.stopRefresh();
						listView.stopLoadMore();
						isLoading = false;
						if (responseModel == null || responseModel.getData() == null)
						{
							return;
						}
						// pageIndex is read when the reply arrives; a full page increments it
						// later in onRefreshResult.
						boolean isFirstPage = pageIndex == 1;
						if (isFirstPage)
						{
							videoList.clear();
						}
						videoList.addAll(responseModel.getData());
						adapter.setVideoList(videoList);
						adapter.notifyDataSetChanged();
						onRefreshResult(isFirstPage ? PULL_MODE_REFRESH : PULL_MODE_LOAD_MORE,
								pageSize, responseModel.getData().size());
					}
				});
	}

	/**
	 * Sends the same paged request as loadMyVideos for the shown user's id and merges the reply
	 * the same way.
	 */
	private void loadOtherVideos(final boolean showLoadingDialog)
	{

		loadingDialog = LoadingDialog
				.create(getActivity(), getResources().getString(R.string.data_loading));
		final LoadingDialog requestDialog = loadingDialog;
		if (showLoadingDialog)
		{
			loadingDialog.show();
		}
		Map<String, String> requestParams = new HashMap<String, String>();
		if (pageIndex != 1)
		{
			requestParams.put("timestamp", adapter.getVideoList()
					.get(adapter.getVideoList().size() - 1).getCreateDate());
		} else
		{
			requestParams.put("timestamp", "");
		}
		requestParams.put("count", String.valueOf(pageSize));
		requestParams.put("userid", userInfo.getId());

		String urlString = ApiUrls.VideoList.URL
				+ "?access_token="
				+ UserSession.getAccessToken(getActivity());
		HttpRequester.getInstance(getActivity()).request(urlString, MyVideoListEntity.class,
				ApiUrls.getHeaders(getActivity()), requestParams,
				new FenmenixHttpResponseHandler<MyVideoListEntity>()
				{

					@Override
					public void onHttpRequestFailure(
							FenmenixHttpException exception)
					{
						if (showLoadingDialog)
						{
							requestDialog.dismiss();
						}
						listView.stopRefresh();
						listView.stopLoadMore();
						isLoading = false;
					}

					@Override
					public void onHttpRequestSuccess(
							final MyVideoListEntity responseModel)
					{
						if (showLoadingDialog)
						{
							requestDialog.dismiss();
						}
						listView.stopRefresh();
						listView.stopLoadMore();
						isLoading = false;
						if (responseModel == null || responseModel.getData() == null)
						{
							return;
						}
						boolean isFirstPage = pageIndex == 1;
						if (isFirstPage)
						{
							videoList.clear();
						}
						videoList.addAll(responseModel.getData());
						adapter.setVideoList(videoList);
						adapter.notifyDataSetChanged();
						onRefreshResult(isFirstPage ? PULL_MODE_REFRESH : PULL_MODE_LOAD_MORE,
								pageSize, responseModel.getData().size());
					}
				});
	}

	/**
	 * dataCount is the requested page size and size the number of items received. A full,
	 * non-empty page sets hasMore, moves pageIndex on and enables load-more. Example: asking for
	 * 10 and getting 10 moves to page 2, while getting 7 or 0 leaves pageIndex and the load-more
	 * setting as they were.
	 */
	private void onRefreshResult(int pullMode, int dataCount, int size)
	{
		if (pullMode == PULL_MODE_REFRESH)
		{
			// Only a first-page load updates the "last refreshed" time shown by the list.
			listView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(
					getActivity(), System.currentTimeMillis()));
		}
		if (size > 0 && size == dataCount)
		{
			hasMore = true;
		} else
		{
			hasMore = false;
		}
		if (hasMore)
		{
			pageIndex++;
			listView.setPullLoadEnable(true);
		} else if (isAdded())
		{
		}
	}

	/**
	 * Toggles praise for the given video and changes its local count by one on success, in the
	 * same way as praiseVideo.
	 */
	private void requestPraiseWithView(final VideoInfo video,
			final View button)
	{
		VideoRequestManager.requestPraise(getActivity(), video.getId(),
				video.isPraise(), new VideoRequestManager.OnRequestResultDataListener()
				{
					@Override
					public void result(int statusCode, Map<String, String> params, Object response)
					{
						if (statusCode == VideoRequestManager.RESULT_CODE_OK)
						{
							boolean isIncrease = video.isPraise() == false;
							int count = com.fenmenix.myvideo.util.Utils.isNumber(video.getPraiseCount()) ? Integer.parseInt(video.getPraiseCount()) : 0;
							if (isIncrease)
								count = count + 1;
							else
								count = count - 1;
							video.setPraise(isIncrease);
							video.setPraiseCount(count);
							adapter.notifyDataSetChanged();
						} else
						{
						}
					}
				});
	}

	/**
	 * The local favourite flag flips only after the server returns OK, and the list is then
	 * redrawn.
	 */
	private void requestFavorite(final VideoInfo video)
	{

		VideoRequestManager.requestFavorite(getActivity(), video.getId(), video.isFavorite(),
				new VideoRequestManager.OnRequestResultDataListener()
				{
					@Override
					public void result(int statusCode, Map<String, String> params, Object response)
					{
						if (statusCode == VideoRequestManager.RESULT_CODE_OK)
						{
							video.setFavorite(!video.isFavorite());
							adapter.notifyDataSetChanged();
						} else
						{
						}
					}
				});
	}

	/**
	 * Only the positive button deletes; cancel just closes the dialog.
	 */
	private void confirmDelete(final VideoInfo video, final int position)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("您确定删除此视频吗？");
		builder.setPositiveButton(
				getResources().getString(R.string.base_ok),
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						deleteVideo(video, position);
					}
				});
		builder.setNegativeButton(
				getResources().getString(R.string.base_cancel), new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});
		builder.show();
	}

	/**
	 * The dialog is closed on both outcomes; success reloads from page 1 through onRefresh rather
	 * than removing the row locally.
	 */
	private void deleteVideo(final VideoInfo video, final int position)
	{
		loadingDialog = LoadingDialog
				.create(getActivity(), "删除中");
		loadingDialog.show();
		VideoRequestManager.deleteVideo(getActivity(), video, new VideoRequestManager.OnRequestResultDataListener()
		{
			@Override
			public void result(int statusCode, Map<String, String> params, Object response)
			{
				if (statusCode == VideoRequestManager.RESULT_CODE_OK)
				{
					loadingDialog.dismiss();
					onRefresh();
				} else
				{
					loadingDialog.dismiss();
				}
			}
		});
	}

	/**
	 * The popup is anchored to the activity's R.id.main view. All five share buttons close it and
	 * open the host's share bar. Delete is made visible only on the own profile and report only
	 * for other users.
	 */
	private void showShareMenu(final int position)
	{
		final VideoInfo video = adapter.getVideo(position);
		View menuView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_share_bottom_menu, null);
		final BottomMenuPopup popup = new BottomMenuPopup(getActivity(),
				menuView);
		popup.showAtLocation((View) getActivity().findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		((TextView) menuView.findViewById(R.id.btn_weibo))
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						popup.dismiss();
						onShareClick(video);
					}
				});
		((TextView) menuView.findViewById(R.id.btn_weixin))
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						popup.dismiss();
						onShareClick(video);
					}
				});
		((TextView) menuView.findViewById(R.id.btn_pengyouquan))
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						popup.dismiss();
						onShareClick(video);
					}
				});
		((TextView) menuView.findViewById(R.id.btn_kongjian))
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						popup.dismiss();
						onShareClick(video);
					}
				});
		((TextView) menuView.findViewById(R.id.btn_qq))
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						popup.dismiss();
						onShareClick(video);
					}
				});

		Button favButton = (Button) menuView.findViewById(R.id.btn_fav);
		// The label shows the action that a tap would take, based on the video's current favourite
		// flag.
		if (video.isFavorite())
		{
			favButton.setText("取消收藏");
		} else
		{
			favButton.setText("收藏该视频");
		}
		favButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				requestFavorite(video);
				popup.dismiss();
			}
		});

		Button deleteButton = (Button) menuView.findViewById(R.id.btn_del);
		if (isSelf)
		{
			deleteButton.setVisibility(View.VISIBLE);
		}
		deleteButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{

				confirmDelete(video, position);
				popup.dismiss();
			}
		});

		Button reportButton = (Button) menuView.findViewById(R.id.btn_report);
		if (!isSelf)
		{
			reportButton.setVisibility(View.VISIBLE);
		}
		reportButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				popup.dismiss();
			}
		});

		((Button) menuView.findViewById(R.id.btn_cancel))
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						popup.dismiss();
					}
				});
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.upLayout:
		case R.id.btn_icon_cancel:
			popupMenu.dismiss();
			break;
		// The no-data view always retries with the other-user loader and a loading dialog.
		case R.id.nodata:
			loadOtherVideos(true);
			break;
		case R.id.btn_take_photo:
		{
			// The capture file is named by the current time in milliseconds; photoPath is kept so
			// the result handler can find the photo.
			String fileName = System.currentTimeMillis() + ".png";
			photoPath = PhotoUtils.MYCALL_PHOTOS_DIR
					+ File.separator + fileName;
			PhotoUtils.fromCapture(getActivity(),
					PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
			popupMenu.dismiss();
			break;
		}
		case R.id.btn_pick_photo:
		{
			Intent intent = new Intent(getActivity(),
					MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", false);
			intent.putExtra("min_select_count", 1);
			intent.putExtra("max_select_count", 1);
			intent.putExtra("select_count_mode", 0);
			// Request code 101 matches the first case in onActivityResult.
			startActivityForResult(intent, 101);
			popupMenu.dismiss();
			break;
		}
		default:
			break;
		}
	}

	private void loadScreenSize()
	{
		// screenWidth holds the screen's smaller dimension, whatever the orientation.
		screenWidth = MyApplication.getScreenMinSize();
		screenHeight = MyApplication.getScreenHeight();
	}

	/**
	 * Pauses the other of the first two players before starting the chosen one; nulls are skipped.
	 */
	private void switchPlayer(int action)
	{
		switch (action)
		{
		case ACTION_PLAY_FIRST:
			if (mediaViewSecond != null)
			{
				mediaViewSecond.pause();
			}
			if (mediaViewFirst != null)
			{
				mediaViewFirst.setPlayBtnClick();
				mediaViewFirst.startPlay();
			}
			break;
		case ACTION_PLAY_SECOND:
			if (mediaViewFirst != null)
			{
				mediaViewFirst.pause();
			}
			if (mediaViewSecond != null)
			{
				mediaViewSecond.setPlayBtnClick();
				mediaViewSecond.startPlay();
			}
			break;
		default:
			break;
		}
	}

	public void pauseAllPlayers()
	{
		if (mediaViewFirst != null)
		{
			mediaViewFirst.pause();
		}
		if (mediaViewSecond != null)
		{
			mediaViewSecond.pause();
		}
		if (mediaViewThird != null)
		{
			mediaViewThird.pause();
		}
		if (mediaViewFourth != null)
		{
			mediaViewFourth.pause();
		}
	}

	/**
	 * Confirming plays the player chosen by action through switchPlayer; cancelling or dismissing
	 * does nothing.
	 */
	public void show3GWarning(Context context, final int action)
	{
		AlertDialog.Builder builder = Utils.createAlertDialog(context);
		builder.setTitle("提示");
		builder.setMessage("您当前正在使用3G网络，是否继续播放？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switchPlayer(action);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		builder.setCancelable(true);
		builder.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// Any result other than RESULT_OK is ignored for every request code.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case 101:
			// 65637 即 0x10000 + 101
			case 65637:
				// A reply without data shows the failure toast; a reply with an empty selection
				// just leaves the switch.
				if (data != null)
				{
					ArrayList<String> photoPaths = data
							.getStringArrayListExtra("select_result");
					if (photoPaths != null && photoPaths.size() > 0)
					{
						// The first selected image is scaled into a new time-stamped file, and
						// that file is uploaded straight away without a crop step.
						String thumPathName = PhotoUtils.MYCALL_PHOTOS_DIR
								+ File.separator + System.currentTimeMillis()
								+ ".png";
						croppedPhotoPath = MagicFileChooser.getThumbnailPicPath(
								photoPaths.get(0), thumPathName, 300, 300, 65);
						uploadPhoto(croppedPhotoPath);
					}
					break;
				}
				Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 201:
			{
				int degree = PhotoUtils.readPictureDegree(photoPath);
				File photoFile;
				// A non-zero orientation read from the capture is applied by writing a rotated
				// copy, and the copy is what gets cropped.
				if (degree != 0)
				{
					Toast.makeText(activity, "图片处理中", Toast.LENGTH_SHORT).show();
					Bitmap bitmap = PhotoUtils.rotateBitmap(photoPath, degree);
					String bitmapName = System.currentTimeMillis() + ".png";
					String bitmapPath = PhotoUtils.MYCALL_PHOTOS_DIR
							+ File.separator + bitmapName;
					PhotoUtils.writeBitmapToPath(bitmap,
							PhotoUtils.MYCALL_PHOTOS_DIR, bitmapName);
					photoFile = new File(bitmapPath);
				} else
				{
					photoFile = new File(photoPath);
				}

				Uri photoCropSource = Uri.fromFile(photoFile);
				String fileName = System.currentTimeMillis() + ".png";
				// croppedPhotoPath is set before the crop starts so the request-301 result can
				// upload the crop output.
				croppedPhotoPath = PhotoUtils.MYCALL_PHOTOS_DIR
						+ File.separator + fileName;
				PhotoUtils.startPhotoCrop(activity, photoCropSource, 3, 3,
						1080, 1080, PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
				break;
			}
			case 301:
				uploadPhoto(croppedPhotoPath);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Every button in this menu routes to onClick, which dismisses popupMenu, so this must run
	 * before any of those clicks.
	 */
	final void showPhotoMenu()
	{
		View menuView = LayoutInflater.from(getActivity()).inflate(
				R.layout.bottom_menu_my_data_user_icon, null);
		popupMenu = new BottomMenuPopup(getActivity(), menuView);
		popupMenu.showAtLocation((View) rootView.findViewById(R.id.main),
				Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		menuView.findViewById(R.id.upLayout).setOnClickListener(this);
		menuView.findViewById(R.id.btn_take_photo).setOnClickListener(this);
		menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		menuView.findViewById(R.id.btn_icon_cancel).setOnClickListener(this);
	}

	/**
	 * Sends the file as a multipart body together with the user's phone and uid fields. Success
	 * broadcasts ACTION_UPDATE_USERINFO so updateReceiver reloads the profile; failure is ignored.
	 */
	private void uploadPhoto(String filePath)
	{
		RequestParams requestParams = new RequestParams();
		File photoFile = new File(filePath);
		requestParams.addBodyParameter("file", photoFile);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", userInfo.getUsername());
		Map<String, String> userIdMap = new HashMap<String, String>();
		userIdMap.put("uid", userInfo.getId());
		String url = ApiUrls.Avatar.UPLOAD
				+ "?access_token="
				+ UserSession.getAccessToken(getActivity());
		HttpRequester.upload(url, requestParams, userIdMap, params,
				new RequestCallBack<String>()
				{

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						if (getActivity() != null)
						{
							getActivity().sendBroadcast(
									new Intent(ACTION_UPDATE_USERINFO));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
					}
				});
	}

	public void onPlayStop2()
	{
		stopPlayback();
	}

	/**
	 * Stops playback before jumping so no player keeps running for a row that scrolls away.
	 */
	public void scrollToTop()
	{
		stopPlayback();
		if (adapter.getCount() > 0)
		{
			listView.setSelection(0);
		}
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
	{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			// Auto-play is attempted only when the list comes to rest, not on every scroll frame.
			if (scrollState == SCROLL_STATE_IDLE)
			{
				autoPlayVisibleItem();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{
		}
	};
	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener()
	{
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
		{
			if (adapter != null)
			{
				// adapter is null before onCreateView, so early preference changes are ignored.
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Cursor for the dynamic feed: empty asks for the newest items, and onLoadMore sets it to the
	 * createDate of the last loaded video.
	 */
	private String lastDate = "";

	final void loadDynamicVideos()
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("timestamp", lastDate);
		// The feed always asks for 20 items, independent of pageSize.
		param.put("count", String.valueOf(20));
		MyVideoRequestManager.getDynamicVideo(getActivity(), param,
				new MyVideoRequestManager.OnRequestResultDataListener()
				{
					@Override
					public void result(int resultCode, Object response)
					{
						if (resultCode == MyVideoRequestManager.RESULT_OK)
						{
							final FindNewVideoListEntity entity = (FindNewVideoListEntity) response;
							listView.stopRefresh();
							listView.stopLoadMore();
							if (isRefreshing)
							{
								videoList.clear();
							}
							if (entity != null && entity.getResult() != null)
							{
								videoList.addAll(entity.getResult());
							}
							// hasMoreData only tells whether the list holds any videos, not
							// whether the last page was full.
							if (videoList.size() > 0)
							{
								hasMoreData = true;
							} else
							{
								hasMoreData = false;
							}
							adapter.setVideoList(videoList);
							adapter.notifyDataSetChanged();
							// isLoading is cleared only on success; the failure branch just stops
							// the list indicators.
							isLoading = false;
						} else
						{
							listView.stopRefresh();
							listView.stopLoadMore();
						}
					}
				});
	}

	/**
	 * Only redraws on success; the VideoInfo's attention value is not changed here.
	 */
	private void requestFollowUser(final VideoInfo video, final int attention)
	{
		if (getActivity() == null)
		{
			return;
		}
		VideoRequestManager.requestAddAttention(getActivity(), video.getUser().getId(), "",
				attention, new VideoRequestManager.OnRequestResultDataListener()
				{
					@Override
					public void result(int statusCode, Map<String, String> params, Object response)
					{
						if (statusCode == VideoRequestManager.RESULT_CODE_OK)
						{
							adapter.notifyDataSetChanged();
						} else
						{
						}
					}
				});
	}

	private void requestPraiseFromView(final VideoInfo video,
			final View button)
	{
		VideoRequestManager.requestPraise(getActivity(), video.getId(), video.isPraise(),
				new VideoRequestManager.OnRequestResultDataListener()
				{
					@Override
					public void result(int statusCode, Map<String, String> params, Object response)
					{
						if (statusCode == VideoRequestManager.RESULT_CODE_OK)
						{
							boolean isIncrease = video.isPraise() == false;
							int count = com.fenmenix.myvideo.util.Utils.isNumber(video.getPraiseCount()) ? Integer.parseInt(video.getPraiseCount()) : 0;
							if (isIncrease)
							{
								count = count + 1;
							} else
							{
								count = count - 1;
							}

							video.setPraise(isIncrease);
							video.setPraiseCount(count);
							adapter.notifyDataSetChanged();
						} else
						{
						}
					}
				});
	}

	@Subscriber(tag = "event_mine_ref")
	private void eventMineRef(Object object)
	{
		// An Integer payload reloads only the user info; any other payload runs a full refresh.
		if (object instanceof Integer)
		{
			loadUserInfo();
		} else
		{
			onRefresh();
		}
	}

	private void showRecommendDialog(RecommendFriendEntity recommendEntity)
	{
		if (activity != null) {
			recommendDialog = new Dialog(activity, R.style.MyDialog2);
			recommendDialog.setContentView(R.layout.dialog_recommend_background);
			Display display = activity.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = recommendDialog.getWindow().getAttributes();
			// Example: a 1080 px wide display gives a 1080 * 0.81 = 874.8 width, cast down to 874.
			lp.width = (int) (display.getWidth() * 0.81);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			recommendDialog.getWindow().setAttributes(lp);
			recommendDialog.getWindow().setGravity(Gravity.CENTER);
			recommendDialog.findViewById(R.id.bt_recommend_cancle).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					recommendDialog.dismiss();
				}
			});
			GridView gridView = (GridView) recommendDialog.findViewById(R.id.gv_recommend_list);
			// This local adapter hides the fragment's list adapter inside this method and its
			// listeners.
			final RecommendFriendAdapter adapter = new RecommendFriendAdapter(activity);
			gridView.setAdapter(adapter);
			// 推荐关注的用户列表
			adapter.setData(recommendEntity.result);
			((Button) recommendDialog.findViewById(R.id.bt_recommend_submit)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Map<String, String> params = adapter.getSelectedUsers();
					// Nothing is sent when no users are selected.
					if (params != null && params.size() > 0) {
						batchFollow(params, 0);
					}
				}
			});

			recommendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			recommendDialog.show();
		}
	}

	private void batchFollow(Map<String, String> params, final int type)
	{
		VideoRequestManager.putMassAttention(activity, params, new VideoRequestManager.OnRequestResultDataListener()
		{
			@Override
			public void result(int statusCode, Map<String, String> params, Object response)
			{
				if (statusCode == VideoRequestManager.RESULT_CODE_OK)
				{
					// On success the dialog closes and the list reloads; on failure the dialog
					// stays open.
					recommendDialog.dismiss();
					onRefresh();
				} else
				{
				}
			}
		});
	}

	private void requestRecommendFriend()
	{
		MyVideoRequestManager.recommendFriend(activity, new MyVideoRequestManager.OnRequestResultDataListener()
		{
			@Override
			public void result(int resultCode, Object response)
			{
				if (resultCode == MyVideoRequestManager.RESULT_OK)
				{
					// The dialog is shown only when the reply and its result list are both
					// non-null.
					final RecommendFriendEntity responseModel = (RecommendFriendEntity) response;
					if (responseModel != null && responseModel.result != null)
					{
						showRecommendDialog(responseModel);
					}
				} else
				{
				}
			}
		});
	}

	/**
	 * Fetches the current user's profile; on success it replaces userInfo and redraws the adapter,
	 * and failures leave the old data in place.
	 */
	private void loadUserInfo()
	{
		String url = ApiUrls.User.INFO;
		HttpRequester.getInstance(getActivity()).request(url, null,
				ApiUrls.getHeaders(getActivity()), null,
				new FenmenixHttpResponseHandler<UserInfoData>()
				{

					@Override
					public void onHttpRequestFailure(FenmenixHttpException exception)
					{
					}

					@Override
					public void onHttpRequestSuccess(UserInfoData responseModel)
					{
						if (responseModel != null)
						{
							userInfo = responseModel;
							adapter.setUserInfo(userInfo);
							adapter.notifyDataSetChanged();
						}
					}

				});
	}

}
