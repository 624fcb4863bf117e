/*
 * Runs the anchor side of a live broadcast: it receives chat-room messages, sorts them by child
 * code, and feeds them into throttled processors whose listeners push batches to the push view. It
 * also owns the broadcast timer and running coin and activity totals, and routes "V_2_P" bus
 * events to the listeners that sub-presenters and registerEvents add to a shared map. Call order
 * matters: the constructor builds the processors and listeners, subscribe() starts the processors,
 * and updateRoomInfo must supply liveRoomInfo before any message or timer tick arrives.
 * ShareHandler then enters the room, starts the heartbeat and builds the share data. releaseMvp
 * tears all of it down.
 */
package com.fenmenix.myvideo.live.push;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.data.message.MessagePropertiesCache;
import com.fenmenix.myvideo.data.modle.MessageProperties;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.CloseRoomEntity;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.GlobalNoticeEntity;
import com.fenmenix.myvideo.entity.LiveActivityEntranceInfo;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.im.RoomListener;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.im.RoomState;
import com.fenmenix.myvideo.live.common.AudienceListProcessor;
import com.fenmenix.myvideo.live.common.DurationTimer;
import com.fenmenix.myvideo.live.common.MessageProcessorOptimizer;
import com.fenmenix.myvideo.live.common.ShareQueue;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventMessage;
import com.fenmenix.myvideo.live.component.LiveRoomInfo;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.controller.RoomControllerInfo;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.live.gift.giftanim.GiftAnimTask;
import com.fenmenix.myvideo.live.guardians.GuardiansEntity;
import com.fenmenix.myvideo.live.notice.GlobalNoticeFactory;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.live.push.data.ExitInfo;
import com.fenmenix.myvideo.livenew.medal.MedalUtil;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.Preconditions;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.user.SchedulerProvider;
import com.fenmenix.myvideo.widget.live.LiveRoomConstants;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.live.danmu.model.DanmuMessage;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

/**
 * Acts as the room listener for the chat room and as the presenter that the push view and its
 * sub-presenters talk to, so every room callback and every bus event ends up here.
 */
public class LivePushPresenter implements RoomListener, LiveRoomView, PushContract.PushView, AppConstants, LiveRoomConstants {
    /**
     * Flush delays in milliseconds for each processor. They are paired with the size constants
     * below in subscribe().
     */
    private static final long DANMU_DELAY_MS = 1000;
    private static final long COMMENT_DELAY_MS = 200;
    private static final long ONLINE_DELAY_MS = 1000;
    private static final long MESSAGE_DELAY_MS = 300;
    private static final long COUNT_DELAY_MS = 300;
    private static final long BEAN_DELAY_MS2 = 1000;
    private static final long PERIODIC_DELAY_MS = 5 * 1000;

    /**
     * Size limits handed to the processors in subscribe(). Comments pass their limit in a
     * different argument slot from the others, so check subscribe() before changing one.
     */
    private static final int DANMU_MAX_SIZE = 30;
    private static final int COMMENT_MAX_SIZE = 50;
    private static final int ONLINE_MAX_SIZE = 20;
    private static final int AUDIENCE_MAX_SIZE = 100;
    private static final int MESSAGE_MAX_SIZE = 15;
    private static final int BEAN_MAX_SIZE = 1;
    private static final int COUNT_MAX_SIZE = 1;


    private static final String LOG_TAG = "MSG";
    /**
     * MAX_RETRY_NUM, LIVE_STREAMING_TAG and GIFT_MERGE_DELAY_MS are used in this class;
     * GIFT_MERGE_DELAY_MS sets how long queueGift collects gifts before sending them as one batch.
     */
    private static final int MAX_RETRY_NUM = 15;
    private static final long GIFT_MERGE_DELAY_MS = 500;
    private static final String LIVE_STREAMING_TAG = "Live-Streaming";

    /**
     * The push view. ShareHandler also reaches it directly, to close the guide when the stream
     * becomes available.
     */
    @NonNull
    final PushContract.PushPresenter view;
    /**
     * Set only by loadUserInfo, and only when a login exists. prepareShare and showAnchorInfo read
     * it afterwards.
     */
    UserInfoData userInfo;
    @NonNull
    private final SchedulerProvider schedulerProvider;
    LiveRoomInfo liveRoomInfo;
    @NonNull
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Chat and like counts gathered since the last successful heartbeat. ShareHandler sends them
     * and then subtracts what it sent.
     */
    int talkNum,praiseNum;
    String anchorName;
    /**
     * pauseTime is the wall-clock time of the last unsubscribe(), or 0 while subscribed.
     * pushStatus is 1 after unsubscribe() and 0 after subscribe(). The heartbeat reports both to
     * the server.
     */
    long pauseTime=0;
    int pushStatus=0;
    private String roomId;

    private String anchorId;

    private String anchorSex;

    private String anchorPic;
    private String isVip;

    private int levelId;

    private int nobilityId;

    private String nobilityName;

    // 金豆点数
    private int totalCoin;
    // 活动点数
    private int exclusiveCoin;

    /**
     * One throttling processor per kind of view update. Each is created in initLists, started in
     * subscribe() and paused in unsubscribe().
     */
    private MessageProcessorOptimizer<DanmuMessage> danmuList;
    private MessageProcessorOptimizer<CommentEntity> commentList;
    private MessageProcessorOptimizer<Integer> onlineCountList;
    private AudienceListProcessor audienceList;
    private MessageProcessorOptimizer<RoomMessage> messageList;
    private MessageProcessorOptimizer<Integer> countList;
    private MessageProcessorOptimizer<Pair<Integer, Integer>> beanList;

    private int giftCount = 0;
    private int roomCount = 0;

    /**
     * Each listener below forwards a flushed batch to the matching view method. The processors
     * call them, so they are not invoked directly.
     */
    private final MessageProcessorOptimizer.UpdateListener<DanmuMessage> danmuListener = new MessageProcessorOptimizer.UpdateListener<DanmuMessage>() {
        @Override
        public void onMessagesUpdated(List<DanmuMessage> data) {
            view.showDanmu(data);
        }
    };

    private final MessageProcessorOptimizer.UpdateListener<CommentEntity> commentListener = new MessageProcessorOptimizer.UpdateListener<CommentEntity>() {
        @Override
        public void onMessagesUpdated(List<CommentEntity> data) {
            view.showComments(data);
        }
    };

    private final MessageProcessorOptimizer.UpdateListener<Integer> onlineListener = new MessageProcessorOptimizer.UpdateListener<Integer>() {
        @Override
        public void onMessagesUpdated(List<Integer> data) {
            view.showLikes(data);
        }
    };

    private final MessageProcessorOptimizer.UpdateListener<AudienceEntity> audienceListener = new MessageProcessorOptimizer.UpdateListener<AudienceEntity>() {
        @Override
        public void onMessagesUpdated(List<AudienceEntity> data) {
            view.showAudiences(data);
        }
    };

    private final MessageProcessorOptimizer.UpdateListener<RoomMessage> messageListener = new MessageProcessorOptimizer.UpdateListener<RoomMessage>() {
        @Override
        public void onMessagesUpdated(List<RoomMessage> data) {
            view.showRoomMessages(data);
        }
    };

    /**
     * Only the first element of each batch is shown as the watch count.
     */
    private final MessageProcessorOptimizer.UpdateListener<Integer> countListener = new MessageProcessorOptimizer.UpdateListener<Integer>() {
        @Override
        public void onMessagesUpdated(List<Integer> data) {
            view.setWatchNum(data.get(0));
        }
    };

    /**
     * Only the first pair of each batch is used, as (totalCoin, exclusiveCoin).
     */
    private final MessageProcessorOptimizer.UpdateListener<Pair<Integer, Integer>> beanListener = new MessageProcessorOptimizer.UpdateListener<Pair<Integer, Integer>>() {
        @Override
        public void onMessagesUpdated(List<Pair<Integer, Integer>> data) {
            Pair<Integer, Integer> pair = data.get(0);
            view.updateCount(pair.first, pair.second);
        }
    };

    /**
     * Counts chat messages confirmed sent by onMessageSent. Only chats with child code "1001" are
     * counted.
     */
    private int sentChatCount = 0;
    /**
     * Created lazily by ShareHandler when the stream becomes available. Until then it is null, and
     * several methods here dereference it without a check.
     */
    MessageManagerProxy messageManager;
    /**
     * Sub-presenters registered in the constructor, each destroyed once in releaseMvp.
     */
    private Set<BasePresenter> presenters = new HashSet<BasePresenter>();
    /**
     * Maps an event type to every listener for it. A type can have listeners from several
     * presenters and from registerEvents.
     */
    private Map<String, Set<EventListener>> listenersByEvent = new HashMap<String, Set<EventListener>>();
    private Observable<EventMessage> mvpSubscription;
    /**
     * Used to run view calls on the main thread, because room callbacks and bus listeners may
     * arrive on other threads.
     */
    private com.badoo.mobile.util.WeakHandler mainHandler;
    private DurationTimer liveTimer;
    Subscription heartbeatSubscription;
    /**
     * Gifts waiting for the current merge window. The list is created on first use and guarded by
     * its own monitor.
     */
    ArrayList<RoomMessage> giftMessages;
    /**
     * Null until the copy-list request in ShareHandler ends. While null, share() refreshes the
     * room state instead of opening the dialog.
     */
    ShareEntity shareEntity;
    private Subscription userInfoSubscription;

    /**
     * Builds everything in the order it is needed. The processors exist before the view can call
     * subscribe(). The bus subscription and the built-in listeners exist before sub-presenters add
     * theirs. An event that arrives before its listener is added finds no entry in the map and is
     * dropped.
     */
    public LivePushPresenter(@Nullable String userId, @Nullable String roomId,
                             @NonNull PushContract.PushPresenter view, @NonNull SchedulerProvider schedulerProvider) {
        this.roomId=roomId;
        this.view = Preconditions.requireNonNull(view,
                "taskDetailView cannot be null!");
        this.schedulerProvider = Preconditions.requireNonNull(schedulerProvider, "schedulerProvider cannot be null");

        subscriptions =new rx.subscriptions.CompositeSubscription();
        mainHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
        liveTimer = new DurationTimer();
        // Each tick stores the elapsed duration into liveRoomInfo, so the timer must not start
        // before updateRoomInfo. Stream_Success starts it.
        liveTimer.setOnTickListener(new DurationTimer.TickListener() {
            @Override
            public void onTick(long duration) {
                liveRoomInfo.setLiveDuration(duration);
                view.showDuration(duration);
            }
        });

        view.setPresenter(this);

        initLists();
        subscribeMvp();
        registerEvents();

        registerPresenter(new PushCorePresenter(this, userId, roomId));
        // The game presenter is registered only when the feature switch is on, so its events have
        // no listeners otherwise.
        if (FeatureSwitches.isNewGameEnabled()) {
            registerPresenter(new com.fenmenix.myvideo.live.game.push.GameAnchorPresenter(this));
        }
        registerPresenter(new com.fenmenix.myvideo.live.hongbao.grab.RedPacketGrabManager(this));
        registerPresenter(new com.fenmenix.myvideo.live.gift.GiftPresenter(this));
        registerPresenter(new com.fenmenix.myvideo.live.vote.push.VotePresenter(this));
        registerPresenter(new com.fenmenix.myvideo.live.controller.RoomControllerRequester(this));
    }

    /**
     * Creates the processors without starting them. The audience processor is the only one given
     * its capacity here (100).
     */
    private void initLists() {
        danmuList = new MessageProcessorOptimizer<DanmuMessage>(schedulerProvider);
        commentList = new MessageProcessorOptimizer<CommentEntity>(schedulerProvider);
        onlineCountList = new MessageProcessorOptimizer<Integer>(schedulerProvider);
        audienceList = new AudienceListProcessor(schedulerProvider, AUDIENCE_MAX_SIZE);
        messageList = new MessageProcessorOptimizer<RoomMessage>(schedulerProvider);
        countList = new MessageProcessorOptimizer<Integer>(schedulerProvider);
        beanList = new MessageProcessorOptimizer<Pair<Integer, Integer>>(schedulerProvider);
    }

    @Override
    public void subscribe() {
        view.resetRoomState();

        danmuList.start(false, 0, DANMU_MAX_SIZE, DANMU_DELAY_MS, danmuListener);
        // Unlike the others, this processor gets its size in the second argument and 0 in the
        // third, with the first flag set to true.
        commentList.start(true, COMMENT_MAX_SIZE, 0, COMMENT_DELAY_MS, commentListener);
        onlineCountList.start(false, 0, ONLINE_MAX_SIZE, ONLINE_DELAY_MS, onlineListener);
        audienceList.start(500, audienceListener);
        messageList.start(false, 0, MESSAGE_MAX_SIZE, MESSAGE_DELAY_MS, messageListener);
        countList.start(false, 0, COUNT_MAX_SIZE, COUNT_DELAY_MS, countListener);
        beanList.start(false, 0, BEAN_MAX_SIZE, BEAN_DELAY_MS2, beanListener);
        MvpEventSender.sendToPresenter("subscribe", null);
        pauseTime=0;
        pushStatus = 0;
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();

        danmuList.pause();
        commentList.pause();
        onlineCountList.pause();
        audienceList.pause();
        messageList.pause();
        countList.pause();
        beanList.pause();

        MvpEventSender.sendToPresenter("unSubscribe", null);

        pauseTime= System.currentTimeMillis();
        pushStatus = 1;
    }

    @Override
    public boolean isLiveStarted() {
        return liveRoomInfo != null;
    }

    @Override
    public void share() {
        if (shareEntity != null) {
            view.showShareDialog(shareEntity, liveRoomInfo != null ? liveRoomInfo.getActivityId() : null);
        } else {
            view.refreshRoomState();
        }
    }

    @Override
    public void loadUserInfo() {

        if (SettingPreference.isLoggedIn(Appli.getContext())){
            UserInfoData userInfo=SettingPreference.getUserInfo(Appli.getContext());
            anchorId = userInfo.id;
            anchorName = userInfo.name;
            anchorSex = userInfo.sex;
            anchorPic = userInfo.pic;
            isVip = userInfo.vipStat+"";
            nobilityName = userInfo.nobilityName;
            nobilityId = userInfo.nobilityId;
            levelId = userInfo.levelId;

        this.userInfo=userInfo;
        }




    }

    @Override
    public void showAnchorInfo() {
        view.setControllerInfo(true, anchorId, liveRoomInfo.getRoomId(), anchorPic, anchorName, anchorSex,"",  "0", userInfo.medal);

        loadAnchorInfo(anchorId);
    }

    /**
     * Fetches one room user's data and shows it on the main thread. A null or failed result is
     * ignored, while a thrown error refreshes the room state. The subscription is kept in
     * userInfoSubscription and also added to subscriptions, so unsubscribe() cancels it.
     */
    public void loadAnchorInfo(String anchorId) {
        userInfoSubscription = ApiClient2.getRoomUser(liveRoomInfo.getRoomId(), anchorId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<LiveUserEntity.ResultEntity>>() {

                    @Override
                    public void call(BaseResult<LiveUserEntity.ResultEntity> resultEntityBaseResult) {
                        handleAnchorInfo(resultEntityBaseResult);
                    }

                    void handleAnchorInfo(BaseResult<LiveUserEntity.ResultEntity> resultEntityBaseResult) {
                        if (resultEntityBaseResult != null && resultEntityBaseResult.isOk()) {
                            LiveUserEntity.ResultEntity liveMyEnterInfo = resultEntityBaseResult.result;
                            view.showUserInfo(liveMyEnterInfo);
                        }
                    }
                }, this::handleAnchorInfoError);

        subscriptions.add(userInfoSubscription);
    }

    @SuppressWarnings("UnusedParameters")
    final void handleAnchorInfoError(Throwable throwable) {
        view.refreshRoomState();
    }

    /**
     * Same request as loadAnchorInfo, but it also fills the controller panel from the server copy,
     * including signature and attention state, before showing the user info.
     */
    public void loadAudienceInfo(String audienceId){
        userInfoSubscription = ApiClient2.getRoomUser(liveRoomInfo.getRoomId(),audienceId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<LiveUserEntity.ResultEntity>>() {
                    @Override
                    public void call(BaseResult<LiveUserEntity.ResultEntity> resultEntityBaseResult) {
                        handleAudienceInfo(resultEntityBaseResult);
                    }

                    void handleAudienceInfo(BaseResult<LiveUserEntity.ResultEntity> resultEntityBaseResult) {
                        if (resultEntityBaseResult != null && resultEntityBaseResult.isOk()) {
                            LiveUserEntity.ResultEntity liveMyEnterInfo = resultEntityBaseResult.result;
                            view.setControllerInfo(true, liveMyEnterInfo.id, liveRoomInfo.getRoomId(), liveMyEnterInfo.pic, liveMyEnterInfo.name, liveMyEnterInfo.sex,
                                    liveMyEnterInfo.signature, liveMyEnterInfo.isAttention, liveMyEnterInfo.medal);
                            view.showUserInfo(liveMyEnterInfo);
                        }
                    }
                }, this::handleAudienceInfoError);
        subscriptions.add(userInfoSubscription);
    }

    @SuppressWarnings("UnusedParameters")
    final void handleAudienceInfoError(Throwable throwable) {
        view.refreshRoomState();
    }

    @Override
    public void addAudience(final AudienceEntity audienceEntity) {
        view.setControllerInfo(true, audienceEntity.id, liveRoomInfo.getRoomId(),
                audienceEntity.pic, audienceEntity.name, audienceEntity.sex, audienceEntity.signature, audienceEntity.isAttention, audienceEntity.medal);

        loadAnchorInfo(audienceEntity.id);
    }

    @Override
    public void showAudienceInfo(String audienceId) {
        loadAudienceInfo(audienceId);
    }

    @Override
    public void showUserInfoDialog(String anchorID) {
        CommonUtils.logDebug("Temp", "显示用户信息对话框（未实现）");
    }

    @Override
    public void sendChat(String content) {
        if (messageManager != null && messageManager.isEntered() && !TextUtils.isEmpty(content)) {
            messageManager.sendMessage( content, anchorId, anchorName);
        }
    }

    @Override
    public void leaveRoom(String roomId) {
        if (messageManager.isEntered() && !TextUtils.isEmpty(roomId)) {
            messageManager.leaveRoom( roomId);
        }
    }

    @Override
    public void updateTotalCoin() {
        addTotalCoin();
    }

    /**
     * Adds the room's totalBG to the running total. Empty or "0" values are skipped, and a
     * non-numeric value is logged and ignored. Example: totalCoin 50 and totalBG "120" give 170,
     * and the pair (170, exclusiveCoin) is queued for display.
     */
    private void addTotalCoin() {
        String coin = getRoomInfo().getTotalBG();
        if (!TextUtils.isEmpty(coin) && !TextUtils.equals(coin, "0")) {
            Integer integer = null;
            try {
                integer = Integer.valueOf(coin);
            } catch(NumberFormatException e) {
                CommonUtils.logError(LOG_TAG, "金豆点数格式错误 " + coin);
            }
            if (integer != null) {
                totalCoin += integer;
                beanList.enqueue(new Pair<Integer, Integer>(totalCoin, exclusiveCoin));
            }
        }
    }

    @Override
    public void updateExclusiveCoin() {
        if (liveRoomInfo != null && !TextUtils.isEmpty(liveRoomInfo.getActivityId())) {
            addExclusiveCoin();
        }
    }

    /**
     * Asks for the activity entrance and shows it on the main thread, but only when the result is
     * ok and both its button and web urls are non-null. Errors are only logged. The request is
     * added to subscriptions, so unsubscribe() cancels it.
     */
    final void loadActivityEntrance() {
        Subscription subscription = ApiClient2.getLiveActivityEntrance()
                .subscribe(new Action1<NewBaseResult<LiveActivityEntranceInfo>>() {
                    @Override
                    public void call(NewBaseResult<LiveActivityEntranceInfo> result) {
                        handleActivityEntrance(result);
                    }

                    void handleActivityEntrance(final NewBaseResult<LiveActivityEntranceInfo> result) {

                        if (result.isOk()) {
                            final LiveActivityEntranceInfo liveActivityEntranceInfo = result.getResult();

                            if (liveActivityEntranceInfo != null && liveActivityEntranceInfo.getBtnUrl() != null && liveActivityEntranceInfo.getWebUrl() != null) {


                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.showActivityEntrance(liveActivityEntranceInfo);
                                    }
                                });
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleActivityError(throwable);
                    }

                    void handleActivityError(Throwable error){
                        CommonUtils.logThrowable(LOG_TAG, "获取活动配置失败", error);

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Adds exclusiveBG to the activity total. A null or non-numeric value makes Integer.valueOf
     * throw, so it is logged and nothing changes.
     */
    private void addExclusiveCoin() {

        Integer integer = null;
        try {
            integer = Integer.valueOf(getRoomInfo().getExclusiveBG());
        } catch(NumberFormatException e) {
            CommonUtils.logError(LOG_TAG, "活动点数格式错误 " + getRoomInfo().getExclusiveBG());
        }
        if (integer != null) {
            exclusiveCoin += integer;
            beanList.enqueue(new Pair<Integer, Integer>(totalCoin, exclusiveCoin));
        }

    }

    @Override
    public void kickUser(String id, String name) {
        messageManager.sendBarrage("踢人", id, name);
    }

    @Override
    public void muteUser(boolean isMuted, String id, String name) {
        if (isMuted) {
            messageManager.sendGift("取消禁言", id, name);
        } else {
            String muteDurationStr = liveRoomInfo.getMuteDuration();
            long duration = 0;
            if (muteDurationStr != null && muteDurationStr.length() > 0 && !muteDurationStr.equalsIgnoreCase("null") && CommonUtils.isNumeric(muteDurationStr)) {
                duration = Long.parseLong(muteDurationStr);
            }
            messageManager.sendDelayedNotice("禁言", id, name, duration);
        }
    }

    @Override
    public void removeUser(String id, String name) {
        messageManager.sendBarrage("踢人", id, name);
    }

    @Override
    public void onUserLeft(String id, String userId, String name) {
        if (TextUtils.equals(userId, anchorId)) {
            view.hideAttentionView();
        }
    }

    @Override
//    显示单独的礼物行评论view
    public void  showGiftMessage(String content, int levelId, int nobilityId, String nobilityName, List<Medal> medal,String prefix,String mname,String lv) {
        commentList.enqueue(new CommentEntity(new AudienceEntity("000","礼物消息","0","","","","",levelId, nobilityId,nobilityName,medal,prefix,mname,lv), content, "false", "", "", "", "", "5001"));
    }

    @Override
    public void addExclusiveCoins(int num) {
        if (num > 0) {
            exclusiveCoin += num;
            beanList.enqueue(new Pair<Integer, Integer>(totalCoin, exclusiveCoin));
        }
    }

    @Override
    public RoomState getRoomMessageSender() {
        return messageManager != null ? messageManager.getState() : null;
    }



    @Override
    public void requestControllerList() {
        List<RoomControllerInfo> controllerList = liveRoomInfo.getControllers();
        if (controllerList != null && controllerList.size() > 0) {
            sendToView("get_controller_list_result", controllerList);
        }
        sendToPresenter("request_controller_list", liveRoomInfo.getRoomId());
    }


    @Override
    public void onEnterSuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 进入房间成功后把房间公告提交至评论区
                if (liveRoomInfo.getNotice() != null) {
                    commentList.enqueue(new CommentEntity(new AudienceEntity("000","系统消息","0","","","","",0, 0,"",null,"","",""), liveRoomInfo.getNotice(), "false", "", "", "", "2001"));
                    liveRoomInfo.setNotice(null);
                }
                CommonUtils.logError(LOG_TAG, "进入房间成功");
            }
        });
        MvpEventSender.sendToPresenter("onChatRoomConnected", null);
    }

    @Override
    public void onEnterFail() {
        CommonUtils.logError(LOG_TAG, "正在进入房间");
    }

    @Override
    public void onError(final int errorCode) {

        CommonUtils.logError(LOG_TAG, "被迫退出房间 " + errorCode);
        if (errorCode == StatusCode.INVALID.getValue() || errorCode == StatusCode.VER_ERROR.getValue()
                || errorCode == StatusCode.KICKOUT.getValue() || errorCode == StatusCode.KICK_BY_OTHER_CLIENT.getValue()
                || errorCode == StatusCode.FORBIDDEN.getValue() || errorCode == StatusCode.PWD_ERROR.getValue()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // INVALID is in the set above but has no branch of its own here, so it gets
                    // the last toast.
                    if (errorCode == StatusCode.KICKOUT.getValue()) {
                        CommonUtils.showToast("你的账号由于在其他端登录被强制下线，请重新登录");
                    } else if (errorCode == StatusCode.KICK_BY_OTHER_CLIENT.getValue()) {
                        CommonUtils.showToast("你的账号被其他客户端强制下线，请重新登录");
                    } else if (errorCode == StatusCode.FORBIDDEN.getValue()) {
                        CommonUtils.showToast("你的账号被服务器禁止登录");
                    } else if (errorCode == StatusCode.PWD_ERROR.getValue()) {
                        CommonUtils.showToast("你的账号用户名密码错误，请重新登录");
                    } else if (errorCode == StatusCode.VER_ERROR.getValue()) {
                        CommonUtils.showToast("你的客户端版本错误，请重新登录");
                    } else {
                        CommonUtils.showToast("发生未知未知错误，请重新登录");
                    }
                }
            });

            sendToPresenter("Exit_By_Multi_Login_Error", null);
        }
        else {
            sendToPresenter("Exit_By_Im_Error", errorCode);
        }
        MvpEventSender.sendToPresenter("onChatRoomDisconnected", null);


    }

    @Override
    public void onMessage(RoomMessage roomMessage) {
        if (roomMessage == null) {
            return;
        }
        String code = roomMessage.getChildCode();
        if (code == null || code.length() == 0 || code.equals("null")
                || !(roomMessage.getRoomId() == null || roomMessage.getRoomId().equals(liveRoomInfo.getRoomId()))) {
            return;
        }

        code = code.trim();
        switch (code) {
            case "5001":
//                发送礼物
                if (TextUtils.equals(roomMessage.roomId,liveRoomInfo.getRoomId())) {
                    int moneyGet = 0;
                    int activityGet = 0;
                    try {
                        moneyGet = Integer.valueOf(roomMessage.extra.beans);
                    } catch(NumberFormatException e) {
                        CommonUtils.logError(LOG_TAG, "收到的点数格式错误 " + roomMessage.extra.beans);
                    }

                    try {
                        activityGet = Integer.valueOf(roomMessage.extra.points);
                    } catch(NumberFormatException e) {
                        CommonUtils.logError(LOG_TAG, "收到的热度格式错误 " + roomMessage.extra.points);
                    }

                    // Gift value goes to the running totals and the room's money total, the new
                    // pair is queued for display, and the message joins the current gift merge
                    // window.
                    totalCoin += moneyGet;
                    exclusiveCoin += activityGet;
                    liveRoomInfo.addMoney(moneyGet);
                    beanList.enqueue(new Pair<Integer, Integer>(totalCoin, exclusiveCoin));
                    queueGift(roomMessage);
                }
                break;

            case "1005":
//                发送金币
                try{
                    // When the anchor is the sender, the coin amount is added to the stored money
                    // and broadcast both as a view event and on the bus. A coin value that will
                    // not parse skips the whole branch, including the comment.
                    if (TextUtils.equals(anchorId,roomMessage.senderId)) {
                        int coin = Integer.parseInt(roomMessage.extra.coin);
                        int money = SettingPreference.getMoney(Appli.getContext()) + coin;
                        SettingPreference.setMoney(Appli.getContext(), Integer.toString(money));
                        CommonUtils.logError(LIVE_STREAMING_TAG, "分享送金币, " + roomMessage.senderId + " 获得 " + coin + ", 新的金币数量 = " + money);
                        Money coinMoney = new Money();
                        coinMoney.setFromGame(false);
                        coinMoney.setCount(money);
                        MvpEventSender.sendToView("Update_Live_Money", coinMoney);
                        EventBus.getDefault().post("Update_Live_Money", money);
                        commentList.enqueue(new CommentEntity(new AudienceEntity(roomMessage.senderId, roomMessage.senderName, "0", "", "", "", "", roomMessage.extra.levelId, roomMessage.extra.nobilityId,roomMessage.extra.nobilityName,roomMessage.extra.medal,roomMessage.extra.prefix,roomMessage.extra.mname,roomMessage.extra.lv), "你" + roomMessage.content, "false", "", "", "", code));
                    }
                    else {
                        commentList.enqueue(new CommentEntity(new AudienceEntity(roomMessage.senderId, roomMessage.senderName, "0", "", "", "", "", roomMessage.extra.levelId, roomMessage.extra.nobilityId ,roomMessage.extra.nobilityName,roomMessage.extra.medal, roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv), roomMessage.senderName + ":" + roomMessage.content, "false", "", "", "", code));
                    }
                } catch(NumberFormatException e) {
                    CommonUtils.logError(LIVE_STREAMING_TAG, "分享送金币数据异常");
                }
                break;
            case "0020":
//                排名消息
                VideoLiveExtra extra=roomMessage.getExtra();
                // Takes the first rank template, picks the text keyed by extra.anchor and fills
                // {dayRank} and {rank}. For example, "{dayRank} now {rank}" with rankName "Daily"
                // and rank "3" becomes "Daily now 3".
                List<MessageProperties.MsgObjectEntity.RankMsg> rankMsgs=MessagePropertiesCache.getInstance().getRankMsgs(Appli.getContext());
                MessageProperties.MsgObjectEntity.RankMsg rankMsg=rankMsgs.get(0);
                Map<String,String> msgMap=rankMsg.createMap();
                String msg=msgMap.get(extra.anchor);
                String msgLT=msg.replace("{dayRank}",extra.rankName);
                String msgLAST=msgLT.replace("{rank}",extra.rank);
                CommentEntity commentEntity =new CommentEntity(new AudienceEntity("000","","0","","","","",0, 0,"",null,"","",""), msgLAST, "false", "", "", "", code);
                commentList.enqueue(commentEntity);
                break;
            case "0001":
//                用户进入直播室
                if (roomMessage.extra==null || TextUtils.isEmpty(roomMessage.extra.userid)||TextUtils.equals(anchorId, roomMessage.extra.userid)) {
                    break;
                }
                CommonUtils.logError("COMMEN_USERADD",new Gson().toJson(roomMessage));
                AudienceEntity member = new AudienceEntity(roomMessage.extra.userid, roomMessage.extra.username, roomMessage.extra.vipStat, roomMessage.extra.pic, roomMessage.extra.signature,TextUtils.equals(roomMessage.extra.isMajia,"1"),TextUtils.equals(roomMessage.extra.isTop,"1"), roomMessage.extra.levelId,roomMessage.extra.nobilityId,roomMessage.extra.nobilityName,roomMessage.extra.medal,roomMessage.extra.medalPic,roomMessage.extra.medalName,roomMessage.extra.medalSpace,roomMessage.extra.prefix,roomMessage.extra.mname,roomMessage.extra.lv);
                audienceList.addAudience(member);
                // The join notice reuses the incoming message with its content replaced, then the
                // online count is raised by one and queued.
                roomMessage.setContent(" 来了");
                messageList.enqueue(roomMessage);
                liveRoomInfo.setFreeGiftNum(liveRoomInfo.getFreeGiftNum() + 1);
                countList.enqueue(liveRoomInfo.getFreeGiftNum());
                ShareQueue.QueueItem queueItem =new ShareQueue.QueueItem();

//                勋章可能出现的特效
                if (TextUtils.isEmpty(roomMessage.extra.prefix)){
                    if (roomMessage.extra.medal!=null) {

                        for (int i = 0; i < roomMessage.extra.medal.size(); i++) {
                        /*
                        特效判断及显示
                         */
                            if (roomMessage.extra.medal.get(i).isShow == 1) {//该特效勋章需显示
                                if (!TextUtils.isEmpty(roomMessage.extra.medal.get(i).effects)) {


                                    queueItem.effects = roomMessage.extra.medal.get(i).effects;
                                    queueItem.userName = roomMessage.extra.username;
                                    view.showGift(queueItem);
                                }
                            }
                        }
                    }
                }else{
                    queueItem.effects=MedalUtil.getEffectByPrefix(roomMessage.extra.prefix);
                    if (!TextUtils.isEmpty(queueItem.effects)){

                    queueItem.userName=roomMessage.extra.username;
                    view.showGift(queueItem);
                    }
                }

                break;
            case "1003":
//                点赞
                Integer count = 1;
                // The like count comes from extra.lv and defaults to 1 when it will not parse. The
                // berry and praise totals still rise by exactly 1 per message.
                try {
                    count = Integer.valueOf(roomMessage.extra.lv);
                } catch(NumberFormatException e) {
                }
                onlineCountList.enqueue(count);
                liveRoomInfo.addBerry(1);
                addPraiseNum(1);
                break;
            case "1001":
//                聊天
                commentList.enqueue(new CommentEntity(new AudienceEntity(roomMessage.getSenderId(),
                        roomMessage.getExtra().username, "0",
                        roomMessage.getExtra().pic, roomMessage.getExtra().signature,
                        null, null,
                        roomMessage.extra.levelId,roomMessage.extra.nobilityId ,roomMessage.extra.nobilityName, roomMessage.extra.medal,
                        roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv), roomMessage.getContent(),
                        TextUtils.equals(roomMessage.getSenderId(), anchorId) ? "true" : "false", "", "", "", code));
                addTalkNum(1);
                break;
            case "1004":
//                弹幕
                DanmuMessage danmu = new DanmuMessage();
                danmu.userId = roomMessage.getExtra().userid;
                danmu.avatarUrl = roomMessage.getExtra().pic;
                danmu.nickName = roomMessage.getExtra().name;
                danmu.content = roomMessage.getContent();
                danmu.showNickName = true;
                danmuList.enqueue(danmu);
                commentList.enqueue(new CommentEntity(new AudienceEntity(roomMessage.getExtra().userid,
                        roomMessage.getExtra().username, "0",
                        roomMessage.getExtra().pic, roomMessage.getExtra().signature,
                        null, null,roomMessage.extra.levelId,roomMessage.extra.nobilityId ,roomMessage.extra.nobilityName, roomMessage.extra.medal,
                        roomMessage.extra.medalPic, roomMessage.extra.medalName,roomMessage.extra.medalSpace,
                        roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv), roomMessage.getContent(),
                        TextUtils.equals(roomMessage.getExtra().userid, anchorId) ? "true" : "false", "", "", "", code));
                break;
            case "1006":
//                投票数更新
                MvpEventSender.sendToPresenter("push_update_vote_num", roomMessage);
                break;
            case "0002":
//                在线人数
                try {
                    int onlineNum = 0;
                    if (TextUtils.isEmpty(roomMessage.extra.onlineNumber)) {
                        onlineNum = 0;
                    } else {
                        onlineNum = Integer.parseInt(roomMessage.extra.onlineNumber);
                    }
                    liveRoomInfo.setFreeGiftNum(onlineNum);
                    countList.enqueue(onlineNum);
                } catch (NumberFormatException e) {
                    CommonUtils.logError(LOG_TAG, "现在人数格式异常: " + roomMessage.extra.onlineNumber);
                }
                break;
            case "0005":
//                用户离开直播室
                if (!TextUtils.equals(anchorId, roomMessage.extra.userid)) {
                    audienceList.removeAudienceById(roomMessage.extra.userid);
                    if (liveRoomInfo.getFreeGiftNum() > 0) {
                        liveRoomInfo.setFreeGiftNum(liveRoomInfo.getFreeGiftNum() - 1);
                        countList.enqueue(liveRoomInfo.getFreeGiftNum());
                    }
                }
                break;
            case "0008":
//                账号多点登录
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast("您的账号已经在其他设备上登录，请重新登录");
                    }
                });
                sendToPresenter("Exit_By_Multi_Login_Error", null);
                break;
            case "4001":
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showMuteSuccess();
                    }
                });
                // The system line names the actor as anchor when the sender is the room's anchor,
                // and as controller otherwise. The next two cases do the same and also remove the
                // target from the audience list.
                String strPostion = TextUtils.equals(roomMessage.senderId, liveRoomInfo.getAnchorId()) ? "主播" : "场控";
                commentList.enqueue(new CommentEntity(new AudienceEntity("000","系统消息","0","","","","",roomMessage.extra.levelId, roomMessage.extra.nobilityId ,roomMessage.extra.nobilityName,roomMessage.extra.medal,roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv), roomMessage.recieverName + "被" + strPostion + "禁言", "false", "", "", "", code));
                break;
            case "4002":
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showBlacklistSuccess();
                    }
                });
                strPostion = TextUtils.equals(roomMessage.senderId, liveRoomInfo.getAnchorId()) ? "主播" : "场控";
                commentList.enqueue(new CommentEntity(new AudienceEntity("000","系统消息","0","","","","",roomMessage.extra.levelId, roomMessage.extra.nobilityId ,roomMessage.extra.nobilityName,roomMessage.extra.medal,roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv), roomMessage.recieverName + "被" + strPostion + "踢出直播间", "false", "", "", "", code));
                audienceList.removeAudienceById(roomMessage.recieverId);
                break;
            case "4004":
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showKickSuccess();
                    }
                });
                strPostion = TextUtils.equals(roomMessage.senderId, liveRoomInfo.getAnchorId()) ? "主播" : "场控";
                commentList.enqueue(new CommentEntity(new AudienceEntity("000","系统消息","0","","","","",roomMessage.extra.levelId, roomMessage.extra.nobilityId,roomMessage.extra.nobilityName,roomMessage.extra.medal,roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv), roomMessage.recieverName + "被" + strPostion + "踢出直播间", "false", "", "", "", code));
                audienceList.removeAudienceById(roomMessage.recieverId);
                break;
            case "2002":
//                直播终止消息(主播->普通用户)
                String senderId=roomMessage.getSenderId();
                if (senderId!=null){
                    if (senderId.equals(anchorId)){
                        CommonUtils.logError(LOG_TAG, "LIVE_END消息发送者为主播ID：" + senderId);
                        sendToPresenter("Exit_By_Fake_Close",null);
                    }else {
                        CommonUtils.logError(LOG_TAG, "LIVE_END消息发送者不是主播-ID：" + senderId);
                    }
                }else {
                    CommonUtils.logError(LOG_TAG, "LIVE_END消息发送者ID为空");
                }
                break;
            case "4003":
                sendToPresenter("Exit_By_Server_Kick", roomMessage.getContent());
                break;
            case "5003":
//                后台推送红包消息
                String content="@"+roomMessage.senderName+": @给主播发了个红包";
                showGiftMessage(content,roomMessage.extra.levelId, roomMessage.extra.nobilityId,roomMessage.extra.nobilityName,roomMessage.extra.medal,roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv);
                EventBus.getDefault().post("V_2_P", new EventMessage("put_in_redpacket_msg", roomMessage));
                break;
            case "5004":
//                后台推送红包消息
                String content2="@"+roomMessage.senderName+": @发了一个红包";
                showGiftMessage(content2,roomMessage.extra.levelId, roomMessage.extra.nobilityId,roomMessage.extra.nobilityName,roomMessage.extra.medal,roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv);
                EventBus.getDefault().post("V_2_P", new EventMessage("put_in_redpacket_msg", roomMessage));
                break;
            case "0015":
//系统消息
                CommentEntity commentEntity1 =new CommentEntity(new AudienceEntity("000","系统消息","0","","","","",0, 0,"",null,"","",""), roomMessage.content, "false", "", "", "", code);
                commentList.enqueue(commentEntity1);
                break;
            case"0006":
                CommentEntity commentEntity2 =new CommentEntity(new AudienceEntity("000","系统消息","0","","","","",0, 0,"",null,"","",""), roomMessage.content, "false", "", "", "", code);
                commentList.enqueue(commentEntity2);
                break;
            case "1011":
//                全平台飞屏消息
                CommonUtils.logError(LOG_TAG, "全平台飞屏消息");
                // Global notices are forwarded only for this room and only when the factory can
                // build one.
                if (TextUtils.equals(roomMessage.roomId, liveRoomInfo.getRoomId())) {
                    GlobalNoticeEntity entity = GlobalNoticeFactory.toGlobalNotice(roomMessage);
                    if (entity != null) {
                        CommonUtils.logError(LOG_TAG, "全平台飞屏消息:" + entity.toString());
                        sendToPresenter("global_notice_gift", entity);
                    }
                }
                break;
            case "5005":
//                守护消息
                if (TextUtils.equals(roomMessage.roomId, liveRoomInfo.getRoomId())) {
                    GuardiansEntity guardiansEntity = new GuardiansEntity();
                    VideoLiveExtra extra1 = roomMessage.extra;
                    if (extra1 != null) {
                        guardiansEntity.guardianId = extra1.guardianId;
                        guardiansEntity.guardianName = extra1.guardianName;
                        guardiansEntity.giftId = extra1.giftId;
                        guardiansEntity.giftName = extra1.giftName;
                        guardiansEntity.ttl = extra1.ttl;
                    }
                    sendToPresenter("guardians_gift", guardiansEntity);
                }
                break;
            case "0016":
                CommentEntity commentEntity7=new CommentEntity(new AudienceEntity("000",roomMessage.getSenderName(),"0","","","","",0,0,"",null,"","",""),roomMessage.content,"false","","","",code);
                commentList.enqueue(commentEntity7);
                break;
                case "0017":
                    // Codes 0017, 0018 and 0019 all go through buildComment, which may rewrite the
                    // message text before it is queued.
                    CommentEntity commentEntity3= buildComment(roomMessage);
                    commentList.enqueue(commentEntity3);

                break;
            case "0018":
                CommentEntity commentEntity4= buildComment(roomMessage);
                commentList.enqueue(commentEntity4);
                break;
            case "0019":
                CommentEntity commentEntity5= buildComment(roomMessage);
                commentList.enqueue(commentEntity5);

                break;
            case "3002":
                CommentEntity commentEntity6=new CommentEntity(new AudienceEntity("000","系统消息","0","","","","",0, 0,"",null,"","",""), roomMessage.content, "false", "", "", "", code);
                commentList.enqueue(commentEntity6);
                break;
            case "1010":
                // 更新勋章
                synchronized ("1010") {
                    // When the message is about the logged-in user, the new medal name, picture
                    // and spacing are written into every stored medal and into the profile, the
                    // profile is saved and the bottom bar is refreshed. Otherwise only that user's
                    // top entry is updated. In both cases a medal comment follows, flagged "true"
                    // only for the logged-in user.
                    UserInfoData info = SettingPreference.getUserInfo(Appli.getContext());
                    final VideoLiveExtra extra2 = roomMessage.getExtra();
                    String isSelf = "false";
                    if (extra2 != null) {
                        if (info.getId().equals(extra2.userId)) {
                            isSelf = "true";
                            List<Medal> medal = info.medal;
                            if (medal != null && medal.size() > 0) {
                                for (int i = 0; i < medal.size(); i++) {
                                    medal.get(i).mediumName = extra2.infoMedal.medalName;
                                    medal.get(i).mediumPic = extra2.infoMedal.medalPic;
                                    medal.get(i).medalSpace = extra2.infoMedal.medalSpace;
                                }
                                info.medal = medal;
                            }
                            info.medalName = extra2.infoMedal.medalName;
                            info.medalPic = extra2.infoMedal.medalPic;
                            info.medalSpace = extra2.infoMedal.medalSpace;
                            SettingPreference.saveUserInfo(Appli.getContext(), info);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.updateRoomBottomInfo(extra2.liveMedal.medalPic,extra2.liveMedal.medalName,extra2.liveMedal.medalSpace,extra2.prefix,extra2.mname,extra2.lv);
                                    view.showVoteResult("" + extra2.levelId);
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.updateRoomTopInfo(extra2.userId,extra2.liveMedal.medalPic,extra2.liveMedal.medalName,extra2.liveMedal.medalSpace,extra2.prefix,extra2.mname,extra2.lv);

                                }
                            });
                        }
                    }
                    // Like the branch above, this part runs only when extra is present.
                    VideoLiveExtra medalExtra = roomMessage.getExtra();
                    if (medalExtra != null) {
                        AudienceEntity member_1 = new AudienceEntity(medalExtra.userId, medalExtra.name,medalExtra.infoMedal.medalSpace, medalExtra.infoMedal.medalName,medalExtra.infoMedal.medalPic, medalExtra.prefix, medalExtra.mname, medalExtra.lv);
                        CommentEntity commentEntity_1 = new CommentEntity(member_1, roomMessage.getContent(), isSelf, "", "", "", code);
                        commentList.enqueue(commentEntity_1);
                    }
                    break;
                }
                case "8005":
                    // 主播收到打赏钻石消息
                    commentList.enqueue(new CommentEntity(new AudienceEntity(roomMessage.getSenderId(), roomMessage.getExtra().username, "0", roomMessage.getExtra().pic, roomMessage.getExtra().signature, null, null, roomMessage.extra.levelId,roomMessage.extra.nobilityId ,roomMessage.extra.nobilityName, roomMessage.extra.medal, roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv),
                            "打赏主播" + roomMessage.getContent() + "钻石", TextUtils.equals(roomMessage.getSenderId(), anchorId) ? "true" : "false", "", "", "", code));
                    break;


        }
    }

//    合并短时间内收到的送礼消息，延迟后一次性发出
    private void queueGift(final RoomMessage roomMessage) {
        // The first gift in an empty list opens a window of GIFT_MERGE_DELAY_MS. Later gifts only
        // join the list. When the window ends, the list is copied and cleared under the lock, and
        // the copy goes out as one "get_gift_msg" event. Example: gifts at 0, 100 and 400 ms go
        // out as one list of three at 500 ms, and a gift at 600 ms opens a new window.
        if (giftMessages == null) {
            giftMessages = new ArrayList<>();
        }

        synchronized (giftMessages) {
            if (giftMessages.size() == 0) {
                giftMessages.add(roomMessage);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<RoomMessage> list;
                        synchronized (giftMessages) {
                            list = new ArrayList<>(giftMessages);
                            giftMessages.clear();
                        }
                        sendToPresenter("get_gift_msg", list);
                    }
                }, GIFT_MERGE_DELAY_MS);
            } else {
                giftMessages.add(roomMessage);
            }
        }
    }

    @NonNull
    private CommentEntity buildComment(RoomMessage roomMessage) {
        String childCode=roomMessage.getChildCode();


        if (TextUtils.equals("0017",roomMessage.getChildCode())){
            MessageProperties.MsgObjectEntity.AttentionMsgEntity attentionMsgEntity=MessagePropertiesCache.getInstance().getAttentionMsgs(Appli.getContext()).get(0);
            if (roomMessage.getRecieverId()!=null&&roomMessage.getRecieverId().equals(getRoomInfo().getAnchorId())) {
                roomMessage.content=attentionMsgEntity.getAnchorPart();
            }else {
                roomMessage.content="关注了"+roomMessage.getRecieverName();
            }


        }else if (TextUtils.equals("0019",roomMessage.getChildCode())){

            MessageProperties.MsgObjectEntity.IllumeMsgEntity illumeMsgEntity=MessagePropertiesCache.getInstance().getIllumeMsgs(Appli.getContext()).get(0);
            roomMessage.content=  illumeMsgEntity.getCommonPart();
        }


        CommentEntity commentEntity =new CommentEntity(new AudienceEntity(roomMessage.getSenderId(),
                roomMessage.getExtra().username, "0",
                roomMessage.getExtra().pic, roomMessage.getExtra().signature,
                null, null,
                roomMessage.extra.levelId,roomMessage.extra.nobilityId ,roomMessage.extra.nobilityName, roomMessage.extra.medal,
                roomMessage.extra.prefix, roomMessage.extra.mname, roomMessage.extra.lv), roomMessage.content, String.valueOf(false), "", "", "", childCode);
        return commentEntity;
    }

    @Override
    public void onMessageWithCode(RoomMessage roomMessage, int errorCode) {
        CommonUtils.logError(LOG_TAG, "发送消息失败-error: " + errorCode);
    }

    @Override
    public void onMessageSent(RoomMessage roomMessage) {
        // Only successful chat sends are counted. Other message kinds are ignored.
        if (roomMessage != null && "1001".equals(roomMessage.getChildCode())) {
            CommonUtils.logDebug(LOG_TAG, "成功发出聊天消息: " + roomMessage.getContent());
            sentChatCount++;
        }
    }

    @Override
    public void onLeave() {
        CommonUtils.logError(LOG_TAG, "正在重新连接");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.showReconnectingToast();
            }
        });
        MvpEventSender.sendToPresenter("onChatRoomDisconnected", null);
    }

    private void subscribeMvp() {
        // Bus events are handled on the io scheduler, so listeners run off the main thread and
        // must post view work themselves. Each event goes to every listener registered for its
        // type, in no fixed order. Events of a type with no listeners are dropped.
        mvpSubscription = EventBus.getDefault().register("V_2_P", EventMessage.class);

        mvpSubscription.observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEvent(Object data) {
                        handleEvent((EventMessage) data);
                    }

                    @SuppressWarnings("ConstantConditions")
                    protected void handleEvent(EventMessage data) {
                        if (data != null) {
                            String type = data.getType();
                            CommonUtils.logError("Mvp", "处理消息 " + type);
                            Set<EventListener> listeners = listenersByEvent.get(type);
                            if (listeners != null) {
                                Object content = data.getContent();
                                for(EventListener listener : listeners) {
                                    listener.onEvent(type, content);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        CommonUtils.logThrowable("Mvp", "接收V层消息失败", error);
                    }
                });
    }

    @Override
    public void releaseMvp() {
        CommonUtils.logError("Mvp", "releaseMvp");
        if (mvpSubscription != null) {
            EventBus.getDefault().unregister("V_2_P", mvpSubscription);
            mvpSubscription = null;
        }
        for(BasePresenter presenter : presenters) {
            presenter.destroy();
        }
        presenters.clear();
        listenersByEvent.clear();
        stopHeartbeat();
    }

    /**
     * Adds the presenter and merges its event listeners into the shared map. A presenter that
     * returns no map is kept but gets no events.
     */
    private void registerPresenter(BasePresenter presenter) {
        presenters.add(presenter);
        Map<String, EventListener> listeners = presenter.createEventListeners();
        if (listeners != null) {
            for(Map.Entry<String, EventListener> entry : listeners.entrySet()) {
                addListener(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Creates the listener set for a new event type on first use. Because sets are used, adding
     * the same listener twice has no effect.
     */
    private void addListener(String key, EventListener listener) {
        Set<EventListener> listeners = listenersByEvent.get(key);
        if (listeners == null) {
            listeners = new HashSet<EventListener>();
            listenersByEvent.put(key, listeners);
        }
        listeners.add(listener);
    }


    private void addTalkNum(int num) {
        talkNum += num;
    }
    private void addPraiseNum(int num) {
        praiseNum += num;
    }

    private void registerEvents() {
        // The stream-available event starts the room session through ShareHandler: coins,
        // heartbeat, room entry and share data.
        addListener("Do_After_Stream_Available", new ShareHandler(LivePushPresenter.this));
        addListener("Stream_Error_Recoverable", new EventListener() {
            @Override
            public void onEvent(String category, Object data) {
                liveTimer.pause();
            }
        });
        addListener("Stream_Success", new EventListener() {
            // The first success starts the timer and later ones resume it. The flag lives in this
            // one listener instance.
            private boolean started;

            @Override
            public void onEvent(String category, Object data) {
                if (!started) {
                    liveTimer.startTimer();
                    started = true;
                } else {
                    liveTimer.resume();
                }
            }
        });
        addListener("Pause_Timer", new EventListener() {
            @Override
            public void onEvent(String category, Object data) {
                liveTimer.pause();
            }
        });
        addListener("Resume_Timer", new EventListener() {
            @Override
            public void onEvent(String category, Object data) {
                liveTimer.resume();
            }
        });
        addListener("Exit_Push_And_Navigate", new EventListener() {
            @Override
            public void onEvent(String category, Object data) {
                // Stops the timer, then sends a summary notice and resets the room when a message
                // manager exists. The summary holds the formatted duration, or "00:00:00" if
                // formatting gives nothing, plus the count, berry and money totals. The room is
                // closed on the server only when asked, and both success and failure post
                // "is_live_end". Navigation is sent right away without waiting for the close
                // request.
                ExitInfo exitInfo = (ExitInfo) data;
                liveTimer.stopTimer();
                if (messageManager != null) {
                    String duration = CommonUtils.chooseTextNoTrim(CommonUtils.nonNullText(CommonUtils.formatTime(liveTimer.getDuration(), TimeUnit.MILLISECONDS)), "00:00:00");
                    messageManager.sendNotice(duration, Integer.toString(liveRoomInfo.getFreeGiftNum()), Integer.toString(liveRoomInfo.getBerry()), Integer.toString(liveRoomInfo.getMoney()));
                    messageManager.resetRoom();
                }
                if (exitInfo.isNeedToCloseLiveRoom()) {
                    ApiClient2.closeRoom(liveRoomInfo.getRoomId())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResult<CloseRoomEntity>>() {
                                @Override
                                public void call(BaseResult<CloseRoomEntity> entity) {
                                    handleCloseRoom(entity);
                                }

                                void handleCloseRoom(BaseResult<CloseRoomEntity> result) {
                                    CommonUtils.logDebug(LIVE_STREAMING_TAG, "结束房间消息发送完毕，暂不处理返回的数据，暂时在直播结束页中处理");
                                    EventBus.getDefault().post("is_live_end", true);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    handleCloseError(throwable);
                                }

                                void handleCloseError(Throwable error) {
                                    CommonUtils.logThrowable(LIVE_STREAMING_TAG, "结束房间消息发送失败", error);
                                    EventBus.getDefault().post("is_live_end", true);
                                }
                            });
                }
                stopHeartbeat();
                sendToView(exitInfo.getNavigateEvent(), exitInfo.getNavigateData());
            }
        });
        addListener("on_red_packet_btn_click", new EventListener() {
            @Override
            public void onEvent(String eventType, Object data) {
                // Room and creator ids are sent only after the room has been entered. Otherwise
                // the view gets a null payload.
                if (messageManager != null && messageManager.isEntered()) {
                    PullParams params = new PullParams();
                    params.setRoomId(liveRoomInfo.getRoomId());
                    params.setCreatorId(liveRoomInfo.getAnchorId());
                    sendToView("Goto_Send_Red_Packet", params);
                } else {
                    sendToView("Goto_Send_Red_Packet", null);
                }
            }
        });
        addListener("show_send_gift_msg", new EventListener() {
            @Override
            public void onEvent(String eventType, Object data) {
                if (data != null) {
                    ArrayList<GiftAnimTask> giftQueue= (ArrayList<GiftAnimTask>) data;

                    // Names longer than 7 characters are cut to 7 plus an ellipsis; for example
                    // "ABCDEFGHIJ" becomes "ABCDEFG…". Gifts of type "2" get an extra phrase added
                    // to the line.
                    for (GiftAnimTask gift : giftQueue) {
//                        超过7个字符显示省略号
                        String giftName = gift.getGiftName();
                        if (giftName.length() > 7) {
                            giftName = giftName.substring(0, 7) + "…";
                        }
                        String content = "@" + gift.getSenderName() + ": @累计送" + giftName + "X" + gift.getGiftCount();
                        if (TextUtils.equals(gift.getGiftType(),"2")){
                            content+=",帮主播上热门了";
                        }
                        CommentEntity entity = new CommentEntity(new AudienceEntity("000","礼物消息","0","","","","",gift.getUserLevel(),gift.getWealthLevel(),gift.getNobilityName(),gift.getMedal(),gift.getPrefix(), gift.getMname(), gift.getLv()), content, "false", "", "", "", "", "5001");
                        commentList.enqueue(entity);
                    }
                }
            }
        });
        // Music start and stop only notify the server with the current room id. Their results and
        // errors are not acted on.
        addListener("nofityserver_playmusic", new EventListener() {
            @Override
            public void onEvent(String eventType, Object data) {
                playMusic(getRoomInfo().getRoomId());
            }
        });
        addListener("notifyserver_stopmusic", new EventListener() {
            @Override
            public void onEvent(String eventType, Object data) {
                stopMusic(getRoomInfo().getRoomId());
            }
        });
    }

    /**
     * Does nothing when no heartbeat is running. Stopping one also clears the chat and like
     * counters, so counts from a stopped session are never reported.
     */
    final void stopHeartbeat() {
        if (heartbeatSubscription != null) {
            heartbeatSubscription.unsubscribe();
            heartbeatSubscription = null;
            talkNum=0;
            praiseNum=0;
            CommonUtils.logDebug(LIVE_STREAMING_TAG, "心跳已停止");
        }
    }

    @Override
    public UserInfoData getUserInfo2() {
        return userInfo;
    }

    @Override
    public void updateRoomInfo(LiveRoomInfo roomInfo) {
        liveRoomInfo = roomInfo;
    }

    @Override
    public LiveRoomInfo getRoomInfo() {
        return liveRoomInfo;
    }

    @Override
    public MessageManagerProxy getMessageManager() {
        return messageManager;
    }

    @Override
    public void sendToPresenter(String type, Object content) {
        MvpEventSender.sendToPresenter(type, content);
    }

    @Override
    public void sendToView(String type, Object content) {
        MvpEventSender.sendToView(type, content);
    }

    /**
     * Sends a notification only. Its result and any error are ignored, and the subscription is not
     * added to subscriptions.
     */
    public void playMusic(String roomId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("roomId", roomId);
        ApiClient2.playMusic(param).subscribe(new Action1<NewBaseResult>() {
            @Override
            public void call(NewBaseResult newBaseResult) {
                handleResult(newBaseResult);
            }

            void handleResult(NewBaseResult newBaseResult) {
                // 通知结果无需处理
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            void handleError(Throwable error) {
            }
        });
    }

    public void stopMusic(String roomId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("roomId", roomId);
        ApiClient2.stopMusic(param).subscribe(new Action1<NewBaseResult>() {
            @Override
            public void call(NewBaseResult newBaseResult) {
                handleResult(newBaseResult);
            }

            void handleResult(NewBaseResult newBaseResult) {
                // 通知结果无需处理
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            void handleError(Throwable error) {
            }
        });
    }


}
