/*
 * Shows one video's detail screen: it plays the video's m3u8 stream in a square texture view,
 * floats short comment texts over it as danmaku, and lists comments, praises or shares under a
 * header in an XListView. onCreate reads the VideoInfo extra through initFromIntent, then builds
 * screen metrics, views, the danmaku view, the texture view and the top bar in that order before
 * bindVideoInfo fills the header. onResume then asks the server for fresh details by videoId. The
 * shared Handler (a ProgressHandler holding this activity) receives delayed messages for progress
 * ticks and for each new round of danmaku. Network results come back through callback objects
 * built with this activity, and these touch its package-visible fields such as comments, praises
 * and videoInfo. One adapter serves all three lists, switched with setData and a type code: 1 for
 * comments, 2 for praises and 3 for shares.
 */
package com.fenmenix.myvideo.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.adapter.VideoDetailsListAdapter;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.entity.VideoPraiseEntity;
import com.fenmenix.myvideo.entity.VideoShareEntity;
import com.fenmenix.myvideo.fragment.MyVideoFragment;
import com.fenmenix.myvideo.fragment.OtherVideoListFragmentActivity;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.utils.labelUtils.LabelUtil;
import com.fenmenix.myvideo.widget.BottomMenuPopup;
import com.fenmenix.myvideo.widget.CommentInputBar;
import com.fenmenix.myvideo.widget.CustomTextureView2;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.PagerSlidingTabStrip;
import com.fenmenix.myvideo.widget.Tag;
import com.fenmenix.myvideo.widget.TagListView;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.VideoDetailCircleProgressBar;
import com.fenmenix.myvideo.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class VideoDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{

	
	/** 弹幕字体大小 */
	private static final int DANMAKU_TEXT_SIZE = 44;
	
	/**
	 * Handler message codes. MSG_UPDATE_PROGRESS is re-sent by updateProgress every
	 * PROGRESS_DELAY_MS and removed by pausePlayback and onStop. MSG_DANMAKU_SCHEDULE is queued at
	 * the end of each danmaku round, delayed until that round's last batch has appeared.
	 */
	private static final int MSG_UPDATE_PROGRESS = 1001;
	private static final int MSG_PLAYBACK_STATE = 1002;
	private static final int MSG_1003 = 1003;
	private static final int MSG_1004 = 1004;
	private static final int MSG_DANMAKU_SCHEDULE = 1005;
	private static final int PROGRESS_DELAY_MS = 500;
	/**
	 * Page size sent as "count" in every list request; the comment tab turns on pull-to-load only
	 * when at least this many comments (20) are loaded, which means a full page came back.
	 */
	private static final String pageSize = "20";
	/**
	 * Values of the "flag" request parameter: "0" for the first page of comments, "1" for loading
	 * more comments, and "1" for the praise list.
	 */
	private static final String FLAG_FIRST_PAGE = "0";
	private static final String FLAG_LOAD_MORE = "1";
	private static final String FLAG_DEFAULT = "1";
	/**
	 * Intent extra keys read by initFromIntent: the serialized VideoInfo and the boolean flags
	 * that open the activity on the comment or share list.
	 */
	public static final String VIDEO_INFO_EXTRA = "VIDEOINFO";
	public static final String VIDEO_ID_EXTRA = "VIDEOID";
	public static final String COMMENT_EXTRA = "COMMENT";
	public static final String SHARE_EXTRA = "SHARE";
	private static final String TAG = "VideoDetailsActivity";
	/**
	 * ACache key under which refreshData stores the last refresh time as a decimal string of
	 * milliseconds; updateRefreshTime reads it back.
	 */
	private static final String REFRESH_TIME_KEY = "videodetails_refresh";
	/** 弹幕出现间隔(ms) */
	private static final int DANMAKU_INTERVAL_MS = 50 * 50;
	private TextView tvTitle;
	private TagListView tagListView;
	private TextView tvCount;
	private ImageView praiseBgImage;
	private ImageView commentImage;
	private BottomMenuPopup moreDialog;
	private BottomMenuPopup commentMenuDialog;
	private Button btnFavorite;
	private Button btnDelete;
	private Button btnReport;
	private ImageView loadingImage;
	
	private AudioManager audioManager;
	private MediaPlayer mediaPlayer;
	private long playPosition;

	/**
	 * 视频信息
	 */
	VideoInfo videoInfo;
	XListView commentListView;
	VideoDetailsListAdapter commentAdapter;
	CommentInputBar inputBar;
	CustomTextureView2 videoTextureView;
	/**
	 * isPaused is set by pausePlayback. togglePlayback uses it to choose between resuming the
	 * loaded stream and loading the stream from scratch.
	 */
	private boolean isPreparing;
	private boolean isPaused;
	/**
	 * Screen width in pixels from initScreenMetrics; initViews and initTextureView use it for both
	 * width and height, so the player area is square.
	 */
	private int screenWidth;
	private int screenHeight;
	private int streamVolume;
	/**
	 * The comment that deleteComment sends the id of; it must be set before the delete button in
	 * the comment menu is pressed.
	 */
	VideoCommentEntity selectedComment;
	
	private Button deleteCommentBtn;
	
	private Button cancelCommentBtn;
	private ProgressBar progressBar;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	
	/** 弹幕器 */
	DanmakuSurfaceView danmakuView;
	private BaseDanmakuParser danmakuParser;
	/** 回复的用户 */
	UserInfoData replyUser;
	/** 弹幕基准时间 */
	private long danmakuBaseTime;
	private RelativeLayout commentLayout;
	RelativeLayout praiseLayout;
	private LinearLayout shareLayout;
	ImageView praiseImage;
	private ImageView shareImage;
	/** 认证类型 */
	private ImageView vipImage;
	TextView attentionText;
	
	private ACache cache;
	private TopBar topBar;
	LoadingDialog deleteDialog;
	private ImageView avatarImage;
	private TextView locationText;
	private RelativeLayout locationLayout;
	private TextView nameText;
	private ImageView danmakuSwitchImage;
	private RelativeLayout danmakuLayout;
	TextView timeText;
	private ImageView locationImage;
	private RelativeLayout textureLayout;
	String videoId;
	ProgressBar videoProgressBar;
	private ImageView playPauseImage;
	private FrameLayout stateLayout;
	private VideoDetailCircleProgressBar circleProgressBar;
	private RelativeLayout playLayout;
	TextView praiseCountText;
	TextView commentCountText;
	private TextView contentText;

	private boolean isVideoPaused = false;
	private boolean isMuted = false;
	private boolean isOwnVideo = false;
	private boolean isLoading = false;
	
	/** 初始打开的是不是评论 */
	private boolean showCommentOnStart = false;
	/** 初始打开的是不是分享 */
	private boolean showShareOnStart = false;
	
	/**
	 * While true, togglePlayback does not pause a playing video; a tap during an interaction
	 * therefore leaves playback running.
	 */
	volatile boolean isInteracting = false;
	
	// 启动时评论ID
	private  int startCommentId = 0;
	// 评论列表，点赞列表，分享列表
	ArrayList<VideoCommentEntity> comments = new ArrayList<VideoCommentEntity>();
	/**
	 * Praise list shown under adapter type 2; removePraise expects the current user's own praise,
	 * if any, at index 0.
	 */
	ArrayList<VideoPraiseEntity> praises = new ArrayList<VideoPraiseEntity>();
	private ArrayList<VideoShareEntity> shares = new ArrayList<VideoShareEntity>();
	
	private List<Fragment> fragments = new ArrayList();
	private int currentTabIndex = 0;
	/**
	 * Cursor sent as "minPraiseId" whenever toggleShareTab reloads the praise list.
	 */
	int minPraiseId = 0;
	/**
	 * Set when the intent's "backPage" extra equals "home"; Utils.isBackHome receives it each time
	 * the activity finishes.
	 */
	boolean isBackHome = false;
	/** 弹幕开关是否开启 */
	boolean isDanmakuOn = true;
	/**
	 * Created at field initialization so it exists before onCreate. Its messages keep arriving
	 * until removed, which is why progress messages are cleared in onStop and danmaku messages
	 * before each new one is queued.
	 */
	Handler handler = new ProgressHandler(this);
	volatile boolean isActive = false;
	/**
	 * Built before onCreate runs and handed to the CommentInputBar in initViews.
	 */
	private CommentInputBar.OnInputListener inputListener = new VideoDetailInputListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_details);
		cache = ACache.get(this);
		// A true result means the VideoInfo extra was missing and finish() has already been
		// called, so no view, player or danmaku setup is done.
		if(initFromIntent()){
			// 不初始化
		}else{
			// The order matters: initViews sizes the player from screenWidth, initDanmaku needs
			// danmakuView found in initViews, initTopBar wires layouts found there, and
			// bindVideoInfo writes into all of them.
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			initScreenMetrics();
			initViews();
			initDanmaku();
			initTextureView();
			initTopBar();
			// 绑定视频信息
			bindVideoInfo();
			com.umeng.analytics.MobclickAgent.onEvent(this, "VideoDetailsController");
		}
	}
	
	/**
	 * Returns true only when the intent carries no VideoInfo; in that case it shows a toast,
	 * finishes and calls Utils.isBackHome. Otherwise it copies the id and the start-on-comment and
	 * start-on-share flags, which default to false.
	 */
	private boolean initFromIntent() {
		boolean isNeedCallSuper = false;
		videoInfo = (VideoInfo)getIntent().getSerializableExtra(VIDEO_INFO_EXTRA);
		// Any other "backPage" value, or none, leaves isBackHome as it was.
		if(getIntent() != null && getIntent().getStringExtra("backPage") != null && getIntent().getStringExtra("backPage").equals("home")){
			isBackHome = true;
		}
		if(videoInfo == null){
			Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
			finish();
			Utils.isBackHome(VideoDetailsActivity.this, isBackHome);
			isNeedCallSuper = true;
		}else{
			videoId = videoInfo.getId();
			showCommentOnStart = getIntent().getBooleanExtra(COMMENT_EXTRA, false);
			showShareOnStart = getIntent().getBooleanExtra(SHARE_EXTRA, false);
		}
		return isNeedCallSuper;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first so that initFromIntent reads the new intent's extras and not
		// the ones from the original launch; onRefresh then reloads details for the new videoId.
		setIntent(intent);
		if(initFromIntent()){
			// 不初始化
		}else{
			onRefresh();
		}
	}
	
	/**
	 * When the activity was opened with the share flag, the flag is consumed here (set to false)
	 * so later calls take the comment branch. That branch loads comments without the first-load
	 * flag, shows the share list as type 3 and posts a scroll task. Otherwise comments load as a
	 * first load and the comment icon is selected. Both paths then reload praises from
	 * minPraiseId.
	 */
	final void toggleShareTab() {
		if (showShareOnStart) {
			showShareOnStart = false;
			loadComments(String.valueOf(startCommentId), false);
			shareImage.setImageResource(R.drawable.video_detail_share_select);
			commentImage.setImageResource(R.drawable.video_detail_comment_normal);
			commentAdapter.setData(shares, 3);
			commentListView.setPullLoadEnable(false);
			commentListView.post(new ShareScrollTask(this));
		} else {
			loadComments(String.valueOf(startCommentId), true);
			commentImage.setImageResource(R.drawable.video_detail_comment_select);
			shareImage.setImageResource(R.drawable.video_detail_share_normal);
		}
		loadPraises(String.valueOf(minPraiseId), false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	
    /**
     * True only when the video, its author and a logged-in session all exist and the author's id
     * equals the session user's id; a missing author or no login gives false.
     */
    private boolean isOwnVideo(VideoInfo videoInfo) {
        return videoInfo != null
               && videoInfo.getUser() != null
               && UserSession.isLoggedIn(this)
               && videoInfo.getUser()
                            .getId()
                            .equals(UserSession.getUserInfo(this)
                                   .getId());
    }
   /**
    * Counts arrive as decimal strings and are parsed to long; Long.valueOf throws
    * NumberFormatException on a non-numeric value. Anything above 999999 is shown as "100w+":
    * "1000000" gives "100w+", while "999999" is shown as is.
    */
   final void updateCounts() {
			long praiseCount = Long.valueOf(videoInfo.getPraiseCount());
			long evaluationCount = Long.valueOf(videoInfo.getEvaluationCount()) ;
			if(praiseCount > 999999){
				praiseCountText.setText("100w+");
			}else{
				praiseCountText.setText(videoInfo.getPraiseCount());
			}
			
			if(evaluationCount > 999999){
				commentCountText.setText("100w+");
			}else{
				commentCountText.setText(videoInfo.getEvaluationCount());
			}
	}
    /**
     * The cover image is the video host plus the play key plus ".jpg" when the video has no
     * picture path, and the image host plus that path otherwise. Both use the same placeholder and
     * error drawable.
     */
    final void bindVideoInfo() {
        if (TextUtils.isEmpty(videoInfo.getVideoPic())) {
            Glide.with(this)
                 .load(ApiUrls.VIDEO_HOST
                       + videoInfo.getPlayKey()
                       + ".jpg")
                 .placeholder(R.drawable.discover_pic)
                 .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                 .error(R.drawable.discover_pic)
                 .into(loadingImage);
        } else {
				Glide.with(this)
			         .load(ApiUrls.IMAGE_HOST
						   + videoInfo.getVideoPic()
						   )
				 	 .placeholder(R.drawable.discover_pic)
				 	 .error(R.drawable.discover_pic)
				     .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				     .into(loadingImage);
        }
		 // The author's avatar goes through Utils.getBitmapTransformation at 50 dp by 50 dp;
		 // without an author the default header drawable is loaded.
		 if(videoInfo.getUser() != null){
			 Glide.with(this)
		         .load(ApiUrls.IMAGE_HOST
					   + videoInfo.getUser().getPic())
				  .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.header_default)
			     .error(R.drawable.header_default)
			     .transform(
			                Utils.getBitmapTransformation(this,100,Utils.dpToPx(this, 50f),Utils.dpToPx(this, 50f)))
			     .into(avatarImage);
			 if (!TextUtils.isEmpty(videoInfo.getUser().getName())) {
	             nameText.setText(videoInfo.getUser()
	                                       .getName());
	         }
		}else{
			 Glide.with(this)
			         .load(R.drawable.header_default).into(avatarImage);
		 }
        updateCounts();
		// Formats the counts again after updateCounts; here the comment count is written from the
		// parsed long with a trailing space.
		if(Long.parseLong(videoInfo.getPraiseCount())>999999){
			praiseCountText.setText("100w+");
		}else{
			praiseCountText.setText(videoInfo.getPraiseCount());
		}
		 long evaluationCount = Long.parseLong(videoInfo.getEvaluationCount());
		 if(evaluationCount>999999){
			 commentCountText.setText("100w+");
		 }else{
			 commentCountText.setText(evaluationCount + " ");
		 }
		
		// createDate is parsed to a long and passed to the same formatter that refreshData feeds
		// with System.currentTimeMillis().
		timeText.setText(Utils.getSocialCircleCommonDateDisplay(this,Long.valueOf(videoInfo.getCreateDate())));
		// 控制赞数是否显示
		if (praiseCountText != null) {
			// The praise count stays invisible unless the current user has praised this video.
			if (videoInfo != null && videoInfo.isPraise()) {
				praiseCountText.setVisibility(View.VISIBLE);
			} else {
				praiseCountText.setVisibility(View.INVISIBLE);
			}
		}
		
		if(videoInfo.getUser() != null){
			// vipStat 0 hides the badge, and 1 and 2 show one of two icons; any other value leaves
			// the badge as it was.
			switch (videoInfo.getUser().getVipStat()) {
			     case 0:
			     vipImage.setVisibility(View.GONE);
			     break;
			     case 1:
			     vipImage.setVisibility(View.VISIBLE);
			     vipImage.setImageResource(R.drawable.icon_vip_offical);
			     break;
			     case 2:
			     vipImage.setVisibility(View.VISIBLE);
			     vipImage.setImageResource(R.drawable.icon_vip_nb);
			     break;
			     default:
			     break;
			}
		}
		 if (!TextUtils.isEmpty(videoInfo.getDescription())) {
		     LabelUtil.createLabel(this,
		                contentText,
		                videoInfo.getDescription());
		} else {
            contentText.setText("暂无描述");
        }
		// The tag list is always hidden here; parseTags is not used to fill it.
		tagListView.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(videoInfo.getCoordinateAddr())){
			 // The location is cut before its first "市": for "杭州市西湖区" the text becomes "杭州". An
			 // address without that character is shown in full, and an empty address hides the pin
			 // icon.
			 if (videoInfo.getCoordinateAddr().contains("市")) {
	             locationText.setText(videoInfo.getCoordinateAddr().substring(0,videoInfo.getCoordinateAddr().indexOf("市")));
	             locationImage.setVisibility(View.VISIBLE);
	         } else {
	             locationText.setText(videoInfo.getCoordinateAddr());
	             locationImage.setVisibility(View.VISIBLE);
	         }
		}else{
			locationImage.setVisibility(View.GONE);
		}
		if (videoInfo.isPraise()) {
			praiseImage.setImageResource(R.drawable.video_detail_praise_select);
		} else {
			praiseImage.setImageResource(R.drawable.video_detail_praise_normal);
		}
		// The adapter was built with this same videoInfo, so it is refreshed after the header is
		// bound.
		commentAdapter.notifyDataSetChanged();
	}

    /**
     * Splits on single spaces and wraps each part in '#', so "a b" gives "#a#" and "#b#". Two
     * spaces in a row give an empty part, "##". Null or empty text gives an empty list.
     */
    private List<Tag> parseTags(String tagText) {
        List<Tag> tags = new ArrayList<Tag>();
        if (!TextUtils.isEmpty(tagText)) {
            String[] displayTags = tagText.split(" ");
            for (int i = 0; i < displayTags.length; i++) {
                Tag tag = new Tag();
                tag.setTitle("#"
                             + displayTags[i]
                             + "#");
                tags.add(tag);
            }
        }
        return tags;
    }
    
    /**
     * Duration is a decimal string of seconds; 0.5 is added before rounding, so "3.2" gives
     * round(3.7) = 4 and "3.0" gives round(3.5) = 4. Anything above 30 is capped to " 30s ". Null
     * or the text "null" gives two spaces, and other non-numeric text makes Double.valueOf throw.
     */
    private String formatDuration() { 
        String duration = videoInfo.getDuration();
        if (duration != null && !duration.equals("null")) {
            long roundSecond = Math.round(Double.valueOf(duration) + 0.5);
            if(roundSecond > 30){
            	return " 30s ";
            }
            return String.valueOf(roundSecond) + " s ";
        } else {
            return "  ";
        }
    }

    /**
     * Header widgets are looked up on the inflated header view, and list, bars and menus on the
     * activity layout. The header then becomes the first row of the comment list.
     */
    private void initViews() {
		topBar = (TopBar)findViewById(R.id.topbar);
		View headerView = getLayoutInflater().inflate(R.layout.activity_video_detail_header, null);
		locationLayout = (RelativeLayout)headerView.findViewById(R.id.video_location_layout);
		locationImage = (ImageView) headerView.findViewById(R.id.video_location_image);
		tagListView = (TagListView) headerView.findViewById(R.id.taglistview);
		avatarImage = (ImageView)headerView.findViewById(R.id.imageview_video_list_item_headview);
		avatarImage.setOnClickListener(this);
		nameText = (TextView)headerView.findViewById(R.id.textview_video_list_item_name);
		timeText = (TextView)headerView.findViewById(R.id.textview_video_list_item_time);
		timeText.setVisibility(View.GONE);
		textureLayout = (RelativeLayout)headerView.findViewById(R.id.textureview_layout);
		videoProgressBar = (ProgressBar)headerView.findViewById(R.id.video_progress);
		playPauseImage = (ImageView)headerView.findViewById(R.id.video_play_pause_state);
		stateLayout = (FrameLayout)headerView.findViewById(R.id.fl_vd_state);
		circleProgressBar = (VideoDetailCircleProgressBar)headerView.findViewById(R.id.cpb_vd_progress);
		praiseCountText = (TextView) headerView.findViewById(R.id.praise_count);
		praiseBgImage = (ImageView) headerView.findViewById(R.id.praise_bg);
		praiseImage = (ImageView) headerView.findViewById(R.id.praise_img);
		commentCountText = (TextView) headerView.findViewById(R.id.comment_count);
		commentImage = (ImageView) headerView.findViewById(R.id.comment_img);
		shareImage = (ImageView) headerView.findViewById(R.id.share_img);
		loadingImage = (ImageView)headerView.findViewById(R.id.video_play_loading_img);
		contentText = (TextView)headerView.findViewById(R.id.textview_video_list_item_content);
		playLayout = (RelativeLayout) headerView.findViewById(R.id.play_layout);
		playLayout.setOnClickListener(this);
		locationText = (TextView)headerView.findViewById(R.id.video_location);
		danmakuSwitchImage = (ImageView)headerView.findViewById(R.id.video_dan_image);
		danmakuSwitchImage.setOnClickListener(this);
		danmakuLayout = (RelativeLayout)headerView.findViewById(R.id.video_dan_layout);
		// 设置宽高为屏幕宽
		RelativeLayout.LayoutParams lpLayout = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
		lpLayout.width = screenWidth;
		lpLayout.height = screenWidth;
		playLayout.setLayoutParams(lpLayout);
		
		// The texture container gets the same square size as the play layout, screenWidth by
		// screenWidth.
		RelativeLayout.LayoutParams getLayoutParams = (RelativeLayout.LayoutParams) textureLayout.getLayoutParams();
		getLayoutParams.width = screenWidth;
		getLayoutParams.height = screenWidth;
		textureLayout.setLayoutParams(getLayoutParams);
		
		commentListView = (XListView)findViewById(R.id.comment_list);
		// The header is added before setAdapter; ListView on older Android versions rejects header
		// views added after an adapter is set.
		commentListView.addHeaderView(headerView);
		commentListView.setAddSpacingFooter(false);
        commentListView.setPullRefreshEnable(true);
        // The adapter starts in comment mode, type 1.
        commentAdapter = new VideoDetailsListAdapter(this, 1, videoInfo);
        commentListView.setAdapter(commentAdapter);
        commentListView.setXListViewListener(this);
    	
		commentLayout = (RelativeLayout) findViewById(R.id.layout_video_comment);
		praiseLayout = (RelativeLayout) findViewById(R.id.layout_video_praise);
		shareLayout = (LinearLayout) findViewById(R.id.layout_video_share);
		inputBar = new CommentInputBar(this, inputListener);
		inputBar.setScreenWidth(screenWidth);
		// 头像处显示认证类型
		vipImage = (ImageView) headerView.findViewById(R.id.imageview_video_vip_stat);
		// Stays invisible until bindVideoInfo finds that the user has praised the video.
		praiseCountText.setVisibility(View.INVISIBLE);
		// 增加关注文本
		attentionText = (TextView) headerView.findViewById(R.id.textview_video_list_item_addattention);
		// 绑定长按的事件
		commentListView.setOnItemLongClickListener(new CommentLongClickListener2(this));
		commentListView.setOnItemClickListener(new CommentItemClickListener(this));
		
		// The comment long-press menu is inflated once and reused; showCommentMenu shows it and
		// both of its buttons route through onClick.
		View menuView = getLayoutInflater().inflate(R.layout.activity_comment_bottom_menu, null);
		deleteCommentBtn = (Button) menuView.findViewById(R.id.delete_comment_btn);
		deleteCommentBtn.setOnClickListener(this);
		cancelCommentBtn = (Button) menuView.findViewById(R.id.cancle_comment_btn);
		cancelCommentBtn.setOnClickListener(this);
		commentMenuDialog = new BottomMenuPopup(this, menuView);
		
		progressBar = (ProgressBar) findViewById(R.id.video_progress_bar);
        danmakuView = (DanmakuSurfaceView) findViewById(R.id.sv_danmaku);
        // The style is set on the library's static DEFAULT config rather than on this view.
        DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(-1, 3.0F)
        .setFBDanmakuVisibility(false)
        .setFTDanmakuVisibility(false)
        .setDuplicateMergingEnabled(false);
        danmakuView.setCallback(new DanmakuCallback(this));
        // Danmaku are on when the "DanShow" entry is missing or equals "1", and off for any other
        // value; the switch in onClick writes "0" or "1".
        String danCacheString = ACache.get(this).getAsString("DanShow");
        if (!TextUtils.isEmpty(danCacheString) && !danCacheString.equals("1")) {
			danmakuView.hide();
			isDanmakuOn = false;
			updateDanmakuSwitchLayout(isDanmakuOn);
		} else {
			danmakuView.show();
			isDanmakuOn = true;
			updateDanmakuSwitchLayout(isDanmakuOn);
		}
    }

    /**
     * Null-safe wrapper; progress is the percentage computed by the caller.
     */
    private void setCircleProgress(VideoDetailCircleProgressBar circleProgressBar, int progress) {
        if (circleProgressBar != null) {
            circleProgressBar.setProgress(progress);
        }
    }
    
    private void initDanmaku() {
    	if(danmakuView != null){
    		// 初始弹幕样式
        	danmakuParser = createDanmakuParser("<?xml version=\"1.0\" encoding=\"UTF-8\"?><i><chatserver>chat.bilibili.com</chatserver><chatid>2962351</chatid><mission>0</mission><maxlimit>1500</maxlimit><source>k-v</source><d p=\"-4,1,25,16777215,1422201001,0,D6673695,757075520\">23333333333333333333</d></i>");
        	loadDanmakuParser();
    	}
	}

    /** 用评论文本填充弹幕 */
    final void scheduleDanmakus() {
        // Starts at the view's current time. Comments that are empty or longer than 30 characters
        // after trimming are skipped, and the eligible ones are placed in batches of five,
        // DANMAKU_INTERVAL_MS (2500 ms) apart. Example: 12 eligible comments at base 10000 give
        // items 0–4 at 10000, 5–9 at 12500 and 10–11 at 15000. danmakuBaseTime becomes 15000, and
        // the next round is queued after 15000 − 10000 + 2500 = 7500 ms.
        int count = comments.size();
        long baseTime = danmakuView.getCurrentTime();
		danmakuBaseTime = baseTime;
        long lastTime = 0;
        // danIndex counts only eligible comments, so batch boundaries and the colour cycle ignore
        // skipped ones.
        int danIndex = 0;
        for (int i = 0; i < count; i++) {
            String text = comments.get(i)
                                  .getContent();
            if (TextUtils.isEmpty(text) || text.trim()
                                               .length() > 30) {
                continue;
            }
            if (danIndex % 5 == 0) {
                // 弹幕出现时间顺时间线安排，每批次之间错开指定间隔
                lastTime = baseTime + (danIndex / 5) * DANMAKU_INTERVAL_MS;
            }
            addDanmaku(text.trim(),
                       lastTime,
                       danIndex++);
        }
        danmakuBaseTime = lastTime;
        // 最后一批弹幕出现后，继续下一轮
        handler.removeMessages(MSG_DANMAKU_SCHEDULE);
        handler.sendEmptyMessageDelayed(MSG_DANMAKU_SCHEDULE,
                                        danmakuBaseTime
                                                - baseTime
                                                + DANMAKU_INTERVAL_MS);
    }

    /** 开启新一轮弹幕 */
    final void appendDanmakus() {
        // Continues the timeline one interval after the previous round's last batch: if
        // danmakuBaseTime was 15000, this round's first batch is at 17500. Batching, filtering and
        // rescheduling work as in scheduleDanmakus.
        int count = comments.size();
        long baseTime = danmakuBaseTime + DANMAKU_INTERVAL_MS;
        long lastTime = 0;
        int danIndex = 0;
        for (int i = 0; i < count; i++) {
            String text = comments.get(i)
                                  .getContent();
            if (TextUtils.isEmpty(text) || text.trim()
                                               .length() > 30) {
                continue;
            }
            if (danIndex % 5 == 0) {
                // 弹幕出现时间顺时间线安排，每批次之间错开指定间隔
                lastTime = baseTime + (danIndex / 5) * DANMAKU_INTERVAL_MS;
            }
            addDanmaku(text.trim(),
                       lastTime,
                       danIndex++);
        }
        danmakuBaseTime = lastTime;
        // 最后一批弹幕出现后，继续下一轮
        handler.removeMessages(MSG_DANMAKU_SCHEDULE);
        handler.sendEmptyMessageDelayed(MSG_DANMAKU_SCHEDULE,
                                        danmakuBaseTime
                                                - baseTime
                                                + DANMAKU_INTERVAL_MS);
    }

    /**
     * Builds a document in the same format as the initial one from the eligible comments, with
     * times counted from 0 in the same five-per-batch steps. The XML is assembled by plain
     * concatenation, so comment text goes into the document as is.
     */
    private String buildDanmakuXml() {
        String header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<i>"
                        + "<chatserver>chat.bilibili.com</chatserver>"
                        + "<chatid>2962351</chatid>"
                        + "<mission>0</mission>"
                        + "<maxlimit>1500</maxlimit>"
                        + "<source>k-v</source>";
        String body = "";
        int count = comments.size();
        long lastTime = 0;
        int danIndex = 0;
        for (int i = 0; i < count; i++) {
            String text = comments.get(i)
                                  .getContent();
            if (TextUtils.isEmpty(text) || text.trim()
                                               .length() > 30) {
                continue;
            }
            // p属性依次为：出现时间,弹幕类型,字号,颜色,...
            body += "<d p=\"";
            long time;
            if (danIndex % 5 == 0) {
                lastTime = (danIndex / 5) * DANMAKU_INTERVAL_MS;
            }
            time = lastTime;
            body += time;
            body += ",1,";
            body += DANMAKU_TEXT_SIZE;
            // The colour is chosen after incrementing, so the first item takes case 1; addDanmaku
            // chooses with index % 5 before incrementing, so its first item takes case 0.
            switch (++danIndex % 5) {
                case 0:
                    body += ",14483450,";
                    break;
                case 1:
                    body += ",16777215,";
                    break;
                case 2:
                    body += ",16251074,";
                    break;
                case 3:
                    body += ",14741458,";
                    break;
                case 4:
                    body += ",16307906,";
                    break;
                default:
                    body += ",16777215,";
                    break;
            }
            body += ",1422241797,0,814bbffe,757295506\">";
            body += text.trim();
            body += "</d>";
        }
        String tail = "</i>";
        return header + body + tail;
    }

    /**
     * Creates a type-1 danmaku marked live at the given timeline time, with colour cycling by
     * index % 5. Text size scales with display density: at density 2.0 it is 25 × 1.4 = 35.
     * danmakuParser must already be set by initDanmaku.
     */
    private void addDanmaku(String text, long currentTime, int index) {
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(1);
        if (danmaku != null) {
            danmaku.text = text;
            danmaku.padding = 5;
            danmaku.priority = 1;
            danmaku.time = currentTime;
            danmaku.isLive = true;
            danmaku.textSize = 25.0f * (danmakuParser.getDisplayer().getDensity() - 0.6f);
            switch (index % 5) {
                case 0:
                    danmaku.textColor = 14483450;
                    break;
                case 1:
                    danmaku.textColor = 16777215;
                    break;
                case 2:
                    danmaku.textColor = 16251074;
                    break;
                case 3:
                    danmaku.textColor = 14741458;
                    break;
                case 4:
                    danmaku.textColor = 16307906;
                    break;
                default:
                    danmaku.textColor = 16777215;
                    break;
            }
            danmakuView.addDanmaku(danmaku);
        }
    }

    @SuppressWarnings("unused")
    private void setDanmakuPlaying(boolean playing) {
        if (playing) {
            danmakuView.show();
        } else {
            danmakuView.hide();
        }
    }

    /** 装载弹幕数据 */
    private void loadDanmakuParser() {
        danmakuView.prepare(danmakuParser);
    }

    /**
     * Empty input gives an EmptyDanmakuParser. Data the loader rejects is only logged, and a
     * parser is still built from whatever data source the loader holds.
     */
    private BaseDanmakuParser createDanmakuParser(String xmlData) {
        if (TextUtils.isEmpty(xmlData)) {
            return new EmptyDanmakuParser(this);
        }
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.loadString(xmlData);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        parser.load(loader.getDataSource());
        return parser;
    }

   /**
    * Shows the comment menu at the bottom centre of the root view, video_details_bg.
    */
   protected void showCommentMenu() { commentMenuDialog.showAtLocation((View) findViewById(R.id.video_details_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * The texture view gets the same square size as its container.
	 */
	private void initTextureView() {
	    videoTextureView = (CustomTextureView2) findViewById(R.id.cropTextureView);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoTextureView.getLayoutParams();
		// 设置宽高为正屏宽度
		lp.width = screenWidth;
		lp.height = screenWidth;
		videoTextureView.setLayoutParams(lp);
	}
	
	/**
	 * Three cases: a playing video pauses together with the danmaku, unless an interaction is in
	 * progress. A paused video resumes, restarts the progress ticks and hides the overlay.
	 * Otherwise the stream is loaded from the video host plus the play key plus ".m3u8".
	 */
	final void togglePlayback() {
		if (videoTextureView.isPlaying()) {
			if (!isInteracting) {
				danmakuView.pause();
				pausePlayback();
			}
		} else {
			if (isPaused) {
				danmakuView.resume();
				videoTextureView.start();
				isPaused = false;
				handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
				stateLayout.setVisibility(View.GONE);
			} else {
				playVideo(ApiUrls.VIDEO_HOST + videoInfo.getPlayKey() + ".m3u8");
			}
		}
	}
	/**
	 * Records an analytics event, sets the path and starts playback, and only then attaches the
	 * prepared, completion, error and info listeners, each holding this activity.
	 */
	private void playVideo(String url) {
			com.umeng.analytics.MobclickAgent.onEvent(this,"PlayCount");
			videoTextureView.setVideoPath(url);
			videoProgressBar.setVisibility(View.VISIBLE);
			stateLayout.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
			videoTextureView.start();
			videoTextureView.setOnPreparedListener(new PreparedListener(this));
			videoTextureView.setOnCompletionListener(new CompletionListener(this));
			videoTextureView.setOnErrorListener(new ErrorListener(this));
			videoTextureView.setOnInfoListener(new InfoListener(this));
	}	

	/*恢复加载图，隐藏缓冲进度并清零播放进度*/
	final void resetLoadingState(){
		loadingImage.setVisibility(View.VISIBLE);
		videoProgressBar.setVisibility(View.GONE);
		progressBar.setProgress(0);
	}
	/**
	 * Reports one play of this video; the result goes to PlayCountCallback.
	 */
	final void reportPlayCount() {
         VideoRequestManager.addPlayCount(this,
                                    videoInfo.getId(),
                                    new PlayCountCallback(this));
	}
    /**
     * Also wires the comment, praise and share tabs and the follow text, all found in initViews,
     * so it must run after it.
     */
    private void initTopBar() {
		topBar.setCenterTextContent(R.string.video_play);
		topBar.setLeftImageResource(R.drawable.navi_btn_back_nor);
		topBar.setRightImageResource(R.drawable.video_detail_more);
		topBar.setLeftImageOnClickListener(new BackClickListener3(this));
		commentLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		attentionText.setOnClickListener(this);
		topBar.setRightImageOnClickListener(new MoreClickListener(this));
	}

	/**
	 * Routes clicks from header views, tab layouts and both bottom menus. A view id not listed
	 * here does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete_comment_btn:
				deleteComment();
				commentMenuDialog.dismiss();
				break;
			case R.id.cancle_comment_btn:
				commentMenuDialog.dismiss();
				break;
			case R.id.favorite_btn:
				toggleFavorite(videoInfo);
				moreDialog.dismiss();
				break;
			case R.id.report_btn:
				moreDialog.dismiss();
				//举报
				if(!isOwnVideo){
					 Intent intent = new Intent(this,
			                 ReportVideoActivity.class);
					 intent.putExtra("videoid",videoInfo.getId());
		             startActivity(intent);
				}else{
					confirmDeleteVideo(videoInfo);
				}
				break;
			case R.id.cancle_btn:
				moreDialog.dismiss();
				break;
			case R.id.imageview_video_list_item_headview:
				// The author's page opens only when the login check passes and the video has an
				// author.
				if(LoginUtils.checkLogin(VideoDetailsActivity.this, findViewById(R.id.video_details_bg), null) && videoInfo != null && videoInfo.getUser() != null) {
					Intent intentOther = new Intent(
							this,
							OtherVideoListFragmentActivity.class);
					intentOther.putExtra("data", videoInfo.getUser());
					startActivity(intentOther);
					break;
				}
				break;
			case R.id.textview_video_list_item_addattention:
				if(LoginUtils.checkLogin(VideoDetailsActivity.this, findViewById(R.id.video_details_bg), null) && (videoInfo != null && videoInfo.getUser() != null)){
					String id = videoInfo.getUser().getId();
					String dataFrom = UserSession.getUserInfo(this).getDataFrom();
					if((videoInfo != null && videoInfo.getUser() != null && id != null)||videoInfo.getUser().getName() != null){
						 addAttention(id, dataFrom, 0);
					}
				}
				break;
				case R.id.play_layout:
					togglePlayback();
					break;
					case R.id.video_dan_image:
						// The choice is saved under "DanShow" so initViews can restore it the next
						// time the screen opens.
						if (isDanmakuOn) {
							updateDanmakuSwitchLayout(false);
							if (danmakuView != null) {
								danmakuView.hide();
							}
							ACache.get(this).put("DanShow", "0");
							isDanmakuOn = false;
						} else {
							updateDanmakuSwitchLayout(true);
							if (danmakuView != null) {
								danmakuView.show();
							}
							ACache.get(this).put("DanShow", "1");
							isDanmakuOn = true;
						}
						break;
					case R.id.layout_video_comment:
						com.umeng.analytics.MobclickAgent.onEvent(VideoDetailsActivity.this, "CommentCount");
						// Switches the list to comments (type 1) and allows pull-to-load only with
						// a full page of 20; otherwise it shows the no-more hint. replyUser is
						// cleared so the input opens without a reply target.
						if(LoginUtils.checkLogin(VideoDetailsActivity.this, findViewById(R.id.video_details_bg), null)){
							commentAdapter.setData(comments, 1);
							if(comments.size() >= 20){
								commentListView.setPullLoadEnable(true);
							}else{
								commentListView.setNoMoreHint(getResources().getString(R.string.no_more_comment));
							}
							commentImage.setImageResource(R.drawable.video_detail_comment_select);
							shareImage.setImageResource(R.drawable.video_detail_share_normal);
							replyUser = null;
                            showCommentInput("");
                        }
					break;
					case R.id.layout_video_praise:
						com.umeng.analytics.MobclickAgent.onEvent(VideoDetailsActivity.this, "PraiseCount");
							if(LoginUtils.checkLogin(VideoDetailsActivity.this, findViewById(R.id.video_details_bg), null)){
							// The first tap on the praise tab only switches the list to praises; a
							// tap while praises are shown praises the video, and only if it is not
							// praised yet.
							if(commentAdapter.getType() == 2)
							{
								if(!videoInfo.isPraise()){
									praiseVideo(videoInfo);
									com.umeng.analytics.MobclickAgent.onEvent(VideoDetailsActivity.this, "PraiseCount");
								}
							}else{
								commentImage.setImageResource(R.drawable.video_detail_comment_normal);
								shareImage.setImageResource(R.drawable.video_detail_share_normal);
								commentAdapter.setData(praises, 2);
								commentListView.setPullLoadEnable(false);
							}
							}
						break;
					case R.id.layout_video_share:
						com.umeng.analytics.MobclickAgent.onEvent(VideoDetailsActivity.this, "ShareCount");
						// The share tab needs no login; it switches the list to shares (type 3)
						// and returns from onClick directly.
						shareImage.setImageResource(R.drawable.video_detail_share_select);
						commentImage.setImageResource(R.drawable.video_detail_comment_normal);
						commentAdapter.setData(shares, 3);
						commentListView.setPullLoadEnable(false);
					     int pos = commentListView.getBottom();
					     commentListView.setSelection(pos);
						return;
		default:
			break;
		}
	}

	/**
	 * 更新弹幕开关位置布局
	 *
	 * @param isOn
	 */
	private void updateDanmakuSwitchLayout(boolean isOn) {
		// The switch thumb is 40 by 22 dp, aligned to the parent's left when off and to its right
		// when on.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dip2px(this,
		        40.0f), Utils.dip2px(this,
		        22.0f));
		if (!isOn) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		danmakuSwitchImage.setLayoutParams(params);
	}

	/**
	 * The overlay shows the position as a percentage: 6000 ms of 24000 ms gives 25. Removing the
	 * progress message stops updateProgress from re-arming itself.
	 */
	private void pausePlayback() {
		stateLayout.setVisibility(View.VISIBLE);
		setCircleProgress(circleProgressBar, videoTextureView.getCurrentPosition() * 100 / videoTextureView.getDuration());
		videoTextureView.pause();
		isPaused = true;
		handler.removeMessages(MSG_UPDATE_PROGRESS);
	}
	
	/**
	 * Asks whether to keep playing on mobile data; the continue and cancel listeners hold this
	 * activity.
	 */
	public void showMobileDataWarning(final Context mContext){
        AlertDialog.Builder builder = Utils.createAlertDialog(mContext);
        builder.setTitle("提示");
        builder.setMessage("您当前正在使用3G网络，是否继续播放？");
        builder.setPositiveButton("确定", new ContinuePlayListener(this));
        builder.setNegativeButton("取消", new CancelPlayListener(this));
        builder.setCancelable(true);
        builder.show();
    }

    private void showCommentInput(String text) {
		// 列表滚过头部
		if (commentListView.getFirstVisiblePosition() < 2) {
            commentListView.setSelection(2);
        }
        inputBar.showInput(text);
    }
    
    /**
     * Uses selectedComment's id; the result is handled by DeleteCommentCallback2.
     */
    private void deleteComment() {
        MyVideoRequestManager.deleteComment(this,
                                            selectedComment.getId(),
                                            new DeleteCommentCallback2(this));
	}
    /**
     * Posts the update to the UI thread, so callers on other threads can report progress.
     */
    private void progressUpdate(int progress) {
        runOnUiThread(new ProgressUpdateTask(this, progress));
    }
    
    /**
     * Asks for confirmation; ConfirmDeleteListener receives the same VideoInfo to delete.
     */
    void confirmDeleteVideo(final VideoInfo videoInfo){
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您确定删除此视频吗？");
        builder.setPositiveButton(getResources().getString(R.string.base_ok), new ConfirmDeleteListener(this,videoInfo));
        builder.setNegativeButton(getResources().getString(R.string.base_cancel), new CancelDeleteListener(this));
        builder.show();
    }
        
    void deleteVideo(final VideoInfo dataInfo) {
		   // The loading dialog is kept in a package-visible field, where DeleteVideoCallback can
		   // reach it.
		   deleteDialog = LoadingDialog.create(this, "删除中");
		   deleteDialog.show();
		   VideoRequestManager.deleteVideo(this, dataInfo, new DeleteVideoCallback(this, dataInfo));
	}
    
	/**
	 * Builds a fresh popup on each call, using local buttons rather than the fields of the same
	 * names. Favorite and report are shown only for other users' videos and delete only for own
	 * ones. The favorite label follows the current favorite state.
	 */
	final void showMoreMenu() {
		View menuView = LayoutInflater.from(this).inflate(R.layout.view_videodatail_more, null);
		BottomMenuPopup moreMenuPopup = new BottomMenuPopup(this, menuView);
		moreMenuPopup.showAtLocation((View) findViewById(R.id.video_details_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
		
        menuView.findViewById(R.id.btn_fav)
                .setVisibility(View.GONE);
        Button btnFavorite = (Button) menuView.findViewById(R.id.btn_fav);
        if (!isOwnVideo(videoInfo)) {
            btnFavorite.setVisibility(View.VISIBLE);
        }
        if (videoInfo !=null && videoInfo.isFavorite()) {
            btnFavorite.setText("取消收藏");
        } else {
            btnFavorite.setText("收藏该视频");
        }
        btnFavorite.setOnClickListener(new FavoriteClickListener(this, moreMenuPopup));
        Button btnDelete = (Button) menuView.findViewById(R.id.btn_del);
        if (isOwnVideo(videoInfo)) {
            btnDelete.setVisibility(View.VISIBLE);
        }
        btnDelete.setOnClickListener(new DeleteClickListener(this, moreMenuPopup));
        Button btnReport = (Button) menuView.findViewById(R.id.btn_report);
        if (!isOwnVideo(videoInfo)) {
            btnReport.setVisibility(View.VISIBLE);
        }
        btnReport.setOnClickListener(new ReportClickListener(this, moreMenuPopup));
        Button btnCancel = (Button) menuView.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new CancelClickListener(this, moreMenuPopup));
	}
    
	public void praiseVideo(VideoInfo entity) {
		// 防止在发送请求时再次触发该事件
		this.praiseLayout.setClickable(false);
		// Sends the current praise state along with the id; PraiseCallback2 receives the entity.
		VideoRequestManager.requestPraise(this,
		                         entity.getId(),
		                         this.videoInfo.isPraise(),
		                         new PraiseCallback2(this, entity));
	}

	final void toggleFavorite(final VideoInfo dataInfo) {
        // Sends the video's current favorite state along with its id; FavoriteCallback receives
        // the same VideoInfo.
        VideoRequestManager.requestFavorite(this,
                                   dataInfo.getId(),
                                   dataInfo.isFavorite(),
                                   new FavoriteCallback(this, dataInfo));
	}

	private void addAttention(String id, String type, int stat) {
		// 防止在发送请求时再次触发该事件
		this.attentionText.setClickable(false);
        VideoRequestManager.requestAddAttention(this,
                                       id,
                                       type,
                                       stat,
                                       new AttentionCallback2(this, id));
	}

	@Override
	protected void onResume() {
		super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("视频详情");
        // Applies the logged-in user's saved mute setting to the player, then reloads details on
        // every resume, including the first one after onCreate.
        if (UserSession.isLoggedIn(this)) {
            videoTextureView.setMute(UserSession.isMute(this, UserSession.getUserInfo(this).getId()));
        }
		refreshData();
	}

    private void refreshData() {
		// The same timestamp is stored in the cache, and the header is labelled with the current
		// time.
		long refreshTime = System.currentTimeMillis();
		cache.put(REFRESH_TIME_KEY, String.valueOf(refreshTime));
		commentListView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(this, System.currentTimeMillis()));
		loadVideoDetail();
	}

	/**
	 * 使用ID加载视频
	 */
	private void loadVideoDetail(){
        // The result goes to VideoDetailCallback, which works with this activity's fields.
        MyVideoRequestManager.getVideoDesInfoById(this,
        		videoId,
                new VideoDetailCallback(this));
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("视频详情");
		// 如果正在播放则将UI恢复成暂停态
		if(videoTextureView.isPlaying()){
			this.isVideoPaused = false;
			videoTextureView.pause();
			stateLayout.setVisibility(View.VISIBLE);
            setCircleProgress(circleProgressBar, videoTextureView.getCurrentPosition() * 100 / videoTextureView.getDuration());
		}
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Progress ticks are removed before stopping, so updateProgress does not keep polling a
		// stopped view. The cover image then comes back and the progress bar is reset to 0.
		handler.removeMessages(MSG_UPDATE_PROGRESS);
        resetLoadingState();
        videoTextureView.stopPlayback();
	}
	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the default display's pixel size; initViews needs screenWidth to be set first.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
    }

	/**
	 * 与用户关系处理
	 */
	final void updateAttentionVisibility() {
		// The follow text appears only on another user's video whose author the user does not
		// follow (attentionAuthor == 0); in every other case the time text takes its place.
		if(!isOwnVideo(videoInfo)){
			if(attentionText != null && timeText != null){
				if (videoInfo != null && videoInfo.getAttentionAuthor() == 0) {
					attentionText.setVisibility(View.VISIBLE);
					timeText.setVisibility(View.GONE);
				} else {
					attentionText.setVisibility(View.GONE);
					timeText.setVisibility(View.VISIBLE);
				}
			}
		}else{
			attentionText.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
		}
	}

	private void initVolume() {
		// Saves the music-stream volume and, when a user is stored, that user's mute setting.
		streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if(UserSession.getUserInfo(getApplicationContext()) != null){
			isMuted = UserSession.isMute(getApplicationContext(), UserSession.getUserInfo(getApplicationContext()).getId());
		}
	}
	
	/**
	 * Re-arms itself every 500 ms until the message is removed, and stops for good once the
	 * activity is finishing. Example: max 100 and position 12000 of 48000 ms give 25. A zero
	 * duration skips the update but still re-arms.
	 */
	protected void updateProgress() {
        if (isFinishing()) {
            return;
        }
        int duration = videoTextureView.getDuration();
        int currentPosition = videoTextureView.getCurrentPosition();
        if (duration > 0) {
            int progress = currentPosition * progressBar.getMax() / duration;
            progressBar.setProgress(progress);
        }
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_DELAY_MS);
    }
	
	/**加载评论数据
	 * @param startId
	 * @param isFirstLoad
	 */
	private void loadComments(String startId,boolean isFirstLoad) {
		Map<String,String> params = new HashMap<String,String>();
		// Always sends the first-page flag with the given start id and no headers. isFirstLoad
		// goes only to CommentsCallback.
		params.put("flag",FLAG_FIRST_PAGE);
		params.put("startId", startId);
		params.put("videoId", videoId);
	    params.put("count", pageSize);
	    HttpRequester.getInstance(this).request(ApiUrls.COMMENT_LIST,
                 null,
                 null,
                 params,
                 new CommentsCallback(this, isFirstLoad));
	}
	/**
	 * 加载点赞数据
	 */
	final void loadPraises(String startId,boolean isFirstLoad) {
		Map<String,String> params = new HashMap<String,String>();
		// Cursor-based praise request for this video; isFirstLoad goes to PraisesCallback.
		params.put("flag",FLAG_DEFAULT);
		params.put("minPraiseId", startId);
		params.put("vid", videoId);
	    params.put("count", pageSize);
        HttpRequester.getInstance(this).request(ApiUrls.Praise.LIST,
                 null,
                 null,
                 params,
                 new PraisesCallback(this, isFirstLoad));
	}

	@Override
	public void onRefresh() {
		// Pull-down refresh does the same as onResume: it stamps the refresh time and reloads
		// details.
		refreshData();
	}

	@Override
	public void onLoadMore() {
		loadMoreComments();
	}
	
	
	private void loadMoreComments() {
		Map<String,String> params = new HashMap<String,String>();
		params.put("flag",FLAG_LOAD_MORE);
		// The last loaded comment's id is the cursor, so comments must not be empty; pull-to-load
		// is enabled only when at least 20 are loaded.
		params.put("startId", comments.get(comments.size()-1).getId());
		params.put("videoId", videoId);
	    params.put("count", pageSize);
	    HttpRequester.getInstance(this).request(ApiUrls.COMMENT_LIST,
                 null,
                 ApiUrls.getHeaders(getApplicationContext()),
                 params,
                 new LoadMoreCallback2(this));
	}
	@Override
	public void updateRefreshTime() {
		// Shows the stored refresh time, if there is one, and parses it back from its decimal
		// string.
		if (!TextUtils.isEmpty(cache.getAsString(REFRESH_TIME_KEY))) {
        commentListView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(this,
                                                                                Long.valueOf(cache.getAsString(REFRESH_TIME_KEY))));
		}
	}

	public void removePraise() {
        // Removes only the head of the list and only when it belongs to the current user; nothing
        // changes for an empty list or another user's entry.
        if (praises != null && praises.size() > 0 && isCurrentUser(this.praises.get(0))) {
            this.praises.remove(0);
            this.commentAdapter.setData(this.praises, 2);
        }
	}
	
	/**
     * 检测是否是当前用户
     * 
     * @param entity
     * @return
     */
	public boolean isCurrentUser(VideoPraiseEntity entity) {
		// Compares the entity's id with the session user's id. The login check gets no anchor
		// view.
		return (entity != null 
				&& entity.getId() != null 
				&& LoginUtils.checkLogin(this, null, null)
				&& entity.getId().equals(UserSession.getUserInfo(this).getId()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when no VideoInfo was passed, since no views were built then. Otherwise it
		// releases the danmaku view and broadcasts MODE_RESET with the current VideoInfo to
		// MyVideoFragment's action.
		if(videoInfo != null){
			danmakuView.release();
			Intent intent = new Intent(MyVideoFragment.ACTION_VIDEO);
			intent.putExtra(MyVideoFragment.ACTION_VIDEO_VALUE, MyVideoFragment.MODE_RESET);
			intent.putExtra(MyVideoFragment.ACTION_VIDEO_DATA, videoInfo);
			sendBroadcast(intent);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Finishes and then calls Utils.isBackHome with the flag read from the "backPage" extra.
		finish();
		Utils.isBackHome(VideoDetailsActivity.this, isBackHome);
	}
}
