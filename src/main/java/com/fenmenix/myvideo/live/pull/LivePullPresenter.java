/*
 * Runs the audience side of a live video room. It loads room, account, audience and share data
 * over REST, joins the IM chat room, and turns each incoming room message into comments, danmu,
 * praise, audience changes or counter updates. These updates reach `view` through timed buffers
 * that showLoading starts and hideLoading pauses. setPullParams has to come before onCreate and
 * hidePlayer, because most methods read pullParams directly; releaseMvp tears everything down.
 * State shared across REST callbacks, chat messages and the 30-second heartbeat includes
 * onlineCount, beansCount, pointsCount, talkNum and praiseNum, and sub-presenters exchange events
 * through per-type listeners in mvpListeners.
 */
package com.fenmenix.myvideo.live.pull;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.message.MessagePropertiesCache;
import com.fenmenix.myvideo.data.modle.MessageProperties;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.AudienceListEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BerryEntity;
import com.fenmenix.myvideo.entity.CDNLogEntity;
import com.fenmenix.myvideo.entity.CDNLogListEntity;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.EnterEntity;
import com.fenmenix.myvideo.entity.GlobalNoticeEntity;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.LiveActivityEntranceInfo;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.im.RoomListener;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.im.RoomState;
import com.fenmenix.myvideo.live.common.AudienceListProcessor;
import com.fenmenix.myvideo.live.common.MessageProcessorOptimizer;
import com.fenmenix.myvideo.live.common.ShareQueue;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventMessage;
import com.fenmenix.myvideo.live.component.LiveRoomInfo;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.live.game.pull.GameAudiencePresenter;
import com.fenmenix.myvideo.live.gift.GiftPresenter;
import com.fenmenix.myvideo.live.gift.giftanim.GiftAnimTask;
import com.fenmenix.myvideo.live.guardians.GuardiansEntity;
import com.fenmenix.myvideo.live.hongbao.grab.RedPacketGrabManager;
import com.fenmenix.myvideo.live.notice.GlobalNoticeFactory;
import com.fenmenix.myvideo.live.payment.PaymentPresenter;
import com.fenmenix.myvideo.live.pull.data.PlayCodeParser;
import com.fenmenix.myvideo.live.pull.data.PlayerState;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.live.vote.pull.VotePullPresenter;
import com.fenmenix.myvideo.livenew.medal.MedalUtil;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.BuglyHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.Preconditions;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.exceptionupload.ChannelNames;
import com.fenmenix.myvideo.util.exceptionupload.LogBean;
import com.fenmenix.myvideo.util.exceptionupload.LogUploader;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.user.SchedulerProvider;
import com.fenmenix.myvideo.widget.UserPhotoView;
import com.fenmenix.myvideo.widget.live.danmu.model.DanmuMessage;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 视频直播业务规则
 */
public class LivePullPresenter implements RoomListener, LiveRoomView, PullContract.PullView {

    private static final long RECONNECT_DELAY_MS = 3000;
    /**
     * Upper bound for delayed reconnect checks in setPraiseCount. resetState does not touch
     * reconnectCount, so the limit counts across restarts of the same presenter.
     */
    private static final int MAX_PLAYER_RETRY = 3;
    private static final String LOG_TAG_LIVE = "Live-Playing";
    private static final String LOG_TAG_PULL_MSG = "Pull_Msg";
    /**
     * Receives every UI call this presenter makes. The constructor rejects null through
     * Preconditions and hands this object to it with setPresenter.
     */
    @NonNull
    private final PullContract.PullPresenter view;
    @NonNull
    private final SchedulerProvider schedulerProvider;
    /**
     * Current user's profile, read from SettingPreference in the constructor and reloaded by
     * buildSelfAudience if still null. getUserInfo and getUserInfo2 both return this field.
     */
    private UserInfoData userInfo;
    //统计
    private int talkNum = 0, praiseNum = 0, praiseNumTotal = 0;
    /**
     * Wall-clock millis of the last hideLoading, or 0 while the buffers run. The heartbeat reports
     * now minus this as backtime, e.g. paused at 10000 and ticking at 25000 gives 15000.
     */
    private long pauseTime;
    /**
     * Set once account info or first playback has loaded. releaseRoomResources calls the leaveRoom
     * API only while it is true.
     */
    private boolean isDataLoaded = false;
    // 消息代理
    private MessageManagerProxy messageManager;
    // 缓冲区和缓冲区控制,避免消息瞬间涌入的时候大量刷新界面
    private MessageProcessorOptimizer<DanmuMessage> danmuBuffer;
    /**
     * Each listener below forwards one flushed batch from its buffer to the matching view method.
     * The buffers are bound to these listeners only when showLoading starts them.
     */
    private final MessageProcessorOptimizer.UpdateListener<DanmuMessage> danmuListener = new MessageProcessorOptimizer.UpdateListener<DanmuMessage>() {
        @Override
        public void onMessagesUpdated(List<DanmuMessage> messages) {
            view.showDanmu(messages);
        }
    };
    private MessageProcessorOptimizer<CommentEntity> commentBuffer;
    private final MessageProcessorOptimizer.UpdateListener<CommentEntity> commentListener = new MessageProcessorOptimizer.UpdateListener<CommentEntity>() {
        @Override
        public void onMessagesUpdated(List<CommentEntity> messages) {
            view.showComments(messages);
        }
    };
    private MessageProcessorOptimizer<Integer> praiseBuffer;
    private final MessageProcessorOptimizer.UpdateListener<Integer> praiseListener = new MessageProcessorOptimizer.UpdateListener<Integer>() {
        @Override
        public void onMessagesUpdated(List<Integer> messages) {
            view.showRanks(messages);
        }
    };
    private AudienceListProcessor audienceBuffer;
    private final MessageProcessorOptimizer.UpdateListener<AudienceEntity> audienceListener = new MessageProcessorOptimizer.UpdateListener<AudienceEntity>() {
        @Override
        public void onMessagesUpdated(List<AudienceEntity> messages) {
            view.showAudiences(messages);
        }
    };
    private MessageProcessorOptimizer<RoomMessage> enterBuffer;
    private final MessageProcessorOptimizer.UpdateListener<RoomMessage> messageListener = new MessageProcessorOptimizer.UpdateListener<RoomMessage>() {
        @Override
        public void onMessagesUpdated(List<RoomMessage> messages) {
            view.showMessages(messages);
        }
    };
    private MessageProcessorOptimizer<Integer> onlineCountBuffer;
    private final MessageProcessorOptimizer.UpdateListener<Integer> onlineCountListener = new MessageProcessorOptimizer.UpdateListener<Integer>() {
        @Override
        public void onMessagesUpdated(List<Integer> messages) {
            view.setOnlineCount(messages.get(0));
        }
    };
    private MessageProcessorOptimizer<Pair<Integer, Integer>> rankBuffer;
    private final MessageProcessorOptimizer.UpdateListener<Pair<Integer, Integer>> rankListener = new MessageProcessorOptimizer.UpdateListener<Pair<Integer, Integer>>() {
        @Override
        public void onMessagesUpdated(List<Pair<Integer, Integer>> messages) {
            // The pair is (beansCount, pointsCount) in that order, as enqueued by loadAccountInfo,
            // case 5001 and setFanCount, so first maps to the first updateRank argument.
            Pair<Integer, Integer> rank = messages.get(0);
            view.updateRank(rank.first, rank.second);
        }
    };
    // Rx相关
    @NonNull
    private rx.subscriptions.CompositeSubscription compositeSubscription;
    /**
     * Holds the room-state request from loadLiveState. It is kept outside compositeSubscription,
     * so hideLoading does not cancel it; releaseRoomResources unsubscribes it instead.
     */
    private Subscription enterRoomSubscription;
    /**
     * Non-null while a heartbeat timer runs. stopHeartbeat relies on that to make repeated stops
     * harmless.
     */
    private Subscription heartbeatSubscription;
    /**
     * Stream registered on the "V_2_P" EventBus channel in initRxBus. releaseMvp must hand this
     * same instance back to unregister.
     */
    private Observable<EventMessage> mvpSubscription;
    // 心跳附加参数
    private Map<String, String> heartbeatParams;
    // 上下文和页面句柄
    private Context mContext;
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the UI thread,
     * including the gift flush, delayed player reconnect and audience load. releaseMvp drops any
     * still pending.
     */
    private com.badoo.mobile.util.WeakHandler handler;
    // 当前用户信息
    private String userId;
    private String userName;
    // 当前用户头像
    private String userPic;
    // UI相关
    private boolean isStarted = false;

    /**
     * Holds up to five CDN list entries until showCdnLogList merges them into the next one and
     * uploads it.
     */
    private List<CDNLogListEntity> cdnLogs = new ArrayList<>();
    private boolean isPlayerInited = false;
    private ShareEntity shareEntity;
    /**
     * Failure counters for loadAccountInfo and loadAudienceList, each compared with MAX_RETRY_NUM.
     * loadEnterInfo resets the first and resetState resets both.
     */
    private int enterRetryCount = 0;
    private int audienceRetryCount = 0;

    // 计数相关
    private int onlineCount;
    /**
     * Running totals shown through rankBuffer. They grow from account info, gift messages and
     * setFanCount and are zeroed by resetState.
     */
    private int beansCount = 0;
    private int pointsCount = 0;
    // 直播起始时间
    private long liveStartTime;

    // 当前房间信息
    private LiveRoomInfo roomInfo;
    /**
     * Set by setPullParams or created and filled by handleLiveState. Most room methods dereference
     * it without checking, so it must exist before hidePlayer or any room message arrives.
     */
    @Nullable
    private PullParams pullParams;
    // 待合并发送的礼物消息
    ArrayList<RoomMessage> tempMessages = new ArrayList<>();
    // 当前播放器状态
    private PlayerState playerState = PlayerState.NOT_INIT;
    /**
     * Number of delayed reconnects already made in setPraiseCount.
     */
    private int reconnectCount = 0;

    /**
     * mvp相关
     */
    private Set<BasePresenter> mvpPresenters = new HashSet<>();
    /**
     * Maps an event type to its listeners. addMvpListener writes it, while the EventBus dispatch
     * reads it on an io thread, so every access goes through its own lock.
     */
    private Map<String, Set<EventListener>> mvpListeners = new HashMap<>();

    /**
     * 注入式构造器
     */
    public LivePullPresenter(@NonNull PullContract.PullPresenter taskDetailView,
                             @NonNull SchedulerProvider schedulerProvider) {
        // The dependencies are checked first and the view gets this presenter before any other
        // setup. initMessageBuffers runs last, so every buffer exists before onCreate or
        // showLoading touches it.
        this.view = Preconditions.requireNonNull(taskDetailView, "taskDetailView cannot be null!");
        this.schedulerProvider = Preconditions.requireNonNull(schedulerProvider, "schedulerProvider cannot be null");
        compositeSubscription = new rx.subscriptions.CompositeSubscription();
        view.setPresenter(this);

        // Set context.
        mContext = Appli.getContext();

        // With no stored user, userId, userName, userPic and userInfo all stay null. Of these,
        // only userInfo is looked up again later, in buildSelfAudience.
        UserInfoData user = SettingPreference.getUserInfo(Appli.getContext());
        if (user != null) {
            userId = user.getId();
            userName = user.getName();
            userPic = ImageUrls.buildImageUrl(user.getPic(), ImageUrls.ImageSize.SMALL);
            userInfo = user;
        }
        // Create handler.
        handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());

        initMessageBuffers();
    }

    /**
     * 创建页面数据
     */
    @Override
    public void onCreate() {
        // Counters and flags are cleared first, so a reused presenter starts from zero.
        // pullParams' onlineNumber then seeds onlineCount: "128" gives 128, while a non-numeric
        // value is logged and leaves 0. This takes effect only if setPullParams ran earlier.
        resetState();
        // 设置当前在线人数
        if (pullParams != null && !TextUtils.isEmpty(pullParams.getOnlineNumber())) {
            try {
                onlineCount = Integer.parseInt(pullParams.getOnlineNumber());
            } catch (NumberFormatException e) {
                CommonUtils.logError(LOG_TAG_LIVE, "当前人数格式异常 " + pullParams.getOnlineNumber());
                onlineCount = 0;
            }
        }

        // 内部MVP初始化
        initRxBus();
        // The bus subscription exists before any listener is added, and the reward listeners go in
        // before the sub-presenters. All of them land in mvpListeners and are reached by event
        // type.
        registerRewardListeners();
        // 本地MVP初始化
        if (messageManager == null) {
            // The shared proxy is fetched only once per presenter. getImClient, showHint and the
            // other chat methods assume this assignment has happened.
            messageManager = MessageManagerProxy.getInstance();
        }
        // 注册Mvp监听器
        if (FeatureSwitches.isNewGameEnabled())
            registerMvpPresenter(new GameAudiencePresenter(this));
        // Each component files its listeners through registerMvpPresenter and is destroyed in
        // releaseMvp. GameAudiencePresenter joins only when the new game switch is on.
        registerMvpPresenter(new RedPacketGrabManager(this));
        registerMvpPresenter(new GiftPresenter(this));
        registerMvpPresenter(new VotePullPresenter(this));
        registerMvpPresenter(new PaymentPresenter(this));

    }

    /**
     * Clears the flags and counters behind playback start and heartbeat reporting. playerState,
     * reconnectCount, pullParams and shareEntity keep their values.
     */
    private void resetState() {
        isStarted = false;
        isPlayerInited = false;
        isDataLoaded = false;
        enterRetryCount = 0;
        audienceRetryCount = 0;
        pauseTime = 0;
        talkNum = 0;
        praiseNum = 0;
        praiseNumTotal = 0;
        onlineCount = 0;
        beansCount = 0;
        pointsCount = 0;
    }

    /**
     * 设置直播页面参数
     */
    public void setPullParams(PullParams pullParams) {
        // Stores the reference as given. handleLiveState later writes fetched room fields into
        // this same object.
        this.pullParams = pullParams;
    }

    /**
     * 初始化消息缓冲器
     */
    private void initMessageBuffers() {
        // Each content kind gets its own buffer, so each flushes on its own schedule. The audience
        // buffer is capped with MAX_SIZE_AUDIENCES (100). They are created here but not started
        // until showLoading.
        danmuBuffer = new MessageProcessorOptimizer<>(schedulerProvider);
        commentBuffer = new MessageProcessorOptimizer<>(schedulerProvider);
        praiseBuffer = new MessageProcessorOptimizer<>(schedulerProvider);
        audienceBuffer = new AudienceListProcessor(schedulerProvider, MAX_SIZE_AUDIENCES);
        enterBuffer = new MessageProcessorOptimizer<>(schedulerProvider);
        onlineCountBuffer = new MessageProcessorOptimizer<>(schedulerProvider);
        rankBuffer = new MessageProcessorOptimizer<>(schedulerProvider);
    }

    /**
     * 加载直播间数据
     */
    @Override
    public void hidePlayer() {
        // When getIsInfoComplete returns 0, the existing pullParams are used at once. Any other
        // value first fetches the room state, and handleLiveState calls loadRoomInfo only if the
        // room is live. pullParams must not be null here.
        if (pullParams.getIsInfoComplete() == 0) {
            loadRoomInfo();
        } else {
            loadLiveState();
        }
    }

    /**
     * 读取房间信息
     */
    private void loadRoomInfo() {
        // Starts the stream with the current parameters, then fires the account, activity and
        // share requests, joins the chat room and forwards guardian data. Only the audience list
        // waits, 500 ms on the main handler. Every step reads roomId or creatorId from pullParams.
        view.startPull(pullParams);
        loadEnterInfo();
        loadActivityEntrance();
        // 观看列表
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAudienceList();
            }
        }, 500);
        // 分享
        setupShareEntity();
        // 加入房间
        joinChatRoom();
        // 守护团信息
        if (pullParams.getGuardiansEntity() != null) {
            sendToView("guardians_gift", pullParams.getGuardiansEntity());
        }
    }

    /**
     * Looks the room up by anchor id when creatorId is present, else by room id. The other key
     * goes out as an empty string: creatorId "42" sends ("42", ""), and with both null both are
     * empty.
     */
    private void loadLiveState() {
        String anchorId = "", roomId = "";
        if (pullParams.getCreatorId() != null) {
            anchorId = pullParams.getCreatorId();
        } else if (pullParams.getRoomId() != null) {
            roomId = pullParams.getRoomId();
        }
        // The result is observed on the main thread, so handleLiveState can show toasts and call
        // the view directly.
        enterRoomSubscription = ApiClient2.getRoomInfo(anchorId, roomId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> handleLiveState((BaseResult) result), e -> onLiveCheckError(e));
    }

    /**
     * isLive "0", "2" and "3" each show a toast, post "is_live_end" and clear the view's messages
     * after one second. Any other value, including null, counts as live, and then proceeds only
     * when the response carries a room.
     */
    final void handleLiveState(BaseResult result) {
        ISLiveEntity.Result entity = (ISLiveEntity.Result) result.result;
        if ("0".equals(entity.isLive)) {
            Toast.makeText(mContext, R.string.act_current_live_isover,
                    Toast.LENGTH_SHORT).show();
            EventBus.getInstance().post("is_live_end",
                    true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.clearMessages();
                }
            }, 1000);
        } else if ("2".equals(entity.isLive)) {
            Toast.makeText(mContext, R.string.act_current_anchor_blocked,
                    Toast.LENGTH_SHORT).show();
            EventBus.getInstance().post("is_live_end",
                    true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.clearMessages();
                }
            }, 1000);

        } else if (TextUtils.equals("3", entity.isLive)) {
            Toast.makeText(mContext, "您被踢出直播间", Toast.LENGTH_SHORT).show();
            EventBus.getInstance().post("is_live_end",
                    true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.clearMessages();
                }
            }, 1000);
        } else {
            // Copies the room and user fields into pullParams, creating it if absent, so the
            // loadRoomInfo call below reads fresh values. Room and image URLs are taken at BIG
            // size.
            if (entity.room != null) {
                if (pullParams == null) {
                    pullParams = new PullParams();
                }
                pullParams.setRoomId(entity.room.id);
                pullParams.setCreatorId(entity.user.id);
                pullParams.setUserName(entity.user.name);
                pullParams.setHeadPic(entity.user.pic);
                pullParams.setRoomPic(
                        ImageUrls.buildAltImageUrl(entity.room.roomPic,
                                ImageUrls.ImageSize.BIG));
                pullParams.setmPlayUrl(entity.room.rtmpUrl);
                pullParams.setLiveType(entity.room.liveType);
                pullParams.setAnchorSex(entity.user.anchorSex);
                pullParams.setActivityId(entity.room.activityId);
                pullParams.setYunxinRoomId(entity.room.yunxinRoomId);
                pullParams.setOnlineNumber(entity.room.onlineNumber);
                pullParams.setMaxAccessNumber(entity.room.maxAccessNumber);
                pullParams.setNoticeString(entity.notice);
                pullParams.setImName(entity.room.imName);
                pullParams.setImRoomId(entity.room.imRoomId);
                pullParams.setGuardiansEntity(entity.guardians);
                // A non-numeric imRoomStatus is swallowed, and pullParams keeps whatever status it
                // had before.
                try {
                    pullParams.setImRoomStatus(
                            Integer.parseInt(entity.room.imRoomStatus));
                } catch (NumberFormatException e) {

                }
                pullParams.setLv(entity.user.lv);
                pullParams.setMname(entity.user.mname);
                pullParams.setPrefix(entity.user.prefix);
                pullParams.setVideoDecoderMode(entity.room.videoDecoderMode);

                // loadRoomInfo runs before markPlayerInited, so the play URL copied above is
                // already in pullParams when the player check reads it.
                loadRoomInfo();
                markPlayerInited();
            }
        }
    }

    /**
     * Any failure of the room-state request is treated as the end of the live: "is_live_end" is
     * posted and showError releases the room.
     */
    final void onLiveCheckError(Throwable t) {
        System.out.println("isVideoLive: " + t.getMessage());
        EventBus.getInstance().post("is_live_end", true);
        showError();
    }

    /**
     * 播放开始后的处理
     */
    private void onPlayStarted() {
        // showLiveRoom gets the value from before this call, so the view can tell a first start
        // (false) from a later one (true). The block below runs once per resetState cycle.
        view.showLiveRoom(isStarted);
        if (!isStarted) {
            // liveStartTime anchors the durations shown for messages 0009 and 2002, which add the
            // milliseconds elapsed since this moment.
            liveStartTime = System.currentTimeMillis();
            String show = AppPrefs.getValue(Appli.getContext(),
                    "liveshare");
            // A "liveshare" preference of exactly "0" pauses playback instead of showing the share
            // guide. Any other value, or none, shows the guide.
            if (TextUtils.equals(show, "0")) {
                view.pausePlay();
            } else {
                // 显示分享引导
                showShareGuide();
            }

            // The heartbeat starts on first playback, not on chat-room join. Setting isDataLoaded
            // here also lets releaseRoomResources call leaveRoom even when account info never
            // loaded.
            startHeartbeat();
            isStarted = true;
            isDataLoaded = true;
        }
    }

    /**
     * Asks the view for the share prompt with its fixed text.
     */
    private void showShareGuide() {
        view.onShareQq("分享送人气");
    }

    /**
     * 加入聊天室
     */
    private void joinChatRoom() {
        //如果imRoomId非null，使用imRoomId加入聊天室，否则使用yunxinId
        String yunxinId = pullParams.getImRoomId() == null ? pullParams.getYunxinRoomId() : pullParams.getImRoomId();
        // imRoomId wins over yunxinRoomId when both exist. Each join passes a fresh random UUID
        // and registers this presenter as the RoomListener for entry, message and error callbacks.
        messageManager.enterRoom(pullParams.getRoomId(), yunxinId, this, UUID.randomUUID().toString());
    }

    /**
     * 加载观众列表
     */
    private void loadAudienceList() {
        // Requests page 1 with up to 100 watchers for the current room. The subscription joins
        // compositeSubscription, so hideLoading cancels a request still in flight.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("size", "100");
        params.put("roomId", pullParams.getRoomId());
        Subscription subscription = ApiClient2.getWatchers(params)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onAudienceLoaded((BaseResult) result), e -> onAudienceLoadError(e));
        compositeSubscription.add(subscription);
    }

    /**
     * Null or non-ok responses are dropped without retry. Otherwise the current user is appended
     * if missing before the list reaches the audience buffer.
     */
    final void onAudienceLoaded(BaseResult response) {
        if (response != null && response.isOk()) {
            AudienceListEntity result = (AudienceListEntity) response.getResult();
            List<AudienceEntity> watcherList = appendSelfAudience(result.watcherList);
            int theCount = watcherList.size();
            // The REST count seeds the online count only while none is known and the list is under
            // the 100 cap. For example, 37 watchers plus the appended user gives 38. A full list
            // of 100 plus the user gives 101, which leaves onlineCount for room messages to set.
            if (onlineCount == 0 && theCount < MAX_SIZE_AUDIENCES) {
                onlineCount = theCount;
                onlineCountBuffer.enqueue(theCount);
            }

            audienceBuffer.addAudiences(watcherList);
        }
    }

    /**
     * 处理观众列表错误
     */
    final void onAudienceLoadError(Throwable e) {
        // 尝试重新加载
        audienceRetryCount++;
        // With MAX_RETRY_NUM 15 the list is requested at most 15 times: errors 1 to 14 retry at
        // once, and the 15th reports the status and falls back to a list of just the current user.
        if (audienceRetryCount < MAX_RETRY_NUM) {
            loadAudienceList();
        } else {
            view.setStatus(0, e.getMessage());
            // 至少把自己写进去
            List<AudienceEntity> watcherList = appendSelfAudience(null);
            int theCount = watcherList.size();
            if (onlineCount == 0) {
                onlineCount = theCount;
                onlineCountBuffer.enqueue(theCount);
            }
            audienceBuffer.addAudiences(watcherList);
        }
    }

    /**
     * 检查自己是否在观众列表中，如果没有就添加自己
     *
     * @param watcherList 现有观众列表
     * @return 包含自己的观众列表; 传入列表不为空时返回的就是传入的列表
     */
    private List<AudienceEntity> appendSelfAudience(List<AudienceEntity> watcherList) {
        // A non-null list is changed in place and returned; null gets a new list. The current user
        // is appended last only when no entry matches and buildSelfAudience returns a value, e.g.
        // ids [a, b] with userId c gives [a, b, c].
        List<AudienceEntity> result;
        boolean hasSelf = false;
        if (watcherList != null) {
            result = watcherList;
            int size = watcherList.size();
            for (AudienceEntity audience : watcherList) {
                // Entries with a null id never match. When userId is null nothing can match, so a
                // stored profile is appended anyway.
                if (audience.id != null && audience.id.equals(userId)) {
                    hasSelf = true;
                    break;
                }
            }
        } else {
            result = new ArrayList<>();
        }

        if (!hasSelf) {
            AudienceEntity self = buildSelfAudience();
            if (self != null) {
                result.add(self);
            }
        }

        return result;
    }

    /**
     * 创建自己的观众信息
     */
    private AudienceEntity buildSelfAudience() {
        // Returns null when no profile exists either in memory or in SettingPreference. A profile
        // found there is cached in userInfo for later calls.
        AudienceEntity self = null;
        if (userInfo == null) {
            UserInfoData data = SettingPreference.getUserInfo(Appli.getContext());
            if (data != null) {
                userInfo = data;
            }
        }

        if (userInfo != null) {
            // The medal list is read twice: with 2 as the last argument for the pendant URL and
            // with 1 for the pendant text. vipStat becomes a string by concatenation.
            String pendantUrl = CommonUtils.getMedalPicOrName(userInfo.medal, UserPhotoView.modeTwo, 2);
            String pendantText = CommonUtils.getMedalPicOrName(userInfo.medal, UserPhotoView.modeTwo, 1);
            self = new AudienceEntity(userInfo.id, userInfo.name, userInfo.vipStat + "",
                    userInfo.pic, userInfo.signature, false, false,
                    userInfo.levelId, userInfo.nobilityId, userInfo.nobilityName, userInfo.medal, pendantUrl
                    , pendantText, userInfo.medalSpace, userInfo.prefix, userInfo.mname, userInfo.lv);
        }
        return self;
    }

    /**
     * 加载观众杂项数据
     */
    private void loadEnterInfo() {
        // Starts a new retry sequence, then requests account info only for a non-empty room id. A
        // null or empty id skips the request.
        enterRetryCount = 0;
        if (pullParams.getRoomId() != null && pullParams.getRoomId().length() != 0) {
            loadAccountInfo();
        }
    }

    /**
     * On success, adds the anchor's totals to the counters, stores the user's coin and berry
     * balances, updates the free-gift state and sets isDataLoaded. On failure it calls itself
     * again until enterRetryCount reaches MAX_RETRY_NUM. Every attempt's subscription joins
     * compositeSubscription.
     */
    private void loadAccountInfo() {
        Subscription subscription = ApiClient2.enterRoom(pullParams.getRoomId())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onEnterInfo((BaseResult<EnterEntity>) value);
                    }

                    public void onEnterInfo(BaseResult<EnterEntity> response) {
                        if (response.isOk()) {
                            EnterEntity entity = response.result;
                            Integer exclusiveTemp = null, totalTemp = null;
                            // Both values share one try block. A bad exclusiveGB leaves totalGB
                            // unparsed too, while a bad totalGB keeps an exclusiveGB already
                            // parsed. Empty strings stay null.
                            try {
                                if (!TextUtils.isEmpty(entity.anchorAccount.exclusiveGB))
                                    exclusiveTemp = Integer.valueOf(entity.anchorAccount.exclusiveGB);
                                if (!TextUtils.isEmpty(entity.anchorAccount.totalGB))
                                    totalTemp = Integer.valueOf(entity.anchorAccount.totalGB);
                            } catch (NumberFormatException nfe) {
                                CommonUtils.logError(LOG_TAG_PULL_MSG, "金豆,金币点数格式错误 " + entity.anchorAccount.exclusiveGB);
                            }

                            // 累加点数显示
                            if (exclusiveTemp != null) {
                                // exclusiveGB feeds pointsCount and totalGB feeds beansCount, and
                                // each pushes its own pair. From (0, 0) with exclusive "30" and
                                // total "100", the buffer receives (0, 30) then (100, 30).
                                pointsCount += exclusiveTemp;
                                rankBuffer.enqueue(new Pair<>(beansCount, pointsCount));
                            }
                            if (totalTemp != null) {
                                beansCount += totalTemp;
                                rankBuffer.enqueue(new Pair<>(beansCount, pointsCount));
                            }

                            // 处理金币数
                            String moneyStr = entity.myAccount.gc;
                            // The coin balance is stored as its text and sent to views as a Money
                            // object. A null, empty or non-numeric value leaves the stored balance
                            // as it was.
                            if (moneyStr != null && moneyStr.length() > 0 && CommonUtils.isNumeric(moneyStr)) {
                                CommonUtils.logError(LOG_TAG_PULL_MSG, "获取金币数: " + moneyStr);
                                SettingPreference.setMoney(mContext, moneyStr);

                                Integer money = Integer.parseInt(moneyStr);
                                Money moneyObject = new Money();
                                moneyObject.setCount(money);
                                sendToView("Update_Live_Money", moneyObject);
                            }
                            // 处理草莓数
                            String berryStr = entity.myAccount.gf;
                            // Berries pass the same gate and go to views as a plain Integer under
                            // "Update_Live_Berry".
                            if (berryStr != null && berryStr.length() > 0 && CommonUtils.isNumeric(berryStr)) {
                                CommonUtils.logError(LOG_TAG_PULL_MSG, "获取草莓数: " + berryStr);
                                SettingPreference.setBerry(mContext, berryStr);

                                Integer berry = Integer.parseInt(berryStr);
                                sendToView("Update_Live_Berry", berry);
                            }
                            // 处理免费礼物信息
                            view.setStrawberryState(entity.free.isGet, entity.free.freeDuration);
                            Log.d("glc", Thread.currentThread().getName());
                            // 标记数据加载完成
                            isDataLoaded = true;
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onEnterInfoError((Throwable) value);
                    }

                    // Only thrown errors count toward the retry limit. A response that arrives but
                    // is not ok ends the sequence without retrying.
                    public void onEnterInfoError(Throwable e) {
                        CommonUtils.logThrowable(LOG_TAG_PULL_MSG, "获取金币，金豆，账户信息失败", e);
                        enterRetryCount++;
                        if (enterRetryCount < MAX_RETRY_NUM) {
                            loadAccountInfo();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * This request has no observeOn, so its handlers run on the request's own thread and reach the
     * view through handler.post. The entrance shows only when the result, its button URL and its
     * web URL are all non-null; errors are only logged.
     */
    private void loadActivityEntrance() {
        Subscription subscription = ApiClient2.getLiveActivityEntrance()
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onActivityEntrance((NewBaseResult<LiveActivityEntranceInfo>) value);
                    }

                    public void onActivityEntrance(NewBaseResult<LiveActivityEntranceInfo> result) {
                        if (result.isOk()) {
                            final LiveActivityEntranceInfo entranceInfo = result.getResult();
                            if (entranceInfo != null && entranceInfo.getBtnUrl() != null && entranceInfo.getWebUrl() != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.showActivityEntrance(entranceInfo);
                                    }
                                });
                            }
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onActivityEntranceError((Throwable) value);
                    }

                    public void onActivityEntranceError(Throwable e) {
                        CommonUtils.logThrowable(LOG_TAG_PULL_MSG, "获取活动配置失败", e);
                    }
                });
        compositeSubscription.add(subscription);

    }

    private void releasePlayer() {
    }

    /**
     * 准备分享实体
     */
    private void setupShareEntity() {
        // Builds a default share entity at once, so hideError can share right away, then asks for
        // template 4 to overwrite it. Name, room id and picture are captured before the request,
        // so later changes to pullParams do not reach the callbacks.
        final String userName = pullParams.getUserName();
        final String roomId = pullParams.getRoomId();
        final String currentPic = pullParams.getRoomPic();

        // 先构建初始化的分享实体
        shareEntity = new ShareEntity();
        // The default link is ApiConfig.liveShareUrl with the room id appended; buildShareContent
        // swaps it for a REST path if the template request fails.
        shareEntity.contentUrl = ApiConfig.liveShareUrl + roomId;
        shareEntity.imgUrl = pullParams.getRoomPic();
        shareEntity.videoUrl = "";
        shareEntity.content = pullParams.getUserName() + mContext.getString(R.string.live_on_living);
        shareEntity.targetId = pullParams.getCreatorId();
        // 如果继续获取可以分享的模板,将会覆盖掉上述模板
        Subscription subscription = ApiClient2.getCopyList(4)
                .subscribe(result -> applyShareTemplate(userName, (BaseResult) result),
                        e -> buildShareContent(roomId, currentPic, userName, e));
        compositeSubscription.add(subscription);
    }

    /**
     * Uses only the first entry of copyList. "{NickName}" in both texts becomes the anchor name,
     * e.g. "{NickName} is live" with "Host" gives "Host is live". The template text goes to title
     * and description, the template title to content. With no template or a non-ok response, only
     * the title is set, from live_invite_watch_msg.
     */
    void applyShareTemplate(final String userName, BaseResult response) {
        if (response.isOk()) {
            ShareManageEntity entity = (ShareManageEntity) response.getResult();
            List<ShareManageEntity.ResultNew> copies = entity.copyList;
            ShareManageEntity.ResultNew result = null;
            if (copies != null && copies.size() > 0) {
                result = copies.get(0);
            }

            if (result != null) {
                String newTitle = result.shareTitle;
                String newContent = result.shareText;
                newTitle = newTitle.replace("{NickName}", userName);
                newContent = newContent.replace("{NickName}", userName);
                shareEntity.title = newContent;
                shareEntity.content = newTitle;
                shareEntity.description = newContent;
            } else {
                shareEntity.title = mContext.getString(R.string.live_invite_watch_msg, userName);
            }
        } else {
            shareEntity.title = mContext.getString(R.string.live_invite_watch_msg, userName);
        }
    }

    /**
     * 在获取不到分享模板的情况下至少构造一个空的分享Entity
     */
    final void buildShareContent(String roomId, String currentPic, String userName, Throwable e) {
        // Runs only when the template request fails. The link becomes ApiConfig.restUrl plus a
        // shareLive path with the room id as a query parameter, and the image is rebuilt at NORMAL
        // size. No title is assigned here.
        shareEntity.contentUrl = ApiConfig.restUrl + "/live/shareLive?roomId=" + roomId;
        shareEntity.imgUrl = ImageUrls.buildAltImageUrl(currentPic, ImageUrls.ImageSize.NORMAL);
        shareEntity.videoUrl = "";
        shareEntity.content = userName + mContext.getString(R.string.live_on_living);
    }

    /**
     * 进入直播间成功
     */
    @Override
    public void onEnterSuccess() {
        // The room notice is queued from the main thread as a system comment tagged "2001", the
        // same form a later 2001 message produces.
        handler.post(new Runnable() {
            public void run() {
                if (pullParams.getNoticeString() != null) {
                    commentBuffer.enqueue(new CommentEntity(new AudienceEntity("000", "系统消息",
                            "0", "", "", "", "", 0, 0,
                            "", null, "", "", ""), pullParams.getNoticeString(), "false",
                            "", "", "", "2001"));
                }
                CommonUtils.logError(LOG_TAG_PULL_MSG, "进入房间成功");
            }
        });
        // Presenters hear "onChatRoomConnected" straight away, without waiting for the posted
        // notice.
        MvpEventSender.sendToPresenter("onChatRoomConnected", null);
    }

    @Override
    public void onEnterFail() {
        CommonUtils.logError(LOG_TAG_PULL_MSG, "正在进入房间");
    }

    /**
     * 被迫退出房间
     */
    @Override
    public void onError(int errorCode) {
        // Codes 7, 8, 9 and 11 each get their own toast; any other code is shown after a generic
        // prefix. Every code then releases the room through showError on the main thread.
        CommonUtils.logError(LOG_TAG_PULL_MSG, "被迫退出房间-error: " + errorCode);
        handler.post(new Runnable() {
            public void run() {
                if (errorCode == 7) {
                    Toast.makeText(mContext, "你被踢出房间", Toast.LENGTH_SHORT).show();
                } else if (errorCode == 8) {
                    Toast.makeText(mContext, "账号在其他设备登录", Toast.LENGTH_SHORT).show();
                } else if (errorCode == 9) {
                    Toast.makeText(mContext, "账号被禁止登录", Toast.LENGTH_SHORT).show();
                } else if (errorCode == 11) {
                    Toast.makeText(mContext, "用户名密码错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "消息连接错误" + String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
                }

                showError();
            }
        });
        // This event goes out immediately from the calling thread, before the posted toast runs.
        MvpEventSender.sendToPresenter("onChatRoomDisconnected", null);
    }

    /**
     * 处理实时消息
     */
    @Override
    public void onMessage(final RoomMessage message) {
        // Drops null messages, and child codes that are null, empty or the literal text "null",
        // before any other check.
        if (message == null) {
            return;
        }
        String code = message.getChildCode();
        if (code == null || code.length() == 0 || code.equals("null")) {
            return;
        }

        // Drops a message naming another room but accepts one with no room id. pullParams must
        // already be set, since its room id is read here.
        if (message.getRoomId() != null && !message.getRoomId().equals(pullParams.getRoomId())) {
            return;
        }

        // Codes are trimmed first, so " 1001" is handled as "1001"; unlisted codes hit default and
        // are ignored. Most branches queue a CommentEntity whose last argument is the code itself.
        code = code.trim();
        switch (code) {
            case "1001": {
                // 聊天消息
                String selfMessage = SettingPreference.isLoggedIn(mContext) ?
                        TextUtils.equals(message.getSenderId(), userId) ?
                                String.valueOf(true) : String.valueOf(false) : String.valueOf(false);

                // selfMessage is "true" only when someone is logged in and the sender id equals
                // userId. A logged-out viewer sees every chat as someone else's.
                CommentEntity comment = new CommentEntity(new AudienceEntity(message.getSenderId(),
                        message.getExtra().username, "0", message.getExtra().pic, message.getExtra().signature,
                        null, null, message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName, message.extra.medal,
                        message.extra.prefix, message.extra.mname, message.extra.lv), message.getContent(), selfMessage, "", "", "", code);

                commentBuffer.enqueue(comment);
                break;
            }
            case "1004": {
                // 弹幕消息
                com.fenmenix.myvideo.widget.live.danmu.model.DanmuMessage danmu = new DanmuMessage();

                // A danmu yields two outputs: the flying danmu from the extra's userid and name,
                // and a chat comment built with the username. Each goes to its own buffer.
                danmu.userId = message.getExtra().userid;
                danmu.avatarUrl = message.getExtra().pic;
                danmu.nickName = message.getExtra().name;
                danmu.content = message.getContent();
                danmu.levelId = message.extra.levelId;
                danmu.nobilityId = message.extra.nobilityId;
                danmu.nobilityName = message.extra.nobilityName;
                danmu.showNickName = true;

                danmuBuffer.enqueue(danmu);

                CommentEntity comment = new CommentEntity(new AudienceEntity(message.getExtra().userid,
                        message.getExtra().username, "0", message.getExtra().pic, message.getExtra().signature,
                        null, null, message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName,
                        message.extra.medal, message.extra.medalPic, message.extra.medalName, message.extra.medalSpace,
                        message.extra.prefix, message.extra.mname, message.extra.lv), message.getContent(),
                        SettingPreference.isLoggedIn(mContext) ?
                                TextUtils.equals(message.getExtra().userid, userId) ?
                                        "true" : "false" : "false", "", "", "", code);

                commentBuffer.enqueue(comment);

                break;
            }
            case "1003": {
                // 点赞消息
                Integer result = 1;
                // The praise value defaults to 1 and takes extra.lv when that parses, so a missing
                // or non-numeric lv keeps 1. Each praise also adds one berry to the room info
                // whenever getRoomInfo can build it.
                try {
                    result = Integer.valueOf(message.extra.lv);
                } catch (NumberFormatException nfe) {

                }

                praiseBuffer.enqueue(result);
                if (getRoomInfo() != null)
                    getRoomInfo().addBerry(1);
                break;
            }
            case "0016": {
                // Shown as a system comment under the sender's name, with the content unchanged.
                CommentEntity comment = new CommentEntity(new AudienceEntity("000", message.getSenderName(), "0",
                        "", "",
                        "", "", 0, 0,
                        "", null, "", "", ""),
                        message.content, "false",
                        "", "", "", code);
                commentBuffer.enqueue(comment);
                break;
            }
            case "0017": {
                // 关注了
                CommentEntity comment = buildCommentEntity(message);
                // 0017, 0018 and 0019 all go through buildCommentEntity, which rewrites the
                // content for 0017 and 0019 before building the comment.
                commentBuffer.enqueue(comment);
                break;
            }
            case "0018": {
                CommentEntity comment = buildCommentEntity(message);
                commentBuffer.enqueue(comment);
                break;
            }
            case "0019": {
                // 点亮
                CommentEntity comment = buildCommentEntity(message);
                commentBuffer.enqueue(comment);
                break;
            }
            case "3002": {
                // A plain system notice using the fixed system sender label and the raw content.
                CommentEntity comment = new CommentEntity(new AudienceEntity("000", "系统消息", "0",
                        "", "",
                        "", "", 0, 0,
                        "", null, "", "", ""),
                        message.content, "false",
                        "", "", "", code);

                commentBuffer.enqueue(comment);
                break;
            }
            case "4001": {
                // 禁言
                if (!TextUtils.equals(message.recieverId, message.senderId)) {
                    // When receiver and sender are the same, nothing is shown. Otherwise the actor
                    // is labelled as the anchor when the sender is the creator, and with the other
                    // label for anyone else.
                    String identity = TextUtils.equals(message.senderId, pullParams.getCreatorId()) ?
                            "主播" : "场控";
                    // A logged-in current user who is the receiver sees a first-person mute
                    // notice; everyone else sees the receiver's name.
                    if (SettingPreference.isLoggedIn(mContext) && SettingPreference.getUserInfo(mContext)
                            != null && TextUtils.equals(message.recieverId, userId)) {

                        CommentEntity comment = new CommentEntity(new AudienceEntity("000", "系统消息", "0",
                                "", "",
                                "", "", message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName, message.extra.medal,
                                message.extra.prefix, message.extra.mname, message.extra.lv),
                                "您被" + identity + "禁言", "false",
                                "", "", "", code);

                        commentBuffer.enqueue(comment);
                    } else {
                        CommentEntity comment = new CommentEntity(new AudienceEntity("000", "系统消息", "0",
                                "", "",
                                "", "", message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName, message.extra.medal,
                                message.extra.prefix, message.extra.mname, message.extra.lv),
                                message.getRecieverName() + "被" + identity + "禁言", "false",
                                "", "", "", code);
                        commentBuffer.enqueue(comment);
                    }
                }
                break;
            }
            case "4002": {
                // 踢出
                UserInfoData userData = SettingPreference.getUserInfo(mContext);
                // Announces the kick in chat and removes the receiver from the audience list,
                // unless the current user was kicked by someone else. No stored user, or a
                // self-kick, also takes this announcement path.
                if (userData == null || !TextUtils.equals(userData.id, message.recieverId) || TextUtils.equals(message.recieverId, message.senderId)) {
                    String identity = TextUtils.equals(message.senderId, pullParams.getCreatorId()) ?
                            "主播" : "场控";
                    CommentEntity comment = new CommentEntity(new AudienceEntity("000", "系统消息", "0",
                            "", "",
                            "", "", message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName, message.extra.medal,
                            message.extra.prefix, message.extra.mname, message.extra.lv),
                            message.recieverName + "被" + identity + "踢出直播间", "false",
                            "", "", "", code);
                    commentBuffer.enqueue(comment);
                    audienceBuffer.removeAudienceById(message.recieverId);
                } else {
                    // For the kicked user, the view gets the code "4002" and "kick_out_room"
                    // carries whether the kicker was not the anchor. Both run on the main thread.
                    handler.post(new Runnable() {
                        public void run() {
                            view.onShareImage("4002");
                            final boolean notCreator = !TextUtils.equals(message.senderId, pullParams.getCreatorId());
                            EventBus.getInstance().post("kick_out_room",
                                    notCreator);
                        }
                    });
                }
                break;
            }
            case "4004": {
                // Splits the same way as 4002, but only for logged-in viewers. A logged-out viewer
                // just drops the receiver from the audience list, with no chat notice.
                if (SettingPreference.isLoggedIn(mContext)) {
                    UserInfoData userData = SettingPreference.getUserInfo(mContext);
                    if (userData == null || !TextUtils.equals(userData.id, message.recieverId) || TextUtils.equals(message.recieverId, message.senderId)) {
                        String block = TextUtils.equals(message.senderId, pullParams.getCreatorId()) ?
                                "主播" : "场控";
                        CommentEntity comment = new CommentEntity(new AudienceEntity("000", "系统消息", "0",
                                "", "",
                                "", "", message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName,
                                message.extra.medal, message.extra.prefix, message.extra.mname, message.extra.lv),
                                message.recieverName + "被" + block + "踢出直播间", "false",
                                "", "", "", code);
                        commentBuffer.enqueue(comment);
                        audienceBuffer.removeAudienceById(message.recieverId);
                    } else {
                        handler.post(new Runnable() {
                            public void run() {
                                view.onShareImage("4004");
                                final boolean notCreator = !TextUtils.equals(message.senderId, pullParams.getCreatorId());
                                EventBus.getInstance().post("kick_out_room",
                                        notCreator);
                            }
                        });
                    }
                } else {
                    // Logged out, there is no current user to compare with, so only the list entry
                    // goes.
                    audienceBuffer.removeAudienceById(message.recieverId);
                }
                break;
            }
            case "0001": {
                //进房间消息

                if (TextUtils.isEmpty(message.extra.userid) || TextUtils.equals(pullParams.getCreatorId(), message.extra.userid)) {
                    // Entries with no user id, or from the anchor, are ignored entirely. return
                    // acts like break here, since nothing follows the switch.
                    return;
                }

                // Other users join the audience list. The current user's own entry is not listed
                // but still counts toward the online number and the entry banner.
                if (!TextUtils.equals(userId, message.extra.userid)) {
                    audienceBuffer.addAudience(new AudienceEntity(message.extra.userid, message.extra.username, message.extra.vipStat,
                            message.extra.pic, message.extra.signature, TextUtils.equals(message.extra.isMajia, "1"), TextUtils.equals(message.extra.isTop, "1"),
                            message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName, message.extra.medal, message.extra.medalPic,
                            message.extra.medalName, message.extra.medalSpace, message.extra.prefix, message.extra.mname, message.extra.lv));
                }
                // The content is replaced by a fixed text before the message goes to the entry
                // buffer and on to showMessages.
                message.setContent(" 来了");
                enterBuffer.enqueue(message);

                // A prefix, when present, picks the entry effect through MedalUtil. Without one,
                // every shown medal that has effects calls showLoginAnim with the same item, whose
                // effects end up set to the last matching medal's.
                ShareQueue.QueueItem item = new ShareQueue.QueueItem();
                if (TextUtils.isEmpty(message.extra.prefix)) {
                    if (message.extra.medal != null) {
                        for (int i = 0; i < message.extra.medal.size(); i++) {
                            if (message.extra.medal.get(i).isShow == 1 &&
                                    !TextUtils.isEmpty(message.extra.medal.get(i).effects)) {
                                item.effects = message.extra.medal.get(i).effects;
                                item.userName = message.extra.username;
                                view.showLoginAnim(item);
                            }
                        }
                    }
                } else {
                    String prefix = message.extra.prefix;
                    item.effects = MedalUtil.getEffects(prefix);
                    if (!TextUtils.isEmpty(item.effects)) {
                        item.userName = message.extra.username;
                        view.showLoginAnim(item);
                    }
                }
                // 更新观众人数
                onlineCount++;
                // Each entry raises the local count by one. A later 0002 message replaces it with
                // the server's number.
                onlineCountBuffer.enqueue(onlineCount);

                break;
            }
            case "0005":
                // 观众离开
                audienceBuffer.removeAudienceById(message.extra.userid);
                // Leaves lower the count but not below zero, so a leave seen before any entry
                // keeps 0.
                if (onlineCount > 0) {
                    onlineCount--;
                    onlineCountBuffer.enqueue(onlineCount);
                }
                break;
            case "0002":
                //人数变更的消息
                try {
                    // An empty number sets the count to 0. A non-numeric one is logged and the
                    // count is left as it was.
                    int onlineNumber = TextUtils.isEmpty(message.extra.onlineNumber) ?
                            0 : Integer.parseInt(message.extra.onlineNumber);
                    onlineCount = onlineNumber;

                    onlineCountBuffer.enqueue(onlineNumber);
                } catch (NumberFormatException nfe) {
                    CommonUtils.logError(LOG_TAG_PULL_MSG, "最大访问人数格式异常: " + message.extra.onlineNumber);
                }
                break;
            case "0006": {
                CommentEntity comment = new CommentEntity(new AudienceEntity("000", "系统消息", "0",
                        "", "",
                        "", "", 0, 0,
                        "", null, "", "", ""),
                        message.content, "false",
                        "", "", "", code);

                commentBuffer.enqueue(comment);
                break;
            }
            case "0008": {
                // The removal runs on the main thread with the original message object.
                handler.post(new Runnable() {
                    public void run() {
                        view.removeMessage(message);
                    }
                });
                break;
            }
            case "1005": {
                //分享送金币
                try {
                    // Only the sharing user's own balance changes. The coin reward is added to
                    // stored money, e.g. coin "10" on a balance of 50 stores "60", which goes to
                    // views and to EventBus. Other users' shares only add a chat line.
                    if (TextUtils.equals(userId, message.senderId)) {
                        // A non-numeric coin throws here before anything is stored or queued, and
                        // the catch below drops the message.
                        int top = Integer.parseInt(message.extra.coin) + SettingPreference.getMoney(Appli.getContext());
                        SettingPreference.setMoney(Appli.getContext(), Integer.toString(top));
                        Money result = new Money();
                        result.setFromGame(false);
                        result.setCount(top);
                        MvpEventSender.sendToView("Update_Live_Money", result);
                        EventBus.getInstance().post("Update_Live_Money",
                                top);

                        CommentEntity comment = new CommentEntity(new AudienceEntity(message.senderId, message.senderName, "0",
                                "", "",
                                "", "", message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName, message.extra.medal,
                                message.extra.prefix, message.extra.mname, message.extra.lv),
                                "你" + message.content, "false",
                                "", "", "", code);
                        commentBuffer.enqueue(comment);
                    } else {
                        CommentEntity comment = new CommentEntity(new AudienceEntity(message.senderId, message.senderName, "0",
                                "", "",
                                "", "", message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName, message.extra.medal,
                                message.extra.prefix, message.extra.mname, message.extra.lv),
                                message.senderName + ":" + message.content, "false",
                                "", "", "", code);
                        commentBuffer.enqueue(comment);
                    }
                } catch (NumberFormatException e) {
                    CommonUtils.logError(LOG_TAG_LIVE, "分享送金币数据异常");
                }
                break;
            }
            case "5001":
                // 送礼消息
                if (TextUtils.equals(message.roomId, pullParams.getRoomId())) {
                    // Non-numeric beans or points count as 0 and are logged, so the other value is
                    // still added. Beans "20" with points "x" add 20 beans and no points.
                    int beans = 0;
                    int points = 0;

                    try {
                        beans = Integer.valueOf(message.extra.beans);
                    } catch (NumberFormatException e) {
                        CommonUtils.logError(LOG_TAG_PULL_MSG, "收到的点数格式错误 " + message.extra.beans);
                    }
                    try {
                        points = Integer.valueOf(message.extra.points);
                    } catch (NumberFormatException e) {
                        CommonUtils.logError(LOG_TAG_PULL_MSG, "收到的热度格式错误 " + message.extra.points);
                    }
                    //累加点数显示
                    beansCount += beans;
                    pointsCount += points;
                    rankBuffer.enqueue(new Pair<>(beansCount, pointsCount));
                    view.updateBadge(message.extra.giftId, beans);

                    // Totals and the gift badge update for every gift. Gifts from the current user
                    // stop here and are not queued for merging.
                    if (userId != null && userId.equals(message.getSenderId())) {
                        // 自己发送的礼物消息不再处理
                        return;
                    }
                    queueGiftMessage(message);
                }
                break;
            case "1011":
                // 全平台飞屏消息
                CommonUtils.logError(LOG_TAG_PULL_MSG, "全平台飞屏消息");
                // Forwarded to presenters as "global_notice_gift" only for this room, and only
                // when GlobalNoticeFactory can build a notice.
                if (TextUtils.equals(message.roomId, pullParams.getRoomId())) {
                    GlobalNoticeEntity entity = GlobalNoticeFactory.toGlobalNotice(message);
                    if (entity != null) {
                        CommonUtils.logError(LOG_TAG_PULL_MSG, "全平台飞屏消息:" + entity.toString());
                        sendToPresenter("global_notice_gift", entity);
                    }
                }
                break;
            case "5005":
                // 守护团消息
                if (TextUtils.equals(message.roomId, pullParams.getRoomId())) {
                    // The guardian entity is sent even when extra is null; its fields then keep
                    // their defaults.
                    GuardiansEntity guardiansEntity = new GuardiansEntity();
                    VideoLiveExtra videoLiveExtra = message.extra;
                    if (videoLiveExtra != null) {
                        CommonUtils.logError("GuardiansView", "extra ttl : " + videoLiveExtra.ttl);
                        guardiansEntity.guardianId = videoLiveExtra.guardianId;
                        guardiansEntity.guardianName = videoLiveExtra.guardianName;
                        guardiansEntity.giftId = videoLiveExtra.giftId;
                        guardiansEntity.giftName = videoLiveExtra.giftName;
                        guardiansEntity.ttl = videoLiveExtra.ttl;
                    }
                    sendToPresenter("guardians_gift", guardiansEntity);
                }
                break;
            case "5003":
                // 给主播发红包
                showRoomInfo("@" + message.senderName + ": @给主播发了个红包", message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName,
                        message.extra.medal, message.extra.prefix, message.extra.mname, message.extra.lv);
                break;
            case "5004":
                // 红包
                showRoomInfo("@" + message.senderName + ": @发了一个红包", message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName,
                        message.extra.medal, message.extra.prefix, message.extra.mname, message.extra.lv);
                // The red-packet message is stamped with this room's picture and anchor name
                // before going onto the "V_2_P" channel, the one initRxBus registers.
                message.extra.roomPic = pullParams.getRoomPic();
                message.extra.roomName = pullParams.getUserName();
                EventBus.getInstance().post("V_2_P", new EventMessage("put_in_redpacket_msg", message));
                break;
            case "2003":
                // 2003 unmutes and opens the room, and 2004 stops the countdown and closes it.
                // Both run on the main thread.
                handler.post(new Runnable() {
                    public void run() {
                        view.setMuted(false);
                        view.openRoom();
                    }
                });
                break;
            case "2004":
                handler.post(new Runnable() {
                    public void run() {
                        view.stopCountdown();
                        view.closeRoom();
                    }
                });
                break;
            case "2001":
                // Re-shows the room notice from pullParams. Nothing is queued when no notice is
                // set.
                if (pullParams.getNoticeString() != null) {
                    commentBuffer.enqueue(new CommentEntity(new AudienceEntity("000", "系统消息", "0",
                            "", "",
                            "", "", 0, 0,
                            "", null, "", "", ""),
                            pullParams.getNoticeString(), "false",
                            "", "", "", code));
                }
                break;
            case "0009": {
                handler.post(new Runnable() {
                    public void run() {
                        // The shown duration is the pullParams duration plus the time since
                        // playback started, e.g. "5000" with 3000 ms elapsed gives 8000. A missing
                        // or non-numeric duration counts as 0.
                        String duri = pullParams.getDuration();
                        long durationTemp = duri != null && CommonUtils.isNumeric(duri) ?
                                Long.parseLong(duri) : 0;
                        durationTemp = durationTemp + (System.currentTimeMillis() - liveStartTime);
                        view.insertMessage(message, durationTemp);
                    }
                });
                break;
            }
            case "2002": {
                //主播直播结束消息
                String senderId = message.getSenderId();
                // The end-of-live message is inserted only when the anchor sent it; a null or
                // different sender is just logged. Its duration is computed as in case 0009.
                if (senderId == null) {
                    CommonUtils.logError(LOG_TAG_PULL_MSG, "LIVE_END消息发送者ID为空");
                } else {
                    if (senderId.equals(pullParams.getCreatorId())) {
                        CommonUtils.logError(LOG_TAG_PULL_MSG, "LIVE_END消息发送者为主播ID：" + senderId);
                        handler.post(new Runnable() {
                            public void run() {
                                String duri = pullParams.getDuration();
                                long durationTemp = (duri != null && CommonUtils.isNumeric(duri)) ? Long.parseLong(duri) : 0;
                                durationTemp = durationTemp + (System.currentTimeMillis() - liveStartTime);
                                view.insertMessage(message,
                                        durationTemp);
                            }
                        });
                    } else {
                        CommonUtils.logError(LOG_TAG_PULL_MSG, "LIVE_END消息发送者不是主播-ID：" + senderId);
                        CommonUtils.logError(LOG_TAG_PULL_MSG, "LIVE_END消息发送者不是主播-name：" + message.getSenderName());
                    }
                }
                break;
            }
            case "8001":
                // Game start and end are forwarded on "V_2_P" only with the new game switch on,
                // matching the GameAudiencePresenter registration in onCreate.
                if (FeatureSwitches.isNewGameEnabled())
                    EventBus.getInstance().post("V_2_P", new EventMessage("Game_Start", null));
                break;
            case "8003":
                if (FeatureSwitches.isNewGameEnabled())
                    EventBus.getInstance().post("V_2_P", new EventMessage("Game_End", null));
                break;
            case "8005": {
                //打赏主播
                CommentEntity comment = new CommentEntity(new AudienceEntity(message.getSenderId(),
                        message.getExtra().username, "0", message.getExtra().pic, message.getExtra().signature,
                        null, null, message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName, message.extra.medal,
                        message.extra.prefix, message.extra.mname, message.extra.lv),
                        "打赏主播" + message.getContent() + "钻石", SettingPreference.isLoggedIn(mContext) ?
                        TextUtils.equals(message.getSenderId(), userId) ?
                                "true" : "false" : "false", "", "", "", code);
                // The content wraps the amount in fixed reward text. The self flag follows the
                // same rule as chat messages.
                commentBuffer.enqueue(comment);
                break;
            }
            case "1006":
                // Vote updates, starts, stops and ends pass unchanged to presenters under separate
                // event names.
                sendToPresenter(
                        "pull_update_vote_num_to_presenter",
                        message);
                Log.d("glc", "CHAT_VOTE");
                break;
            case "1009":
                sendToPresenter(
                        "pull_end_vote_to_presenter",
                        message);
                Log.d("glc", "CHAT_END_VOTE");
                break;
            case "1007":
                sendToPresenter(
                        "pull_start_vote_to_presenter",
                        message);
                Log.d("glc", "CHAT_START_VOTE");
                break;
            case "1008":
                sendToPresenter(
                        "pull_stop_vote_to_presenter",
                        message);
                Log.d("glc", "CHAT_STOP_VOTE");
                break;
            case "0015": {
                CommentEntity comment = new CommentEntity(new AudienceEntity("000", "系统消息", "0",
                        "", "",
                        "", "", 0, 0,
                        "", null, "", "", ""),
                        message.content, "false",
                        "", "", "", code);
                commentBuffer.enqueue(comment);
                break;
            }

            case "1010": {
                // For the current user's own level change, the profile is reloaded and the view
                // gets the new levelId. The anchor's change selects showEndInfo and anyone else's
                // selects showLiveInfo. A comment built from infoMedal is queued afterwards.
                VideoLiveExtra videoLiveExtra = message.getExtra();

                String isOwner = "false";
                if (videoLiveExtra != null) {

                    // isOwner turns "true" only for the current user's own change and marks the
                    // queued comment.
                    if (TextUtils.equals(userId, videoLiveExtra.userId)) {
                        isOwner = "true";
                        //添加等级变化消息
                        refreshUserLevel();
                        final VideoLiveExtra extra = videoLiveExtra;
                        handler.post(new Runnable() {
                            public void run() {
                                view.onShareVideo("" + extra.levelId);
                            }
                        });
                    }
                    if (TextUtils.equals(pullParams.getCreatorId(), videoLiveExtra.userId)) {
                        final VideoLiveExtra extra = videoLiveExtra;
                        handler.post(new Runnable() {
                            public void run() {
                                view.showEndInfo(extra.liveMedal.medalPic, extra.liveMedal.medalName, extra.liveMedal.medalSpace, extra.prefix, extra.mname, extra.lv);
                            }
                        });
                    } else {
                        final VideoLiveExtra extra = videoLiveExtra;
                        handler.post(new Runnable() {
                            public void run() {
                                view.showLiveInfo(extra.userId, extra.liveMedal.medalPic, extra.liveMedal.medalName, extra.liveMedal.medalSpace, extra.prefix, extra.mname, extra.lv);
                            }
                        });
                    }
                }

                VideoLiveExtra temp = message.getExtra();
                AudienceEntity image = new AudienceEntity(temp.userId, temp.name, temp.infoMedal.medalSpace, temp.infoMedal.medalName, temp.infoMedal.medalPic, temp.prefix, temp.mname, temp.lv);
                CommentEntity comment1 = new CommentEntity(image, message.getContent(), isOwner, "", "", "", code);
                commentBuffer.enqueue(comment1);
                break;
            }
            case "0020": {
                VideoLiveExtra videoLiveExtra = message.getExtra();
                // The first rank template maps the watcher value to a text, whose {dayRank} and
                // {rank} placeholders are then filled from the extra. A template "{dayRank}
                // No.{rank}" with rank "3" ends in "No.3".
                MessageProperties.MsgObjectEntity.RankMsg rankMsg = MessagePropertiesCache.getInstance().getRankMsgs(mContext.getApplicationContext()).get(0);
                String content = rankMsg.createMap().get(videoLiveExtra.watcher);
                content = content.replace("{dayRank}", videoLiveExtra.rankName).replace("{rank}", videoLiveExtra.rank);
                CommentEntity comment = new CommentEntity(new AudienceEntity("000", "", "0", "", "", "", "", 0, 0, "", null, "", "", "")
                        , content, "false", "", "", "", code);
                commentBuffer.enqueue(comment);
                break;
            }
            default:
                break;
        }
    }

    private void queueGiftMessage(RoomMessage message) {
        // Gift messages are merged in 500 ms windows. The first message of a window schedules the
        // flush, and later ones only append. For example, gifts at 0, 120 and 480 ms all go out
        // together in one "get_gift_msg" event at about 500 ms. The list is its own lock and is
        // created with the presenter.
        synchronized (tempMessages) {
            if (tempMessages.size() == 0) {
                tempMessages.add(message);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Copy and clear together under the lock, then send the copy.
                        // Receivers keep a snapshot that later gifts cannot change.
                        ArrayList<RoomMessage> temp;
                        synchronized (tempMessages) {
                            temp = new ArrayList<>(tempMessages);
                            tempMessages.clear();
                        }
                        sendToPresenter("get_gift_msg", temp);
                    }
                }, 500);
            } else
                tempMessages.add(message);
        }
    }

    /**
     * 创建关注、分享或点亮信息
     */
    @NonNull
    private CommentEntity buildCommentEntity(RoomMessage message) {
        // The message's content is rewritten in place for 0017 and 0019 before the comment is
        // built; 0018 keeps the content it arrived with. The self flag follows the same rule as
        // case 1001.
        String code = message.getChildCode();

        String selfMessage = SettingPreference.isLoggedIn(mContext) ?
                TextUtils.equals(message.getSenderId(), userId) ?
                        String.valueOf(true) : String.valueOf(false) : String.valueOf(false);

        if (TextUtils.equals("0017", message.getChildCode())) {
            MessageProperties.MsgObjectEntity.AttentionMsgEntity entity = MessagePropertiesCache.getInstance().getAttentionMsgs(mContext.getApplicationContext()).get(0);
            // Following the anchor uses the template's common text, or its attention text when the
            // follower is the current user. Following anyone else reads as a plain line with the
            // receiver's name. getRoomInfo returns null until pullParams holds both creator and
            // room ids.
            if (TextUtils.equals(message.getRecieverId(), getRoomInfo().getAnchorId())) {
                message.content = entity.getCommonPart();
                if (userInfo != null && TextUtils.equals(userInfo.getId(), message.getSenderId()))
                    message.content = entity.getAttentionPart();
            } else
                message.content = "关注了" + message.getRecieverName();
        } else if (TextUtils.equals("0019", message.getChildCode())) {
            // Light-up messages always take the first illume template's common text.
            MessageProperties.MsgObjectEntity.IllumeMsgEntity entity = MessagePropertiesCache.getInstance().getIllumeMsgs(mContext).get(0);
            message.content = entity.getCommonPart();
        }

        CommentEntity comment = new CommentEntity(new AudienceEntity(message.getSenderId(),
                message.getExtra().username, "0", message.getExtra().pic, message.getExtra().signature,
                null, null, message.extra.levelId, message.extra.nobilityId, message.extra.nobilityName, message.extra.medal,
                message.extra.prefix, message.extra.mname, message.extra.lv), message.content, selfMessage, "", "", "", code);
        return comment;
    }

    /**
     * 发送消息出错
     */
    @Override
    public void onMessageWithCode(RoomMessage chatRoomMessage, int errorCode) {
        // Only errors 13004 and 23408 reach the user, as a throttled mute notice; other send
        // errors are just logged.
        CommonUtils.logError(LOG_TAG_PULL_MSG, "发送消息失败-error: " + errorCode);
        if (errorCode == 13004 || errorCode == 23408) {
            handler.post(new Runnable() {
                public void run() {
                    CommonUtils.showThrottledToast(mContext, "您已被禁言");
                }
            });
        }
    }

    /**
     * 发送信息成功
     */
    @Override
    public void onMessageSent(RoomMessage message) {
        if (message == null || !"1001".equals(message.getChildCode())) {
            return;
        }
    }

    /**
     * 直播间断开网络连接,正在重连
     */
    @Override
    public void onLeave() {
        // The view callback is posted to the main thread, and presenters hear
        // "onChatRoomDisconnected" at once, the same event onError sends.
        CommonUtils.logError(LOG_TAG_PULL_MSG, "正在重新连接");
        handler.post(new Runnable() {
            public void run() {
                view.onNetworkRestored();
            }
        });
        MvpEventSender.sendToPresenter("onChatRoomDisconnected", null);
    }

    /**
     * 标记播放器已被初始化,并对可以播放的资格进行判别
     */
    private void markPlayerInited() {
        // The body runs once until resetState clears isPlayerInited. playerState moves from
        // NOT_INIT to INITIALIZED only when view.isBlocked returns true for the play URL;
        // otherwise it keeps its value.
        if (!isPlayerInited) {
            if (playerState == PlayerState.NOT_INIT && view.isBlocked(pullParams.getmPlayUrl())) {
                playerState = PlayerState.INITIALIZED;
            }
            isPlayerInited = true;
        }
    }

    @Override
    public void showLoading() {
        // On every start after the player is marked, closeRoom runs first. The player is then
        // marked if a play URL exists, and pauseTime is reset so the heartbeat stops reporting
        // background time.
        if (isPlayerInited) {
            view.closeRoom();
        }
        if (pullParams != null && pullParams.getmPlayUrl() != null) {
            markPlayerInited();
        }
        pauseTime = 0;
        // The online-count and rank buffers get 1 where the others pass 15 to 30, and their
        // listeners read only the first element of a batch.
        danmuBuffer.start(false, 0, 30, DANMU_INTERVAL_MS, danmuListener);
        commentBuffer.start(true, 50, 0, COMMENT_INTERVAL_MS, commentListener);
        praiseBuffer.start(false, 0, 20, PRAISE_INTERVAL_MS, praiseListener);
        audienceBuffer.start(GIFT_DELAY_MS, audienceListener);
        enterBuffer.start(false, 0, 15, RANK_INTERVAL_MS, messageListener);
        onlineCountBuffer.start(false, 0, 1, ONLINE_INTERVAL_MS, onlineCountListener);
        rankBuffer.start(false, 0, 1, MEDAL_EFFECT_INTERVAL_MS, rankListener);
        // Presenters get "subscribe" after the buffers run, mirroring "unSubscribe" in
        // hideLoading.
        MvpEventSender.sendToPresenter("subscribe", null);
    }

    @Override
    public void hideLoading() {
        // clear unsubscribes every request added so far, such as audience, account, share, barrage
        // and user lookups, but keeps the composite usable for new ones. The room-state request
        // and the heartbeat are not in it.
        compositeSubscription.clear();
        view.openRoom();
        // pauseTime marks when the buffers stopped. The heartbeat reports the time since then
        // until showLoading sets it back to 0.
        pauseTime = System.currentTimeMillis();
        danmuBuffer.pause();
        commentBuffer.pause();
        praiseBuffer.pause();
        audienceBuffer.pause();
        enterBuffer.pause();
        onlineCountBuffer.pause();
        rankBuffer.pause();
        MvpEventSender.sendToPresenter("unSubscribe", null);
    }

    /**
     * 获取当前用户ID
     */
    @Override
    public String getUserId() {
        // The id from the profile stored at construction, or null. Reloading userInfo later does
        // not change it.
        return userId;
    }

    /**
     * 获取当前用户名称
     */
    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * 获取当前用户头像
     */
    @Override
    public String getStreamUrl() {
        // Returns the current user's avatar URL built at SMALL size in the constructor.
        return userPic;
    }

    @Override
    public void setViewerCount(int viewerCount) {
        // For 0 or 1, the anchor's room-user info is fetched and shown through onUserInfoLoaded.
        // The count and parameters reach the view for every value.
        if (viewerCount == 0 || viewerCount == 1) {
            loadUserRoomInfo(pullParams.getCreatorId(), pullParams.getRoomId());
        }
        view.loadPullParams(viewerCount, pullParams);
    }

    @Override
    public void addAudience(AudienceEntity audience) {
        // Fetches the member's room info and hands the member and parameters to the view at once,
        // without waiting for that request.
        loadUserRoomInfo(audience.id, pullParams.getRoomId());
        view.handleAudienceJoin(audience, pullParams);
    }

    @Override
    public void showNotice(String userId) {
        // Goes through loadRoomInfoById, whose success shows both the tagged and the plain user
        // info.
        loadRoomInfoById(userId, pullParams.getRoomId());
    }

    @Override
    public void showWarning(String message) {
        CommonUtils.logDebug("Temp", "显示用户信息对话框（未实现）");
    }

    /**
     * 发送聊天消息
     */
    @Override
    public void showHint(String message) {
        // Sends a chat message addressed with the anchor's id and name, and counts one talk for
        // the next heartbeat.
        messageManager.sendMessage(message, pullParams.getCreatorId(), pullParams.getUserName());
        // 加到本地
        addTalkNum(1);
    }

    @Override
    public void showPrompt(String message) {
        // Leaves the chat room, passing the text on to messageManager.
        messageManager.leaveRoom(message);
    }

    @Override
    public void showTitle(String message) {
        // Sends the barrage through the REST API, not the chat room. Its subscription joins
        // compositeSubscription.
        Map<String, String> params = new HashMap<String, String>();
        params.put("roomId", pullParams.getRoomId());
        params.put("message", message);
        Subscription subscription = ApiClient2.sendBarrage(params)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onSendResult((BaseResult) value);
                    }

                    public void onSendResult(BaseResult result) {
                        if (result.isOk()) {
                            // A successful barrage charges one coin locally, floored at 0: 5
                            // becomes 4 and 0 stays 0. The new balance is stored and sent to
                            // views. A non-ok result hands its code and message to view.sendGift.
                            int money = SettingPreference.getMoney(mContext) - 1;
                            if (money < 0) {
                                money = 0;
                            }
                            SettingPreference.setMoney(mContext, "" + money);
                            Money count = new Money();
                            count.setCount(money);
                            sendToView("Update_Live_Money", count);
                        } else {
                            view.sendGift(result.getCode(), result.getMsg());
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onSendError((Throwable) value);
                    }

                    public void onSendError(Throwable throwable) {
                        // Code and message are filled only for an ApiException; any other error
                        // reaches view.sendComment with both null.
                        String code1 = null, message1 = null;
                        if (throwable != null && throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            code1 = exception.getCode();
                            message1 = throwable.getMessage();
                        }
                        view.sendComment(code1, message1);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 释放房间资源并退出
     */
    @Override
    public void showError() {
        // Room resources are released before onNetworkLost, so chat room, heartbeat and room
        // request are gone by the time the view reacts.
        releaseRoomResources();
        view.onNetworkLost();
    }

    private void releaseRoomResources() {
        // 聊天室动作
        if (messageManager != null) {
            // Before onCreate assigns messageManager, this reset is skipped.
            messageManager.resetRoom();
        }
        // 服务器动作
        if (isDataLoaded) {
            // leaveRoom is fire-and-forget. Results and errors are ignored, and the subscription
            // is not kept, so neither hideLoading nor releaseMvp cancels it.
            ApiClient2.leaveRoom(pullParams.getRoomId())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> ignoreResult((BaseResult) result),
                            e -> ignoreError(e));
        }
        // Stopping the heartbeat also zeroes talkNum; resumePlay and the room-state cleanup
        // follow.
        stopHeartbeat();
        view.resumePlay();
        //清理房间数据控制
        if (enterRoomSubscription != null && !enterRoomSubscription.isUnsubscribed()) {
            // The active room-state request is dropped and the field cleared, so a late response
            // cannot reach handleLiveState after release.
            enterRoomSubscription.unsubscribe();
            enterRoomSubscription = null;
        }
    }

    /**
     * No-op handlers for the fire-and-forget leaveRoom call.
     */
    static void ignoreResult(BaseResult response) {

    }

    static void ignoreError(Throwable e) {

    }

    @Override
    public void showRoomInfo(String roomInfo, int levelId, int nobilityId, String nobilityName, List<Medal> medal,
                             String prefix, String mname, String lv) {
        // Queues a gift-labelled system comment with the text as content and "5001" as its last
        // argument. Cases 5003 and 5004 call this; show_send_gift_msg builds the same shape
        // itself.
        CommentEntity comment = new CommentEntity(new AudienceEntity("000", "礼物消息", "0",
                "", "",
                "", "", levelId, nobilityId, nobilityName, medal, prefix, mname, lv),
                roomInfo, "false",
                "", "", "", "", "5001");

        commentBuffer.enqueue(comment);
    }

    /**
     * 打开分享窗口
     */
    @Override
    public void hideError() {
        // shareEntity exists once loadRoomInfo has run setupShareEntity. Before that, the user is
        // sent to LoginBaseActivity, started with FLAG_ACTIVITY_NEW_TASK because mContext comes
        // from Appli.getContext rather than an activity.
        if (shareEntity != null) {
            System.out.println("openShareWindow.....2");
            view.shareTo(shareEntity, pullParams.getActivityId());
        } else {
            System.out.println("openShareWindow.....2");
            Toast.makeText(mContext, "您还未登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(mContext, LoginBaseActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * 点赞
     */
    @Override
    public void showEnd() {
        // A logged-in user sends a real praise only after entering the chat room; otherwise
        // nothing is sent or counted. A logged-out user gets a local praise valued from
        // userInfo.lv, or 1. The analytics event fires in every case.
        if (SettingPreference.isLoggedIn(mContext)) {
            if (messageManager != null && messageManager.isEntered()) {
                messageManager.sendPraise();
                // The custom light-up message goes out only with the first praise since
                // resetState, because the heartbeat never reduces praiseNumTotal.
                if (praiseNumTotal == 0) {
                    messageManager.sendCustomMessage("点亮主播", pullParams.getCreatorId(), pullParams.getUserName());
                }
                addPraiseNum(1);
            }
        } else {
            Integer result = 1;
            try {
                if (userInfo != null) {
                    result = Integer.valueOf(userInfo.lv);
                }
            } catch (NumberFormatException nfe) {

            }
            praiseBuffer.enqueue(result);
        }

        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_praise");
    }

    @Override
    public void showMessage(String name, String contributionList, String remoteAvatar) {
        // Passes only the contribution list and avatar on to messageManager.updateRoomInfo.
        messageManager.updateRoomInfo(contributionList, remoteAvatar);
    }

    /**
     * 禁言或取消禁言
     */
    @Override
    public void setFollowState(boolean isFollow, String creatorId, String userName) {
        // true sends an unmute command through sendGift; false sends a mute through
        // sendDelayedNotice with the room's mute duration.
        if (isFollow) {
            messageManager.sendGift("取消禁言", creatorId, userName);
        } else {
            LiveRoomInfo info = getRoomInfo();
            String expireDuri = info != null ? info.getMuteDuration() : null;
            // The duration falls back to 60 when there is no room info or the value is empty,
            // "null" in any case, or non-numeric. "300" gives 300, and "abc" gives 60.
            long duration = expireDuri != null && expireDuri.length() > 0
                    && !expireDuri.equalsIgnoreCase("null") && CommonUtils.isNumeric(expireDuri) ?
                    Long.parseLong(expireDuri) : 60;
            messageManager.sendDelayedNotice("禁言", creatorId, userName, duration);
        }
    }

    @Override
    public void showShare(String creatorId, String userName) {
        // showShare and showReport both send the same kick command through sendBarrage with the
        // target's id and name.
        messageManager.sendBarrage("踢人", creatorId, userName);
    }

    @Override
    public void showReport(String creatorId, String userName) {
        messageManager.sendBarrage("踢人", creatorId, userName);
    }

    public void loadUserRoomInfo(final String userId, final String roomId) {
        // Makes the same request as loadRoomInfoById; only the success handler differs, and this
        // one calls view.showUserInfo alone. Errors are logged through logThrowable.
        Subscription subscription = ApiClient2.getRoomUser(roomId, userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onUserInfoLoaded((BaseResult) result), e -> logThrowable(e));
        compositeSubscription.add(subscription);
    }

    /**
     * 用户信息读取成功
     */
    final void onUserInfoLoaded(BaseResult response) {
        // Null or non-ok responses are dropped silently.
        if (response != null && response.isOk()) {
            final LiveUserEntity.ResultEntity result = (LiveUserEntity.ResultEntity) response.result;
            view.showUserInfo(result);
        }
    }

    /**
     * 用户信息读取错误
     */
    static void logThrowable(Throwable t) {
        CommonUtils.logError("error", "error =" + t.getMessage());
    }

    public void loadRoomInfoById(final String userId, final String roomId) {
        Subscription subscription = ApiClient2.getRoomUser(roomId, userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onRoomInfoLoaded((BaseResult) result), e -> logLoadFailure(e));
        compositeSubscription.add(subscription);
    }

    /**
     * 房间信息读取成功
     */
    final void onRoomInfoLoaded(BaseResult response) {
        // Shows the tagged form with the room id first, then the plain user info from the same
        // result.
        if (response != null && response.isOk()) {
            LiveUserEntity.ResultEntity result = (LiveUserEntity.ResultEntity) response.result;
            view.showUserInfoWithTag(result, pullParams.getRoomId());
            view.showUserInfo(result);
        }
    }

    /**
     * 房间信息读取错误
     */
    static void logLoadFailure(Throwable t) {
        CommonUtils.logError("error", "error =" + t.getMessage());
    }

    @Override
    public void startPlayback() {
        // The state is PLAYING before onPlayStarted runs, and onPlayStarted starts the heartbeat
        // on first playback.
        playerState = PlayerState.PLAYING;
        onPlayStarted();
        CommonUtils.logDebug(LOG_TAG_LIVE, "播放开始");
    }

    /**
     * 处理播放器事件
     */
    @Override
    public void setLikeCount(final int event) {
        // Logs every player event through PlayCodeParser. 41000 and 41001 also record the decode
        // mode, "Hard" or "Soft", in Bugly user data.
        CommonUtils.logDebug(LOG_TAG_LIVE, PlayCodeParser.getInfo(event, 0));

        if (41000 == event) {
            BuglyHelper.putUserData(Appli.getContext(), "decodemode", "Hard");
        } else if (41001 == event) {
            BuglyHelper.putUserData(Appli.getContext(), "decodemode", "Soft");
        }
    }

    /**
     * 处理播放器错误
     */
    @Override
    public void setPraiseCount(int event, int reqSpeed) {
        CommonUtils.logError(LOG_TAG_LIVE, PlayCodeParser.getInfo(event, reqSpeed));

        // -555 marks the player as failed to initialise, with no retry. Any other error sets
        // ERROR_HAPPENED and schedules a reconnect check on the main thread 3000 ms later.
        if (-555 == event) {
            playerState = PlayerState.INITIALIZE_FAILED;
        } else {
            playerState = PlayerState.ERROR_HAPPENED;
            // 延时一定时间后重新开始播放
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The count is read when the check runs. With MAX_PLAYER_RETRY 3, the first
                    // three checks reopen the play URL through view.onShareLink, and the next one
                    // releases the room through showError.
                    if (reconnectCount < MAX_PLAYER_RETRY) {
                        CommonUtils.showThrottledToast(mContext, "加载超时重连中...");
                        view.onShareLink(pullParams.getmPlayUrl());
                        reconnectCount++;
                    } else {
                        CommonUtils.showThrottledToast(mContext, "加载失败,请稍后重试");
                        showError();
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void stopPlayback() {
        // Only the state changes; nothing is released here.
        playerState = PlayerState.COMPLETED;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setFanCount(int count) {
        // Zero and negative counts are ignored. A positive count adds to points and pushes the new
        // pair, e.g. (10, 5) plus 3 gives (10, 8).
        if (count > 0) {
            pointsCount += count;
            rankBuffer.enqueue(new Pair<>(beansCount, pointsCount));
        }
    }

    /**
     * 获取IM客户端
     */
    @Override
    public RoomState getImClient() {
        // messageManager is assigned in onCreate, so this is for use after that call.
        return messageManager.getState();
    }

    /**
     * 初始化相关订阅
     */
    private void initRxBus() {
        // Registers one stream per onCreate. Events are observed on the io scheduler, so listeners
        // run off the main thread, and those that touch the UI post to handler.
        mvpSubscription = EventBus.getInstance().register("V_2_P", EventMessage.class);
        mvpSubscription.observeOn(rx.schedulers.Schedulers.io()).subscribe(
                new EventSubscriber() {
                    @Override
                    protected void onEvent(Object value) {
                        dispatchEvent((EventMessage) value);
                    }

                    protected void dispatchEvent(EventMessage msg) {
                        if (msg != null) {
                            final String type = msg.getType();
                            CommonUtils.logError("Mvp", "处理消息 " + type);
                            Set<EventListener> listeners;
                            synchronized (mvpListeners) {
                                Set<EventListener> registered = mvpListeners.get(type);
                                // The set is copied under the lock and iterated outside it, so a
                                // listener can register, or releaseMvp can clear, without breaking
                                // the loop. Listeners added mid-dispatch only see later events.
                                listeners = registered == null ? null : new HashSet<>(registered);
                            }
                            if (listeners != null) {
                                Object content = msg.getContent();
                                // Each listener gets the type and raw content and casts the
                                // content itself.
                                for (EventListener listener : listeners) {
                                    listener.onEvent(type, content);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                        CommonUtils.logThrowable("Mvp", "接收V层消息失败", e);
                    }
                });
    }

    /**
     * 释放MVP资源
     */
    @Override
    public void releaseMvp() {
        // Teardown order is room resources, then all pending handler callbacks such as queued gift
        // flushes and reconnect checks, then the bus registration, then each component's destroy,
        // and last the listener map under its lock.
        CommonUtils.logError("Mvp", "releaseMvp");
        releaseRoomResources();
        // 释放handler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // 停止事件接收
        if (mvpSubscription != null) {
            // Unregistering with the stored stream and clearing the field makes a second
            // releaseMvp skip this step.
            EventBus.getInstance().unregister("V_2_P",
                    mvpSubscription);
            mvpSubscription = null;
        }
        // 销毁MVP组件
        for (BasePresenter component : mvpPresenters) {
            component.destroy();
        }
        mvpPresenters.clear();
        synchronized (mvpListeners) {
            mvpListeners.clear();
        }
    }

    /**
     * 监听MVP事件
     */
    private void registerMvpPresenter(BasePresenter component) {
        // Keeps the component for destroy in releaseMvp and files each entry of its listener map
        // under its event type. A component that returns null adds no listeners.
        mvpPresenters.add(component);
        Map<String, EventListener> listeners = component.createEventListeners();
        if (listeners != null) {
            for (Map.Entry<String, EventListener> entry : listeners.entrySet()) {
                addMvpListener(entry.getKey(), entry.getValue());
            }
        }
    }

    private void addMvpListener(String type, EventListener listener) {
        synchronized (mvpListeners) {
            // A set is created the first time a type is used. Adding the same listener instance
            // twice stores it once, while distinct listeners for one type all receive its events.
            Set<EventListener> listeners = mvpListeners.get(type);
            if (listeners == null) {
                listeners = new HashSet<>();
                mvpListeners.put(type, listeners);
            }
            listeners.add(listener);
        }
    }

    private void registerRewardListeners() {
        addMvpListener("CB_RewardAnchor_Jewel", new EventListener() {
            @Override
            public void onEvent(String event, Object content) {
                // The reward content must be an Integer. It is sent as text to the anchor through
                // sendSystemMessage.
                int beans = (Integer) content;
                messageManager.sendSystemMessage(beans + "", pullParams.getCreatorId(), pullParams.getUserName());
            }
        });
        addMvpListener("Exit_By_Multi_Login_Error", new EventListener() {
            @Override
            public void onEvent(String event, Object content) {
                // Dispatch runs on an io thread, so showError is posted to the main thread.
                CommonUtils.logError(LOG_TAG_PULL_MSG, "服务端多点登录授权失效");
                // 告知退出房间
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showError();
                    }
                });
            }
        });
        addMvpListener("show_send_gift_msg", new EventListener() {
            @Override
            public void onEvent(String event, Object content) {
                if (content != null) {
                    ArrayList<GiftAnimTask> gifts = (ArrayList<GiftAnimTask>) content;
                    for (GiftAnimTask gift : gifts) {
                        String giftName = gift.getGiftName();
                        // Gift names longer than seven characters are cut to seven plus an
                        // ellipsis, so a ten-character name keeps its first seven. Gift type "2"
                        // appends the note about boosting the anchor.
                        if (giftName.length() > 7) {
                            giftName = giftName.substring(0, 7) + "…";
                        }
                        String message = "@" + gift.getSenderName() + ": @累计送" + giftName + "X" + gift.getGiftCount();
                        if (TextUtils.equals(gift.getGiftType(), "2")) {
                            message += ",帮主播上热门了";
                        }

                        CommentEntity comment = new CommentEntity(new AudienceEntity("000", "礼物消息", "0",
                                "", "",
                                "", "", gift.getUserLevel(), gift.getWealthLevel(), gift.getNobilityName(), gift.getMedal(),
                                gift.getPrefix(), gift.getMname(), gift.getLv()),
                                message, "false",
                                "", "", "", "", "5001");
                        // Each gift in the batch becomes its own gift-labelled comment with code
                        // "5001", enqueued from the io thread.
                        commentBuffer.enqueue(comment);
                    }
                }
            }
        });
    }

    private void addTalkNum(int talkNum) {
        // The heartbeat reports talkNum and subtracts what it reported after a successful send.
        this.talkNum += talkNum;
    }

    private void addPraiseNum(int praiseNum) {
        // The heartbeat reports and reduces praiseNum. praiseNumTotal only grows until resetState
        // and gates the first light-up message in showEnd.
        this.praiseNum += praiseNum;
        this.praiseNumTotal += praiseNum;
    }

    private void startHeartbeat() {
        // Any running heartbeat is stopped first, so only one timer exists. The parameter map is
        // replaced here, then reused and overwritten on every tick.
        stopHeartbeat();
        heartbeatParams = new HashMap<>();
        // Observable.interval emits its first tick after 30 seconds and then every 30 seconds, on
        // RxJava's computation scheduler by default. Each tick sends one heartbeat request.
        heartbeatSubscription =
                Observable.interval(30 * 1000, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onHeartbeatTick((Long) value);
                    }

                    public void onHeartbeatTick(Long aLong) {
                        long backTime = 0;
                        heartbeatParams.put("roomId", pullParams.getRoomId());
                        heartbeatParams.put("type", "2");
                        // The counts are captured before sending, so only what was reported is
                        // subtracted. If praiseNum 5 is sent and 2 more arrive meanwhile, a
                        // successful send leaves 7 minus 5, which is 2.
                        final int sentPraise = praiseNum;
                        final int sentTalk = talkNum;
                        heartbeatParams.put("praise", "" + sentPraise);
                        heartbeatParams.put("talkNum", "" + sentTalk);
                        // backtime is 0 while the buffers run, and after hideLoading it is the
                        // milliseconds since pauseTime.
                        if (pauseTime > 0) {
                            backTime = System.currentTimeMillis() - pauseTime;
                        }
                        heartbeatParams.put("backtime", "" + backTime);
                        ApiClient2.getInstance().getApiService().heartbeat(heartbeatParams).subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object value) {
                                onHeartbeatSent((NewBaseResult) value);
                            }

                            public void onHeartbeatSent(NewBaseResult response) {
                                CommonUtils.logDebug(LOG_TAG_LIVE, "心跳发送成功");
                                // The sent counts are taken off only after a successful send. After
                                // a failed heartbeat, chats and praises keep adding up and go out
                                // with the next tick.
                                talkNum = Math.max(0, talkNum - sentTalk);
                                praiseNum = Math.max(0, praiseNum - sentPraise);
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object value) {
                                onHeartbeatError((Throwable) value);
                            }

                            public void onHeartbeatError(Throwable t1) {
                                CommonUtils.logThrowable(LOG_TAG_LIVE, "心跳发送异常", t1);
                                if (t1 != null) {
                                    if (t1 instanceof SocketTimeoutException) {
                                        CommonUtils.logError(LOG_TAG_LIVE, "心跳发送超时");
                                    } else if (t1 instanceof ApiException) {
                                        ApiException ex = (ApiException) t1;
                                        final String code = ex.getCode();
                                        // A heartbeat rejected with code "4002" tells presenters
                                        // the room closed, via "Exit_By_Room_Closed" with the
                                        // server message. Timeouts and other errors are only
                                        // logged.
                                        if ("4002".equals(code)) {
                                            // 房间被关闭
                                            sendToPresenter("Exit_By_Room_Closed",
                                                    ex.getMessage());
                                        } else {
                                            CommonUtils.logThrowable(LOG_TAG_LIVE, "心跳发送异常，错误码 = " + ex.getCode(), t1);
                                        }
                                    } else {
                                        CommonUtils.logThrowable(LOG_TAG_LIVE, "心跳发送异常", t1);
                                    }
                                } else {
                                    CommonUtils.logError(LOG_TAG_LIVE, "心跳发送异常但没有错误原因");
                                }
                            }
                        });
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onTimerError((Throwable) value);
                    }

                    public void onTimerError(Throwable throwable) {
                        CommonUtils.logThrowable(LOG_TAG_LIVE, "准备心跳发送失败", throwable);
                    }
                });
    }

    private void stopHeartbeat() {
        // Does nothing when no heartbeat runs. When stopping, it discards unsent talk counts but
        // keeps praiseNum.
        if (heartbeatSubscription != null) {
            heartbeatSubscription.unsubscribe();
            heartbeatSubscription = null;
            talkNum = 0;
            CommonUtils.logDebug(LOG_TAG_LIVE, "心跳已停止");
        }
    }

    /**
     * 获取用户信息
     */
    @Override
    public UserInfoData getUserInfo2() {
        // Returns the same object as getUserInfo.
        return this.userInfo;
    }

    @Override
    public void updateRoomInfo(LiveRoomInfo info) {

    }

    @Override
    public UserInfoData getUserInfo() {
        return userInfo;
    }

    @Override
    public LiveRoomInfo getRoomInfo() {
        // 如果roomInfo为null，但是pullParams里面的参数不为null，重新new一个
        if (roomInfo == null && pullParams != null && pullParams.getCreatorId() != null && pullParams
                .getRoomId() != null) {
            // Built once pullParams holds both creator and room ids, then cached, so later changes
            // to pullParams are not copied in. Until then callers get null.
            roomInfo = new LiveRoomInfo();
            roomInfo.setAnchorId(pullParams.getCreatorId());
            roomInfo.setRoomId(pullParams.getRoomId());
            roomInfo.setAnchorName(pullParams.getUserName());
            roomInfo.setActivityId(pullParams.getActivityId());
        }
        return roomInfo;
    }

    @Override
    public MessageManagerProxy getMessageManager() {
        return messageManager;
    }

    @Override
    public void sendToPresenter(String event, Object content) {
        // Thin delegates to MvpEventSender, so sub-presenters can route events through this
        // object.
        MvpEventSender.sendToPresenter(event, content);
    }

    @Override
    public void sendToView(String event, Object content) {
        MvpEventSender.sendToView(event, content);
    }

    @Override
    public void showCdnLog(CDNLogEntity cdnLogEntity) {
        // Start and stop CDN records are uploaded at once on the CDN channel; the debug line says
        // which of the two it was.
        LogUploader.getInstance().uploadImmediately(new LogBean<>(ChannelNames.cdnChannel, cdnLogEntity));
        CommonUtils.logDebug("cdnLogUpload", "PullStart" + cdnLogEntity.toString());
    }

    @Override
    public void reportCdnLog(CDNLogEntity cdnLogEntity) {
        LogUploader.getInstance().uploadImmediately(new LogBean<>(ChannelNames.cdnChannel, cdnLogEntity));
        CommonUtils.logDebug("cdnLogUpload", "PlayStop" + cdnLogEntity.toString());
    }

    @Override
    public void showCdnLogList(CDNLogListEntity cdnLogListEntity) {
        // Calls one to five are stored. The sixth folds the first data item of each stored entry
        // into its own entry, empties the store and uploads the merged entry, so the cycle
        // restarts. A null store is only recreated, and that call's entry is not kept.
        if (cdnLogs == null) {
            cdnLogs = new ArrayList<>();
        } else if (cdnLogs.size() < 5) {
            cdnLogs.add(cdnLogListEntity);
        } else {
            for (CDNLogListEntity temp : cdnLogs) {
                cdnLogListEntity.addData(temp.getData().get(0));
            }
            cdnLogs.clear();
            LogUploader.getInstance().uploadImmediately(new LogBean<>(ChannelNames.cdnChannel, cdnLogListEntity));
        }
    }

    @Override
    public void updateCdnLog(CDNLogEntity cdnLogEntity) {
        // Uploaded immediately, like the start and stop records.
        LogUploader.getInstance().uploadImmediately(new LogBean<>(ChannelNames.cdnChannel, cdnLogEntity));
    }

    @Override
    public void uploadCdnLog(CDNLogEntity cdnLogEntity) {
        LogUploader.getInstance().uploadImmediately(new LogBean<>(ChannelNames.cdnChannel, cdnLogEntity));
    }

    private void loadBerryCount() {
        // On success, a numeric balance is stored and sent, and the free-gift state is refreshed
        // even if parsing failed. Errors are ignored.
        Subscription subscription = ApiClient2.getBerry()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onBerryResult((BaseResult<BerryEntity>) value);
                    }

                    public void onBerryResult(BaseResult<BerryEntity> response) {
                        if (response.isOk()) {
                            try {
                                int berry = Integer.parseInt(response.result.gf);
                                // 刷新草莓数量
                                SettingPreference.setBerry(mContext, response.result.gf);
                                sendToView("Update_Live_Berry", berry);
                            } catch (NumberFormatException nfe) {
                                CommonUtils.logError(LOG_TAG_PULL_MSG, "草莓数格式错误 " + response.result.gf);
                            }
                            // 刷新草莓是否显示
                            view.setStrawberryState(response.result.isGet, response.result.freeDuration);

                        } else {
                            // A non-ok result shows its message. Unless the code is "4004", the
                            // free-gift state is also reset to (0, "0").
                            if (TextUtils.equals(response.code, "4004")) {
                                CommonUtils.showThrottledToast(mContext, response.msg);
                            } else {
                                CommonUtils.showThrottledToast(mContext, response.msg);
                                view.setStrawberryState(0, "0");
                            }
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onBerryError((Throwable) value);
                    }

                    public void onBerryError(Throwable e) {
                        // 如果报错了,就不处理
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void finishPull() {
        // Finishing the pull only refreshes the berry balance and free-gift state.
        loadBerryCount();
    }

    @Override
    public PullParams getPullParams() {
        return pullParams;
    }

    /**
     * 更新用户信息
     */
    public void refreshUserLevel() {
        // Not added to compositeSubscription, so hideLoading does not cancel it. On success the
        // stored profile is replaced and presenters get "updateUserInfo_userlevel", but the
        // in-memory userInfo stays as it was.
        ApiClient2.getUserInfo()
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onUserInfo((NewBaseResult<UserInfoData>) value);
                    }

                    public void onUserInfo(NewBaseResult<UserInfoData> response) {
                        if (response.isOk() && response.result != null) {
                            UserInfoData userInfoEntity = response.result;
                            SettingPreference.saveUserInfo(Appli.getContext(), userInfoEntity);
                            MvpEventSender.sendToPresenter(
                                    "updateUserInfo_userlevel",
                                    true);
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object value) {
                        onUserInfoError((Throwable) value);
                    }

                    public void onUserInfoError(Throwable throwable) {
                        // 如果报错了,就不处理
                    }
                });
    }

    /**
     * Limit for the account and audience requests: at most 15 attempts, one first try and up to 14
     * retries.
     */
    private static final int MAX_RETRY_NUM = 15;
    /**
     * showLoading uses these by value: danmu with DANMU_INTERVAL_MS, comments with
     * COMMENT_INTERVAL_MS, praise with PRAISE_INTERVAL_MS, entries with RANK_INTERVAL_MS, online
     * count with ONLINE_INTERVAL_MS, ranks with MEDAL_EFFECT_INTERVAL_MS and the audience list
     * with GIFT_DELAY_MS.
     */
    private static final long DANMU_INTERVAL_MS = 1000;
    private static final long COMMENT_INTERVAL_MS = 200;
    private static final long PRAISE_INTERVAL_MS = 1000;
    private static final long GIFT_DELAY_MS = 500;
    private static final long RANK_INTERVAL_MS = 300;
    private static final long ONLINE_INTERVAL_MS = 300;
    private static final long AUDIENCE_INTERVAL_MS = 1000;
    private static final long MEDAL_EFFECT_INTERVAL_MS = 5000;
    private static final int DANMU_BATCH_SIZE = 30;
    private static final int COMMENT_BATCH_SIZE = 50;
    private static final int PRAISE_BATCH_SIZE = 20;
    /**
     * Caps the audience list processor, and bounds the REST count that may seed onlineCount in
     * onAudienceLoaded.
     */
    private static final int MAX_SIZE_AUDIENCES = 100;
    private static final int ENTER_BATCH_SIZE = 15;
    private static final int ONLINE_BATCH_SIZE = 1;
    private static final int RANK_BATCH_SIZE = 1;
}
