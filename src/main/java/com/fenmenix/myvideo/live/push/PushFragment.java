/*
 * Runs the anchor's live-broadcast screen. It first shows a create-room layer over the camera
 * preview; when the presenter side sends "Start_Count_Down_Anim", it plays a countdown and then
 * attaches the live-room overlay. All traffic with the presenter layer goes through string-typed
 * events. sendToPresenter and sendToView post through MvpEventSender, and messages on the "P_2_V"
 * bus are delivered on the main thread to the listeners kept per type in listenersByType. Each
 * BaseUiPresenter component is added with registerLifecycle, which keeps it for onResume, onPause
 * and onDestroy forwarding and merges its event listeners into that map. Call order matters:
 * bindPresenter before onCreateView, subscribeMessages before any listener registration,
 * initLiveRoomView before initCreateLiveView, and setActivity before bindRoomInfo.
 * releaseResources unregisters the bus, destroys every component, clears all listeners and
 * releases the presenter.
 */
package com.fenmenix.myvideo.live.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.LiveActivityEntranceInfo;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.im.RoomState;
import com.fenmenix.myvideo.live.common.AspectFrameLayout;
import com.fenmenix.myvideo.live.common.BottomViewManager;
import com.fenmenix.myvideo.live.common.LiveRoomAnchorPhotoView;
import com.fenmenix.myvideo.live.common.LiveRoomBeanView;
import com.fenmenix.myvideo.live.common.ShareDialog;
import com.fenmenix.myvideo.live.common.ShareQueue;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventMessage;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.component.LiveRoomInfo;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.GameComponentView;
import com.fenmenix.myvideo.live.game.push.GameListBottomView;
import com.fenmenix.myvideo.live.game.push.GameListComponent;
import com.fenmenix.myvideo.live.gift.giftanim.GiftAnimComponentView;
import com.fenmenix.myvideo.live.guardians.GuardiansModule;
import com.fenmenix.myvideo.live.guardians.GuardiansView;
import com.fenmenix.myvideo.live.hongbao.grab.RedPacketGrabModule;
import com.fenmenix.myvideo.live.hongbao.grab.RedPacketMsgView;
import com.fenmenix.myvideo.live.hongbao.send.SendRedPacketFragment;
import com.fenmenix.myvideo.live.controller.RoomControllerPresenter;
import com.fenmenix.myvideo.live.notice.NoticeAnimComponent;
import com.fenmenix.myvideo.live.notice.NoticeAnimView;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.live.push.data.StreamErrorData;
import com.fenmenix.myvideo.live.upgrade.UpgradeAnimDialog;
import com.fenmenix.myvideo.live.vote.push.VoteAnchorPresenter;
import com.fenmenix.myvideo.live.vote.push.VoteAnchorView;
import com.fenmenix.myvideo.page.center.VideoLiveErrorActivity;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.privatechat.live.ChatListDialog;
import com.fenmenix.myvideo.data.message.MessagePropertiesCache;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.ScreenUtil;
import com.fenmenix.myvideo.util.cache.PrefsUtil;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.fenmenix.myvideo.widget.AnimView;
import com.fenmenix.myvideo.widget.AutoChangeLayout;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.MagicTextView;
import com.fenmenix.myvideo.widget.NewUserGuideView;
import com.fenmenix.myvideo.widget.dialog.VideoLiveDialog;
import com.fenmenix.myvideo.widget.face.FaceGridView;
import com.fenmenix.myvideo.widget.gift.GiftAnimView;
import com.fenmenix.myvideo.widget.text.ByteLengthFilter;
import com.fenmenix.myvideo.widget.live.AnimationCountdownView;
import com.fenmenix.myvideo.widget.live.danmu.control.DanmuControl;
import com.fenmenix.myvideo.widget.live.danmu.model.DanmuMessage;
import com.fenmenix.myvideo.widget.live.music.view.LiveRoomMusicView;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

import rx.Observable;

/**
 * 主播推流直播页
 */
public class PushFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        EventSink, LiveRoomAnchorPhotoView.OnAnchorPhotoActionListener, LiveRoomBeanView.BeanActionListener,
        PushContract.PushPresenter, AppConstants, AutoChangeLayout.StateChangeListener,
        VideoLiveDialog.FunctionListener, FaceGridView.OnFaceItemClickListener, DanmuControl.OnUserClickListener {

    /**
     * Tag used for this fragment's debug and error log lines.
     */
    private static final String LOG_TAG = "PushFragment";
    private static final String STREAM_TAG = "Live-Streaming";

    private static final int DEFAULT_REQUEST_CODE = 100;

    /**
     * 界面参数Key
     */
    public static final String ARG_KEY = "REAL_ARG1";

    /**
     * Root container: createLiveView, the countdown view and liveRoomView are all added to it as
     * children at different moments.
     */
    @BindView(R.id.content)
    CoordinatorLayout mRootView;

    // 直播视频预览视图
    @BindView(R.id.camera_preview)
    GLSurfaceView mCameraPreviewView;

    // 推流错误提示文本视图
    @BindView(R.id.stream_error_tip)
    TextView mStreamErrorTip;

    // 摄像头预览自定义ViewGroup
    @BindView(R.id.cameraPreview_afl)
    AspectFrameLayout mTouchHandlerView;

    /**
     * Both sizes are read once in onCreateView. The width sizes the comment area and the game
     * components; the height sizes the emoji spacer in toHiddenOShowFace.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Used to hide the soft keyboard whenever the comment panel, emoji grid or game UI changes.
     */
    private InputMethodManager inputMethodManager;
    private ByteLengthFilter throttle;
    /**
     * Created in onCreateView and toggled by the "Show_Or_Hide_Loading" event.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created only in setActivity, that is, once the live starts; handlers that can run earlier
     * check it for null.
     */
    private VideoLiveDialog videoLiveDialog;
    /**
     * Exists only when the private-message switch is on, so onPrivateMsgClick re-checks the switch
     * and onDestroyView checks for null.
     */
    private ChatListDialog privateChatDialog; // 私信对话框
    private RelativeLayout lrv_face_btn;
    private LinearLayout labelList;

    private RedPacketMsgView red_packet_view;

    /**
     * Loaded in initLiveRoomView; setViewsVisibility plays the out animation when hiding views and
     * the in animation otherwise.
     */
    private Animation alphaInAnim;
    private Animation alphaOutAnim;

    private LiveRoomAnchorPhotoView lrv_top_lrapv;
    private LiveRoomBeanView lrv_bean;
    private FaceGridView lrv_face_view;
    private LiveRoomMusicView live_music_bar;
    private AutoChangeLayout lrv_acl;
    private EditText lrv_comment_et;
    private TextView lrv_send_btn;
    private ImageView lrv_switch_dan;
    /**
     * Inflated in initLiveRoomView but attached to mRootView only in startLive, after the
     * countdown.
     */
    public RelativeLayout liveRoomView;
    private LinearLayout comment_face_layout;
    private View bottom_line_view;
    private RelativeLayout commentLayout;
    /**
     * Pre-live setup layer, added to mRootView in initCreateLiveView and driven by
     * CreateRoomComponentView.
     */
    private View createLiveView;
    private WebView mGameView;

    /**
     * 底部菜单管理器
     */
    private BottomViewManager liveRoomControl;
    /**
     * 拍照保存的地址
     */
    private String photoPath;
    /**
     * 剪切好的图片存储地址
     */
    private String cropPath;

    /**
     * 大动画view
     */
    private AnimView av_big_gift_anim;

    /**
     * Only its visibility is changed here, by toggleFullScreen.
     */
    MagicTextView tv_gift_black_gift_num;

    private GiftAnimView giftAnimView; // 送礼动画
    /**
     * Spacer below the comment row; its height is raised to make room for the emoji grid and reset
     * to 0 when the grid hides.
     */
    private View view_temp_height;
    /**
     * A HashSet, so onResume, onPause and onDestroy reach the components in no guaranteed order,
     * and adding the same instance twice keeps one entry.
     */
    private Set<BaseUiPresenter> lifecycleComponents = new HashSet<>();
    //显示主播ID的TextView
    private TextView anchorIdView;
    /**
     * Looked up even when the new-game switch is off, because onBackPressed and toggleFullScreen
     * read it in every case.
     */
    private GameListBottomView gameListView;
    private LiveActivityEntranceInfo entranceInfo;

    /**
     * Share panel whose root view is placed inside liveRoomView by startLive; onBackPressed hides
     * it while it is visible.
     */
    ShareDialog shareHelper;// 直播分享
    private VoteAnchorView voteView;
    /**
     * Flipped only in setViewsVisibility. It blocks the message-area tap and activity entrances
     * while true, and picks which fling direction toggles.
     */
    private boolean isFullScreen = false;
    /**
     * Set when AutoChangeLayout reports state 1 and cleared when state 0 is handled; while it is
     * true, toHiddenOShowFace only records a pending emoji request.
     */
    private boolean isCollapsed = false;
    // 是否展开表情，展开为true
    private boolean faceShowPending = true;
    // 是否镜像
    private boolean mirrorEnabled;
    // 停止直播确认对话框
    private BottomDialog exitDialog;
    /**
     * Shows the live guide once setActivity runs.
     */
    private NewUserGuideView newUserGuideView;

    // 开播倒计时动画
    private AnimationCountdownView countdownView;
    // 全局通知广播布局
    private NoticeAnimView mNoticeAnimView;
    private GuardiansView mGuardiansView;
    private TextView mGuardiansName;
    /**
     * Observable returned by the bus registration, kept so releaseResources can unregister it; set
     * to null afterwards so a second release skips the unregister.
     */
    private Observable<EventMessage> busSubscription;
    // 按消息类型分发V层消息
    private Map<String, Set<EventListener>> listenersByType;
    /**
     * Receives every presenter call; set through setPresenter or bindPresenter.
     */
    private PushContract.PushView presenter;

    /**
     * Shows the vote result text passed to showVoteResult.
     */
    private UpgradeAnimDialog upgradeAnimDialog;

    /**
     * Parallel arrays for the exit dialog: one item whose id 4112 is matched in the click switch
     * built in setActivity.
     */
    private static String[] dialogItems = {"结束直播"};
    private static int[] dialogItemIds = {4112};

    /**
     * Fed by the touch listener shared by the touch-handler view and the danmaku view.
     */
    private GestureDetectorCompat gestureDetector;
    private static final boolean FLAG_ENABLED = true;
    private static final boolean FLAG_DISABLED = false;
    private static final boolean FLAG_ALSO_DISABLED = false;
    /**
     * lrv_bean's top position, captured the first time state 1 is handled; 0 means not captured
     * yet.
     */
    private int beanTopOffset;
    /**
     * Time of the last accepted tap in switchToGameUi; starts at 0, so the first tap always
     * passes.
     */
    private long lastClickTime;

    /**
     * One streamer instance shared by StreamComponent and StreamBgmComponent.
     */
    private KSYStreamer streamer;

    /**
     * Stores arg under ARG_KEY in the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static PushFragment newInstance(String arg) {
        PushFragment fragment = new PushFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY, arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as bindPresenter; the contract method simply delegates to it.
     */
    @Override
    public void setPresenter(@NonNull PushContract.PushView presenter) {
        bindPresenter(presenter);
    }

    /**
     * Must be called before onCreateView. initLiveRoomView calls presenter.loadUserInfo() first,
     * and onResume and onPause use presenter without a null check.
     */
    public void bindPresenter(@NonNull PushContract.PushView obj) {
        presenter = obj;
    }

    /**
     * Depends on presenter and liveRoomControl both being set, which onCreateView and
     * bindPresenter guarantee. Each registered component is resumed after the presenter
     * subscribes.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart("home_startlive");
        presenter.subscribe();
        liveRoomControl.onResume();
        for (BaseUiPresenter component : lifecycleComponents) {
            component.onResume();
        }
    }

    /**
     * Mirrors onResume: ends the analytics page, unsubscribes the presenter, then pauses the
     * bottom manager and each component.
     */
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd("home_startlive");
        presenter.unsubscribe();
        liveRoomControl.onPause();
        for (BaseUiPresenter component : lifecycleComponents) {
            component.onPause();
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);
        // Inflated without attaching; the returned view is added by the framework.
        View root = inflater.inflate(R.layout.push_frag, container, false);
        // Binds the four annotated views, which initLiveRoomView needs for the camera preview and
        // the touch handler.
        ButterKnife.bind(this, root);
        // Built up front so showLoading and hideLoading can use it without null checks.
        loadingDialog = LoadingDialog.create(context, context.getString(R.string.please_hold_on), false, false);

        // The live-room overlay must be set up first: it creates listenersByType and
        // lrv_comment_et, both used by initCreateLiveView.
        initLiveRoomView();
        initCreateLiveView();
        return root;
    }

    /**
     * 初始化 创建直播
     */
    private void initCreateLiveView() {
        // Inflated with a null parent and then added to mRootView, so it takes the container's
        // default layout params.
        createLiveView = LayoutInflater.from(getActivity()).inflate(R.layout.view_create_live_new, null);
        labelList = (LinearLayout) CommonUtils.findView(createLiveView, R.id.ly_more_laber);
        mRootView.addView(createLiveView);
        // Registered after subscribeMessages has run in initLiveRoomView, so the component's
        // listeners land in listenersByType.
        registerLifecycle(new CreateRoomComponentView(this, createLiveView));
        // Tapping the comment field hides the emoji grid through onClick.
        lrv_comment_et.setOnClickListener(this);

        // 预先构造倒计时动画对象
        if (countdownView == null) {
            // startCountdownAnim sets this back to null after one countdown, so a later start goes
            // straight to startLive.
            countdownView = new AnimationCountdownView(getActivity());
        }
    }

    /**
     * 初始化 直播页
     */
    private void initLiveRoomView() {
        presenter.loadUserInfo();
        // 加载布局，初始化
        liveRoomView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pull_widget_live_room, null);
        // GestureListener handles taps, flings and down events on the preview and danmaku areas.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());
        lrv_acl = (AutoChangeLayout) CommonUtils.findView(liveRoomView, R.id.lrv_acl);
        lrv_top_lrapv = (LiveRoomAnchorPhotoView) CommonUtils.findView(liveRoomView, R.id.lrv_top_lrapv);
        lrv_bean = (LiveRoomBeanView) CommonUtils.findView(liveRoomView, R.id.lrv_bean);
        live_music_bar = (LiveRoomMusicView) CommonUtils.findView(liveRoomView, R.id.live_music_bar);
        red_packet_view = (RedPacketMsgView) CommonUtils.findView(liveRoomView, R.id.red_packet_view);
        // The red-packet view needs the host activity, which must be attached at this point.
        red_packet_view.setActivity(getActivity());
        comment_face_layout = (LinearLayout) CommonUtils.findView(liveRoomView, R.id.comment_face_layout);
        commentLayout = (RelativeLayout) CommonUtils.findView(liveRoomView, R.id.commentLayout);
        bottom_line_view = CommonUtils.findView(liveRoomView, R.id.bottom_line_view);
        lrv_switch_dan = (ImageView) CommonUtils.findView(liveRoomView, R.id.lrv_switch_dan);
        lrv_comment_et = (EditText) CommonUtils.findView(liveRoomView, R.id.lrv_comment_et);
        lrv_send_btn = (TextView) CommonUtils.findView(liveRoomView, R.id.lrv_send_btn);
        lrv_face_btn = (RelativeLayout) CommonUtils.findView(liveRoomView, R.id.lrv_face_btn);
        view_temp_height = CommonUtils.findView(liveRoomView, R.id.view_temp_height);
        giftAnimView = (GiftAnimView) CommonUtils.findView(liveRoomView, R.id.gbav_gift_anim);
        anchorIdView = (TextView) CommonUtils.findView(liveRoomView, R.id.anchor_id);
        voteView = (VoteAnchorView) CommonUtils.findView(liveRoomView, R.id.rl_push_vote);
        mNoticeAnimView = (NoticeAnimView) CommonUtils.findView(liveRoomView, R.id.global_notice_gift);
        mGuardiansView = (GuardiansView) CommonUtils.findView(liveRoomView, R.id.guardian_gift);
        mGuardiansName = (TextView) CommonUtils.findView(liveRoomView, R.id.guardian_name);
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a finished share acts: a random common text from the message cache is
                // passed to presenter.leaveRoom; start, error and cancel are ignored.
                String content = MessagePropertiesCache.getInstance().getRandomCommonPart(getContext());
                presenter.leaveRoom(content);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
        // The share panel reports results through the listener above.
        shareHelper = new ShareDialog(getActivity(), umShareListener);
        av_big_gift_anim = (AnimView) CommonUtils.findView(liveRoomView, R.id.av_big_gift_anim);
        tv_gift_black_gift_num = (MagicTextView) CommonUtils.findView(liveRoomView, R.id.tv_gift_black_gift_num);
        newUserGuideView = (NewUserGuideView) CommonUtils.findView(liveRoomView, R.id.newUserGuideView);
        // 控制评论面板
        liveRoomControl = new BottomViewManager(getActivity(), liveRoomView);
        // Voice and flash toggles start unchecked; the "Update_Mute_Result" and
        // "Update_Flash_Result" events set them later.
        liveRoomControl.setVoiceChecked(false);
        liveRoomControl.setFlashChecked(false);
        // gameUiListener is a field initializer, so it is already built when this runs inside
        // onCreateView.
        liveRoomControl.setListener(gameUiListener);
        // 聊天消息和触摸层的点击事件
        View.OnClickListener messageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on messages or the touch area bring back the bottom bar only outside full
                // screen.
                if (!isFullScreen) {
                    switchToGameUi();
                }
            }
        };
        // The same listener serves the comment list and, below, the camera touch area.
        liveRoomControl.setListenerForComment(messageListener);
        // 触摸区域的点击
        mTouchHandlerView.setOnClickListener(messageListener);
        // 弹幕区域点击
        liveRoomControl.setOnMsgDanmuClickListener(new DanmuControl.OnUserClickListener() {
            @Override
            public void onUserClick(String userId) {
                // Danmaku user taps open that user's info through the presenter, like onUserClick.
                presenter.showAudienceInfo(userId);
            }
        });
        alphaInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in);
        alphaOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out);
        // 表情添加选择
        lrv_face_view = (FaceGridView) liveRoomView.findViewById(R.id.lrv_face_view);
        lrv_face_view.setOnFaceGridViewItemClickListener(this);
        // Builds the emoji pages before the grid can be shown.
        lrv_face_view.buildPages();
        lrv_bean.setOnLRBVFunctionListener(this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        throttle = new ByteLengthFilter(1000, false);
        // 上方主播信息控制
        lrv_top_lrapv.setOnLRAPVFunctionListener(this);
        // 守护信息点击
        mGuardiansView.setOnClickListener(this);
        // 发送信息按钮
        lrv_send_btn.setOnClickListener(this);
        // 表情按钮
        lrv_face_btn.setOnClickListener(this);
        // AutoChangeLayout state changes arrive in onStateChanged.
        lrv_acl.setStateChangeListener(this);
        // 直播音乐条的监听
        live_music_bar.setOnMusicListener(new LiveRoomMusicView.OnMusicListener() {
            @Override
            public void onCloseRequested() {
            }
        });

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The gesture detector's result decides whether the touch is consumed; when it is
                // not, the view's own handling, including its click listener, still runs.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        };
        mTouchHandlerView.setOnTouchListener(touchListener);
        DanmakuView danmuView = (DanmakuView) CommonUtils.findView(liveRoomView, R.id.wlr_danmu_view);
        // The danmaku layer sits above the preview, so it needs the same gestures.
        danmuView.setOnTouchListener(touchListener);
        // Must come before registerEventListeners and every registerLifecycle call, because it
        // creates listenersByType.
        subscribeMessages();
        registerEventListeners();
        // Cleared again on every exit path and in onDestroyView.
        Appli.setInLiveRoom(true);

        // 初始化游戏控件
        mGameView = (WebView) CommonUtils.findView(liveRoomView, R.id.game_view);
        gameListView = (GameListBottomView) CommonUtils.findView(liveRoomView, R.id.game_bottom_view);
        // Game components and their listeners exist only when the new-game switch is on; otherwise
        // the game views stay inert.
        if (FeatureSwitches.isNewGameEnabled()) {
            View diamondContainer = CommonUtils.findView(liveRoomView, R.id.diamond_container);
            TextView textWidget = (TextView) CommonUtils.findView(liveRoomView, R.id.diamond_tv);
            GameComponentView gameView = new GameComponentView(this, mGameView, screenWidth, diamondContainer,
                    textWidget);
            // The game component gets the logged-in user's id as the anchor id.
            gameView.setAnchorId(SettingPreference.getUserId(getActivity()));
            GameListComponent gameListComponent = new GameListComponent(this, gameListView, screenWidth);
            registerLifecycle(gameView);
            registerLifecycle(gameListComponent);
        }

        // Setup推流管理器
        streamer = new KSYStreamer(Appli.getContext());
        // Both stream components below share this streamer; they receive camera, background-music
        // and similar events through their own listeners.
        StreamComponent streamComponent = new StreamComponent(this, mCameraPreviewView, streamer, false, true, false, mStreamErrorTip);
        registerLifecycle(streamComponent);
        StreamBgmComponent streamBgmComponent = new StreamBgmComponent(this, streamer);
        registerLifecycle(streamBgmComponent);

        // 红包数据监听
        registerLifecycle(new RedPacketGrabModule(this, red_packet_view, true));
        // The components below each add their own event listeners through registerLifecycle.
        registerLifecycle(new GiftAnimComponentView(this, giftAnimView));
        registerLifecycle(new NoticeAnimComponent(this, mNoticeAnimView));
        registerLifecycle(new GuardiansModule(this, mGuardiansView, mGuardiansName));
        registerLifecycle(new VoteAnchorPresenter(this, voteView));
        //管理及群主模块
        registerLifecycle(new RoomControllerPresenter(this, getContext()));

        // Starting mirror state comes from the "is_select_mirror" preference; onMirrorClick flips
        // only this in-memory copy.
        mirrorEnabled = PrefsUtil.getBoolean(getContext(), "is_select_mirror");
        upgradeAnimDialog = new UpgradeAnimDialog(getActivity());
    }

    /**
     * 初始化 直播页弹框
     */
    public void setActivity(Activity activity) {
        // Called from startLive, so the dialogs below exist only after the countdown.
        startTime = System.currentTimeMillis();
        // 菜单弹框
        videoLiveDialog = new VideoLiveDialog(activity);
        // 私聊弹框
        if(FeatureSwitches.isPrivateMessageEnabled()) {
            // Created only when the feature is on; every other use checks the switch or null.
            privateChatDialog = new ChatListDialog(activity, true);
        }
        //--自定义的停止对话框--
        exitDialog = new BottomDialog(activity, true);
        // Shows one underlined "end live" item with id 4112.
        exitDialog.setUnderlinedItems(dialogItems, dialogItemIds);
        exitDialog.setOnItemClickListener(new BottomDialog.ItemClickListener() {
            @Override
            public void onItemClick(int itemId) {
                switch (itemId) {
                    // Confirming sends "Anchor_Confirm_Exit" to the presenter before closing the
                    // dialog, so exit handling starts even if closing has side effects.
                    case 4112:
                        CommonUtils.logDebug(LOG_TAG,"用户确认退出");
                        sendToPresenter("Anchor_Confirm_Exit", null);
                        exitDialog.close();
                        break;
                }
            }
        });
        // Menu actions of the dialog come back to this fragment through the FunctionListener
        // methods.
        videoLiveDialog.setVLDFunctionListener(this);
        // The top anchor bar forwards its actions to the dialog's own listener.
        lrv_top_lrapv.setVLDFunctionListener(videoLiveDialog.getFunctionListener());
        // 显示新手指引
        newUserGuideView.showGuide(NewUserGuideView.GuideType.GUIDE_TYPE_LIVE);
    }

    public void onMusicBarStop() {
        // Skipped when the fragment is detached, because the music store needs an activity.
        if (getActivity() != null) {
            live_music_bar.showMusicStore(getActivity());
        }
    }


    @Override
    public void onAddToBlacklist(String targetId, String time) {
        // Blacklist actions from the user dialog go to presenter.removeUser with the same
        // arguments.
        presenter.removeUser(targetId, time);
    }

    @Override
    public void showKickSuccess() {
        Toast.makeText(getContext(), "踢人成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBanToggle(boolean isOn, String targetId, String time) {
        // isOn selects mute or unmute for the target user.
        presenter.muteUser(isOn, targetId, time);
    }

    @Override
    public void onKick(String targetId, String time) {
        presenter.kickUser(targetId, time);
    }

    @Override
    public void showBlacklistSuccess() {
        Toast.makeText(getContext(), "添加到黑名单成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttentionChanged(String targetId, String time, String operation) {
        // Forwarded as is; the presenter decides what the operation string means.
        presenter.onUserLeft(targetId, time, operation);
    }

    @Override
    public void hideAttentionView() {
        lrv_top_lrapv.setAttentionView(View.GONE);
    }

    @Override
    public void setWatchNum(int watchCount) {
        // The count is shown as a decimal string.
        lrv_top_lrapv.setNowWatchNum(Integer.toString(watchCount));
    }

    @Override
    public void onStateChanged(int currentState, int previousState){
        // State 0 brings the anchor bar, bean view and music bar back to translationY 0 over 300
        // ms; state 1 slides them upward.
        switch (currentState) {
            case 0:
                lrv_top_lrapv.animate().setDuration(300L).translationYBy(lrv_top_lrapv.getHeight()).translationY(0.0F);
                lrv_bean.animate().setDuration(300L).translationYBy(lrv_bean.getHeight()).translationY(0.0F);
                live_music_bar.animate().setDuration(300L).translationYBy(live_music_bar.getHeight()).translationY(0.0F);
                // Restoring from state 1 is where a pending emoji request gets applied.
                if (isCollapsed) {
                    // 展开时显示表情
                    if (faceShowPending && lrv_face_view != null) {
                        // The grid is shown only if the comment layout is on screen; either way
                        // the pending flag is cleared.
                        if (commentLayout.isShown()) {
                            lrv_face_view.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
                            // Spacer height is screen height minus the comment row's top plus 60
                            // dp. For example, 1920 − 1500 + 180 (60 dp at density 3) = 600 px.
                            layoutParams.height = CommonUtils.getScreenHeight(getActivity()) - comment_face_layout.getTop() + CommonUtils.dp2pxInt(getActivity(), 60);
                            view_temp_height.setLayoutParams(layoutParams);
                        }
                        faceShowPending = false;
                    }
                    isCollapsed = false;
                }
                break;
            case 1:
                // Every other state is ignored by this switch.
                isCollapsed = true;
                // Target is minus (own height + 300 dp). For example, height 100 px at density 3
                // gives −(100 + 900) = −1000 px, well above the screen.
                lrv_top_lrapv.animate().setDuration(300L).translationYBy(lrv_top_lrapv.getTop()).translationY(-lrv_top_lrapv.getHeight() - CommonUtils.dp2pxSigned(getContext(), 300.0F));
                // Captured only once, because after the first slide the view's top no longer
                // reflects its resting place for the translation base.
                if (beanTopOffset == 0) {
                    beanTopOffset = lrv_bean.getTop();
                }
                lrv_bean.animate().setDuration(300L).translationYBy(beanTopOffset).translationY(-lrv_bean.getHeight() - CommonUtils.dp2pxSigned(getContext(), 300.0F));
                live_music_bar.animate().setDuration(300L).translationYBy(live_music_bar.getTop()).translationY(-live_music_bar.getHeight() - CommonUtils.dp2pxSigned(getContext(), 300.0F));
                break;
        }
    }

    /**
     * 底部按钮事件监听
     */
    private BottomViewManager.BottomViewListener gameUiListener = new BottomViewManager.BottomViewListener() {

        // Wait before asking for the keyboard, so the comment layout made visible just before is
        // laid out.
        private static final int DELAY_MILLIS = 200;

        @Override
        public void onRoomControllerClick() {
            presenter.requestControllerList();
        }

        @Override
        public void onMoreClick() {
            // Opening the more menu closes the comment input and emoji grid before the bottom bar
            // shows.
            commentLayout.setVisibility(View.GONE);
            hideFaceGrid();
            inputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
            liveRoomControl.show();
            // Game components listen for this to show their UI again.
            sendToView("Temp_Show_Game_UI", null);
        }

        @Override
        public void onCloseRoomClick() {
            onCloseClicked();
        }

        @Override
        public void onVoiceClick() {
            // Camera and audio toggles are handled by whichever component listens for these view
            // events; the results come back as the "Update_*_Result" events.
            sendToView("Change_Mute_State", null);
        }

        @Override
        public void onFlashClick() {
            sendToView("Toggle_Flash", null);
        }

        @Override
        public void onSwitchClick() {
            sendToView("Switch_Camera", null);
        }

        @Override
        public void onMirrorClick() {
            // Flips the local flag first, so the animation, the "live_room_mirror" event and the
            // toast all see the new value.
            mirrorEnabled = !mirrorEnabled;
            liveRoomControl.animateMirror();
            sendToView("live_room_mirror", mirrorEnabled);
            CommonUtils.showToast(mirrorEnabled ? "观客与你看到的画面是相同的" : "观客与你看到的画面是相反的");
        }

        @Override
        public void onUserClick(String id, String pic, int nobilityId, String name, String sex, String signature, String isAttention, int levelId, String nobilityName,
                                List<Medal> medal, String prefix, String mname, String lv) {
            // Reports a visitor-name tap to analytics before opening the audience card.
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "VisitorNickName");
            // Copies the clicked user's fields into an AudienceEntity for presenter.addAudience.
            AudienceEntity entity = new AudienceEntity();
            entity.id = id;
            entity.pic = pic;
            entity.nobilityId = nobilityId;
            entity.levelId = levelId;
            entity.nobilityName = nobilityName;
            entity.name = name;
            entity.sex = sex;
            entity.signature = signature;
            entity.isAttention = isAttention;
            entity.medal = medal;
            entity.prefix = prefix;
            entity.mname = mname;
            entity.lv = lv;
            presenter.addAudience(entity);
        }

        @Override
        public void onCommentClick(String viewerName) {
            // Prefills "@name" plus two spaces and puts the cursor at the end, so typing continues
            // after the mention.
            lrv_comment_et.setText("@" + viewerName + "  ");
            lrv_comment_et.setSelection(lrv_comment_et.getText().toString().length());
        }

        @Override
        public void onHongbaoClick() {
            sendToPresenter("on_red_packet_btn_click", null);
        }

        @Override
        public void onGiftClick() {
        }

        @Override
        public void onChatClick() {
            // 点击了+号, 那么显示键盘
            commentLayout.setVisibility(View.VISIBLE);
            liveRoomControl.hide();
            sendToView("Temp_Hide_Game_UI", null);
            // 延时显示输入法
            Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            // The emitted value is the timer tick; showKeyboard ignores it.
                            showKeyboard((Long) o);
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            // Errors from the delayed keyboard are only logged.
                            onError((Throwable) o);
                        }

                        public void onError(Throwable throwable) {
                            CommonUtils.logThrowable(LOG_TAG, "延迟显示输入法异常", throwable);
                        }
                    });
        }

        public void showKeyboard(Long o) {
            // Focusability is forced before requestFocus so the field can take focus and the input
            // method can attach to it.
            lrv_comment_et.setFocusable(true);
            lrv_comment_et.setFocusableInTouchMode(true);
            lrv_comment_et.requestFocus();
            inputMethodManager.showSoftInput(lrv_comment_et, 0);
        }

        @Override
        public void onGameClick() {
            // Same path as sendToView; game components toggle the game list.
            MvpEventSender.sendToView("Show_Or_Hide_Game_List", null);
        }

        @Override
        public void onPrivateMsgClick() {
            // The dialog is null when the switch is off, so the check guards the show call.
            if (FeatureSwitches.isPrivateMessageEnabled()) {
                privateChatDialog.show();
            }
        }

        @Override
        public void onVoteClick() {
            sendToPresenter("open_vote_dialog", null);
        }

        @Override
        public void onShareClick() {
            // The share-gold hint is hidden before the presenter builds the share.
            liveRoomControl.hideShareGold();
            presenter.share();
        }

        @Override
        public void onStrawberryEndAnimDone() {

        }

        @Override
        public void onLiveMusicClick() {
            // Closes the more menu, then opens the music store if the fragment is attached.
            liveRoomControl.hideMoreButton();
            onMusicBarStop();
        }
    };

    private void switchToGameUi() {
        // The more button hides on every call; the rest runs only when more than 300 ms have
        // passed since the last accepted tap.
        liveRoomControl.hideMoreButton();
        long now = System.currentTimeMillis();
        // Example: taps at 1000, 1200 and 1400 ms: the first is accepted, the second is dropped
        // (200 ms), and the third is accepted (400 ms after 1000).
        if (now - lastClickTime > 300) {//间隔太短了，不处理
            lastClickTime = now;
            commentLayout.setVisibility(View.GONE);
            liveRoomControl.show();
            sendToView("Temp_Show_Game_UI", null);
            hideFaceGrid();
            inputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏表情
     */
    private void hideFaceGrid() {
        // isShown is true only if the grid and all its ancestors are visible; the spacer is reset
        // together with it.
        if (lrv_face_view.isShown()) {
            lrv_face_view.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
            layoutParams.height = 0;
            view_temp_height.setLayoutParams(layoutParams);
        }
        // Posted on every call, even when the grid was already hidden, so the game list always
        // closes too.
        MvpEventSender.sendToView("Hide_Game_List", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guardian_gift:
                presenter.showUserInfoDialog(mGuardiansView.getGuardianId());
                break;
            // Leaving before going live: the activity finishes, the live-room flag is cleared and
            // all components and bus listeners are released.
            case R.id.iv_live_prepare_close:
                CommonUtils.logError(LOG_TAG,"准备直播时用户退出");
                getActivity().finish();
                Appli.setInLiveRoom(false);
                releaseResources();
                break;
            case R.id.lrv_send_btn:
                // Chat goes out only once the room message channel reports ENTERED; otherwise a
                // toast asks the user to wait.
                if (presenter.getRoomMessageSender() != RoomState.ENTERED) {
                    Toast.makeText(getContext(), "消息通道连接中请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty field does nothing; nothing is cleared.
                if (lrv_comment_et.getText() == null || lrv_comment_et.getText().length() <= 0) {
                    return;
                }
        		// The trimmed text is sent and the field is then emptied.
        		presenter.sendChat(lrv_comment_et.getText().toString().trim());
                lrv_comment_et.setText("");
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "chat_sent");
                break;
            case R.id.lrv_face_btn:
                // 表情图标
                toHiddenOShowFace();
                break;
            case R.id.lrv_comment_et:
                hideFaceGrid();
                break;
            default:
                break;

        }

    }

    /**
     * 按钮控制表情占位符的显示和隐藏
     */
    private void toHiddenOShowFace() {
        // Opening the grid first hides the keyboard and marks the request pending.
        if (!lrv_face_view.isShown()) {
            // 隐藏输入面板
            inputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);

            // 显示表情
            faceShowPending = true;
            // While collapsed, only the pending flag is set; onStateChanged shows the grid on the
            // next state 0.
            if (!isCollapsed && lrv_face_view != null) {
                lrv_face_view.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
                // Same spacer formula as onStateChanged, but based on the screenHeight cached in
                // onCreateView.
                layoutParams.height = screenHeight - comment_face_layout.getTop() + CommonUtils.dp2pxInt(getActivity(), 60);
                view_temp_height.setLayoutParams(layoutParams);
            }
        } else {
            // 隐藏表情
            faceShowPending = false;
            // Closing clears the pending flag, so a later state 0 does not reopen the grid.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
            layoutParams.height = 0;
            lrv_face_view.setVisibility(View.GONE);
            view_temp_height.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }


    @Override
    public void onDestroyView() {
        // Views are released after the framework has detached them; the dialogs are null-checked
        // because they exist only after setActivity.
        super.onDestroyView();
        if(live_music_bar != null){
            live_music_bar.release();
        }
        // The preview surface is detached from the touch-handler layout.
        mCameraPreviewView.destroyDrawingCache();
        mTouchHandlerView.removeView(mCameraPreviewView);
        if(privateChatDialog != null) {
            privateChatDialog.busEvent.release();
        }
        liveRoomControl.release();
        if(videoLiveDialog != null) {
            videoLiveDialog.release();
        }
        lrv_top_lrapv.release();
        lrv_bean.release();
        // May run after an exit event already released everything; the null bus field and the
        // emptied component set make this second pass a no-op for those parts.
        releaseResources();
        if (mGameView != null) {
            // The game web view is detached from its layout before being destroyed.
            lrv_acl.removeView(mGameView);
            mGameView.removeAllViews();
            mGameView.destroy();
        }
        if (red_packet_view != null) {
            red_packet_view.dismissRedPacket();
        }
        // Clears the game flag and the live-room flag for the rest of the app.
        SettingPreference.setHasGame(getActivity(), false);
        Appli.setInLiveRoom(false);
    }

    /**
     * 调取相机或相册
     */
    private void openImageSource(boolean mId) {
        // Both stored paths are reset first, so a result from an earlier pick cannot reuse them.
        // true means camera: the timestamped .png path is remembered for the camera result.
        photoPath = null;
        cropPath = null;
        if (mId) {
            String fileName = System.currentTimeMillis() + ".png";
            photoPath = PhotoUtils.lastPhotoPath + File.separator + fileName;
            PhotoUtils.takePhoto(this, PhotoUtils.lastPhotoPath, fileName);
        } else {
            // false means gallery: a pick intent on external images, started with request code
            // 101.
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // If no app can handle the pick, a toast is shown instead of starting it.
            if (pickIntent.resolveActivity(Appli.getContext().getPackageManager()) == null) {
                CommonUtils.showToast(Appli.getContext().getString(R.string.album_not_available));
            } else {
                startActivityForResult(pickIntent, 101);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. 101 is the gallery pick, 201 follows the camera capture and
        // 301 follows the crop; each failure shows a toast.
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        Uri uri = data.getData();
                        // A URI whose text contains "content" is resolved through the media DATA
                        // column; any other URI is taken as a file path.
                        if (uri.toString().contains("content")) {
                            //content类型的解析方式
                            String[] projection = {MediaStore.Images.Media.DATA};
                            Cursor actualimagecursor = Appli.getContext().getContentResolver().query(uri, projection, null, null, null);
                            if (actualimagecursor != null) {
                                int actual_image_column_index = actualimagecursor.getColumnIndex(projection[0]);
                                // A path is read only if the cursor has a first row and the column
                                // exists; the cursor is closed either way.
                                if (actualimagecursor.moveToFirst() && actual_image_column_index >= 0) {
                                    path = actualimagecursor.getString(actual_image_column_index);
                                }
                                actualimagecursor.close();
                            }
                        } else { // 文件类型
                            path = uri.getPath();
                        }
                        // No path means the image cannot be read, so the user sees the load-error
                        // toast.
                        if (path == null) {
                            CommonUtils.logError(LOG_TAG, "获取相册图片失败, 解析到的图片路径为空");
                            showImageLoadError();
                            return;
                        }
                        File file = new File(path);
                        // cropPath is set before cropping starts, so the 301 result can send it.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        cropPath = PhotoUtils.lastPhotoPath + File.separator + fileName;
                        cropImage(file, fileName);
                    } else {
                        CommonUtils.logError(LOG_TAG, "获取相册图片失败, 数据intent为空");
                        showImageLoadError();
                    }
                    break;
                case 201:
                    // photoPath is null if this result arrives without openImageSource having set
                    // it in this instance.
                    if (photoPath == null) {
                        CommonUtils.logError(LOG_TAG, "拍照失败, mPhotoPath为空");
                        showImageLoadError();
                        return;
                    }
                    // 获取exif信息纠正图片方向
                    int exifRotation = PhotoUtils.readExifRotation(photoPath);
                    File file1;
                    // A non-zero EXIF rotation means a rotated copy is written under a new name
                    // and cropped instead of the original.
                    if (exifRotation != 0) {
                        Bitmap bitmap = PhotoUtils.loadRotatedBitmap(photoPath, exifRotation);
                        String fileName1 = System.currentTimeMillis() + ".png";
                        String saveFilePath = PhotoUtils.lastPhotoPath + File.separator + fileName1;
                        PhotoUtils.saveBitmap(bitmap, PhotoUtils.lastPhotoPath, fileName1);
                        file1 = new File(saveFilePath);
                    } else {
                        file1 = new File(photoPath);
                    }
                    // The crop output for camera photos is a new timestamped .png in the same
                    // folder.
                    String fileName_ = System.currentTimeMillis() + ".png";
                    cropPath = PhotoUtils.lastPhotoPath + File.separator + fileName_;
                    cropImage(file1, fileName_);
                    break;
                case 301:
                    // A non-empty cropPath is sent as "Update_Pic" to the view listeners, which
                    // show the new cover.
                    if (cropPath != null && cropPath.length() > 0) {
                        sendToView("Update_Pic", cropPath);
                    } else {
                        CommonUtils.logError(LOG_TAG, "裁剪图片失败, mCropPath为空");
                        showCropError();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取不到图片时显示错误提示
     */
    private void showImageLoadError() {
        CommonUtils.showToast(Appli.getContext().getString(R.string.edit_img_load_fail));
    }

    /**
     * 裁剪图片
     */
    private void cropImage(File file, String fileName) {
        // The crop result is written to lastPhotoPath/fileName, matching the cropPath set by each
        // caller.
        PhotoUtils.cropImage(PushFragment.this, file, 1, 1, 640, 640, PhotoUtils.lastPhotoPath, fileName);
    }

    /**
     * 裁剪图片失败
     */
    private void showCropError() {
        CommonUtils.showToast(Appli.getContext().getString(R.string.photo_crop_error));
    }


    /**
     * 播放开播倒计时动画，结束后开始直播
     */
    private void startCountdownAnim(final PullParams params) {
        // 如果AnimationCountdownView为空，则无法播放动画，所以直接开始直播
        if (countdownView != null) {
            // Attached only if it has no parent yet, because adding a view that already has a
            // parent throws.
            if (countdownView.getRootView().getParent() == null) {
                mRootView.addView(countdownView.getRootView());
            }
            countdownView.setCountdownListener(new AnimationCountdownView.CountdownListener() {
                @Override
                public void onCountdownEnd() {
                    // 移除动画UI
                    if (countdownView != null) {
                        // The countdown view is removed, released and dropped, so startLive runs
                        // without it and later starts skip the animation.
                        mRootView.removeView(countdownView.getRootView());
                        countdownView.release();
                        countdownView = null;
                    }
                    CommonUtils.logDebug(LOG_TAG, "动画结束");
                    // startLive runs only after the animation reports its end.
                    startLive(params);
                }
            });
            countdownView.startCountdown();
        } else {
            CommonUtils.logError(LOG_TAG, "动画对象为空，无法显示");
            // Without a countdown view, the live starts at once.
            startLive(params);
        }
    }

    /**
     * 开始直播,显示对应的UI界面
     */
    private void startLive(PullParams params) {
        // setActivity must run first: bindRoomInfo calls setIsAnchor, which uses videoLiveDialog.
        setActivity(getActivity());
        bindRoomInfo(params);
        // Sets the comment area height to 120 dp.
        setCommentTopMargin(120);
        // The comment width is derived from screenWidth.
        updateCommentBottomMargin();
        setAnchorId(params.getCreatorId());

        // The overlay is attached only now, and the share panel goes inside it, so both appear
        // together.
        mRootView.addView(liveRoomView);
        liveRoomView.addView(shareHelper.getRootView());
        // Without share tips from the params, the share-gold hint is hidden.
        if (params.getShareTips() != null) {
            liveRoomControl.setShareGoldText(params.getShareTips());
        } else {
            liveRoomControl.hideShareGold();
        }
    }

    /**
     * 绑定直播间信息，自己是主播
     */
    private void bindRoomInfo(PullParams params) {
        // The anchor bar, share URL, audience adapter and bean view all get the creator id as the
        // room owner.
        lrv_top_lrapv.bindPullParams(params, true);
        // Switches the shared views to anchor mode; it needs videoLiveDialog, created in
        // setActivity.
        setIsAnchor(true);
        shareHelper.setShareUrl(params.getRoomId(), params.getCreatorId());
        lrv_top_lrapv.getAudienceAdapter().setOwnerId(params.getCreatorId());
        lrv_bean.setAnchorInfo(params.getCreatorId(), params.getActivityId());
        lrv_bean.setAnchorProfile(params.getUserName(), params.getHeadPic(), params.getAnchorSex());
    }

    /**
     * 设置主播的ID
     *
     * @param anchorId 主播的ID
     */
    private void setAnchorId(String anchorId) {
        anchorIdView.setText(anchorId);
    }

    @Override
    public void showToast(String toastMessage) {
        // Repeated messages are throttled by CommonUtils.
        CommonUtils.showThrottledToast(getActivity(), toastMessage);
    }

    @Override
    public void showLoading() {
        // The dialog is shown only if hidden, so repeated show events do not stack.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onUserClick(String userId) {
        presenter.showAudienceInfo(userId);
    }

    @Override
    public void updateCount(int bean, int beanPot) {
        // A zero or negative value leaves that display unchanged; for example, bean 0 and beanPot
        // 5 updates only the pot text.
        if (bean > 0) {
            lrv_bean.setBean2Tv(bean);
        }
        if (beanPot > 0) {
            lrv_bean.setActionBean2Tv(beanPot);
        }
    }

    @Override
    public void showReconnecting() {
    }

    /**
     * 设置主播身份
     */
    public void setIsAnchor(boolean isAnchor) {
        lrv_bean.setIsAnchor(isAnchor);
        liveRoomControl.setIsAnchor(isAnchor);
        videoLiveDialog.setIsAnchor(isAnchor);
        // Anchor mode always shows the music bar.
        live_music_bar.setVisibility(View.VISIBLE);
        // The danmaku switch button is collapsed to zero width and margin, and the comment hint is
        // cleared.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lrv_switch_dan.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.setMarginStart(0);
        lrv_switch_dan.setLayoutParams(layoutParams);
        lrv_comment_et.setHint("");
    }

    @Override
    public void onCloseGuide() {
        // Closing the guide hides the buffering indicator on the anchor bar.
        lrv_top_lrapv.hideBuffering();
    }

    @Override
    public void setCommentTopMargin(int dpValue) {
        // The dp value is converted to signed pixels before it is passed as the comment height.
        liveRoomControl.setCommentHeight(CommonUtils.dp2pxSigned(Appli.getContext(), dpValue));
    }

    @Override
    public void updateCommentBottomMargin() {
        // Three quarters of the screen width; for example, 1080 px gives 810 px.
        liveRoomControl.setCommentWidth(screenWidth * 3 / 4);
    }

    @Override
    public boolean isFunctionEnabled() {
        // Always false in this fragment.
        return false;
    }

    /**
     * 用户信息列表更新
     */
    @Override
    public void showAudiences(List<AudienceEntity> audiences) {
        lrv_top_lrapv.setAudienceList(audiences);
    }

    @Override
    public void onCloseClicked() {
        // exitDialog is null until setActivity; the dialog is not shown twice.
        if (exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Closes one layer per press in this order: label list, share panel, emoji grid, game list.
     * Otherwise a live session gets the exit dialog, and before going live it posts
     * "Anchor_Confirm_Exit" directly. It always returns true, so the activity never handles back
     * itself.
     */
    public boolean onBackPressed() {
        if (labelList.getVisibility() == View.VISIBLE) {
            sendToView("Hide_Label_List", null);
            return true;
        }
        if (shareHelper.getRootView().getVisibility() == View.VISIBLE) {
            shareHelper.hide();
            return true;
        }
        if (lrv_face_view.isShown()) {
            hideFaceGrid();
            return true;
        }
        if (gameListView.isShown()) {
            MvpEventSender.sendToView("Hide_Game_List", null);
            return true;
        }
        // Once live, back asks for confirmation instead of exiting.
        if (presenter.isLiveStarted()) {
            onCloseClicked();
            return true;
        }
        MvpEventSender.sendToPresenter("Anchor_Confirm_Exit", null);
        return true;
    }

    @Override
    public void onOwnerClicked() {
        presenter.showAnchorInfo();
    }

    @Override
    public void setControllerInfo(boolean isOwner, String uid, String groupId, String uname, String headPic,
                                  String sex, String signature, String attented, List<Medal> medals) {
        // Passes the controller details to the menu dialog's user card.
        videoLiveDialog.showUserInfo(isOwner, uid, groupId, uname, headPic, sex, signature, attented, medals);
    }

    @Override
    public void onAudienceClicked(AudienceEntity audience) {
        presenter.addAudience(audience);
    }

    /**
     * 绑定用户信息
     */
    @Override
    public void showUserInfo(LiveUserEntity.ResultEntity resultEntity) {
        // Binds the loaded user data into the menu dialog.
        videoLiveDialog.bindUser(resultEntity);
    }

    @Override
    public void refreshRoomState() {

    }

    @Override
    public void resetRoomState() {

    }

    @Override
    public void showLikes(List<Integer> colors) {
        // liveRoomControl is checked for null here and in the display methods below.
        if (liveRoomControl != null) {
            liveRoomControl.showFavors(colors);
        }
    }

    @Override
    public void showDanmu(List<DanmuMessage> data) {
        if (liveRoomControl != null) {
            // Each danmaku gets its position and the batch size; for example, three messages give
            // (0,3), (1,3) and (2,3).
            int index = 0;
            int count = data.size();
            for (DanmuMessage message : data) {
                liveRoomControl.addDanmu(message, index++, count);
            }
        }
    }

    @Override
    public void showComments(List<CommentEntity> data) {
        if (liveRoomControl != null) {
            liveRoomControl.setComments(data);
        }
    }

    // 显示聊天消息
    @Override
    public void showRoomMessages(List<RoomMessage> roomMessages) {
        if (liveRoomControl != null) {
            // Chat messages are shown one at a time through the danmaku display.
            for (RoomMessage message : roomMessages) {
                liveRoomControl.showDanmuMessage(message);
            }
        }
    }

    @Override
    public void onFaceSelected(String faceId) {
        // Maps the face id to its text. The text is inserted at the cursor only if the total stays
        // within 100 chars: 95 + 4 = 99 inserts, 98 + 4 = 102 is ignored.
        String faceText = ExpressionUtils.smileyIdToText.get(faceId);
        if (faceText == null || (lrv_comment_et.getText().length() + faceText.length()) <= 100) {
            int index = lrv_comment_et.getSelectionStart();
            // A null or empty face text deletes the character before the cursor, so the grid's
            // delete cell works like backspace; at position 0 nothing happens.
            if (!TextUtils.isEmpty(faceText)) {
                lrv_comment_et.getText().insert(index, faceText);
            } else {
                // 表情文本为空时删除光标前一个字符
                if (index > 0) lrv_comment_et.getText().delete(index - 1, index);
            }
        }
    }

    // 弹出分享界面
    @Override
    public void showShareDialog(ShareEntity shareEntity, String message) {
        // Shows the share panel with the given entity and message.
        shareHelper.show(shareEntity, message);
    }

    @Override
    public void onExtraPanelShown() {

    }

    @Override
    public void onExtraPanelHidden() {

    }

    @Override
    public void onReplyDone(String text) {

    }

    @Override
    public void onVisitAnchor(String viewerName) {
        // Closes the emoji grid, opens the comment input through the bottom manager, then prefills
        // the mention with the cursor at the end.
        hideFaceGrid();
        liveRoomControl.clickCommentButton();
        lrv_comment_et.setText("@" + viewerName + "  ");
        lrv_comment_et.setSelection(lrv_comment_et.getText().toString().length());
    }

    @Override
    public void showMuteSuccess() {
        Toast.makeText(getContext(), "禁言成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unmuteComment() {
        // Resets the flash toggle to unchecked.
        liveRoomControl.setFlashChecked(false);
    }


    private long startTime;

    @Override
    public void showDuration(long duration) {
        // The presenter supplies the elapsed live time shown on the anchor bar.
        lrv_top_lrapv.setElapsedTime(duration);
    }

    @Override
    public void showReconnectingToast() {
        // Skipped when detached, because a toast needs a context.
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), "消息通道重连中", Toast.LENGTH_SHORT).show();
    }

    private void toggleFullScreen() {
        // Reads isFullScreen before setViewsVisibility flips it. Entering (false): gift animation
        // GONE, counters, comments and big animation INVISIBLE, top bar and music bar fade out.
        // Leaving (true): gift animation VISIBLE, those three GONE, bars fade in.
        gameListView.setVisibility(View.GONE);
        giftAnimView.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        tv_gift_black_gift_num.setVisibility(!isFullScreen ? View.INVISIBLE : View.GONE);
        commentLayout.setVisibility(!isFullScreen ? View.INVISIBLE : View.GONE);
        av_big_gift_anim.setVisibility(!isFullScreen ? View.INVISIBLE : View.GONE);
        setViewsVisibility(isFullScreen ? View.VISIBLE : View.INVISIBLE, lrv_top_lrapv, live_music_bar);
    }

    /**
     * 设置界面显示隐藏, 并切换全屏状态
     *
     * @param visibility 可见性
     * @param views      区域数组
     */
    private void setViewsVisibility(int visibility, View... views) {
        // The bean view and bottom manager follow the same visibility as the listed views.
        lrv_bean.setBeanViewVisibility(visibility);

        liveRoomControl.applyVisibility(visibility);

        // Null views are skipped; each visible change plays the matching fade animation.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
                if (visibility == View.INVISIBLE) {
                    view.startAnimation(alphaOutAnim);
                } else {
                    view.startAnimation(alphaInAnim);
                }
            }
        }
        // The flip happens here, so every call toggles full screen, and listeners get the new
        // value through "live_room_full_screen".
        isFullScreen = !isFullScreen;
        sendToView("live_room_full_screen", isFullScreen);
    }

    /**
     * Interprets touches on the preview and danmaku layers.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Any tap closes the comment input, emoji grid and keyboard.
            commentLayout.setVisibility(View.GONE);
            hideFaceGrid();
            inputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 水平方向滑动
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                // Only mostly-horizontal flings count. For example, vx 1500 and vy 300: a positive
                // vx enters full screen if not already; a negative vx leaves it only when full.
                if (velocityX > 0 && !isFullScreen) {
                    // 向右滑动
                    toggleFullScreen();
                    sendToView("Temp_Hide_Game_UI", null);
                } else if (velocityX < 0 && isFullScreen) {
                    // 向左滑动
                    toggleFullScreen();
                    sendToView("Temp_Show_Game_UI", null);
                }
                // Any horizontal fling also closes the emoji grid and keyboard, even when it
                // toggles nothing.
                hideFaceGrid();
                inputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Any touch-down hides the more button. The default false return lets the view's click
            // listener still see the touch.
            liveRoomControl.hideMoreButton();
            return super.onDown(e);
        }
    }

    private void subscribeMessages() {
        // Fresh map; every registerListener call must come after this.
        listenersByType = new HashMap<>();
        // 订阅P层发往V层的消息
        busSubscription = EventBusHolder.EventBus.getInstance().register("P_2_V", EventMessage.class);
        // Observed on the main thread, because the listeners update views directly.
        busSubscription.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventBusHolder.EventSubscriber() {
            @Override
            protected void onEvent(Object message) {
                dispatchMessage((EventMessage) message);
            }

            /**
             * 根据消息类型分发事件
             */
            protected void dispatchMessage(EventMessage message) {
                // Null messages are ignored, and types with no registered listener are dropped
                // silently.
                if (message != null) {
                    String evt = message.getType();
                    CommonUtils.logDebug("Mvp", "处理消息 " + evt);
                    Set<EventListener> subscribers = listenersByType.get(evt);
                    if (subscribers != null) {
                        Object value = message.getContent();
                        // Listeners of one type sit in a HashSet, so their call order is not
                        // guaranteed.
                        for (EventListener subscriber : subscribers) {
                            subscriber.onEvent(evt, value);
                        }
                    }
                }
            }

            @Override
            protected void onEventError(Throwable ex) {
                // Errors in delivery are logged only.
                CommonUtils.logThrowable("Mvp", "接收P层消息失败", ex);
            }
        });
    }

    /**
     * 释放所有占用的资源, 取消所有事件监听
     */
    private void releaseResources() {
        // 取消对P层消息的订阅
        if (busSubscription != null) {
            // Unregistered once; the null assignment makes later calls skip this.
            EventBusHolder.EventBus.getInstance().unregister("P_2_V", busSubscription);
            busSubscription = null;
        }

        // 释放所有组件
        for (BaseUiPresenter component : lifecycleComponents) {
            // Each component is destroyed and the set emptied, so a second call destroys nothing.
            component.onDestroy();
        }
        lifecycleComponents.clear();
        // Also drops the fragment's own listeners, so no later "P_2_V" message reaches anything.
        listenersByType.clear();
        // The presenter is released last, after everything that might still post to it.
        presenter.releaseMvp();
    }

    private void registerLifecycle(BaseUiPresenter component) {
        // Stores the component for lifecycle forwarding, then adds each of its listeners under its
        // event type; a null map adds none.
        lifecycleComponents.add(component);
        Map<String, EventListener> listeners = component.createEventListeners();
        if (listeners != null) {
            for (Map.Entry<String, EventListener> entry : listeners.entrySet()) {
                registerListener(entry.getKey(), entry.getValue());
            }
        }
    }

    //*****************************************V层事件监听*******************************************
    private void registerListener(String message, EventListener listener) {
        // The set for a type is created on first use; adding the same listener object twice keeps
        // one.
        Set<EventListener> subscribers = listenersByType.get(message);
        if (subscribers == null) {
            subscribers = new HashSet<>();
            listenersByType.put(message, subscribers);
        }
        subscribers.add(listener);
    }

    private void registerEventListeners() {
        // 控制加载框显示
        registerListener("Show_Or_Hide_Loading", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                // The payload must be a Boolean: true shows the loading dialog, false hides it.
                boolean showOrHide = (Boolean) value;
                if (showOrHide) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });

        // 选择图片
        registerListener("Selete_Pic", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                // The payload picks the source: true for the camera, false for the gallery.
                openImageSource((boolean) value);
            }
        });
        // 开始动画
        registerListener("Start_Count_Down_Anim", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                // The payload is the room's PullParams, used by startLive after the countdown.
                startCountdownAnim((PullParams) value);
            }
        });
        registerListener("Update_Beauty_Result", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                // The three result events set the bottom toggles to the state the components
                // report.
                liveRoomControl.setBeautyChecked((Boolean) value);
            }
        });
        registerListener("update_controller_status", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
            }
        });
        registerListener("Update_Mute_Result", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                liveRoomControl.setVoiceChecked((Boolean) value);
            }
        });
        registerListener("Update_Flash_Result", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                liveRoomControl.setFlashChecked((Boolean) value);
            }
        });

        ////*******************************音乐业务**************************************
        registerListener("Bgm_Complete", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                // When background music finishes, the music bar is told playback ended.
                live_music_bar.onPlaybackEnded(0);
            }
        });

        registerListener("Bgm_Error", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                // A music error is passed to the music bar's resume handler.
                live_music_bar.resumeMusic();
            }
        });
        ////********************************************************************

        registerListener("Share_After_Create",
                new EventListener() {
                    @Override
                    public void onEvent(String type, Object value) {
                        // Skipped when detached, because sharing needs an activity.
                        if (isAdded()) {
                            ShareEntity shareEntity = (ShareEntity) value;
                            PushFragment.this.shareTo(getActivity(), shareEntity.getShareType(), shareEntity);
                        }
                    }
                });
        registerListener("Show_Error_Confirm", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                // The error dialog cannot be cancelled; its only button sends
                // "Anchor_Confirm_Exit".
                AlertDialog.Builder builder = CommonUtils.newAlertDialogBuilder(getContext());
                builder.setTitle(R.string.push_inrecoverable_title);
                builder.setMessage((CharSequence) value);
                builder.setPositiveButton(R.string.base_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendToPresenter("Anchor_Confirm_Exit", null);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        });
        registerListener("Close_Current", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                Activity activity = getActivity();
                if (activity != null) {
                    CommonUtils.logError(LOG_TAG, "关闭直播页");
                    activity.finish();
                    Appli.setInLiveRoom(false);
                    // The payload is a Boolean. When true and the login page is not showing,
                    // stored user info is cleared, the main and welcome pages are told to close,
                    // and login is started with "isStartOpen".
                    boolean isActiveClosed = (Boolean) value;
                    // 若当前不在登录页，重启登录页
                    if (isActiveClosed && !CommonUtils.isOnLoginPage()) {
                        //清除用户信息
                        SettingPreference.setUserInfoComplete(Appli.getContext(), false);
                        SettingPreference.clearUserInfo(Appli.getContext());
                        //关闭主页面
                        EventBusHolder.EventBus.getInstance().post("close_main_page", true);
                        //关闭欢迎页
                        EventBusHolder.EventBus.getInstance().post("welcome_finish_observable", true);
                        //重启登录页
                        Intent intent = new Intent(Appli.getContext(), LoginBaseActivity.class);
                        // NEW_TASK is needed because the start uses the application context rather
                        // than an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isStartOpen", true);
                        Appli.getContext().startActivity(intent);
                    }
                } else {
                    CommonUtils.logError(LOG_TAG, "页面未加载，无法关闭直播页");
                }
                // Runs whether or not the activity was present.
                releaseResources();
            }
        });
        registerListener("Goto_Error_Page", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                Activity activity = getActivity();
                if (activity != null) {
                    CommonUtils.logError(LOG_TAG, "跳转出错页");
                    StreamErrorData errorData = (StreamErrorData) value;
                    Intent intent = new Intent();
                    // Passes the error reason, detail and image path to the error page; time is
                    // empty.
                    intent.putExtra("title", errorData.getReason());
                    intent.putExtra("theCase", errorData.getDetail());
                    intent.putExtra("time", "");
                    intent.putExtra("backUrl", errorData.getUserImagePath());
                    intent.setClass(activity, VideoLiveErrorActivity.class);
                    startActivity(intent);
                    // The error page is started before this activity finishes.
                    activity.finish();
                    Appli.setInLiveRoom(false);
                } else {
                    CommonUtils.logError(LOG_TAG, "页面未加载，无法跳转出错页");
                }
                releaseResources();
            }
        });
        registerListener("Goto_Stream_End", new EventListener() {
            @Override
            public void onEvent(String type, Object value) {
                Activity activity = getActivity();
                if (activity != null) {
                    CommonUtils.logError(LOG_TAG, "跳转结束页");
                    LiveRoomInfo liveRoomInfo = (LiveRoomInfo) value;
                    // Live time is formatted from the room's start time and passed through
                    // nonNullText and chooseTextNoTrim, with "00:00:00" as the alternative text.
                    String liveTime = CommonUtils.formatTime(liveRoomInfo.getStartTime(), TimeUnit.MILLISECONDS);
                    liveTime = CommonUtils.nonNullText(liveTime);
                    liveTime =  CommonUtils.chooseTextNoTrim(liveTime,"00:00:00");
                    // Money is passed as a decimal string together with the room, anchor, gift and
                    // picture data.
                    PushEndActivity.start(activity, liveRoomInfo.getRoomId(), liveRoomInfo.getAnchorId(),
                            Integer.toString(liveRoomInfo.getMoney()), liveTime, liveRoomInfo.getFreeGiftNum(), liveRoomInfo.getBerry(),
                            liveRoomInfo.getRoomPic());
                    activity.finish();
                    Appli.setInLiveRoom(false);
                } else {
                    CommonUtils.logError(LOG_TAG, "页面未加载，无法跳转结束页");
                }
                releaseResources();
            }
        });
        registerListener("Goto_Send_Red_Packet", new EventListener() {
            @Override
            public void onEvent(String s, Object o) {
                // A null payload means no room data, so a toast is shown instead of the dialog.
                if (o == null) {
                    CommonUtils.showToast(Appli.getContext().getString(R.string.live_show_send_red_packet_no_msg));
                } else if (getActivity() != null) {
                    SendRedPacketFragment sendRedPacketDialogFragment = new SendRedPacketFragment();
                    // The send-red-packet dialog gets the room params with true as its second
                    // flag.
                    sendRedPacketDialogFragment.setParams((PullParams) o, true);
                    sendRedPacketDialogFragment.show(
                            getActivity().getSupportFragmentManager(),
                            "SendRedPacketDialogFragment");
                } else {
                    CommonUtils.logError(LOG_TAG, "页面未加载，无法跳转发红包");
                }
            }
        });
        registerListener("set_controller_success", new EventListener() {

            @Override
            public void onEvent(String s, Object o) {
                // The dialog is null before setActivity, so the grant is only reflected once it
                // exists.
                if(videoLiveDialog != null) {
                    videoLiveDialog.onControllerGranted((String) o);
                }
            }
        });
        registerListener("set_controller_fail", new EventListener() {
            @Override
            public void onEvent(String s, Object o) {
                // The payload is the failure text, shown through the throttled toast.
                CommonUtils.showThrottledToast(getContext(), (String)o);
            }
        });
        registerListener("remove_controller_success", new EventListener() {
            @Override
            public void onEvent(String s, Object o) {
                // Reflects a revoked controller in the dialog when it exists.
                if(videoLiveDialog != null) {
                    videoLiveDialog.onControllerRevoked((String) o);
                }
            }
        });
        registerListener("remove_controller_fail", new EventListener() {
            @Override
            public void onEvent(String s, Object o) {
                CommonUtils.showThrottledToast(getContext(), (String)o);
            }
        });
        registerListener("changStateForStartGame", new EventListener() {
            @Override
            public void onEvent(String s, Object o) {
                ((Boolean) o).booleanValue();
            }
        });
    }

    @Override
    public void sendToPresenter(String evt, Object value) {
        // Both send methods post through MvpEventSender; view events return through the "P_2_V"
        // subscription.
        MvpEventSender.sendToPresenter(evt, value);
    }

    @Override
    public void sendToView(String evt, Object value) {
        MvpEventSender.sendToView(evt, value);
    }

    @Override
    public void showGift(ShareQueue.QueueItem action) {
        // Queued items are shown by the bottom manager.
        liveRoomControl.showLoginAnim(action);
    }

    @Override
    public void showActivityEntrance(LiveActivityEntranceInfo info) {
        // Activity entrances are ignored while in full screen.
        if (!isFullScreen) {
            lrv_bean.setActivityEntrance(info);
        }
    }

    @Override
    public void updateRoomTopInfo(String showAnoId, String attentionCount, String dynamicCount, String follwoCount, String loveCount, String xieCount,String watchCount) {
        // The counts are passed unchanged to the anchor bar's medal display.
        lrv_top_lrapv.updateAudienceMedal(showAnoId, attentionCount, dynamicCount, follwoCount, loveCount, xieCount,watchCount);
    }

    @Override
    public void updateRoomBottomInfo(String allRadioCount, String hidePioneerCount, String hideCrownCount, String lastOnliveCount, String votesCount, String todayCount) {
        // These values go unchanged to the anchor bar's photo section.
        lrv_top_lrapv.updateUserPhoto(allRadioCount, hidePioneerCount, hideCrownCount, lastOnliveCount, votesCount, todayCount);
    }

    @Override
    public void showVoteResult(String text) {
        // The message is set before the dialog animates in.
        upgradeAnimDialog.setMessage(text);
        upgradeAnimDialog.showWithAnimation();
    }

    //***********************************分享直播**********************************
    public void shareTo(Activity activity, ShareHelper.ShareType shareType, ShareEntity mentity) {
        // Toasts use the application context.
        Context c = activity.getApplicationContext();
        // WX and CIRCLE need the WEIXIN app, QQ needs the QQ app, QZONE uses its own SDK check,
        // and SINA shares without a check. A failed check shows a toast and returns.
        switch (shareType) {
            case WX:
                if (!ShareHelper.isWeixinInstalled(activity)) {
                    Toast.makeText(c, R.string.live_share_install_winxin, Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareHelper.shareWithDefaultCallback(activity, SHARE_MEDIA.WEIXIN, mentity);
                break;
            case QQ:
                if (!ShareHelper.isQQInstalled(activity)) {
                    Toast.makeText(c, R.string.live_share_install_qq, Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareHelper.shareWithDefaultCallback(activity, SHARE_MEDIA.QQ, mentity);
                break;
            case SINA:
                ShareHelper.shareWithDefaultCallback(activity, SHARE_MEDIA.SINA, mentity);
                break;
            case QZONE:
                if (!ShareHelper.isQQSdkInstalled(activity)) {
                    Toast.makeText(c, R.string.live_share_install_qq_room, Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareHelper.shareWithDefaultCallback(activity, SHARE_MEDIA.QZONE, mentity);
                break;
            case CIRCLE:
                if (!ShareHelper.isWeixinInstalled(activity)) {
                    Toast.makeText(c, R.string.live_share_install_winxin, Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareHelper.shareWithDefaultCallback(activity, SHARE_MEDIA.WEIXIN_CIRCLE, mentity);
                break;
        }
    }
}
