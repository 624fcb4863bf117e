/*
 * Shows one user's videos in a pull-to-refresh list that loads pages, and plays a row's video
 * inline when the same row is tapped twice. The row being played lives in currentItemView,
 * currentVideoView and playingPosition, and togglePlayback, switchPlayingItem, playVideo and
 * releasePlayer all read and reset these together. Pages are requested with the createDate of the
 * last loaded item as a cursor, and onLoadResult turns on load-more only after a full page.
 * Praise, follow, favorite and delete requests run through VideoRequestManager callbacks, which
 * flip local flags and redraw the adapter. Picking a photo, cropping it and uploading it as an
 * avatar run through onClick, onActivityResult and uploadAvatar.
 */
package com.fenmenix.myvideo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.MyApplication;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.activity.VideoDetailsActivity;
import com.fenmenix.myvideo.adapter.FooterAdapter;
import com.fenmenix.myvideo.adapter.MyVideoAdapter;
import com.fenmenix.myvideo.entity.MyVideoListEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.BottomBarView;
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

/**
 * 用户视频列表
 */
public class FriendVideoFragment extends BaseFragment implements View.OnClickListener,
        MyVideoAdapter.VideoActionListener {

    private static final int TYPE_ATTENTION = 2;
    private static final int TYPE_NORMAL = 1;
    /**
     * 个人中心
     */
    public static final int FROM_PROFILE = 1;
    private static final int REQUEST_CODE_DELETE = 1101;
    /**
     * Page size for loadDynamicVideos and loadOtherAttentionVideos; the main list loads use the
     * separate pageSize field of 10.
     */
    private static final int PAGE_SIZE = 20; // 每一页动态视频个数
    /**
     * 从好友列表到查看好友页面
     */
    public static final int FROM_FRIEND = 2;
    public static int ACTION_PRAISE = 1;
    public static int ACTION_ATTENTION = 2;
    public static int ACTION_DELETE = 3;
    /**
     * Broadcast action; any intent with it only makes the adapter redraw its rows.
     */
    public static String ACTION_VIDEO = "action_video";
    public static String ACTION_VIDEO_DATA = "action_video_data";
    public static String ACTION_VIDEO_VALUE = "action_video_value";
    /**
     * Broadcast action; on receipt the profile is reloaded from the session, but only when it
     * belongs to the signed-in user.
     */
    public static String ACTION_UPDATE_USERINFO = "update_userinfo";

    /**
     * Adapter that owns the loaded VideoInfo rows and hands out the row views that the player
     * methods take apart by child index.
     */
    MyVideoAdapter myVideoAdapter;
    View rootView;
    UserInfoData userInfo;
    int screenMinSize;
    int screenHeight;
    /**
     * True only when someone is signed in and the profile id equals the session user's id; it
     * chooses loadUserVideos over loadMoreVideos and decides which of the delete and report
     * buttons appear.
     */
    boolean isOwnProfile;
    private BroadcastReceiver videoActionReceiver;
    private BroadcastReceiver updateUserReceiver;
    TopBar topBar;
    Drawable plusIcon;
    Activity attachedActivity;
    BottomBarView bottomBarView;
    private View.OnClickListener itemClickListener;
    private String cameraPath;
    private String cropPath;
    /**
     * Set by the scroll listener for any non-idle scroll state.
     */
    boolean isScrolling;
    private FooterAdapter footerAdapter;
    /**
     * Texture view inside currentItemView; it stays set after releasePlayer clears the row, so the
     * mute listener can still reach it.
     */
    CustomTextureView2 currentVideoView;
    /**
     * Row being played. Its children are read by index: 0 is the video view, 1 is shown when
     * stopped, 2 is shown while playing, and 3 is the pause overlay holding the progress circle.
     */
    RelativeLayout currentItemView;
    /**
     * Set by onLoadResult: true only when the last response held exactly pageSize items.
     */
    private boolean hasMore;
    /**
     * Number of items in the last list response; a null data list counts as 0.
     */
    private int pendingCount;
    int lastScrollState;
    private int statusBarHeight;
    /**
     * Usable height below the status bar and above the bottom bar; for example, a screen of 1920
     * with a status bar of 60 and a bar of 150 gives 1710.
     */
    int contentHeight;
    int bottomBarHeight;
    private int extraOffset;
    BottomMenuPopup bottomMenuPopup;
    TextView noDataText;
    private View headerView;
    XListView listView;
    LoadingDialog dialog;
    /*** 是否从个人中心到查看好友页面 */
    private int fromType = FROM_PROFILE;
    private final int REQUEST_A = 100;
    /**
     * Request code that onActivityResult treats as a gallery pick.
     */
    private final int REQUEST_PICK_PHOTO = 101;
    private final int REQUEST_B = 102;
    private final int REQUEST_C = 103;
    private final int REQUEST_D = 104;
    private final int REQUEST_E = 105;
    private final int REQUEST_F = 106;
    int lastPlayedIndex = -1;
    /**
     * First page is 1: it sends an empty timestamp, and loadUserVideos then replaces the rows.
     * onLoadResult raises it by one after each full page.
     */
    int pageNumber = 1;
    /**
     * Items asked for per page of the main list; a response of exactly this size is what turns
     * load-more on.
     */
    int pageSize = 10;
    /**
     * While true, a failed list load shows a network-failure toast and the empty label; each load
     * call in this class sets it to false before it requests.
     */
    private boolean isFirstLoad = true;
    /**
     * Monitor held around the playVideo calls in togglePlayback and switchPlayingItem.
     */
    Object playerLock = new Object();
    volatile boolean isReleasing = false;
    /**
     * Position of the previous tap. A tap toggles playback only when it hits the same position
     * again: tapping 3 then 3 plays row 3, while tapping 3 then 5 just records 5.
     */
    private int lastSelectedPosition = -1;
    /**
     * Follow state of this profile as the follow button knows it; it starts false and is set only
     * from attentionUser's success path.
     */
    volatile boolean isFollowing = false;
    /**
     * Stays true while a follow or unfollow request is in flight, so refreshData ignores repeat
     * taps; every result clears it.
     */
    volatile boolean isAttentionRequesting = false;
    /**
     * Login state seen at view creation or at the last reload; onResume compares it with the
     * current state to decide whether to reload.
     */
    private boolean wasLoggedIn = false;
    /**
     * Last non-empty page from loadDynamicVideos or loadOtherAttentionVideos; an empty or failed
     * response keeps the previous page here.
     */
    ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
    ArrayList<VideoInfo> videoCache = new ArrayList<VideoInfo>();
    /**
     * 1 enables tap-to-play in the click listeners; 2 makes onStop pause the four cache views
     * instead of releasing the inline player.
     */
    int playerMode = 1;
    /**
     * Cleared before a praise request and set again by its callback on any status, so at most one
     * praise is in flight.
     */
    boolean canPraise = true;
    boolean isRefreshing = false;
    int pageFlag = 1;
    String pendingTimestamp = "";
    /**
     * Main-thread handler: a message whose what is MSG_SWITCH_FIRST or MSG_SWITCH_SECOND swaps the
     * cache players, and the list loads also post their delayed auto-play through it.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switchCachePlayer(msg.what);
        }
    };
    /**
     * Adapter index of the playing row, or -1 when nothing plays; the adapter receives a copy
     * through setPlayingPosition.
     */
    int playingPosition = -1;
    /**
     * Row click listener handed to the adapter; it reads the row position from the view's Integer
     * tag.
     */
    View.OnClickListener adapterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (getActivity() == null) {
                return;
            }
            // Views without an Integer tag fall through, and the tap is ignored.
            if (v.getTag() instanceof Integer) {
                int position = (Integer) v.getTag();
                if (playerMode == 1) {
                    if (lastSelectedPosition == position) {
                        togglePlayback(position);
                    }
                    lastSelectedPosition = position;
                }
            }
        }
    };
    int firstVisibleItem = -1;
    int lastVisibleItem = -1;
    boolean isAutoPlaying = false;
    /**
     * Four cache players used by switchCachePlayer and pauseAllPlayers; each is checked for null
     * before use.
     */
    CacheMediaView cacheViewOne = null;
    CacheMediaView cacheViewTwo = null;
    CacheMediaView cacheViewThree = null;
    CacheMediaView cacheViewFour = null;
    /**
     * Message codes for handler; only the first two have a case in switchCachePlayer, and the
     * other two fall to its default.
     */
    private final int MSG_SWITCH_FIRST = 0x0101;
    private final int MSG_SWITCH_SECOND = 0x0102;
    private final int MSG_RESERVED_1 = 0x0103;
    private final int MSG_RESERVED_2 = 0x0104;
    /**
     * Starts auto-play each time the list comes to rest.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fling and touch scrolling both count as scrolling; only SCROLL_STATE_IDLE ends it
            // and starts auto-play.
            isScrolling = scrollState != SCROLL_STATE_IDLE;
            if (!isScrolling) {
                autoPlayVisibleItem();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };
    /**
     * Runs on any change in the "user_setting" preferences and applies the signed-in user's mute
     * setting to the current video view, if there is one.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {

                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    if (getActivity() == null || currentVideoView == null) {
                        return;
                    }
                    if (UserSession.isLogin(getActivity())) {
                        currentVideoView.setMute(UserSession.isMute(getActivity(),
                                UserSession.getUserInfo(getActivity()).getId()));
                    }
                }
            };
    /**
     * Cursor for loadDynamicVideos and loadOtherAttentionVideos: the createDate of the last item
     * of the last non-empty dynamic page, empty at first.
     */
    String timestamp = "";

    /**
     * Factory that packs the profile under "data" and the origin under "from"; onCreateView reads
     * both back and needs "data" to be non-null, since it calls userInfo.getId().
     */
    public static FriendVideoFragment newInstance(UserInfoData userInfo, int fromType) {
        FriendVideoFragment myVideoFragment = new FriendVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", userInfo);
        bundle.putInt("from", fromType);
        myVideoFragment.setArguments(bundle);
        return myVideoFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps a reference to the host activity as handed to onAttach.
        attachedActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The two receivers are registered here with getActivity(), and onDestroy unregisters
        // both.
        videoActionReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() == null || myVideoAdapter == null) {
                    return;
                }
                myVideoAdapter.notifyDataSetChanged();
            }
        };
        getActivity().registerReceiver(videoActionReceiver, new IntentFilter(ACTION_VIDEO));

        // 注册用户信息改变事件
        updateUserReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() == null || myVideoAdapter == null) {
                    return;
                }
                // Only a profile that belongs to the signed-in user is replaced with the session
                // copy, so another user's page never takes on the viewer's data.
                if (UserSession.isLogin(getActivity())
                        && userInfo.getId().equals(UserSession.getUserInfo(getActivity()).getId())) {
                    userInfo = UserSession.getUserInfo(getActivity());
                    myVideoAdapter.setUserInfo(userInfo);
                    myVideoAdapter.notifyDataSetChanged();
                }
            }
        };
        getActivity().registerReceiver(updateUserReceiver, new IntentFilter(ACTION_UPDATE_USERINFO));

        // Mute changes saved in "user_setting" reach the playing video through prefsListener.
        getActivity().getSharedPreferences("user_setting",
                Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(prefsListener);
        // Loaded into plusIcon.
        plusIcon = getActivity().getResources().getDrawable(R.drawable.plus_white);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments set by newInstance; without them getArguments() returns null and this line
        // throws.
        fromType = getArguments().getInt("from", FROM_PROFILE);
        userInfo = (UserInfoData) getArguments().getSerializable("data");

        bottomBarView = new BottomBarView((BaseActivity) getActivity());
        statusBarHeight = Utils.getTop(getActivity());
        bottomBarHeight = Utils.convertDipOrPx(getActivity(), 50);
        extraOffset = 0;
        // Screen height minus the status bar, the bottom bar and extraOffset, which is 0 here.
        contentHeight = Utils.getScreenHeight(getActivity()) - statusBarHeight - bottomBarHeight
                - extraOffset;
        // Both conditions are needed: with nobody signed in, getUserInfo's id is never compared.
        if (UserSession.isLogin(getActivity())
                && userInfo.getId().equals(UserSession.getUserInfo(getActivity()).getId())) {
            isOwnProfile = true;
        } else {
            isOwnProfile = false;
        }
        // Records the login state for onResume to compare against.
        if (UserSession.isLogin(getActivity())) {
            wasLoggedIn = true;
        }
        // Must run before any auto-play, since autoPlayVisibleItem measures its scroll threshold
        // against screenMinSize.
        initScreenSize();

        rootView = inflater.inflate(R.layout.my_video, container, false);
        listView = (XListView) rootView.findViewById(R.id.lst);
        listView.setAddSpacingFooter(false);

        topBar = (TopBar) rootView.findViewById(R.id.topbar);
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        if (!isOwnProfile) {
            // Only another user's profile gets the follow action on the right text of the top bar;
            // refreshData sends follow or unfollow depending on isFollowing.
            topBar.setRightTextOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }

                    // 添加关注或者取消关注
                    refreshData();
                }
            });
        }
        topBar.setLeftImageOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                getActivity().finish();
            }
        });

        noDataText = (TextView) rootView.findViewById(R.id.nodata);
        noDataText.setOnClickListener(this);

        // The adapter shares this fragment's click listener and profile; the last two arguments
        // are passed as they stand.
        myVideoAdapter = new MyVideoAdapter(getActivity(), adapterClickListener, userInfo, null, 1);

        footerAdapter = new FooterAdapter(getActivity());
        listView.setAddSpacingFooter(true);
        listView.setAdapter(myVideoAdapter);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until onLoadResult sees a full page.
        listView.setPullLoadEnable(false);
        listView.stopRefresh();
        listView.setFooterBg(getActivity().getResources().getColor(android.R.color.black));
        listView.setEndStr("");
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh resets to page 1, so the next request sends an empty timestamp.
                pageNumber = 1;
                if (isOwnProfile) {
                    isFirstLoad = false;
                    loadUserVideos(false);
                } else {
                    isFirstLoad = false;
                    // loadMoreVideos only appends, so the rows of another user's profile are
                    // cleared first; otherwise a refresh would add duplicates below the old rows.
                    myVideoAdapter.setmDatasResh(new ArrayList<VideoInfo>());
                    loadMoreVideos(false);
                }
            }

            @Override
            public void onLoadMore() {
                // No reset here: pageNumber was already raised by onLoadResult, and the last row's
                // createDate serves as the cursor.
                if (isOwnProfile) {
                    loadUserVideos(false);
                } else {
                    loadMoreVideos(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position includes XListView's header rows; with one header, a tap at
                // position 2 is adapter item 1.
                int selectedPos = position - listView.getHeaderViewsCount();
                if (playerMode == 1) {
                    if (lastSelectedPosition == selectedPos) {
                        togglePlayback(selectedPos);
                    }
                    lastSelectedPosition = selectedPos;
                }
            }
        });

        // On first show your own profile is loaded with the dialog; another user's profile starts
        // the attention request and the list request together, and both append to the adapter.
        if (isOwnProfile) {
            isFirstLoad = false;
            loadUserVideos(true);
        } else {
            isFirstLoad = false;
            loadOtherAttentionVideos();
            loadMoreVideos(true);
        }
        // The adapter's praise, share, attention and ownership callbacks land on this fragment.
        myVideoAdapter.setActionListener(this);
        listView.setOnScrollListener(scrollListener);

        return rootView;
    }

    @Override
    public void onPraiseClick(VideoInfo videoInfo, View view) {
        // The gate closes before sending and reopens only in sendPraise's callback, so double taps
        // are dropped.
        if (canPraise) {
            canPraise = false;
            sendPraise(videoInfo);
        }
    }

    @Override
    public void onShareClick(VideoInfo videoInfo) {
        if (getActivity() != null) {
            // The shared bottom bar gets the tapped video before it is shown.
            bottomBarView.setVideoInfo(videoInfo);
            bottomBarView.show();
        }
    }

    @Override
    public void onAttentionClick(VideoInfo videoInfo) {
        // Sends the video's current attention flag; on success requestAttention stores the
        // opposite.
        requestAttention(videoInfo, videoInfo.getAttentionAuthor());
    }

    @Override
    public boolean isOwnVideo(VideoInfo videoInfo) {
        // Compares the video author's id with this profile's id; TextUtils.equals treats two nulls
        // as equal.
        return TextUtils.equals(videoInfo.getUser().getId(), userInfo.getId());
    }

    /**
     * Sends a praise toggle for the video's current state and applies the result locally only on
     * success, so a failure leaves the flag and count unchanged.
     */
    private void sendPraise(final VideoInfo videoInfo) {
        if (getActivity() != null) {
            VideoRequestManager.requestPraise(getActivity(), videoInfo.getId(), videoInfo.isPraise(),
                    new VideoRequestManager.OnRequestResultDataListener() {
                        @Override
                        public void result(int statusCode, Map<String, String> params, Object response) {
                            if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
                                canPraise = true;
                                if (getActivity() == null) {
                                    return;
                                }
                                // The flag is flipped before the count is adjusted, so the sign
                                // follows the new state: not praised with count "12" becomes
                                // praised with 13, and a count that is not a number starts from 0.
                                videoInfo.setPraise(videoInfo.isPraise() ? 0 : 1);
                                videoInfo.setPraiseCount((com.fenmenix.myvideo.util.Utils.isNumber(videoInfo.getPraiseCount())
                                        ? Integer.parseInt(videoInfo.getPraiseCount()) : 0) + (videoInfo.isPraise() ? 1 : -1));
                                myVideoAdapter.notifyDataSetChanged();
                            } else {
                                canPraise = true;
                            }
                        }
                    });
        }
    }

    /**
     * Follow toggle for a video's author; attention is the flag as it was before the request.
     */
    private void requestAttention(final VideoInfo videoInfo, final int attention) {
        if (getActivity() != null) {
            // The empty string is passed as the current-user argument here, while refreshData
            // passes the session's getDataFrom value.
            VideoRequestManager.requestAddAttention(getActivity(), videoInfo.getUser().getId(), "",
                    attention, new VideoRequestManager.OnRequestResultDataListener() {
                        @Override
                        public void result(int statusCode, Map<String, String> params, Object response) {
                            if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
                                if (getActivity() == null) {
                                    return;
                                }
                                // Stores the opposite of the flag that was sent: 0 becomes 1 and 1
                                // becomes 0; a failed request leaves the flag alone.
                                videoInfo.setAttentionAuthor(attention == 0 ? 1 : 0);
                                myVideoAdapter.notifyDataSetChanged();
                            } else {
                            }
                        }
                    });
        }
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
        // Unregistering a receiver that is not registered, or with a null activity, throws; the
        // catch keeps super.onDestroy reachable.
        try {
            if (updateUserReceiver != null) {
                getActivity().unregisterReceiver(updateUserReceiver);
            }
            if (videoActionReceiver != null) {
                getActivity().unregisterReceiver(videoActionReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * 播放、暂停操作
     *
     * @param selectedPos
     */
    private void togglePlayback(int selectedPos) {
        if (currentItemView != null && currentVideoView != null) {
            if (playingPosition == selectedPos) {
                if (currentVideoView.isPlaying()) {
                    currentItemView.getChildAt(3).setVisibility(View.VISIBLE);
                    VideoDetailCircleProgressBar progressBar = (VideoDetailCircleProgressBar) currentItemView
                            .getChildAt(3)
                            .findViewById(R.id.cpb_vd_progress);
                    // Percent played, in whole numbers: 15000 ms of a 60000 ms video gives 25.
                    int progress = currentVideoView.getCurrentPosition() * 100 / currentVideoView
                            .getDuration();
                    setCircleProgress(progressBar, progress);
                    currentVideoView.pause();
                    return;
                }
                // Resuming hides the pause overlay first, so the video is not covered.
                currentItemView.getChildAt(3).setVisibility(View.GONE);
                currentVideoView.start();
                return;
            }
            if (currentVideoView != null) {
                // The old row is stopped and shown as stopped before currentItemView is moved, so
                // two rows never look as if they were playing.
                currentVideoView.stopPlayback();
            }
            if (currentItemView != null) {
                currentItemView.getChildAt(1).setVisibility(View.VISIBLE);
                currentItemView.getChildAt(2).setVisibility(View.GONE);
                currentItemView.getChildAt(3).setVisibility(View.GONE);
            }
        }
        // getItemView can return null when the adapter holds no view for the index; then nothing
        // starts.
        currentItemView = myVideoAdapter.getItemView(selectedPos);
        if (currentItemView != null) {
            currentVideoView = (CustomTextureView2) currentItemView.getChildAt(0);
            playingPosition = selectedPos;
            myVideoAdapter.setPlayingPosition(playingPosition);
            synchronized (playerLock) {
                // Stream address is videoBaseUrl + playKey + ".m3u8"; a playKey of "abc" gives
                // videoBaseUrl followed by "abc.m3u8".
                playVideo(ApiUrls.videoBaseUrl
                        + myVideoAdapter.getItem(playingPosition).getPlayKey()
                        + ".m3u8");
            }
        }
    }

    private void setCircleProgress(VideoDetailCircleProgressBar progressBar, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * 添加或取消关注
     */
    protected void refreshData() {
        if (isAttentionRequesting) {
            return;
        }

        // Needs a signed-in session, since getUserInfo's result is dereferenced right away.
        String currentUserId = UserSession.getUserInfo(getActivity()).getDataFrom();
        if (isFollowing) {
            // 取消关注
            if (userInfo != null) {
                isAttentionRequesting = true;
                attentionUser(userInfo.getId(), currentUserId, 1);
            }
        } else {
            // 添加关注
            if (userInfo != null) {
                isAttentionRequesting = true;
                attentionUser(userInfo.getId(), currentUserId, 0);
            }
        }
    }

    /**
     * Sends the follow request; on success delIndex 0 marks the profile as followed and any other
     * value as not followed.
     */
    private void attentionUser(String otherUserId, String currentUserid, final int delIndex) {
        VideoRequestManager.requestAddAttention(getActivity(),
                otherUserId, currentUserid, delIndex, new VideoRequestManager.OnRequestResultDataListener() {
                    @Override
                    public void result(int statusCode, Map<String, String> params, Object response) {
                        if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
                            // The guard is cleared before the activity check, so a result that
                            // arrives after detach does not leave follow taps blocked.
                            isAttentionRequesting = false;
                            if (getActivity() == null) {
                                return;
                            }
                            if (delIndex == 0) {
                                isFollowing = true;
                            } else {
                                isFollowing = false;
                            }
                            myVideoAdapter.notifyDataSetChanged();
                        } else {
                            isAttentionRequesting = false;
                        }
                    }
                });
    }

    /**
     * 切换播放项
     *
     * @param position
     */
    private void switchPlayingItem(int position) {
        int index = position - 1;
        if (playingPosition != index && position >= 1
                && position <= myVideoAdapter.getItems().size()) {
            if (currentItemView != null && currentVideoView != null && playingPosition != index) {
                if (currentVideoView != null) {
                    currentVideoView.stopPlayback();
                }
                if (currentItemView != null) {
                    currentItemView.getChildAt(1).setVisibility(View.VISIBLE);
                    currentItemView.getChildAt(3).setVisibility(View.GONE);
                }
            }
            // Same handover as togglePlayback: the row is looked up, stored as current, reported
            // to the adapter, then played.
            currentItemView = myVideoAdapter.getItemView(index);
            if (currentItemView != null) {
                currentVideoView = (CustomTextureView2) currentItemView.getChildAt(0);
                playingPosition = index;
                myVideoAdapter.setPlayingPosition(playingPosition);
                synchronized (playerLock) {
                    playVideo(ApiUrls.videoBaseUrl
                            + myVideoAdapter.getItem(playingPosition).getPlayKey() + ".m3u8");
                }
            }
        }
    }

    /**
     * Points the current video view at path and starts it, applying the signed-in user's mute
     * setting; it then marks the row as playing and attaches the player listeners.
     */
    private void playVideo(final String path) {
        if (currentVideoView != null) {
            currentVideoView.setVisibility(View.GONE);
            currentVideoView.setVisibility(View.VISIBLE);
            currentVideoView.setVideoPath(path);

            // With nobody signed in, the mute state already on the view is kept.
            if (UserSession.isLogin(getActivity())) {
                boolean mute = UserSession.isMute(getActivity(),
                        UserSession.getUserInfo(getActivity()).getId());
                currentVideoView.setMute(mute);
            }
            currentVideoView.start();
            if (currentItemView != null) {
                // Child 2 is shown and the pause overlay hidden, so the row looks as if it is
                // playing at once.
                currentItemView.getChildAt(2).setVisibility(View.VISIBLE);
                currentItemView.getChildAt(3).setVisibility(View.GONE);
            }

            currentVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is turned on once the media is prepared, so a finished video
                    // restarts and the completion listener does nothing.
                    mp.setLooping(true);
                }
            });

            currentVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            currentVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false leaves the error unhandled, which lets MediaPlayer go on to
                    // call the completion listener.
                    return false;
                }
            });
            currentVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        }
    }

    /** The playing row left the screen: playback stops. */
    @Override
    public void onPlayStop() {
        releasePlayer();
    }

    /**
     * Resets the row's overlays to the stopped look, stops the view off the main thread, and
     * forgets the row and its position.
     */
    protected void releasePlayer() {
        if (currentItemView != null) {
            try {
                // The children are read by index; the catch keeps releasing going if the row has
                // fewer children than expected.
                currentItemView.getChildAt(1).setVisibility(View.VISIBLE);
                currentItemView.getChildAt(2).setVisibility(View.GONE);
                currentItemView.getChildAt(3).setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (currentVideoView != null) {
            // 在后台线程中停止播放
            final CustomTextureView2 stoppingView = currentVideoView;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (stoppingView != null) {
                        stoppingView.stopPlayback();
                    }
                }
            }).start();
        }
        // currentVideoView is not cleared, so the mute listener can still reach the last view.
        currentItemView = null;
        playingPosition = -1;
    }

    private void openVideoDetail(VideoInfo videoInfo) {
        // The detail screen receives the whole VideoInfo under the "VIDEOINFO" extra.
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        intent.putExtra("VIDEOINFO", videoInfo);
        startActivity(intent);
    }

    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onPageStart("别人个人页");

        // Reloads when the login state changed since the last check and nobody is now signed in,
        // or the new user is not this profile's owner; only then is wasLoggedIn updated.
        if (wasLoggedIn != UserSession.isLogin(getActivity())) {
            if (UserSession.getUserInfo(getActivity()) == null
                    || !userInfo.getId().equals(UserSession.getUserInfo(getActivity()).getId())) {
                wasLoggedIn = UserSession.isLogin(getActivity());
                if (isOwnProfile) {
                    isFirstLoad = false;
                    loadUserVideos(true);
                } else {
                    isFirstLoad = false;
                    loadMoreVideos(true);
                }
            }
        }
        // Picks up profile edits made elsewhere when the page is the signed-in user's own.
        if (UserSession.isLogin(getActivity())
                && userInfo.getId().equals(UserSession.getUserInfo(getActivity()).getId())) {
            userInfo = UserSession.getUserInfo(getActivity());
            myVideoAdapter.setUserInfo(userInfo);
            myVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Auto-plays the topmost visible video, only on a Wi-Fi connection that is not 3G.
     */
    final void autoPlayVisibleItem() {
        if (Utils.is3G(getActivity()) || !Utils.isWifiConnect(getActivity())) {
            return;
        }
        // getFirstVisiblePosition counts the header, so 0 means the header is on top and the first
        // item (position 1) is chosen.
        int firstPosition = listView.getFirstVisiblePosition();
        if (firstPosition <= myVideoAdapter.getItems().size()) {
            if (firstPosition >= 1) {
                int[] locations = new int[2];
                myVideoAdapter.getItemView(firstPosition - 1).getLocationInWindow(locations);
                // This second call overwrites locations, so the screen coordinates are the ones
                // compared.
                myVideoAdapter.getItemView(firstPosition - 1).getLocationOnScreen(locations);
                // When more than 3/5 of screenMinSize of the top row has scrolled off, the next
                // row plays instead; with screenMinSize 1080 the limit is -648, so a row top at
                // -700 moves on.
                if (locations[1] < -screenMinSize * 3 / 5) {
                    firstPosition++;
                }
            } else {
                firstPosition = 1;
            }
            switchPlayingItem(firstPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("别人个人页");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mode 2 only pauses the cache views; mode 1 releases the inline player so nothing keeps
        // playing in the background.
        if (playerMode == 2) {
            pauseAllPlayers();
        } else {
            releasePlayer();
        }

    }

    /**
     * Loads one page of this user's videos. Page 1 sends an empty timestamp and replaces the rows;
     * later pages send the last row's createDate and append. Past page 1 it needs the adapter to
     * hold at least one row.
     */
    private void loadUserVideos(final boolean showDialog) {
        // A new dialog is made on every call, even when it is not shown, so each callback has a
        // dialog to dismiss.
        dialog = LoadingDialog.createDialog(getActivity(), getResources().getString(
                R.string.data_loading));
        if (showDialog) {
            dialog.show();
        }

        Map<String, String> params = new HashMap<String, String>();
        if (pageNumber != 1) {
            params.put("timestamp",
                    myVideoAdapter.getItems().get(myVideoAdapter.getItems().size() - 1).getCreateDate());
        } else {
            params.put("timestamp", "");
        }
        params.put("count", String.valueOf(pageSize));
        params.put("userid", userInfo.getId());
        // The access token travels as a query parameter; the other parameters go through the
        // params map.
        String apiUrl = ApiUrls.videoListApi.url + "?access_token="
                + UserSession.getAccessToken(getActivity());
        HttpRequester.getRequester(getActivity()).get(apiUrl,
                MyVideoListEntity.class,
                ApiUrls.getHeaders(getActivity()), params, new RequestCallBack<MyVideoListEntity>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (getActivity() == null) {
                            return;
                        }

                        // Stops the refresh spinner on failure as well, so pull-to-refresh never
                        // stays stuck.
                        dialog.dismiss();
                        listView.stopRefresh();
                        if (isFirstLoad) {
                            Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                            noDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<MyVideoListEntity> responseInfo) {
                        if (getActivity() == null) {
                            return;
                        }
                        dialog.dismiss();
                        listView.stopRefresh();
                        ArrayList<VideoInfo> data = responseInfo.result.getData();
                        // A null data list counts as an empty page, which turns load-more off in
                        // onLoadResult.
                        pendingCount = data == null ? 0 : data.size();
                        if (pendingCount > 0) {
                            // pageNumber is still the page that was requested, since onLoadResult
                            // raises it only after this.
                            if (pageNumber == 1) {
                                myVideoAdapter.setmDatasResh(data);
                            } else {
                                myVideoAdapter.appendData(data);
                            }
                        }
                        myVideoAdapter.notifyDataSetChanged();
                        onLoadResult(pageNumber, pageSize, pendingCount);

                        // 如果没有数据则显示没有数据的图标
                        if (myVideoAdapter.getItems().size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                        } else {
                            noDataText.setVisibility(View.GONE);
                        }
                        // Only dialog-driven loads, the first show and a reload after a login
                        // change, start auto-play 1000 ms later, after the rows are laid out.
                        if (showDialog) {
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    autoPlayVisibleItem();
                                }
                            }, 1000);
                        }
                    }

                });
    }

    /**
     * Same request as loadUserVideos, but every result is appended, so callers must clear the
     * adapter before a fresh first page.
     */
    private void loadMoreVideos(final boolean showDialog) {
        dialog = LoadingDialog.createDialog(getActivity(), getResources().getString(
                R.string.data_loading));
        if (showDialog) {
            dialog.show();
        }

        Map<String, String> params = new HashMap<String, String>();
        if (pageNumber != 1) {
            // Past page 1 the cursor is the last row's createDate; with no rows there is no
            // cursor, so the call stops after dismissing its dialog.
            if (myVideoAdapter.getItems().size() < 1) {
                dialog.dismiss();
                return;
            }
            params.put("timestamp", myVideoAdapter.getItems().get(myVideoAdapter.getItems().size() - 1)
                    .getCreateDate());
        } else {
            params.put("timestamp", "");
        }
        params.put("count", String.valueOf(pageSize));
        params.put("userid", userInfo.getId());
        String apiUrl = ApiUrls.videoListApi.url + "?access_token="
                + UserSession.getAccessToken(getActivity());
        HttpRequester.getRequester(getActivity()).get(apiUrl,
                MyVideoListEntity.class,
                ApiUrls.getHeaders(getActivity()), params, new RequestCallBack<MyVideoListEntity>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (getActivity() == null) {
                            return;
                        }

                        dialog.dismiss();
                        listView.stopRefresh();
                        if (isFirstLoad) {
                            Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                            noDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<MyVideoListEntity> responseInfo) {
                        if (getActivity() == null) {
                            return;
                        }
                        dialog.dismiss();
                        listView.stopRefresh();
                        ArrayList<VideoInfo> data = responseInfo.result.getData();
                        pendingCount = data == null ? 0 : data.size();
                        if (pendingCount > 0) {
                            myVideoAdapter.appendData(data);
                        }
                        myVideoAdapter.notifyDataSetChanged();
                        onLoadResult(pageNumber, pageSize, pendingCount);

                        // 如果没有数据则显示没有数据的图标
                        if (myVideoAdapter.getItems().size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                        } else {
                            noDataText.setVisibility(View.GONE);
                        }
                        if (showDialog) {
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    autoPlayVisibleItem();
                                }
                            }, 1000);
                        }
                    }

                });
    }

    /**
     * Records the outcome of a page: page 1 sets the refresh time label, and exactly pageSize
     * items (for example 10 of 10) advance pageNumber and enable load-more, while fewer (for
     * example 7) disable it.
     */
    private void onLoadResult(int pageNumber, int pageSize, int dataCounts) {
        if (pageNumber == 1) {
            listView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(getActivity(),
                    System.currentTimeMillis()));
        }
        if (dataCounts > 0 && dataCounts == pageSize) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        if (hasMore) {
            // this.pageNumber is the field, as the parameter of the same name hides it.
            this.pageNumber++;
            listView.setPullLoadEnable(true);
        } else if (isAdded()) {
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * Same praise toggle as sendPraise: the flag is flipped on success and the count moves by one
     * toward the new state.
     */
    private void praiseVideo(final VideoInfo videoInfo, final View position) {
        VideoRequestManager.requestPraise(getActivity(), videoInfo.getId(), videoInfo.isPraise(), new VideoRequestManager.OnRequestResultDataListener() {
            @Override
            public void result(int statusCode, Map<String, String> params, Object response) {
                if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
                    canPraise = true;
                    if (getActivity() == null) {
                        return;
                    }
                    videoInfo.setPraise(videoInfo.isPraise() ? 0 : 1);
                    videoInfo.setPraiseCount((com.fenmenix.myvideo.util.Utils.isNumber(videoInfo.getPraiseCount())
                            ? Integer.parseInt(videoInfo.getPraiseCount()) : 0) + (videoInfo.isPraise() ? 1 : -1));
                    myVideoAdapter.notifyDataSetChanged();
                } else {
                    canPraise = true;
                }
            }
        });
    }

    /**
     * 设置收藏状态
     */
    final void toggleFavorite(final VideoInfo videoInfo) {

        VideoRequestManager.requestFavorite(getActivity(), videoInfo.getId(), videoInfo.isFavorite(), new VideoRequestManager.OnRequestResultDataListener() {
            @Override
            public void result(int statusCode, Map<String, String> params, Object response) {
                if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Flipped before the toast, so a video that was not a favorite shows the
                    // success message for adding it.
                    videoInfo.setFavorite(videoInfo.isFavorite() ? 0 : 1);

                    Toast.makeText(getActivity(),
                            videoInfo.isFavorite() ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    // On failure the flag is unchanged: a video that was a favorite reports that
                    // removing it failed.
                    Toast.makeText(getActivity(),
                            videoInfo.isFavorite() ? "取消收藏失败！" : "收藏失败！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Asks for confirmation and deletes only when the positive button is pressed; cancel just
     * closes the dialog.
     */
    private void confirmDeleteVideo(final VideoInfo videoInfo,
                                    final int lstItemPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("您确定删除此视频吗？");
        builder.setPositiveButton(getResources().getString(R.string.base_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVideo(videoInfo, lstItemPosition);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(
                getResources().getString(R.string.base_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * 删除视频
     *
     * @param videoInfo
     * @param lstItemPosition
     */
    final void deleteVideo(final VideoInfo videoInfo,
                           final int lstItemPosition) {
        dialog = LoadingDialog.createDialog(getActivity(), "删除中");
        dialog.show();
        VideoRequestManager.deleteVideo(getActivity(), videoInfo, new VideoRequestManager.OnRequestResultDataListener() {
            @Override
            public void result(int statusCode, Map<String, String> params, Object response) {
                if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
                    dialog.dismiss();
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "删除成功",
                            Toast.LENGTH_SHORT).show();
                    // Resetting to page 1 makes loadUserVideos replace the rows instead of
                    // appending.
                    pageNumber = 1;
                    loadUserVideos(false);
                } else {
                    dialog.dismiss();
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "删除失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Opens the share menu for one row. The share buttons only close the menu; the favorite label
     * follows the video's state; delete shows only on your own profile, report only on another's.
     */
    private void showShareMenu(final int position) {
        final VideoInfo videoInfo = myVideoAdapter.getItem(position);
        View shareView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_share_bottom_menu, null);
        final BottomMenuPopup sharePopup = new BottomMenuPopup(getActivity(), shareView);
        // The menu is anchored to the activity's R.id.main view, so the host layout must have that
        // id.
        sharePopup.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
        View.OnClickListener dismissListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        };
        ((TextView) shareView.findViewById(R.id.btn_weibo)).setOnClickListener(dismissListener);
        ((TextView) shareView.findViewById(R.id.btn_weixin)).setOnClickListener(dismissListener);
        ((TextView) shareView.findViewById(R.id.btn_pengyouquan)).setOnClickListener(dismissListener);
        ((TextView) shareView.findViewById(R.id.btn_kongjian)).setOnClickListener(dismissListener);
        ((TextView) shareView.findViewById(R.id.btn_qq)).setOnClickListener(dismissListener);
        Button favButton = (Button) shareView.findViewById(R.id.btn_fav);
        if (videoInfo.isFavorite()) {
            favButton.setText("取消收藏");
        } else {
            favButton.setText("收藏该视频");
        }
        favButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleFavorite(videoInfo);
                sharePopup.dismiss();
            }
        });
        Button deleteButton = (Button) shareView.findViewById(R.id.btn_del);
        if (isOwnProfile) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDeleteVideo(videoInfo, position);
                sharePopup.dismiss();
            }
        });
        Button reportButton = (Button) shareView.findViewById(R.id.btn_report);
        if (!isOwnProfile) {
            reportButton.setVisibility(View.VISIBLE);
        }
        reportButton.setOnClickListener(dismissListener);
        ((Button) shareView.findViewById(R.id.btn_cancel)).setOnClickListener(dismissListener);
    }

    /**
     * Handles the empty label, which retries the list load with a dialog, and the buttons of the
     * avatar menu built by showUserIconMenu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodata:
                loadMoreVideos(true);
                break;
            case R.id.btn_take_photo: {
                // A timestamp file name keeps captures apart; cameraPath is kept for
                // onActivityResult to read the photo's rotation.
                String imageName = System.currentTimeMillis() + ".png";
                cameraPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + imageName;
                PhotoUtils.fromCapture(getActivity(), PhotoUtils.MYCALL_PHOTOS_DIR, imageName);
                bottomMenuPopup.dismiss();
                break;
            }
            case R.id.btn_pick_photo:
                PhotoUtils.fromGallery(getActivity());
                bottomMenuPopup.dismiss();
                break;
            case R.id.btn_icon_cancel:
                bottomMenuPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /** 初始化屏幕尺寸相关值 */
    private void initScreenSize() {
        screenMinSize = MyApplication.getScreenMinSize();
        screenHeight = MyApplication.getScreenHeight();
    }

    /**
     * Plays one of the first two cache views and pauses the other; any other message value does
     * nothing.
     */
    private void switchCachePlayer(int what) {
        switch (what) {
            case MSG_SWITCH_FIRST:
                if (cacheViewTwo != null) {
                    cacheViewTwo.pause();
                }

                if (cacheViewOne != null) {
                    cacheViewOne.play();
                }
                break;
            case MSG_SWITCH_SECOND:
                if (cacheViewOne != null) {
                    cacheViewOne.pause();
                }

                if (cacheViewTwo != null) {
                    cacheViewTwo.play();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pauses all four cache views; any that are null are skipped.
     */
    public void pauseAllPlayers() {
        if (cacheViewOne != null) {
            cacheViewOne.pause();
        }
        if (cacheViewTwo != null) {
            cacheViewTwo.pause();
        }
        if (cacheViewThree != null) {
            cacheViewThree.pause();
        }
        if (cacheViewFour != null) {
            cacheViewFour.pause();
        }
    }

    /**
     * Builds the same tap-twice-to-play listener, bound to a fixed position instead of a view tag;
     * each call replaces the one stored in itemClickListener.
     */
    private View.OnClickListener createItemClickListener(final int position) {
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (playerMode == 1) {
                    if (lastSelectedPosition == position) {
                        togglePlayback(position);
                    }
                    lastSelectedPosition = position;
                }
            }
        };
        return itemClickListener;
    }

    /**
     * Asks before playing over mobile data; only the positive button plays, through togglePlayback
     * with the given index.
     */
    public void showMobileDataWarning(final Context context,
                                      final int observeCacheIndex) {
        AlertDialog.Builder builder = Utils.createAlertDialog(context);
        builder.setTitle("提示");
        builder.setMessage("您当前正在使用3G网络，是否继续播放？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                togglePlayback(observeCacheIndex);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();

    }

    /**
     * Handles photo results only when the result is RESULT_OK. A gallery pick and request code 201
     * both lead to a 1080x1080 crop with a 3:3 aspect; request code 301 uploads the cropped file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    // A pick without a content Uri cannot be cropped, so only a toast is shown.
                    if (data != null && data.getData() != null) {
                        String imageName = System.currentTimeMillis() + ".png";
                        cropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + imageName;
                        PhotoUtils.startPhotoCrop(getActivity(), data.getData(), 3, 3,
                                1080, 1080, PhotoUtils.MYCALL_PHOTOS_DIR, imageName);
                        break;
                    }
                    Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
                    break;
                case 201: {
                    // 拍照后按图片角度旋转，再进行裁剪
                    int degree = PhotoUtils.readPictureDegree(cameraPath);
                    // Request code 201 reads the rotation of the file at cameraPath; a rotated
                    // photo is saved as a new timestamped file, and the file at cameraPath is left
                    // as it is.
                    File photoFile;
                    if (degree != 0) {
                        Toast.makeText(getActivity(), "图片处理中", Toast.LENGTH_SHORT).show();
                        Bitmap bitmap = PhotoUtils.rotateBitmap(cameraPath, degree);
                        String rotatedName = System.currentTimeMillis() + ".png";
                        String rotatedPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + rotatedName;
                        PhotoUtils.writeBitmapToPath(bitmap, PhotoUtils.MYCALL_PHOTOS_DIR, rotatedName);
                        photoFile = new File(rotatedPath);
                    } else {
                        photoFile = new File(cameraPath);
                    }
                    Uri uri = Uri.fromFile(photoFile);
                    String imageName = System.currentTimeMillis() + ".png";
                    // cropPath is set before the crop starts so request code 301 uploads the same
                    // file.
                    cropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + imageName;
                    PhotoUtils.startPhotoCrop(getActivity(), uri, 3, 3, 1080, 1080,
                            PhotoUtils.MYCALL_PHOTOS_DIR, imageName);
                    break;
                }
                case 301:
                    uploadAvatar(cropPath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the avatar menu anchored to R.id.main inside rootView; its three buttons are handled
     * by onClick.
     */
    final void showUserIconMenu() {

        View btmPopupView = LayoutInflater.from(getActivity())
                .inflate(R.layout.bottom_menu_my_data_user_icon, null);
        bottomMenuPopup = new BottomMenuPopup(getActivity(), btmPopupView);
        bottomMenuPopup.showAtLocation((View) rootView.findViewById(R.id.main), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
        btmPopupView.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        btmPopupView.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        btmPopupView.findViewById(R.id.btn_icon_cancel).setOnClickListener(this);

    }

    /**
     * Uploads the file as the multipart "file" part, together with the profile's username as
     * "phone" and its id as "uid"; either outcome only shows a toast.
     */
    private void uploadAvatar(String filePath) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(filePath));
        Map<String, Object> paramRaw = new HashMap<String, Object>();
        paramRaw.put("phone", userInfo.getUsername());

        Map<String, Object> paramUid = new HashMap<String, Object>();
        paramUid.put("uid", userInfo.getId());

        HttpRequester.upload(ApiUrls.uploadAvatarApi.url + "?access_token="
                        + UserSession.getAccessToken(getActivity()), params, paramUid, paramRaw,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "上传图片失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "图片上传成功", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Leaving the page releases the inline player the same way onStop does in mode 1.
     */
    public void onPageLeave() {
        releasePlayer();
    }

    /**
     * Loads dynamic videos after timestamp and replaces the adapter's rows with the result. An
     * empty page keeps the previous videoList and cursor, so the rows shown do not change.
     */
    final void loadDynamicVideos() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", timestamp);
        params.put("count", String.valueOf(PAGE_SIZE));

        MyVideoRequestManager.getDynamicVideo(getActivity(), params,
                new MyVideoRequestManager.OnRequestResultDataListener() {
                    @Override
                    public void result(int resultCode, Object response) {
                        if (resultCode == MyVideoRequestManager.RESULT_OK) {
                            if (getActivity() == null || response == null) {
                                return;
                            }
                            ArrayList<VideoInfo> data = ((FindNewVideoListEntity) response).getResult();
                            if (data != null && data.size() > 0) {
                                // The cursor moves to the last item's createDate only when the
                                // page has items.
                                timestamp = data.get(data.size() - 1).getCreateDate();
                                videoList = data;
                            }
                            myVideoAdapter.setmDatasResh(videoList);
                            myVideoAdapter.notifyDataSetChanged();
                            if (videoList == null || videoList.size() == 0) {
                                noDataText.setVisibility(View.VISIBLE);
                            } else {
                                noDataText.setVisibility(View.GONE);
                            }
                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            if (videoList == null || videoList.size() == 0) {
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the videos this profile's owner follows, after timestamp, and appends them. An empty
     * page returns early and leaves the empty label as it is.
     */
    final void loadOtherAttentionVideos() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", timestamp);
        params.put("count", String.valueOf(PAGE_SIZE));
        // Identifies whose followed videos to load with this profile's id.
        params.put("otherUid", userInfo.getId());

        MyVideoRequestManager.getOtherAttentionVideo(getActivity(), params,
                new MyVideoRequestManager.OnRequestResultDataListener() {
                    @Override
                    public void result(int resultCode, Object response) {
                        if (resultCode == MyVideoRequestManager.RESULT_OK) {
                            if (getActivity() == null || response == null) {
                                return;
                            }
                            ArrayList<VideoInfo> data = ((FindNewVideoListEntity) response).getResult();
                            if (data == null || data.size() == 0) {
                                return;
                            }
                            noDataText.setVisibility(View.GONE);
                            videoList = data;
                            myVideoAdapter.appendData(data);
                            myVideoAdapter.notifyDataSetChanged();
                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            // A failure shows the empty label only if no page of this kind has
                            // loaded yet.
                            if (videoList == null || videoList.size() == 0) {
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
