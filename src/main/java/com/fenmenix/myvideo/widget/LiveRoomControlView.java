/*
 * Lays the live room's controls over the player or camera view and drives them from user taps, API
 * replies, RxBus events and handler messages. The host must call setActivity before the dialogs
 * and share work. Room data reaches the view through onLiveData, or through setRoomId, setRoomName
 * and setAnchorId in that order. A play-time timer, a gift-animation queue and two RxBus
 * subscriptions live here, and destory() releases them.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.VideoLiveEndActivity;
import com.fenmenix.myvideo.adapter.AudienceAdapter;
import com.fenmenix.myvideo.adapter.CommentAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.TotalBeansEntity;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.TaskQueue;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.net.webSocket.WSClient;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.gift.BigAnimView;
import com.fenmenix.myvideo.widget.gift.GiftBlackAnimView;
import com.fenmenix.myvideo.widget.gift.GiftBottomView;

import rx.Observable;

/**
 * The controls laid over the live room's player or camera: anchor head, play time, beans,
 * audience list and count, comments, favors, gift animations, comment input and share. The chat
 * messages arrive through {@link #getmHandler()} (LiveRoomMessageHandler).
 */
public class LiveRoomControlView extends RelativeLayout implements OnRecycleItemClickListener<AudienceEntity>, View.OnClickListener {

    /** Message that advances the play time by one second. */
    static final int MSG_PLAY_TIME = 100000;

    private Activity mActivity;
    /**
     * The handler holds this view and receives both the room's chat messages and the play-time
     * tick.
     */
    private final LiveRoomMessageHandler mHandler = new LiveRoomMessageHandler(this);

    FavorLayout fl_main_favors;
    TextView tv_audience_num;
    EditText mCommentEt;
    InputMethodManager mInputMethodManager;
    GiftBottomView mGiftBottomView;
    GiftBlackAnimView giftBlackAnimView;
    /**
     * Holds gift animations waiting for a slot. createAnim takes the next task, and the small and
     * big completion callbacks free their slot before asking for another.
     */
    final TaskQueue mTaskQueue = new TaskQueue();

    private ImageView iv_player_head;
    private ImageView iv_player_vip;
    private TextView tv_room_name;
    private TextView tv_play_time;
    private TextView tv_beans;
    private TextView tv_praise_num;
    private TextView tv_buffing;
    private View ll_face;
    private FrameLayout fl_push_view;
    private CommentRecyclerView rv_comment;
    private CommentAdapter mCommentAdapter;
    private AudienceAdapter mAudienceAdapter;
    private SweetSheetDialog<LiveRoomControlView> mSweetSheetDialog;
    private ShareEntity mShareEntity;
    private Observable<Boolean> mBigAnimCompleteObservable;
    private Observable<Boolean> mPaySuccessObservable;

    /**
     * Guards createLiveEnd so the end screen opens at most once.
     */
    boolean isRoomFinish = false;
    boolean isAnchor = false;
    boolean isFullScreen = false;
    boolean isHidden = false;
    /**
     * Set when the comment field is tapped. While it is true, a background tap closes the keyboard
     * instead of sending a praise.
     */
    boolean mIsSoftInputVisable = false;
    boolean isOtherDeviceLogin = false;
    public boolean isHostLeave = false;
    public boolean isPlayerBackEnd = false;
    public boolean isHostBackEnd = false;
    /**
     * Set only by stopTimer and never cleared, so once the timer is stopped, later setPlayTime
     * calls update the text but no longer schedule ticks.
     */
    private boolean isTimerStopped = false;

    String anchorId;
    String roomId;
    /**
     * Always holds a numeric string, because setPlayTime replaces non-numbers with "0". This is
     * why createLiveEnd can parse it without a check.
     */
    String dataTime = "0";
    private String roomPic;
    private String roomName;
    private String mPushUrl;
    long mMaxAccessNumber = 0;
    private long mPraiseCount = 0;
    private long mBeansNum = 0;
    OnAnchorLiveStatusListener mOnAnchorLiveStatusListener;

    public LiveRoomControlView(Context context) {
        this(context, null);
    }

    public LiveRoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_live_room_control, this);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        fl_main_favors = (FavorLayout) findViewById(R.id.fl_main_favors);
        tv_audience_num = (TextView) findViewById(R.id.tv_audience_num);
        // The audience count is kept as a string in the tag, starting at "0"; setAudienceNum
        // rewrites it with each update.
        tv_audience_num.setTag("0");
        mCommentEt = (EditText) findViewById(R.id.et_comment);
        mGiftBottomView = (GiftBottomView) findViewById(R.id.gbv_gift);
        mGiftBottomView.setOnGiftGridViewItemClickListener(LiveRoomControlViewGiftSentListener.create(this));
        giftBlackAnimView = (GiftBlackAnimView) findViewById(R.id.gbav_gift_black);
        giftBlackAnimView.setNumTextView((MagicTextView) findViewById(R.id.tv_gift_black_gift_num));
        giftBlackAnimView.setAnimImageView((ImageView) findViewById(R.id.iv_gift_black_gift));
        // The big gift animation view is created and bound to its image view here; no reference to
        // it is kept in this class.
        new BigAnimView(context, (ImageView) findViewById(R.id.iv_big_anim));
        iv_player_head = (ImageView) findViewById(R.id.iv_player_head);
        iv_player_vip = (ImageView) findViewById(R.id.iv_player_vip);
        tv_room_name = (TextView) findViewById(R.id.tv_room_name);
        tv_play_time = (TextView) findViewById(R.id.tv_play_time);
        tv_beans = (TextView) findViewById(R.id.tv_beans);
        tv_praise_num = (TextView) findViewById(R.id.tv_praise_num);
        tv_buffing = (TextView) findViewById(R.id.tv_buffing);
        ll_face = findViewById(R.id.ll_face);
        fl_push_view = (FrameLayout) findViewById(R.id.fl_push_view);
        rv_comment = (CommentRecyclerView) findViewById(R.id.rv_comment);
        mCommentEt.setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.tv_gift).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
    }

    /** A gift was sent from the panel: the panel closes; its animation comes with the room's gift message. */
    final void onGiftSent(GiftBottomView.TYPE type, String name, String path) {
        mGiftBottomView.setVisibility(View.GONE);
    }

    private void initData() {
        // The comment and audience adapters are created here, so getCommentAdapter and
        // getAudienceAdapter never return null after construction.
        rv_comment.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommentAdapter = new CommentAdapter(getContext(), rv_comment, LiveRoomControlViewCommentClickListener.create(this));
        rv_comment.setAdapter(mCommentAdapter);
        RecyclerView rv_audience = (RecyclerView) findViewById(R.id.rv_audience);
        rv_audience.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAudienceAdapter = new AudienceAdapter(getContext(), this);
        rv_audience.setAdapter(mAudienceAdapter);
        giftBlackAnimView.setOnSmallAnimRunningComplete(LiveRoomControlViewSmallAnimCompleteListener.create(this));
        // Both RxBus subscriptions stay registered until destory() unregisters them with these
        // same observables.
        mBigAnimCompleteObservable = RxBus.get().register(Constant.LIVE_PUSH_BIG_ANIM_COMPLETE, Boolean.class);
        mBigAnimCompleteObservable.subscribe(LiveRoomControlViewBigAnimCompleteAction.create(this),
                LiveRoomControlViewBigAnimErrorAction.create());
        mPaySuccessObservable = RxBus.get().register(Constant.PAY_SUCCESS, Boolean.class);
        mPaySuccessObservable.subscribe(LiveRoomControlViewPaySuccessAction.create(this),
                LiveRoomControlViewPaySuccessErrorAction.create());
    }

    /** A comment's sender was tapped. */
    final void onCommentClick(View view, int position, CommentEntity commentEntity) {
        // Null entries, entries without a user, and system messages open no dialog.
        if (commentEntity == null || commentEntity.user == null
                || TextUtils.equals(commentEntity.user.id, AudienceEntity.ID_SYSTEM_MESSAGE)) {
            return;
        }
        AudienceEntity user = commentEntity.user;
        // The anchor gets the kick and ban dialog for anyone except themself. Viewers, and the
        // anchor tapping their own comment, get the plain profile dialog.
        if (isAnchor && !TextUtils.equals(user.id, anchorId)) {
            DialogBottom.showDialogLiveVisitor(mActivity, user.id, user.pic, user.signature, user.name, roomId,
                    LiveRoomControlViewCommentKickAction.create(this, commentEntity),
                    LiveRoomControlViewCommentBanAction.create(this, commentEntity));
        } else {
            DialogBottom.showDialogLiveUser(mActivity, user.id, user.pic, user.signature, user.name, isAnchor, roomId);
        }
    }

    final void kickCommentSender(CommentEntity commentEntity) {
        // The kick and ban requests are sent over the room's WebSocket with the target's id and
        // name; nothing changes locally.
        WSClient.getInstance(getContext()).sendKick("踢人", commentEntity.user.id, commentEntity.user.name);
    }

    final void banCommentSender(CommentEntity commentEntity) {
        WSClient.getInstance(getContext()).sendBanned("禁言", commentEntity.user.id, commentEntity.user.name);
    }

    /** The small gift animation ended: its slot is done, the next task may start. */
    final void onSmallAnimComplete() {
        // The small slot is released first so that createAnim can start the next queued task in
        // it.
        mTaskQueue.finishTask(TaskQueue.SIZE.SMALL);
        createAnim();
    }

    /** The big gift animation ended. */
    final void onBigAnimComplete(Boolean complete) {
        mTaskQueue.finishTask(TaskQueue.SIZE.BIG);
        createAnim();
    }

    static void onBigAnimError(Throwable throwable) {
    }

    /** A recharge went through: the gift panel reads the new balance. */
    final void onPaySuccess(Boolean paid) {
        mGiftBottomView.getMoney(true);
    }

    static void onPaySuccessError(Throwable throwable) {
    }

    /** An audience head was tapped. */
    @Override
    public void onItemClick(View view, int position, AudienceEntity audienceEntity) {
        if (audienceEntity == null) {
            return;
        }
        // Here the anchor gets kick and ban for every audience entry, with no check that the entry
        // is not the anchor.
        if (isAnchor) {
            DialogBottom.showDialogLiveVisitor(mActivity, audienceEntity.id, audienceEntity.pic, audienceEntity.signature,
                    audienceEntity.name, roomId, LiveRoomControlViewAudienceKickAction.create(this, audienceEntity),
                    LiveRoomControlViewAudienceBanAction.create(this, audienceEntity));
        } else {
            DialogBottom.showDialogLiveUser(mActivity, audienceEntity.id, audienceEntity.pic, audienceEntity.signature,
                    audienceEntity.name, isAnchor, roomId);
        }
    }

    final void kickAudience(AudienceEntity audienceEntity) {
        WSClient.getInstance(getContext()).sendKick("踢人", audienceEntity.id, audienceEntity.name);
    }

    final void banAudience(AudienceEntity audienceEntity) {
        WSClient.getInstance(getContext()).sendBanned("禁言", audienceEntity.id, audienceEntity.name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_comment:
                // The keyboard opens with the tap; a tap on the background closes it (message 8192).
                mIsSoftInputVisable = true;
                hiddenFace();
                break;
            case R.id.tv_send:
                // Only non-empty trimmed text is sent. The field is cleared only after a send, so
                // text made only of spaces stays in the field.
                String comment = mCommentEt.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    WSClient.getInstance(getContext()).sendPublicChat(comment);
                    mCommentEt.setText("");
                }
                break;
            case R.id.tv_gift:
                mGiftBottomView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_share:
                // Before setActivity has created the share sheet, the share button does nothing.
                if (mSweetSheetDialog != null) {
                    mSweetSheetDialog.show();
                }
                break;
        }
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public CommentAdapter getCommentAdapter() {
        return mCommentAdapter;
    }

    public AudienceAdapter getAudienceAdapter() {
        return mAudienceAdapter;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
        // The sheet is created on the first call only; later calls change mActivity but keep the
        // sheet built with the first activity.
        if (mSweetSheetDialog == null) {
            mSweetSheetDialog = new SweetSheetDialog<>(activity, this);
        }
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setIsVip(String isVip) {
        Utils.setVip(isVip, iv_player_vip);
    }

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    public void setPushUrl(String pushUrl) {
        this.mPushUrl = pushUrl;
    }

    public void setLivePushView(View view) {
        // The previous push view is removed, so only one camera view sits in the frame.
        fl_push_view.removeAllViews();
        fl_push_view.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerHead(String headPic) {
        GlideConfig.getInstance(getContext()).display(NetConfig.PIC_IP + headPic, iv_player_head, true);
    }

    public void setRoomName(String name) {
        this.roomName = name;
        tv_room_name.setText(name);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomId(String roomId, String roomPic) {
        this.roomId = roomId;
        this.roomPic = roomPic;
    }

    /** Stores the anchor, gives the gift panel this room and its anchor, and shows the anchor's bean total. */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
        mAudienceAdapter.setaId(anchorId);
        // roomId and roomName are read here, so they must be set before this call; onLiveData sets
        // them first for that reason.
        mGiftBottomView.setGiftViewHeight(mGiftBottomView, getResources().getDimensionPixelSize(R.dimen.keyboard_height),
                roomId, anchorId, roomName);
        ApiClient.getTotalBeans(getContext(), anchorId).subscribe(LiveRoomControlViewTotalBeansAction.create(this),
                LiveRoomControlViewTotalBeansErrorAction.create());
    }

    final void onTotalBeans(TotalBeansEntity totalBeansEntity) {
        // A failed or non-OK reply leaves the bean count and text as they were.
        if (totalBeansEntity != null && totalBeansEntity.isOk()) {
            addBean2Tv(totalBeansEntity.result);
        }
    }

    static void onTotalBeansError(Throwable throwable) {
    }

    /** A tap on the player or camera closes the keyboard; otherwise it sends a praise. */
    public void setBackgroundView(View view) {
        view.setOnClickListener(LiveRoomControlViewBackgroundClickListener.create(this));
    }

    final void onBackgroundClick(View view) {
        if (mIsSoftInputVisable) {
            // The first tap after opening the keyboard only posts the close message; praises
            // resume once the keyboard has been closed.
            mHandler.sendEmptyMessage(8192);
        } else if (SettingPreference.isLogin(getContext())) {
            WSClient.getInstance(getContext()).sendPraise();
        }
    }

    /** Reads the room (anchor, head, name, play time) from the server. */
    public void getLiveData(String roomId) {
        ApiClient.isVideoLive(getContext(), roomId).subscribe(LiveRoomControlViewLiveDataAction.create(this, roomId),
                LiveRoomControlViewLiveDataErrorAction.create());
    }

    final void onLiveData(String roomId, ISLiveEntity isLiveEntity) {
        // Fields are set only when the reply is OK and carries room info. The order matters,
        // because setAnchorId reads the roomId and roomName set just before it.
        if (isLiveEntity.isOk() && isLiveEntity.result != null && isLiveEntity.result.roomInfo != null) {
            setRoomId(roomId, NetConfig.WEL_PIC + isLiveEntity.result.roomInfo.roomPic);
            setPlayerHead(isLiveEntity.result.roomInfo.anchorPic);
            setRoomName(isLiveEntity.result.roomInfo.anchorName);
            setAnchorId(isLiveEntity.result.roomInfo.creatorId);
            setIsVip(isLiveEntity.result.roomInfo.anchorVstat);
            // A non-numeric duration counts as 0 ms, and the timer starts from 00:00:00.
            setPlayTime((Utils.isNumber(isLiveEntity.result.roomInfo.duration)
                    ? Long.parseLong(isLiveEntity.result.roomInfo.duration) : 0L) + "");
        }
    }

    static void onLiveDataError(Throwable throwable) {
    }

    /** Builds the share of this room, with the server's live copy where it has one. */
    public void createShareInfo() {
        mShareEntity = new ShareEntity();
        // This uses roomId, roomPic and roomName, so it should run after the room data has been
        // set. The title and content start as the room name.
        mShareEntity.contentUrl = NetConfig.SERVER_ADD + "/page/live/shareLive?roomId=" + roomId;
        mShareEntity.imgUrl = roomPic;
        mShareEntity.videoUrl = "";
        mShareEntity.title = roomName;
        mShareEntity.content = roomName;
        getShareManage();
    }

    private void getShareManage() {
        ApiClient.getShareManage(getContext(), 4).subscribe(LiveRoomControlViewShareManageAction.create(this),
                LiveRoomControlViewShareManageErrorAction.create());
        // The sheet receives the entity before the server reply arrives. onShareManage edits that
        // same object's title and content in place.
        if (mSweetSheetDialog != null) {
            mSweetSheetDialog.setShareEntity(mShareEntity);
        }
    }

    final void onShareManage(ShareManageEntity shareManageEntity) {
        // Only non-empty server values replace the room-name title and content, so a partial reply
        // keeps the defaults for the missing fields.
        if (shareManageEntity.isOk() && shareManageEntity.result != null) {
            if (!TextUtils.isEmpty(shareManageEntity.result.shareTitle)) {
                mShareEntity.title = shareManageEntity.result.shareTitle;
            }
            if (!TextUtils.isEmpty(shareManageEntity.result.shareText)) {
                mShareEntity.content = shareManageEntity.result.shareText;
            }
        }
    }

    static void onShareManageError(Throwable throwable) {
    }

    public void setOnAnchorLiveStatusListener(OnAnchorLiveStatusListener listener) {
        this.mOnAnchorLiveStatusListener = listener;
    }

    /** Shows the play time (milliseconds) and ticks it on every second until stopTimer. */
    public void setPlayTime(String time) {
        dataTime = Utils.isNumber(time) ? time : "0";
        // For example, 3725000 ms gives h = 1, m = 125000 / 60000 = 2 and s = 5000 / 1000 = 5,
        // shown as "01:02:05". Hours are not wrapped, so a value of 100 or more shows three
        // digits.
        long ms = Long.parseLong(dataTime);
        int h = (int) (ms / 3600000);
        int m = (int) (ms - h * 3600000L) / 60000;
        int s = (int) (ms - h * 3600000L - m * 60000L) / 1000;
        tv_play_time.setText((h < 10 ? "0" + h : "" + h) + ":" + (m < 10 ? "0" + m : "" + m) + ":" + (s < 10 ? "0" + s : "" + s));
        // Earlier ticks are removed before one new tick is scheduled, so repeated calls never
        // leave more than one tick pending.
        mHandler.removeMessages(MSG_PLAY_TIME);
        if (!isTimerStopped) {
            mHandler.sendEmptyMessageDelayed(MSG_PLAY_TIME, 1000);
        }
    }

    public void stopTimer() {
        isTimerStopped = true;
        mHandler.removeMessages(MSG_PLAY_TIME);
    }

    public void setAudienceNum(String num) {
        // A non-numeric count shows "0人" and stores "0" in the tag.
        int number = Utils.isNumber(num) ? Integer.parseInt(num) : 0;
        tv_audience_num.setTag("" + number);
        tv_audience_num.setText(createWatch(number));
    }

    String createWatch(int number) {
        return number + "人";
    }

    /** -1 counts one praise more; any other value is the server's count. */
    void createPraise(int start) {
        // For example, a count of 5 becomes 6 after createPraise(-1), and createPraise(20) sets it
        // to 20.
        if (start == -1) {
            mPraiseCount++;
        } else {
            mPraiseCount = start;
        }
        tv_praise_num.setText(String.valueOf(mPraiseCount));
    }

    /** Shows the anchor's bean total. */
    void addBean2Tv(String beans) {
        // Non-numeric values are ignored, so the shown total and the total passed to the end
        // screen keep their last good value.
        if (Utils.isNumber(beans)) {
            mBeansNum = Long.parseLong(beans);
            tv_beans.setText(beans);
        }
    }

    /** Starts the next queued gift animation, if none is running. */
    void createAnim() {
        TaskQueue.Task task = mTaskQueue.getTask();
        // A null task means nothing is ready to start. The first entry always goes to the small
        // animation, and a two-entry task also starts the big animation with its second entry.
        if (task != null) {
            RxBus.get().post(Constant.LIVE_PUSH_SMALL_ANIM_DATA, task.taskList.get(0));
            if (task.taskNum == 2) {
                RxBus.get().post(Constant.LIVE_PUSH_BIG_ANIM_DATA, task.taskList.get(1));
            }
        }
    }

    public void startVideoBuffing(String text) {
        tv_buffing.setText(text);
        tv_buffing.setVisibility(View.VISIBLE);
    }

    public void endVideoBuffing() {
        // The end of buffering also clears the host-left flag.
        isHostLeave = false;
        tv_buffing.setVisibility(View.GONE);
    }

    void hiddenFace() {
        ll_face.setVisibility(View.GONE);
    }

    public boolean isRoomFinish() {
        return isRoomFinish;
    }

    /** Ends the room once: the timer stops and the end screen opens with this room's counts. */
    public void createLiveEnd() {
        if (isRoomFinish) {
            return;
        }
        isRoomFinish = true;
        // The timer stops before the end screen opens, and its duration is read from dataTime as
        // it stands at that moment.
        stopTimer();
        VideoLiveEndActivity.startEndActivity(getContext(), Long.parseLong(dataTime), mPraiseCount,
                mMaxAccessNumber, mBeansNum, isAnchor);
    }

    public void toActivityFinish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public long getPraiseCount() {
        return mPraiseCount;
    }

    public long getmMaxAccessNumber() {
        return mMaxAccessNumber;
    }

    public long getBeansNum() {
        return mBeansNum;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSweetSheetDialog != null) {
            mSweetSheetDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void destory() {
        stopTimer();
        // Removes the pending tick and every room message still queued, so nothing reaches the
        // view after teardown.
        mHandler.removeCallbacksAndMessages(null);
        mTaskQueue.clearTask();
        giftBlackAnimView.destory();
        rv_comment.destroy();
        // The unregister calls use the same observables returned by register in initData.
        RxBus.get().unregister(Constant.LIVE_PUSH_BIG_ANIM_COMPLETE, mBigAnimCompleteObservable);
        RxBus.get().unregister(Constant.PAY_SUCCESS, mPaySuccessObservable);
        if (mSweetSheetDialog != null) {
            mSweetSheetDialog.destory();
        }
    }

    public interface OnAnchorLiveStatusListener {
        void onAnchorLiveRestore();
    }
}
