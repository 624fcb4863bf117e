/*
 * Runs the viewer side of a live room. It plays a stream in a KSYTextureView and overlays the
 * comment bar, danmaku, gifts, votes, red packets and dialogs, and it sends player metrics to the
 * presenter as CDN log records. The presenter must be attached before onCreate, or the host
 * activity is finished. onCreate runs create(), which makes the share dialog, the UI handler, the
 * gesture detector and the "P_2_V" event subscription, and onCreateView then runs initViews, which
 * depends on all of these. startPull stores the room parameters and the decoder choice, and
 * isBlocked(url) then starts async preparation. The player callbacks queue log uploads on the io
 * scheduler. Events that arrive on the bus are dispatched by type to listeners that the UI modules
 * registered through addLifecycleListener.
 */
package com.fenmenix.myvideo.live.pull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.message.MessagePropertiesCache;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.BufferStartEntity;
import com.fenmenix.myvideo.entity.BufferStopEntity;
import com.fenmenix.myvideo.entity.CDNLogEntity;
import com.fenmenix.myvideo.entity.CDNLogListEntity;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.LiveActivityEntranceInfo;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.entity.PlayStopEntity;
import com.fenmenix.myvideo.entity.PullStartEntity;
import com.fenmenix.myvideo.entity.PullWatchEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.im.RoomState;
import com.fenmenix.myvideo.live.common.BottomViewManager;
import com.fenmenix.myvideo.live.common.LiveRoomAnchorPhotoView;
import com.fenmenix.myvideo.live.common.LiveRoomBeanView;
import com.fenmenix.myvideo.live.common.ShareDialog;
import com.fenmenix.myvideo.live.common.ShareQueue;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventMessage;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.gift.giftanim.GiftAnimComponentView;
import com.fenmenix.myvideo.live.gift.sendgift.LiveGiftPresenter;
import com.fenmenix.myvideo.live.gift.sendgift.LiveRoomGiftView;
import com.fenmenix.myvideo.live.guardians.GuardiansModule;
import com.fenmenix.myvideo.live.guardians.GuardiansView;
import com.fenmenix.myvideo.live.hongbao.grab.RedPacketGrabModule;
import com.fenmenix.myvideo.live.hongbao.grab.RedPacketMsgView;
import com.fenmenix.myvideo.live.hongbao.send.SendRedPacketFragment;
import com.fenmenix.myvideo.live.notice.NoticeAnimComponent;
import com.fenmenix.myvideo.live.notice.NoticeAnimView;
import com.fenmenix.myvideo.live.payment.PaymentDialogView;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.live.upgrade.UpgradeAnimDialog;
import com.fenmenix.myvideo.live.vote.pull.VotePresenter;
import com.fenmenix.myvideo.live.vote.pull.VoteView;
import com.fenmenix.myvideo.privatechat.live.ChatListDialog;
import com.fenmenix.myvideo.livenew.share.ShareCallback;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.NetworkUtils;
import com.fenmenix.myvideo.util.ScreenUtil;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.AnimView;
import com.fenmenix.myvideo.widget.AutoChangeLayout;
import com.fenmenix.myvideo.widget.MagicTextView;
import com.fenmenix.myvideo.widget.NewUserGuideView;
import com.fenmenix.myvideo.widget.dialog.VideoLiveDialog;
import com.fenmenix.myvideo.widget.face.FaceGridView;
import com.fenmenix.myvideo.widget.gift.GiftAnimView;
import com.fenmenix.myvideo.widget.live.danmu.control.DanmuControl;
import com.fenmenix.myvideo.widget.live.danmu.model.DanmuMessage;
import com.fenmenix.myvideo.widget.live.music.view.LiveRoomMusicView;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaMeta;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import master.flame.danmaku.ui.widget.DanmakuView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PullFragment extends Fragment implements View.OnClickListener, EventSink,
        LiveRoomAnchorPhotoView.OnAnchorPhotoActionListener, PullContract.PullPresenter,
        AutoChangeLayout.StateChangeListener, VideoLiveDialog.FunctionListener, FaceGridView.OnFaceItemClickListener,
        DanmuControl.OnUserClickListener {
    public static final String TAG = "PullFragment";
    /**
     * Log tag for player setup failures and for the messages about the room ending or the user
     * leaving.
     */
    private static final String LIVE_PLAYING_TAG = "Live-Playing";
    /**
     * Passed to setBufferTimeMax in isBlocked on every player setup, including the re-setup done
     * by onShareLink.
     */
    private static final float BUFFER_TIME_MAX_SECONDS = 2.0f;
    /**
     * The first argument of setTimeout in isBlocked; READ_TIMEOUT_SECONDS below is the second.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 5;
    private static final int READ_TIMEOUT_SECONDS = 30;
    /**
     * Upper bound on the comment text when a face is inserted: with 97 characters typed, a face
     * whose text is 4 characters long gives 101 > 100 and is not inserted.
     */
    private static final int MAX_COMMENT_LENGTH = 100;
    /**
     * Takes taps (which open the bottom comment bar unless in full screen) and raw touches, which
     * are passed to the gesture detector for flings.
     */
    @BindView(R.id.aspectFrameLayout)
    View mTouchHandlerView;
    @BindView(R.id.ksy_textureview)
    KSYTextureView mVideoView;
    /**
     * Holds the loading overlay. setMuted inflates it only while it has no children, and
     * hideLoadingView removes the children, so the next setMuted builds the overlay again.
     */
    @BindView(R.id.cmv_live_room_buffing)
    FrameLayout cmv_live_room_buffing;
    @BindView(R.id.live_room_view)
    RelativeLayout live_room_view;
    @BindView(R.id.lrv_top_lrapv)
    LiveRoomAnchorPhotoView lrv_top_lrapv;
    @BindView(R.id.lrv_acl)
    AutoChangeLayout lrv_acl;
    @BindView(R.id.lrv_bean)
    LiveRoomBeanView lrv_bean;
    @BindView(R.id.live_music_bar)
    LiveRoomMusicView live_music_bar;
    @BindView(R.id.red_packet_view)
    RedPacketMsgView red_packet_view;
    @BindView(R.id.live_gift_bottom_view)
    LiveRoomGiftView mGiftBottomView;
    @BindView(R.id.commentLayout)
    RelativeLayout commentLayout;
    @BindView(R.id.lrv_comment_et)
    EditText lrv_comment_et;
    @BindView(R.id.lrv_face_view)
    FaceGridView lrv_face_view;
    /**
     * Spacer below the comment input. FaceViewRunnable gives it a height so the input sits above
     * the face panel, and hiding the panel sets the height back to 0.
     */
    @BindView(R.id.view_temp_height)
    View view_temp_height;
    @BindView(R.id.lrv_switch_dan)
    ImageView lrv_switch_dan;
    @BindView(R.id.lrv_face_btn)
    RelativeLayout lrv_face_btn;
    @BindView(R.id.lrv_send_btn)
    TextView lrv_send_btn;
    @BindView(R.id.comment_face_layout)
    LinearLayout comment_face_layout;
    @BindView(R.id.bottom_line_view)
    View bottom_line_view;
    @BindView(R.id.gbav_gift_anim)
    GiftAnimView giftAnimView;
    @BindView(R.id.global_notice_gift)
    NoticeAnimView mNoticeAnimView;
    @BindView(R.id.av_big_gift_anim)
    AnimView av_big_gift_anim;
    @BindView(R.id.tv_gift_black_gift_num)
    MagicTextView tv_gift_black_gift_num;
    @BindView(R.id.anchor_id)
    TextView tv_anchor_id;
    @BindView(R.id.newUserGuideView)
    NewUserGuideView newUserGuideView;
    @BindView(R.id.game_view)
    WebView mGameView;
    @BindView(R.id.rl_vote)
    VoteView rl_vote;
    @BindView(R.id.diamond_container)
    View mDiamondContainer;
    @BindView(R.id.diamond_tv)
    TextView mDiamondCount;
    @BindView(R.id.guardian_gift)
    GuardiansView mGuardiansView;
    @BindView(R.id.guardian_name)
    TextView mGuardiansName;
    /**
     * Changed only in setViewsVisibility. While true, taps do not open the comment bar and
     * activity entrance updates are ignored.
     */
    private boolean isFullScreen = false;
    private boolean isInBackground = false;
    /**
     * Chooses what the send button does with the typed text: presenter.showTitle when on,
     * presenter.showHint when off.
     */
    private boolean isDanmuOn = false;
    private UpgradeAnimDialog upgradeAnimDialog;
    private PullParams pullParams;
    /**
     * Set through setPresenter before onCreate. Almost every method calls it without a null check,
     * so it must stay non-null for the fragment's whole life.
     */
    private PullContract.PullView presenter;
    /**
     * When true, onCreateView does not show the loading overlay, and clearMessages may move to the
     * next room through PullActivity instead of calling showError.
     */
    private boolean isFromPullActivity = false;
    /**
     * Cleared by resetFlags and set once the player is prepared. It decides whether a player error
     * is logged as a failed start or as a stop.
     */
    private boolean isPrepared = false;
    /**
     * Written by uploadPullStart. uploadPullStop uses it to work out a duration when the player
     * reports a duration of 0.
     */
    private long playStartTime;
    /**
     * A single log record shared by the pullStart, pullStop, bufferStart and bufferStop uploads.
     * Its identity fields are set once in initCdnLogEntity, and each upload overwrites type and
     * data while holding this fragment's monitor.
     */
    private CDNLogEntity cdnLogEntity = new CDNLogEntity();
    private Context mContext;
    private InputMethodManager inputMethodManager;
    private VideoLiveDialog videoLiveDialog;
    private ShareDialog shareView;
    private LiveActivityEntranceInfo activityEntranceInfo;
    private UserInfoData userInfo;
    /**
     * Stores the bean view's top the first time the layout moves to state 1, and keeps that value
     * afterward.
     */
    private int anchorNoticeTop;
    /**
     * Before any share runs, it marks the texture view with setComeBackFromShare(true).
     */
    private ShareCallback shareListener = new ShareCallback() {
        @Override
        public void onBeforeShare() {
            if (mVideoView != null) {
                mVideoView.setComeBackFromShare(true);
            }
        }
    };
    private ChatListDialog privateChatView;
    /**
     * Scaling mode passed to setVideoScalingMode when the player is prepared and when the video
     * size changes. startPull sets it to 1 for liveType "1" and otherwise leaves the current
     * value.
     */
    private int mScaleMode = 2;
    /**
     * Read by isBlocked when the player is configured, so startPull must choose it before
     * isBlocked runs.
     */
    private KSYMediaPlayer.KSYDecodeMode decodeMode = KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO;
    /**
     * After async preparation, records the first video size as the baseline for the size listener
     * and starts playback. It sets isPrepared so later errors are logged as stops, queues a start
     * log with error 0, and starts the watch log that repeats every 5 s.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (mVideoView != null) {
                mVideoWidth = mVideoView.getVideoWidth();
                mVideoHeight = mVideoView.getVideoHeight();
                mVideoView.setVideoScalingMode(mScaleMode);//设置模式
                mVideoView.start();
                presenter.stopPlayback();
                isPrepared = true;
                scheduleStartLog(iMediaPlayer, 0);
                // 启动循环提交观看日志
                scheduleWatchLog(iMediaPlayer);
            }
        }
    };
    private GestureDetectorCompat gestureDetector;
    private long lastCommentToggleTime;
    /**
     * Of the four share outcomes, only a successful result does anything: it shows a random common
     * phrase through presenter.showPrompt.
     */
    private UMShareListener shareListener1 = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            String prompt = MessagePropertiesCache.getInstance().getRandomCommonPart(mContext);
            presenter.showPrompt(prompt);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * Stays 0 until onPrepared stores the real size. The size listener does nothing while either
     * dimension is 0.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Reacts only after onPrepared has set a baseline. With a baseline of 720x1280, a change to
     * 540x960 stores the new size and applies the scaling mode again. A callback with the same
     * size, or one that arrives before preparation, changes nothing.
     */
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = iMediaPlayer.getVideoWidth();
                    mVideoHeight = iMediaPlayer.getVideoHeight();
                    if (mVideoView != null)
                        mVideoView.setVideoScalingMode(mScaleMode);
                }
            }
        }
    };
    /**
     * When the stream ends, calls presenter.startPlayback and then queues a pullStop log with
     * error 0.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            presenter.startPlayback();
            schedulePlayStop(0);
        }
    };
    /**
     * Sends what and extra to presenter.setPraiseCount. It then logs a failed start if the player
     * never became prepared, or a stop carrying that error code if it did.
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            presenter.setPraiseCount(what, extra);
            if (!isPrepared) {
                scheduleStartLog(iMediaPlayer, what);
            }
            else {
                schedulePlayStop(what);
            }
            return false;
        }
    };

    /**
     * Buffering start and end each queue a log upload. Code 40020 reloads the stream from mUrl in
     * accurate mode. Every code, handled or not, is then passed to presenter.setLikeCount.
     */
    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case KSYMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // 上报卡顿开始日志
                    scheduleBufferStart(iMediaPlayer);
                    break;
                case KSYMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // 上报卡顿结束日志
                    scheduleBufferStop(iMediaPlayer);
                    break;
                case 40020:
                    mVideoView.reload(mUrl, false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                    break;
                default:
                    break;
            }
            presenter.setLikeCount(what);
            return false;
        }
    };
    /**
     * Each of these holds the latest queued upload so onDestroyView can cancel it. The watch log
     * subscription is the only one that repeats.
     */
    private Subscription watchLogSubscription;
    private Subscription startLogSubscription;
    private Subscription playStopSubscription;
    /**
     * Set when a bufferStart log is built and subtracted when a bufferStop log is built, so a
     * stall's duration is the time between those two uploads.
     */
    private long bufferStartTime;
    private Subscription bufferStartSubscription;
    private Subscription bufferStopSubscription;
    /**
     * Built in initViews. Lifecycle methods, onConfigurationChanged and several callbacks use it
     * without checking for null, so they must run after onCreateView.
     */
    private BottomViewManager commentView;

    /**
     * Kept so onDestroyView can unsubscribe exactly this stream from the "send_gift_observable"
     * topic.
     */
    private Observable<String> sendGiftObservable;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    /**
     * Handles the buttons on the bottom bar. Several of them are empty on the viewer side.
     */
    private BottomViewManager.BottomViewListener commentViewListener = new BottomViewManager.BottomViewListener() {
        // Delay between showing the comment layout and giving the edit text focus and the soft
        // keyboard.
        private static final int DOUBLE_TAP_DELAY_MS = 200;

        @Override
        public void onCloseRoomClick() {
            onCloseClicked();
        }

        // Replaces the bottom bar with the comment layout and tells the game UI to hide. Focus and
        // the keyboard are requested on the main thread only after the 200 ms timer fires.
        @Override
        public void onChatClick() {
            commentLayout.setVisibility(View.VISIBLE);
            commentView.hide();
            MvpEventSender.sendToView("Temp_Hide_Game_UI", null);
            Observable.timer(DOUBLE_TAP_DELAY_MS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                                   @Override
                                   public void call(Object o) {
                                       showKeyboard((Long) o);
                                   }

                                   private void showKeyboard(Long aLong) {
                                       lrv_comment_et.setFocusable(true);
                                       lrv_comment_et.setFocusableInTouchMode(true);
                                       lrv_comment_et.requestFocus();
                                       inputMethodManager.showSoftInput(lrv_comment_et, 0);
                                   }
                               },
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    onError((Throwable) o);
                                }

                                public void onError(Throwable throwable) {

                                }
                            }
                    );
        }

        @Override
        public void onShareClick() {
            commentView.hideShareGold();
            System.out.println("openShareWindow.....1");
            presenter.hideError();
        }

        @Override
        public void onVoiceClick() {
        }

        @Override
        public void onHongbaoClick() {
            if (getActivity() != null) {
                SendRedPacketFragment sendRedPacketDialogFragment = new SendRedPacketFragment();
                sendRedPacketDialogFragment.setParams(pullParams, false);
                sendRedPacketDialogFragment.show(getActivity().getSupportFragmentManager(),
                        "SendRedPacketDialogFragment");
            }
        }

        // Acts only for a logged-in user. It toggles the gift list, tells the vote view whether
        // the list is open, and hides the whole bottom bar while the list is shown.
        @Override
        public void onGiftClick() {
            //礼物
            if (SettingPreference.isLoggedIn(mContext)) {
                if (mGiftBottomView.isShown()) {
                    sendToView("gone_gift_list_window", null);
                    sendToView("pull_vote_showorhide_bygiftlist", false);
                    if (commentView != null) {
                        commentView.showAll();
                    }
                } else {
                    sendToView("visible_gift_list_window", null);
                    sendToView("pull_vote_showorhide_bygiftlist", true);
                    if (commentView != null) {
                        commentView.hideAll();
                    }
                }
            }
        }

        @Override
        public void onGameClick() {
        }

        @Override
        public void onLiveMusicClick() {
        }

        @Override
        public void onSwitchClick() {
        }

        @Override
        public void onFlashClick() {
        }

        @Override
        public void onMirrorClick() {
        }

        // Ends the pull through presenter.finishPull only if the bottom bar reports that the
        // strawberry feature is enabled.
        @Override
        public void onStrawberryEndAnimDone() {
            if (commentView.isStrawberryEnabled()) {
                presenter.finishPull();
            }
        }

        // Fills in an @-mention and moves the cursor to the end: userId "123" gives "@123  " with
        // the cursor at 6.
        @Override
        public void onCommentClick(String userId) {
            //@
            lrv_comment_et.setText("@" + userId + "  ");
            lrv_comment_et.setSelection(lrv_comment_et.getText().toString().length());
        }

        @Override
        public void onMoreClick() {
            showCommentInput();
        }

        // Wraps the tapped commenter in an AudienceEntity, with empty strings for the fields the
        // callback does not supply, and passes it to presenter.addAudience.
        @Override
        public void onUserClick(String userId, String userName, int headerLevel, String headerPicUrl, String signature,
                                String signUrl, String giftImgUrl, int isAttention, String background, List<Medal> medals,
                                String number, String recentName, String recentGiftId) {
            //点击评论
            MobclickAgent.onEvent(mContext, "VisitorNickName");
            AudienceEntity entity = new AudienceEntity(userId, headerPicUrl, "", userName, signUrl, giftImgUrl,
                    "", isAttention, headerLevel, background, medals, number, recentName, recentGiftId);
            presenter.addAudience(entity);
        }

        // privateChatView is created in initViews only under the same feature switch, so the check
        // here keeps it from being used while null.
        @Override
        public void onPrivateMsgClick() {
            if (FeatureSwitches.isPrivateMessageEnabled()) {
                privateChatView.show();
            }
        }

        @Override
        public void onRoomControllerClick() {
        }

        @Override
        public void onVoteClick() {
        }

    };
    private PaymentDialogView paymentView;
    /**
     * WeakHandler on the looper that ran create(). It carries the delayed UI work: the blurred
     * background, hiding the overlay, opening the face panel, muting and attention updates.
     * stopCountdown and onDestroyView clear all of it at once.
     */
    private WeakHandler uiHandler;
    /**
     * Closes the face panel and the gift list after a gift is sent without overpaying, or after
     * any change to the gift data.
     */
    private LiveRoomGiftView.GiftSentListener giftSentListener = new LiveRoomGiftView.GiftSentListener() {
        @Override
        public void sendGift(String userId, int count, boolean isOverpay) {
            if (!isOverpay) {
                hideFacePanelAndGifts();
            }
        }

        @Override
        public void onGiftDataChanged() {
            hideFacePanelAndGifts();
        }

    };
    /**
     * UI modules that get onResume and onPause forwarded and are destroyed and cleared in
     * releaseEvents. Each one also adds its event listeners to eventHandlersMap.
     */
    private Set<BaseUiPresenter> lifecycleListeners = new HashSet<>();
    /**
     * Maps a message type to the listeners that handle it. It is created in subscribeEvents, so
     * registerMessageHandlers and addLifecycleListener must run after that.
     */
    private Map<String, Set<EventListener>> eventHandlersMap;
    private Observable<EventMessage> pullEventObservable;
    private int screenWidth;
    private int screenHeight;
    private RequestManager requestManager;
    private FaceViewRunnable faceShowRunnable;

    /**
     * Must be called before onCreate. Without a presenter, onCreate finishes the host activity.
     */
    @Override
    public void setPresenter(@NonNull PullContract.PullView presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(@NonNull PullContract.PullView presenter) {
        this.presenter = presenter;
    }

    public void setFromPullActivity(boolean fromPullActivity) {
        this.isFromPullActivity = fromPullActivity;

    }

    /**
     * If there is saved state or no presenter, and an activity exists, the activity is finished
     * and the method returns before create() runs. Otherwise the presenter is notified, the flags
     * are reset, and the context falls back to the application context when the fragment has none
     * yet.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null || presenter == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                Appli.setInLiveRoom(false);
                return;
            }
        }
        if (presenter != null) {
            presenter.onCreate();
        }
        resetFlags();
        mContext = getContext();
        if (mContext == null) {
            mContext = Appli.getContext();
        }
        MobclickAgent.onPageStart("直播播放页面");
        create();
    }

    private void resetFlags() {
        isFullScreen = false;
        isInBackground = false;
        isDanmuOn = false;
        isPrepared = false;
    }

    /**
     * Shows loading, resumes the bottom bar, marks the fragment as in the foreground, and then
     * resumes every registered module.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.showLoading();
        commentView.onResume();
        MobclickAgent.onResume(mContext);
        AnalyticsHelper.onPageStart("home_live");
        isInBackground = false;

        for (BaseUiPresenter presenter : lifecycleListeners) {
            presenter.onResume();
        }
    }

    /**
     * The reverse of onResume: hides loading, pauses the bottom bar, marks the fragment as in the
     * background and pauses every module.
     */
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd("home_live");
        presenter.hideLoading();
        commentView.onPause();
        isInBackground = true;
        for (BaseUiPresenter presenter : lifecycleListeners) {
            presenter.onPause();
        }
    }

    /**
     * The loading overlay is shown only when the presenter's params have a room picture and the
     * host is not PullActivity, because setMuted builds its background from that picture.
     * initViews runs after binding because it uses the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pull_frag, container, false);
        ButterKnife.bind(this, view);
        if (presenter.getPullParams() != null && presenter.getPullParams().getRoomPic() != null && !isFromPullActivity) {
            setMuted(false);
        }
        initViews();
        presenter.hidePlayer();
        return view;
    }

    /**
     * Does nothing if the activity is gone or destroyed. In that case shareView, uiHandler, the
     * gesture detector and the event map are never created, and the view setup that follows
     * depends on them.
     */
    private void create() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            shareView = new ShareDialog(getActivity(), shareListener1);
            shareView.setOnSharePerformedListener(shareListener);

            // Raises a muted music stream to half of its maximum using integer division, so a
            // maximum of 15 gives 7. A non-zero volume is left as it is.
            AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            int streamVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume == 0) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume / 2, 0);
            }
            // 通知音乐播放器暂停
            Intent i = new Intent("com.android.music.musicservicecommand");
            // Asks the system music service to pause, so its audio does not mix with the live
            // stream.
            i.putExtra("command", "pause");
            mContext.sendBroadcast(i);
            // 初始化Glide
            requestManager = Glide.with(mContext);
            screenWidth = ScreenUtil.getScreenWidth(mContext);
            screenHeight = ScreenUtil.getScreenHeight(mContext);
            // 初始化UI线程维护类
            uiHandler = new WeakHandler(Looper.myLooper());
            // 初始化表情面板任务
            faceShowRunnable = new FaceViewRunnable(FaceViewRunnable.FACE_PANEL_MODE);

            // 初始化触屏手势监听
            this.gestureDetector = new GestureDetectorCompat(getContext(), new PullFragment.GestureListener());

            // Turns each user id posted to "send_gift_observable" into the array [roomId,
            // creatorId, userName, userId] and reposts it on "get_actorinfo_observable". This
            // needs pullParams, which startPull sets.
            sendGiftObservable = EventBus
                    .getInstance()
                    .subscribe("send_gift_observable", String.class);

            sendGiftObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventSubscriber() {
                        @Override
                        protected void onEvent(Object o) {
                            sendActorInfo((String) o);
                        }

                        protected void sendActorInfo(String userId) {
                            String roomId = pullParams.getRoomId();
                            String creatorId = pullParams.getCreatorId();
                            String userName = pullParams.getUserName();

                            EventBus
                                    .getInstance()
                                    .post(
                                            "get_actorinfo_observable",
                                            new String[]{
                                                    roomId,
                                                    creatorId,
                                                    userName,
                                                    userId
                                            }
                                    );
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {

                        }
                    });

            fadeInAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
            fadeOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out);

            // Creates eventHandlersMap, so it must come before registerMessageHandlers, which adds
            // to it.
            subscribeEvents();

            registerMessageHandlers();


            // Marks the app as inside a live room. onCreate, onNetworkLost and onDestroyView set
            // this back to false.
            Appli.setInLiveRoom(true);

            upgradeAnimDialog = new UpgradeAnimDialog(getActivity());

        }

    }


    /**
     * Orientation 2 (landscape) gives a 40 dp comment area and disables follow in the user dialog,
     * and orientation 1 (portrait) gives 120 dp and enables it. The comment width is always three
     * quarters of the width read in create(): 1080 px gives 810 px.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == 2) {
            if (commentView != null) {
                commentView.setCommentHeight(CommonUtils.dp2pxSigned(mContext, 40.0f));
                videoLiveDialog.setFollowEnabled(false);
            }
        }
        else if (newConfig.orientation == 1) {
            if (commentView != null) {
                commentView.setCommentHeight(CommonUtils.dp2pxSigned(mContext, 120.0f));
                videoLiveDialog.setFollowEnabled(true);
            }
        }
        commentView.setCommentWidth(screenWidth * 3 / 4);
    }

    /**
     * 显示直播间加载背景
     */
    public void setMuted(final boolean isConnect) {
        // Does nothing until the views are bound. The overlay is made visible on every call, but
        // it is built only when the container is empty, so a second call keeps the first build.
        if (cmv_live_room_buffing != null) {
            // Needs presenter.getPullParams() to be non-null. The URL is used for both the plain
            // background and the blurred one.
            String roomPicUrl = ImageUrls.buildAltImageUrl(presenter.getPullParams().getRoomPic(),
                    ImageUrls.ImageSize.NORMAL);
            if (cmv_live_room_buffing.getVisibility() == View.GONE) {
                cmv_live_room_buffing.setVisibility(View.VISIBLE);
            }
            if (cmv_live_room_buffing.getChildCount() == 0) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_live_loading, null);
                cmv_live_room_buffing.addView(v);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                v.setLayoutParams(params);
                final ImageView backgroundIv = (ImageView) v.findViewById(R.id.backgroundIv);

                requestManager
                        .load(roomPicUrl)
                        .apply(
                                new RequestOptions()
                                        .override(screenWidth, screenHeight)
                        )
                        .into(backgroundIv);

                // Puts the top of a 140 dp block at the vertical center: a 1920 px screen at 3x
                // density gives (1920 - 420) / 2 = 750 px.
                int top = (screenHeight - CommonUtils.dp2pxSigned(mContext, 140.0f)) / 2;

                final ImageView centerIv = (ImageView) v.findViewById(R.id.animation_center);
                RelativeLayout.LayoutParams params2 =
                        (RelativeLayout.LayoutParams) centerIv.getLayoutParams();
                params2.setMargins(0, top, 0, 0);
                centerIv.setLayoutParams(params2);

                // When connecting, the waiting icon and the connection text show at once.
                // Otherwise only the plain background shows, and 2 s later it is replaced with a
                // blurred copy and the icon.
                if (isConnect) {
                    centerIv.setVisibility(View.VISIBLE);
                    requestManager
                            .load(R.mipmap.live_waiting)
                            .into(centerIv);
                }
                else {
                    centerIv.setVisibility(View.GONE);
                    // If the overlay was hidden in the meantime, the delayed blur and icon are
                    // skipped. stopCountdown also clears this task from the handler before it
                    // runs.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (cmv_live_room_buffing == null || cmv_live_room_buffing.getVisibility() != View.VISIBLE) {
                                return;
                            }
                            requestManager
                                    .load(roomPicUrl)
                                    .apply(
                                            new RequestOptions()
                                                    .bitmapTransform(
                                                            new BlurTransformation(
                                                                    mContext, 25
                                                            )
                                                    )
                                                    .override(screenWidth, screenHeight)
                                    )
                                    .into(backgroundIv);

                            // 显示中央图标
                            centerIv.setVisibility(View.VISIBLE);
                            requestManager
                                    .load(R.mipmap.live_waiting)
                                    .into(centerIv);
                        }
                    }, 2000);
                }
                if (isConnect) {
                    ((TextView) CommonUtils.findView(v, R.id.connetion_tv)).setVisibility(View.VISIBLE);
                }
                else {
                    ((TextView) CommonUtils.findView(v, R.id.connetion_tv)).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Clears every pending task on uiHandler, including the delayed blur and any queued mute or
     * attention update. The overlay is then hidden 500 ms later.
     */
    @Override
    public void stopCountdown() {
        if (cmv_live_room_buffing != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(this::hideLoadingView, 500);
        }
    }

    /**
     * Removing the children resets the empty-container check that setMuted uses to decide whether
     * to build the overlay.
     */
    final void hideLoadingView() {
        if (cmv_live_room_buffing.getVisibility() == View.VISIBLE) {
            cmv_live_room_buffing.setVisibility(View.GONE);
        }
        if (cmv_live_room_buffing.getChildCount() > 0) {
            cmv_live_room_buffing.removeAllViews();
        }
    }

    /**
     * Teardown happens while mVideoView is still bound, so resumePlay can still build the final
     * pullStop record. Bus subscriptions and modules are released before the web view and the
     * widgets, and any log uploads still queued are cancelled last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        commentView.release();
        // 解绑私聊事件
        if (privateChatView != null) {
            privateChatView.busEvent.release();
        }
        // resumePlay sends a pullStop log with error 0, then stops and releases the player.
        resumePlay();

        EventBus.getInstance().unsubscribe("send_gift_observable", sendGiftObservable);
        releaseEvents();

        if (mGameView != null) {
            lrv_acl.removeView(mGameView);
            mGameView.removeAllViews();
            mGameView.destroy();
        }
        if (red_packet_view != null) { //销毁红包
            red_packet_view.dismissRedPacket();
        }
        if (videoLiveDialog != null) {
            videoLiveDialog.release();
        }
        uiHandler.removeCallbacksAndMessages(null);
        lrv_top_lrapv.release();
        lrv_bean.release();
        mGiftBottomView.onHostPause();
        Appli.setInLiveRoom(false);

        // Each subscription is cancelled and set to null so that a later teardown skips it. An
        // upload that has already started on the io thread is not stopped by this.
        if (startLogSubscription != null && !startLogSubscription.isUnsubscribed()) {
            startLogSubscription.unsubscribe();
            startLogSubscription = null;
        }
        if (watchLogSubscription != null && !watchLogSubscription.isUnsubscribed()) {
            watchLogSubscription.unsubscribe();
            watchLogSubscription = null;
        }
        if (playStopSubscription != null && !playStopSubscription.isUnsubscribed()) {
            playStopSubscription.unsubscribe();
            playStopSubscription = null;
        }
        if (bufferStartSubscription != null && !bufferStartSubscription.isUnsubscribed()) {
            bufferStartSubscription.unsubscribe();
            bufferStartSubscription = null;
        }
        if (bufferStopSubscription != null && !bufferStopSubscription.isUnsubscribed()) {
            bufferStopSubscription.unsubscribe();
            bufferStopSubscription = null;
        }
    }

    /**
     * The URL of the last stream started through isBlocked. The reload on code 40020 and the
     * pullStart log both read it.
     */
    private String mUrl;

    /**
     * Stores the URL, attaches all five player listeners, applies buffering, timeouts and decode
     * mode, and then starts async preparation. It returns true once preparation has started. It
     * returns false when the view is not bound, or when setDataSource throws an IOException, in
     * which case -555 is passed to presenter.setPraiseCount.
     */
    @Override
    public boolean isBlocked(String url) {
        boolean isSuccess = true;
        mUrl = url;
        if (mVideoView != null) {
            mVideoView.setKeepScreenOn(true);
            mVideoView.setScreenOnWhilePlaying(true);

            mVideoView.setOnPreparedListener(mOnPreparedListener);
            mVideoView.setOnCompletionListener(mOnCompletionListener);
            mVideoView.setOnInfoListener(mOnInfoListener);
            mVideoView.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mVideoView.setOnErrorListener(mOnErrorListener);

            mVideoView.setBufferTimeMax(BUFFER_TIME_MAX_SECONDS);
            mVideoView.setTimeout(CONNECT_TIMEOUT_SECONDS, READ_TIMEOUT_SECONDS);
            mVideoView.setDecodeMode(decodeMode);
            try {
                mVideoView.setDataSource(mUrl);
                mVideoView.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                presenter.setPraiseCount(-555, 0);
                isSuccess = false;
            }
        }
        else {
            Log.e(LIVE_PLAYING_TAG, "No view reference when init sdk");
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Always uploads the pullStop record with error 0 first, while the player can still report its
     * duration, and then stops and releases the player.
     */
    @Override
    public void resumePlay() {
        if (mVideoView != null) {
            // 上报停止播放日志
            uploadPullStop(0);
            mVideoView.stop();
            mVideoView.release();
        }

    }

    /**
     * Soft-resets the existing player and runs the full setup again with the new URL, keeping the
     * same listeners, buffering and decode settings.
     */
    @Override
    public void onShareLink(String url) {
        if (mVideoView != null) {
            mVideoView.softReset();
            isBlocked(url);
        }
    }

    /**
     * Returns the player to foreground mode and restarts playback. openRoom below switches it to
     * background mode.
     */
    @Override
    public void closeRoom() {
        if (mVideoView != null) {
            mVideoView.runInForeground();
            mVideoView.start();
        }
    }

    @Override
    public void openRoom() {
        if (mVideoView != null) {
            mVideoView.runInBackground(false);
        }
    }

    /**
     * Releases the event bus and the modules first, then finishes the host activity and marks the
     * app as outside the live room.
     */
    @Override
    public void onNetworkLost() {
        releaseEvents();
        final Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            Appli.setInLiveRoom(false);
        }
    }

    /**
     * Only the codes "4004" and "4002" call presenter.showError. Any other value is ignored.
     */
    @Override
    public void onShareImage(String originUrl) {
        switch (originUrl) {
            case "4004":
            case "4002":
                presenter.showError();
                break;
            default:
                break;
        }
    }

    /**
     * Uses shareView, uiHandler, gestureDetector and eventHandlersMap from create(), so it must
     * run after onCreate. The bottom bar manager is created before the modules, which send events
     * that the bar reacts to.
     */
    private void initViews() {
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        commentView = new BottomViewManager(mContext, live_room_view);
        commentView.setIsAnchor(false);
        commentView.setListener(commentViewListener);
        // The same listener serves the comment button and the touch view. In full screen it does
        // nothing, so a tap there does not bring back the bottom bar.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFullScreen) {
                    showCommentInput();
                }
            }
        };
        commentView.setListenerForComment(listener);
        mTouchHandlerView.setOnClickListener(listener);
        commentView.setOnMsgDanmuClickListener(new DanmuControl.OnUserClickListener() {
            @Override
            public void onUserClick(String userId) {
                presenter.showWarning(userId);
            }
        });

        videoLiveDialog = new VideoLiveDialog(mContext);
        videoLiveDialog.setVLDFunctionListener(this);
        if (FeatureSwitches.isPrivateMessageEnabled()) {
            privateChatView = new ChatListDialog(getActivity(), false);
        }
        // Applies the starting orientation the same way onConfigurationChanged does: value 2 gives
        // the 40 dp comment area and disables follow.
        if (getResources().getConfiguration().orientation == 2) {
            videoLiveDialog.setFollowEnabled(false);
            commentView.setCommentHeight(CommonUtils.dp2pxSigned(mContext, 40.0f));
        }
        else {
            commentView.setCommentHeight(CommonUtils.dp2pxSigned(mContext, 120.0f));
        }
        lrv_top_lrapv.setOnLRAPVFunctionListener(this);
        lrv_top_lrapv.setVLDFunctionListener(this);
        mGiftBottomView.setOnGiftSentListener(giftSentListener);
        lrv_face_view.setOnFaceGridViewItemClickListener(this);
        lrv_face_view.buildPages();

        red_packet_view.setActivity(getActivity());//设置activity用来弹出红包
        lrv_switch_dan.setOnClickListener(this);
        lrv_face_btn.setOnClickListener(this);
        lrv_send_btn.setOnClickListener(this);
        lrv_acl.setStateChangeListener(this);
        lrv_comment_et.setOnClickListener(this);
        mGuardiansView.setOnClickListener(this);

        // Both the video touch area and the danmaku layer pass touches to one detector, so flings
        // toggle full screen whichever view they start on.
        View.OnTouchListener gestureTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        mTouchHandlerView.setOnTouchListener(gestureTouchListener);
        // 弹幕视图也响应手势
        View view = CommonUtils.findView(live_room_view, R.id.wlr_danmu_view);
        DanmakuView dan = (DanmakuView) view;
        dan.setOnTouchListener(gestureTouchListener);
        live_room_view.addView(shareView.getRootView());

        // Each module is added to the lifecycle set and its event listeners are added to
        // eventHandlersMap, so messages of those types reach it from then on.
        addLifecycleListener(new RedPacketGrabModule(this, red_packet_view, false));
        addLifecycleListener(new LiveGiftPresenter(this, mGiftBottomView));
        addLifecycleListener(new GiftAnimComponentView(this, giftAnimView));
        addLifecycleListener(new NoticeAnimComponent(this, mNoticeAnimView));
        addLifecycleListener(new VotePresenter(this, rl_vote));
        addLifecycleListener(new PaymentDialogView(this, mContext, getActivity()));
        addLifecycleListener(new GuardiansModule(this, mGuardiansView, mGuardiansName));
    }

    /**
     * Decoder mode 1 chooses software decoding, and any other value chooses automatic. liveType
     * "1" sets scaling mode 1, and any other type keeps the previous mode, which starts at 2. This
     * must run before isBlocked and before any log upload, which read these fields.
     */
    @Override
    public void startPull(PullParams pullParams) {
        this.pullParams = pullParams;
        if (pullParams.getVideoDecoderMode() == 1) {
            //使用软解
            decodeMode = KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE;
        }
        else {
            //自动选择解码方式
            decodeMode = KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO;
        }
        if (TextUtils.equals(pullParams.getLiveType(), "1")) {
            mScaleMode = 1;
        }
        updateAnchorId();
        lrv_top_lrapv.bindPullParams(pullParams, false);
        lrv_bean.bindParams(pullParams, false);
        shareView.setShareUrl(this.pullParams.getRoomId(), this.pullParams.getCreatorId());
        initCdnLogEntity();
    }

    /**
     * Fills the fields that stay the same across all CDN records. userInfo is stored here because
     * each watch log reads the user id from it.
     */
    private void initCdnLogEntity() {
        userInfo = SettingPreference.getUserInfo(Appli.getContext());
        cdnLogEntity.setRmid(pullParams.getRoomId());
        cdnLogEntity.setUid(userInfo.getId());
        cdnLogEntity.setUa("Android");
        cdnLogEntity.setClient_version(CommonUtils.getVersionName(Appli.getContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guardian_gift:
                presenter.showNotice(mGuardiansView.getGuardianId());
                break;
            case R.id.lrv_comment_et:
                hideFacePanelAndGifts();
                break;
            case R.id.lrv_face_btn:
                // 打开/关闭表情面板
                toHiddenOShowFace();
                break;
            // The hint and the icon change to match the new state, and then the flag is flipped.
            // Turning it on shows the paid danmaku hint, and turning it off clears the hint.
            case R.id.lrv_switch_dan:
                if (isDanmuOn) {
                    //isDanmuOn开关关闭
                    lrv_comment_et.setHint("");
                    lrv_switch_dan.setImageResource(R.mipmap.live_room_switch_off);
                }
                else {
                    //isDanmuOn开关打开
                    lrv_comment_et.setHint("弹幕1金豆/条");
                    lrv_switch_dan.setImageResource(R.mipmap.live_room_switch_on);
                }
                isDanmuOn = !isDanmuOn;
                break;
            // Blocked until the IM room state is ENTERED. Any non-empty text is cleared and
            // counted as chat_sent, but text that is only whitespace is never passed to the
            // presenter.
            case R.id.lrv_send_btn:
                // 发送评论或弹幕
                if (presenter.getImClient() != RoomState.ENTERED) {
                    Toast.makeText(mContext, "消息通道连接中请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null != lrv_comment_et.getText() && lrv_comment_et.getText().length() > 0) {
                    if (!TextUtils.isEmpty(lrv_comment_et.getText().toString().trim())) {
                        if (!isDanmuOn) {
                            presenter.showHint(lrv_comment_et.getText().toString().trim());
                        }
                        else {
                            presenter.showTitle(lrv_comment_et.getText().toString().trim());
                        }
                    }
                    lrv_comment_et.setText("");
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "chat_sent");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opening closes the soft keyboard first, and the panel appears 200 ms later through
     * FaceViewRunnable. Closing hides the panel and sets the spacer height to 0 right away.
     */
    private void toHiddenOShowFace() {
        if (!lrv_face_view.isShown()) {
            inputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
            if (uiHandler != null) {
                uiHandler.postDelayed(faceShowRunnable, 200);
            }
        }
        else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
            layoutParams.height = 0;
            lrv_face_view.setVisibility(View.GONE);
            view_temp_height.setLayoutParams(layoutParams);
        }
    }

    /**
     * 表情选择的回调方法
     *
     * @param faceId 表情id
     */
    @Override
    public void onFaceSelected(String faceId) {
        // A face id with no text mapping, or one that maps to an empty string, deletes the
        // character before the cursor. With "abc" and the cursor at 3, the result is "ab".
        // Deleting is never blocked by the length limit.
        String text = ExpressionUtils.smileyIdToText.get(faceId);
        // 表情+文字超出长度不予插入
        if (text == null || lrv_comment_et.getText().length() + text.length() <= MAX_COMMENT_LENGTH) {
            int selectionStart = lrv_comment_et.getSelectionStart();
            if (!TextUtils.isEmpty(text)) {
                lrv_comment_et.getText().insert(selectionStart, text);
            }
            else {
                // 删除光标前一个字符
                if (selectionStart > 0) {
                    lrv_comment_et.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        }
    }

    @Override
    public void onKick(String userId, String name) {
        presenter.showReport(userId, name);
    }

    @Override
    public void onBanToggle(boolean isAttention, String userId, String roomId) {
        presenter.setFollowState(isAttention, userId, roomId);
    }

    @Override
    public void onAddToBlacklist(String userId, String name) {
    }

    /**
     * Following the anchor hides the follow button in the top bar. The message is passed on to
     * presenter.showMessage in every case.
     */
    @Override
    public void onAttentionChanged(String hms, String userId, String name) {
        if (TextUtils.equals(userId, pullParams.getCreatorId())) {
            lrv_top_lrapv.setAttentionView(View.GONE);
        }
        presenter.showMessage(hms, userId, name);
    }

    /**
     * Opens the comment input with an @-mention of the visited user and the cursor at the end,
     * after closing the face panel and the gift list.
     */
    @Override
    public void onVisitAnchor(String userId) {
        hideFacePanelAndGifts();
        commentView.clickCommentButton();
        lrv_comment_et.setText("@" + userId + "  ");
        lrv_comment_et.setSelection(lrv_comment_et.getText().toString().length());
    }

    /**
     * State 0 slides the top bar, the bean view and the music bar back to a translation of 0.
     * State 1 moves each one up by its own height plus 300 dp. Any other state is ignored.
     */
    @Override
    public void onStateChanged(int state, int w) {
        switch (state) {
            case 0:
                lrv_top_lrapv.animate().setDuration(300).translationYBy(lrv_top_lrapv.getHeight()).translationY(0);
                lrv_bean.animate().setDuration(300).translationYBy(lrv_bean.getHeight()).translationY(0);
                live_music_bar.animate().setDuration(300).translationYBy(live_music_bar.getHeight()).translationY(0);
                break;
            case 1:
                lrv_top_lrapv.animate().setDuration(300).translationYBy(lrv_top_lrapv.getTop())
                        .translationY(-(lrv_top_lrapv.getHeight() + CommonUtils.dp2pxSigned(mContext, 300.0f)));
                if (anchorNoticeTop == 0) {
                    anchorNoticeTop = lrv_bean.getTop();
                }
                lrv_bean.animate().setDuration(300).translationYBy(lrv_bean.getTop())
                        .translationY(-(lrv_bean.getHeight() + CommonUtils.dp2pxSigned(mContext, 300.0f)));
                live_music_bar.animate().setDuration(300).translationYBy(live_music_bar.getTop())
                        .translationY(-(live_music_bar.getHeight() + CommonUtils.dp2pxSigned(mContext, 300.0f)));
                break;

        }
    }

    /**
     * Ignores calls that come within 300 ms of the last accepted one: calls 250 ms apart open the
     * bar only once. It hides the comment layout and restores the bottom bar and the game UI.
     */
    private void showCommentInput() {
        long now = System.currentTimeMillis();
        if (now - lastCommentToggleTime > 300) {
            lastCommentToggleTime = now;
            presenter.showEnd();
            commentLayout.setVisibility(View.GONE);
            commentView.show();
            MvpEventSender.sendToView("Temp_Show_Game_UI", null);
            hideFacePanelAndGifts();
            inputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);

        }
    }

    /**
     * 拦截返回事件
     */
    public boolean onBackPressed() {
        // Returns true when the press was used to close something, in this order: the gift list,
        // then the share view, then the face panel. Only when none is open does it close the room
        // and return false, so the host can go on with its own back handling.
        if (mGiftBottomView != null && mGiftBottomView.isShown()) {
            hideGiftList();
            return true;
        }
        else if (shareView != null && shareView.getRootView().getVisibility() == View.VISIBLE) {
            shareView.hide();
            return true;
        }
        else if (lrv_face_view != null && lrv_face_view.isShown()) {
            hideFacePanelAndGifts();
        }
        else {
            onCloseClicked();
            return false;
        }
        return true;
    }

    /**
     * Hides the face panel and sets the spacer height to 0, then hides the gift list if it is
     * showing.
     */
    private void hideFacePanelAndGifts() {
        if (lrv_face_view.isShown()) {
            lrv_face_view.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
            layoutParams.height = 0;
            view_temp_height.setLayoutParams(layoutParams);
        }
        hideGiftList();
    }

    /**
     * Closing the gift list also brings back the vote view, the top bar and the whole bottom bar
     * that onGiftClick hid.
     */
    private void hideGiftList() {
        if (mGiftBottomView.isShown()) {
            sendToView("gone_gift_list_window", null);
            sendToView("pull_vote_showorhide_bygiftlist", false);
            lrv_top_lrapv.animate().setDuration(300).translationYBy(lrv_top_lrapv.getHeight()).translationY(0);
            if (commentView != null) {
                commentView.showAll();
            }
        }
    }

    /**
     * Shows the room UI, removes the loading overlay 500 ms later and shows the new-user guide.
     * For liveType "1", the touch area background turns black 100 ms later.
     */
    @Override
    public void showLiveRoom(boolean isLive) {
        live_room_view.setVisibility(View.VISIBLE);
        stopCountdown();
        newUserGuideView.showGuide(NewUserGuideView.GuideType.GUIDE_TYPE_LIVE);
        // 静态直播
        if (TextUtils.equals(presenter.getPullParams().getLiveType(), "1")) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTouchHandlerView.setBackgroundResource(R.color.black);
                }
            }, 100);
        }
    }

    @Override
    public void shareTo(ShareEntity shareEntity, String platform) {
        shareView.show(shareEntity, platform);
    }

    @Override
    public void onNetworkRestored() {
        if (mContext != null) Toast.makeText(mContext, "消息通道重连中", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showComments(List<CommentEntity> comments) {
        if (commentView != null) {
            commentView.setComments(comments);
        }
    }

    @Override
    public void onShareWeibo(String content) {

    }

    @Override
    public void showRanks(List<Integer> ranks) {
        if (commentView != null) {
            commentView.showFavors(ranks);
        }
    }

    /**
     * Passes each danmaku message with its position and the batch size: three messages give (0,3),
     * (1,3), (2,3).
     */
    @Override
    public void showDanmu(List<DanmuMessage> message) {
        int index = 0;
        if (commentView != null) {
            int size = message.size();
            for (DanmuMessage item : message) {
                commentView.addDanmu(item, index, size);
                index++;
            }
        }
    }

    @Override
    public void showLoginAnim(ShareQueue.QueueItem item) {
        if (commentView != null) {
            commentView.showLoginAnim(item);
        }
    }

    /**
     * Ignored in full screen, so no activity entrance appears over the video.
     */
    @Override
    public void showActivityEntrance(LiveActivityEntranceInfo info) {
        if (!isFullScreen) {
            lrv_bean.setActivityEntrance(info);
        }
    }

    @Override
    public void showMessages(List<RoomMessage> messages) {
        if (commentView != null) {
            for (RoomMessage message : messages) {
                commentView.showDanmuMessage(message);
            }
        }
    }

    /**
     * Result "4006" makes the gift view show its empty state. Any other result shows the second
     * argument as a toast.
     */
    @Override
    public void sendComment(String result, String comment) {
        if (TextUtils.equals(result, "4006")) {
            mGiftBottomView.showEmpty();
        }
        else {
            Toast.makeText(mContext, comment, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendGift(String result, String giftPic) {
        if (TextUtils.equals(result, "4006")) {
            mGiftBottomView.showEmpty();
        }
        else {
            Toast.makeText(mContext, giftPic, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnlineCount(int number) {
        lrv_top_lrapv.setNowWatchNum(Integer.toString(number));
    }

    @Override
    public void addMessage(RoomMessage item) {
        addMessageItem(ImageUrls.buildImageUrl(item.extra.pic, ImageUrls.ImageSize.SMALL), item.extra.name,
                       item.extra.levelId, item.extra.nobilityId, item.extra.nobilityName, item.extra.number,
                       item.senderId, item.extra.giftId, new Integer(item.extra.beans), false);
    }

    /**
     * The count is added to the bean view as text. The flag argument is not read.
     */
    @Override
    public void updateBadge(String flag, int message) {
        String count = Integer.toString(message);
        lrv_bean.addLiveBeans(count);
    }

    private void addMessageItem(String pic, String picture, int levelId, int nobilityId, String nobilityName,
                                String number, String authorId, String giftId, int complete, boolean isCompelete) {
    }

    @Override
    public void showAudiences(List<AudienceEntity> audiences) {
        lrv_top_lrapv.setAudienceList(audiences);
    }

    @Override
    public void setStatus(int result, String resultInfo) {
    }

    /**
     * Zero or negative values leave the matching text as it is, so only positive counts update the
     * bean view.
     */
    @Override
    public void updateRank(int beans, int growth) {
        if (beans > 0) {
            lrv_bean.setBean2Tv(beans);
        }
        if (growth > 0) {
            lrv_bean.setActionBean2Tv(growth);
        }
    }

    /**
     * Shows the anchor's user dialog from the given params, with an empty signature and "0" as the
     * follow state. The int argument is not read.
     */
    @Override
    public void loadPullParams(int anInt, PullParams pullParams) {
        // 用户点击头像以及弹出用户信息
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_button");
        videoLiveDialog.showUserInfo(false, pullParams.getCreatorId(), pullParams.getRoomId(),
                pullParams.getHeadPic(), pullParams.getUserName(), pullParams.getAnchorSex(), "", "0", null);
    }

    @Override
    public void handleAudienceJoin(AudienceEntity audience, PullParams pullParams) {
        // 弹出用户信息
        videoLiveDialog.showUserInfo(false, audience.id, pullParams.getRoomId(), audience.pic, audience.name,
                audience.sex, audience.signature, audience.isAttention, null);
    }

    @Override
    public void showUserInfoWithTag(LiveUserEntity.ResultEntity entity, String roomId) {
        // VideoLiveDialog 展示当前观众信息
        videoLiveDialog.showUserInfo(false, entity.id, roomId, entity.pic, entity.name, entity.sex, entity.signature,
                entity.isAttention, null);
    }

    @Override
    public void showUserInfo(LiveUserEntity.ResultEntity userEntity) {
        videoLiveDialog.bindUser(userEntity);
    }

    /**
     * Shows a toast saying the account is logged in on another device.
     */
    @Override
    public void removeMessage(RoomMessage message) {
        Toast.makeText(mContext, "您的账号已经在其他设备上登录", Toast.LENGTH_SHORT).show();
    }

    /**
     * The live stream has ended. It opens the end page, posts true on "is_live_end" for other
     * subscribers, and then calls presenter.showError.
     */
    @Override
    public void insertMessage(RoomMessage message, long startTime) {
        CommonUtils.logDebug(LIVE_PLAYING_TAG, "直播已结束");
        openEndPage(message, startTime);
        boolean isLiveEnd = true;
        EventBus.getInstance().post("is_live_end", isLiveEnd);
        presenter.showError();
    }

    /**
     * The audience number starts from the top bar's highest watcher count. A numeric
     * maxAccessNumber in the end message replaces it, so "1520" sends "1520" as audience_num. The
     * end activity also gets the anchor's name, avatar, id, room id and room picture.
     */
    private void openEndPage(RoomMessage message, long startTime) {
        // 直播结束后打开结束页
        long watchNum = lrv_top_lrapv.getMaxWatcherNum();
        System.out.println("watchNum-1: " + watchNum);
        String praiseCount = String.valueOf(lrv_bean.getThisFieldLiveBeans());
        String liveDuration = CommonUtils.formatTime(startTime, TimeUnit.MILLISECONDS);
        String nonNull = CommonUtils.nonNullText(liveDuration);
        String s = CommonUtils.chooseTextNoTrim(nonNull, "00:00:00");
        VideoLiveExtra liveEndExtra = message.extra;
        if (liveEndExtra != null) {
            if (liveEndExtra.praiseNumber != null && liveEndExtra.praiseNumber.length() > 0) {
                if (CommonUtils.isNumeric(liveEndExtra.praiseNumber)) {
                    praiseCount = String.valueOf(Long.parseLong(liveEndExtra.praiseNumber));
                }
            }
            if (liveEndExtra.maxAccessNumber != null && liveEndExtra.maxAccessNumber.length() > 0) {
                if (CommonUtils.isNumeric(liveEndExtra.maxAccessNumber)) {
                    watchNum = Long.parseLong(liveEndExtra.maxAccessNumber);
                    System.out.println("watchNum-2: " + watchNum);
                }
            }
            if (liveEndExtra.online != null && liveEndExtra.online.length() > 0) {
            }
            if (liveEndExtra.points != null && liveEndExtra.points.length() > 0) {
                if (CommonUtils.isNumeric(liveEndExtra.points)) {
                }
            }
        }
        if (getActivity() != null) {
            Intent i = new Intent(Appli.getContext(), PullEndActivity.class);
            i.putExtra("anchorName", pullParams.getUserName());
            i.putExtra("anchorHeadUrl", pullParams.getHeadPic());
            i.putExtra("anchorId", pullParams.getCreatorId());
            i.putExtra("roomId", pullParams.getRoomId());
            i.putExtra("roomPicUrl", pullParams.getRoomPic());
            i.putExtra("audience_num", "" + watchNum);
            startActivity(i);
        }
    }

    /**
     * Shows the weak-network reconnecting text as a buffering state in the top bar.
     */
    @Override
    public void startCountdown() {
        lrv_top_lrapv.showBuffering("网络不给力，连线中……");
    }

    @Override
    public void pausePlay() {
        commentView.hideShareGold();
    }

    @Override
    public void onShareQq(String content) {
        commentView.setShareGoldText(content);
    }

    @Override
    public void onShareWechat(String content) {
        CommonUtils.showThrottledToast(getContext(), content);
    }

    @Override
    public void onUserClick(String userId) {
        presenter.showWarning(userId);
    }

    /**
     * 关闭按钮被点击
     */
    @Override
    public void onCloseClicked() {
        CommonUtils.logDebug(LIVE_PLAYING_TAG, "用户主动退出");
        presenter.showError();
    }

    @Override
    public void onOwnerClicked() {
        MobclickAgent.onEvent(mContext, "VisitorLiveHeadPhoto");
        presenter.setViewerCount(0);
    }

    @Override
    public void onAudienceClicked(AudienceEntity audience) {
        presenter.addAudience(audience);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads pullParams, so it only works after startPull.
     */
    public void updateAnchorId() {
        tv_anchor_id.setText(pullParams.getCreatorId());
    }

    /**
     * Every value here is chosen from the old flag before setViewsVisibility flips it. Entering
     * full screen makes the overlays INVISIBLE. Leaving sets some of them to GONE and brings the
     * top bar and the music bar back as VISIBLE. The gift list is hidden both ways.
     */
    private void toggleFullScreen() {
        MvpEventSender.sendToView("Hide_Game_List", null);
        mGiftBottomView.setVisibility(View.GONE);
        giftAnimView.setVisibility(!isFullScreen ? View.GONE : View.VISIBLE);
        tv_gift_black_gift_num.setVisibility(!isFullScreen ? View.INVISIBLE : View.GONE);
        commentLayout.setVisibility(!isFullScreen ? View.INVISIBLE : View.GONE);
        av_big_gift_anim.setVisibility(!isFullScreen ? View.INVISIBLE : View.GONE);
        setViewsVisibility(!isFullScreen ? View.INVISIBLE : View.VISIBLE, lrv_top_lrapv, live_music_bar);
    }

    // 根据全屏状态设置视图可见性，显示隐藏需有动画效果
    private void setViewsVisibility(int visibility, View... views) {
        lrv_bean.setBeanViewVisibility(visibility);
        commentView.applyVisibility(visibility);
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
                if (visibility == View.INVISIBLE) {
                    view.startAnimation(fadeOutAnim);
                }
                else {
                    view.startAnimation(fadeInAnim);
                }
            }
        }
        isFullScreen = !isFullScreen;
        sendToView("live_room_full_screen", isFullScreen);
    }

    /**
     * Messages on "P_2_V" are handled on the main thread. The handler looks up the listeners for
     * the message type and passes the content to each one. A type with no listeners is dropped,
     * and a stream failure is only logged.
     */
    private void subscribeEvents() {
        eventHandlersMap = new HashMap<>();
        pullEventObservable = EventBus
                .getInstance()
                .subscribe("P_2_V", EventMessage.class);

        pullEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEvent(Object o) {
                        handleEvent((EventMessage) o);
                    }

                    protected void handleEvent(EventMessage message) {
                        if (message != null) {
                            String type = message.getType();
                            CommonUtils.logDebug("Mvp", "处理消息 " + type);
                            Set<EventListener> data = eventHandlersMap.get(type);
                            if (data != null) {
                                Object content = message.getContent();
                                for (EventListener listener : data) {
                                    listener.onEvent(type, content);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        CommonUtils.logThrowable("Mvp", "接收P层消息失败", e);
                    }
                });
    }

    /**
     * Safe to call twice, as in onNetworkLost followed by onDestroyView. The second pass finds the
     * observable null and nothing left to destroy. presenter.releaseMvp still runs on every call.
     */
    private void releaseEvents() {
        if (pullEventObservable != null) {
            EventBus.getInstance()
                    .unsubscribe("P_2_V", pullEventObservable);
            pullEventObservable = null;
        }

        for (BaseUiPresenter presenter : lifecycleListeners) {
            presenter.onDestroy();
        }
        lifecycleListeners.clear();

        eventHandlersMap.clear();

        presenter.releaseMvp();
    }

    /**
     * Merges the module's type-to-listener map into eventHandlersMap. The HashSet for each type
     * keeps one copy of any listener instance, and a null map adds only the module to the
     * lifecycle set.
     */
    private void addLifecycleListener(BaseUiPresenter lifecycleListener) {
        lifecycleListeners.add(lifecycleListener);
        Map<String, EventListener> data = lifecycleListener.createEventListeners();
        if (data != null) {
            for (Map.Entry<String, EventListener> item : data.entrySet()) {
                Set<EventListener> listeners = eventHandlersMap.get(item.getKey());
                if (listeners == null) {
                    listeners = new HashSet<>();
                    eventHandlersMap.put(item.getKey(), listeners);
                }
                listeners.add(item.getValue());
            }
        }
    }

    @Override
    public void sendToPresenter(String type, Object message) {
        MvpEventSender.sendToPresenter(type, message);
    }

    @Override
    public void sendToView(String type, Object message) {
        MvpEventSender.sendToView(type, message);
    }

    /**
     * "hideorshowattentionbtn" expects a Map<String, String> with the keys content, toId and
     * toName. Mute is posted through uiHandler, so stopCountdown or teardown can drop it, while
     * unmute runs at once on the main thread where the bus delivers it.
     */
    private void registerMessageHandlers() {
        // 留言
        addEventHandler("hideorshowattentionbtn", new EventListener() {
            @Override
            public void onEvent(String type, Object content) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> resInt = (Map<String, String>) content;
                        onAttentionChanged(resInt.get("content"), resInt.get("toId"), resInt.get("toName"));
                    }
                });
            }
        });
        // 静音
        addEventHandler("pull_mute_sound", new EventListener() {
            @Override
            public void onEvent(String type, Object content) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoView != null) {
                            mVideoView.setPlayerMute(1);
                        }
                    }
                });
            }
        });
        // 开音
        addEventHandler("pull_open_sound", new EventListener() {
            @Override
            public void onEvent(String type, Object content) {
                if (mVideoView != null) {
                    mVideoView.setPlayerMute(0);
                }
            }
        });
        // 开始游戏
        addEventHandler("changStateForStartGame", new EventListener() {
            @Override
            public void onEvent(String type, Object content) {
                boolean resInt = (Boolean) content;
            }
        });
    }

    private void addEventHandler(String type, EventListener handler) {
        Set<EventListener> data = eventHandlersMap.get(type);
        if (data == null) {
            data = new HashSet<>();
            eventHandlersMap.put(type, data);
        }
        data.add(handler);
    }

    /**
     * An empty Observable emits nothing and only completes. observeOn(io) moves that completion,
     * and with it uploadPullStart, to an io thread. The result and error callbacks exist only to
     * meet the subscribe signature.
     */
    private void scheduleStartLog(IMediaPlayer mp, int error) {
        startLogSubscription = Observable.empty()
                .observeOn(Schedulers.io())
                .subscribe(PullFragment::ignoreStartLogResult,
                                PullFragment::ignoreStartLogError,
                                () -> uploadPullStart(error));
    }

    static void ignoreStartLogResult(Object o) {
    }

    static void ignoreStartLogError(Throwable throwable) {
    }

    /**
     * 上报拉流开始日志
     */
    final void uploadPullStart(int error) {
        // The CDN IP comes from resolving the URL's host, with the player's server address as the
        // fallback when that gives nothing. If the stream metadata cannot be parsed, the error is
        // set to 9999. The shared record is written and sent while holding this fragment's
        // monitor, the same lock the synchronized upload methods use.
        if (mVideoView != null && cdnLogEntity != null) {
            PullStartEntity startEntity = new PullStartEntity();
            startEntity.setError(error);
            playStartTime = System.currentTimeMillis();
            startEntity.setTimestamp(playStartTime);
            startEntity.setUrl(mUrl);

            String server_ip = "";
            if (!TextUtils.isEmpty(mUrl)) {
                server_ip = NetworkUtils.resolveHostIp(mUrl);
                CommonUtils.logDebug("cdnLogUpload", "getInetAddress ：" + server_ip);
            }
            if (TextUtils.isEmpty(server_ip)) {
                CommonUtils.logDebug("cdnLogUpload", "getServerAddress ：" + mVideoView.getServerAddress());
                server_ip = mVideoView.getServerAddress();
            }
            startEntity.setCdnip(server_ip);
            if (mVideoView != null) {
                try {
                    KSYMediaMeta mediaInfo = KSYMediaMeta.parse(mVideoView.getMediaMeta());
                    if (mediaInfo != null) {
                        startEntity.setConntime(mediaInfo.getConnectTime());
                        startEntity.setHttp_code(mediaInfo.getHttpCode());
                        startEntity.setData_time(mediaInfo.getFirstDataTime());
                        startEntity.setRender_time(mediaInfo.getOpenStreamCostTime());
                    }
                } catch (Exception e) {
                    CommonUtils.logDebug("cdnLogUpload", "mVideoView ：" + e.getMessage());
                    startEntity.setError(9999);
                }
            }
            synchronized (this) {
                cdnLogEntity.setClient_ip(NetworkUtils.getLocalIp());
                cdnLogEntity.setNettype(CommonUtils.networkTypeName(SettingPreference.getNetworkAgeType(Appli.getContext())));
                cdnLogEntity.setType("pullStart");
                cdnLogEntity.setData(startEntity);
                presenter.showCdnLog(cdnLogEntity);
            }
        }
    }

    /**
     * Cancels any earlier polling before starting a new one, so a second prepare does not double
     * the upload rate. The first watch log goes out after 5 s, not right away, on RxJava's default
     * interval scheduler.
     */
    private void scheduleWatchLog(IMediaPlayer mp) {
        if (watchLogSubscription != null) {
            watchLogSubscription.unsubscribe();
        }
        watchLogSubscription = Observable.interval(5000L, TimeUnit.MILLISECONDS)
                .subscribe(l -> uploadWatchLog(mp, l),
                                PullFragment::logWatchError);
    }

    static void logWatchError(Throwable throwable) {
        CommonUtils.logDebug("cdnLogUpload", "pullWatch error："
                + throwable.getMessage());
    }

    /**
     * 上报拉流状态日志
     *
     * @param mp mediaPlayer
     */
    void uploadWatchLog(IMediaPlayer mp, Long l) {
        // Builds a new CDNLogListEntity each time instead of using the shared cdnLogEntity, so it
        // needs no lock. The user id comes from userInfo, so initCdnLogEntity must have run.
        if (mVideoView != null) {
            // 设置观看日志所使用的相关信息
            CDNLogListEntity logEntity = new CDNLogListEntity();
            logEntity.setRmid(pullParams.getRoomId());
            logEntity.setUid(userInfo.getId());
            logEntity.setUa("Android");
            logEntity.setClient_version(CommonUtils.getVersionName(Appli.getContext()));

            // 设置拉流状态数据
            PullWatchEntity watchEntity = new PullWatchEntity();
            watchEntity.setTimestamp(System.currentTimeMillis());

            // 视频码率
            if (mVideoView.getStreamQosInfo().videoBufferTimeLength == 0) {
                watchEntity.setVbitrate(0);
            }
            else {
                // Bitrate is buffered bytes divided by buffered time and then multiplied by 8 with
                // a shift: 250000 bytes over 2000 gives 125 << 3 = 1000. A buffered time of 0
                // reports 0 instead of dividing by zero.
                watchEntity.setVbitrate((mVideoView.getStreamQosInfo().videoBufferByteLength / mVideoView.getStreamQosInfo().videoBufferTimeLength) << 3); // 1byte = 8bit so: bit = b * 8
            }

            // 音频码率
            if (mVideoView.getStreamQosInfo().audioBufferTimeLength == 0) {
                watchEntity.setAbitrate(0);
            }
            else {
                watchEntity.setAbitrate((mVideoView.getStreamQosInfo().audioBufferByteLength / mVideoView.getStreamQosInfo().audioBufferTimeLength) << 3);
            }
            watchEntity.setVframe_rate(mp.getMediaInfo().mMeta.mVideoStream.mFpsNum);
            watchEntity.setCache_size(mVideoView.getStreamQosInfo().videoBufferByteLength);
            watchEntity.setDelay(mp.getMediaInfo().mMeta.getOpenStreamCostTime());
            // 设置观看日志的客户端信息
            logEntity.setClient_ip(NetworkUtils.getLocalIp());
            logEntity.setNettype(CommonUtils.networkTypeName(SettingPreference.getNetworkAgeType(Appli.getContext())));
            logEntity.setType("pullWatch");
            logEntity.setData(watchEntity);
            presenter.showCdnLogList(logEntity);
        }
    }

    /**
     * Uses the same empty-Observable pattern as scheduleStartLog, so uploadPullStop runs on an io
     * thread with the error code captured here.
     */
    private void schedulePlayStop(int error) {
        playStopSubscription = Observable.empty()
                .observeOn(Schedulers.io())
                .subscribe(PullFragment::ignorePlayStopResult,
                                PullFragment::ignorePlayStopError,
                                () -> uploadPullStop(error));
    }

    static void ignorePlayStopResult(Object o) {
    }

    static void ignorePlayStopError(Throwable throwable) {
    }

    /**
     * 上报拉流结束日志
     */
    final synchronized void uploadPullStop(int error) {
        // The duration is the one the player reports. If that is 0, the time since the last
        // pullStart is used instead: a start at 10,000 ms and a stop at 70,000 ms give 60,000.
        if (mVideoView != null && cdnLogEntity != null) {
            PlayStopEntity stopEntity = new PlayStopEntity();
            stopEntity.setError(error);
            stopEntity.setTimestamp(System.currentTimeMillis());

            long duration = 0;

            if (mVideoView != null) {
                duration = mVideoView.getDuration();
            }
            if (duration == 0) {
                duration = System.currentTimeMillis() - playStartTime;
            }
            stopEntity.setDuration(duration);

            cdnLogEntity.setClient_ip(NetworkUtils.getLocalIp());
            cdnLogEntity.setNettype(CommonUtils.networkTypeName(SettingPreference.getNetworkAgeType(Appli.getContext())));
            cdnLogEntity.setType("pullStop");
            cdnLogEntity.setData(stopEntity);
            presenter.reportCdnLog(cdnLogEntity);
        }
    }

    /**
     * Queues a bufferStart upload on an io thread. The player argument is not used.
     */
    private void scheduleBufferStart(IMediaPlayer mp) {
        bufferStartSubscription = Observable.empty()
                .observeOn(Schedulers.io())
                .subscribe(PullFragment::ignoreBufferStartResult,
                                PullFragment::ignoreBufferStartError,
                                this::uploadBufferStart);
    }

    static void ignoreBufferStartResult(Object o) {
    }

    static void ignoreBufferStartError(Throwable throwable) {
    }

    /**
     * 上报卡顿开始日志
     */
    final synchronized void uploadBufferStart() {
        // The time stored here is the start point that the next bufferStop subtracts.
        bufferStartTime = System.currentTimeMillis();
        BufferStartEntity startEntity = new BufferStartEntity();
        startEntity.setTimestamp(bufferStartTime);
        cdnLogEntity.setClient_ip(NetworkUtils.getLocalIp());
        cdnLogEntity.setNettype(CommonUtils.networkTypeName(SettingPreference.getNetworkAgeType(Appli.getContext())));
        cdnLogEntity.setType("bufferStart");
        cdnLogEntity.setData(startEntity);
        presenter.updateCdnLog(cdnLogEntity);
    }

    private void scheduleBufferStop(IMediaPlayer mp) {
        bufferStopSubscription = Observable.empty()
                .observeOn(Schedulers.io())
                .subscribe(PullFragment::ignoreBufferStopResult,
                                PullFragment::ignoreBufferStopError,
                                this::uploadBufferStop);
    }

    static void ignoreBufferStopResult(Object o) {
    }

    static void ignoreBufferStopError(Throwable throwable) {
    }

    /**
     * 上报卡顿结束日志
     */
    final synchronized void uploadBufferStop() {
        if (mVideoView != null && cdnLogEntity != null) {
            // The stall duration is the time since the last bufferStart upload: 5,000 ms there and
            // 7,500 ms here give 2,500. The cache size is the player's current video buffer in
            // bytes.
            long currentTime = System.currentTimeMillis();
            BufferStopEntity stopEntity = new BufferStopEntity();
            stopEntity.setTimestamp(currentTime);
            stopEntity.setDuration(currentTime - bufferStartTime);
            stopEntity.setCache_size(mVideoView.getStreamQosInfo().videoBufferByteLength);
            cdnLogEntity.setClient_ip(NetworkUtils.getLocalIp());
            cdnLogEntity.setNettype(CommonUtils.networkTypeName(SettingPreference.getNetworkAgeType(Appli.getContext())));
            cdnLogEntity.setType("bufferStop");
            cdnLogEntity.setData(stopEntity);
            presenter.uploadCdnLog(cdnLogEntity);
        }
    }

    /**
     * The timing flag is always applied. The wave duration is set only when the value is not "0".
     */
    @Override
    public void setStrawberryState(int timingContFlag, String strawberry_wave_num) {
        commentView.setStrawberryState(timingContFlag);
        if (!TextUtils.equals("0", strawberry_wave_num)) {
            commentView.setWaveDuration(strawberry_wave_num);
        }
    }

    @Override
    public void showLiveInfo(String avatar, String nick_name, String anchor_pic_url, String medal,
                             String anchor_medals_count, String onlineNum, String vbNum) {
        lrv_top_lrapv.updateAudienceMedal(avatar, nick_name, anchor_pic_url, medal, anchor_medals_count, onlineNum,
                                          vbNum);
    }

    @Override
    public void showEndInfo(String avatar, String nickNmae, String medalName, String medalGrade, String medalReq,
                            String medalsCount) {
        lrv_top_lrapv.updateUserPhoto(avatar, nickNmae, medalName, medalGrade, medalReq, medalsCount);
    }

    /**
     * From PullActivity, if the activity can switch rooms it moves to the next room. Otherwise,
     * and always for any other host, it calls presenter.showError.
     */
    @Override
    public void clearMessages() {
        if (isFromPullActivity) {
            PullActivity pullActivity = (PullActivity) getActivity();
            if (pullActivity != null && pullActivity.canSwitchRoom()) {
                pullActivity.switchToNextRoom();
            }
            else {
                presenter.showError();
            }
        }
        else {
            presenter.showError();
        }
    }

    /**
     * Shows the upgrade animation dialog with the given text as its message.
     */
    @Override
    public void onShareVideo(String content) {
        upgradeAnimDialog.setMessage(content);
        upgradeAnimDialog.showWithAnimation();
    }

    /**
     * A down touch hides the bottom bar's more button, and a single tap closes the comment layout,
     * the panels and the keyboard. A mostly horizontal fling to the right enters full screen and
     * one to the left leaves it: vx 1200 and vy 300 count as a right fling. Vertical flings never
     * toggle full screen.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            commentView.hideMoreButton();
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            commentLayout.setVisibility(View.GONE);
            hideFacePanelAndGifts();
            inputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (velocityX > 0) {
                    if (!isFullScreen) {
                        toggleFullScreen();
                        MvpEventSender.sendToView("Temp_Hide_Game_UI", null);
                    }
                }
                else {
                    if (isFullScreen) {
                        toggleFullScreen();
                        MvpEventSender.sendToView("Temp_Show_Game_UI", null);
                    }
                }
                hideFacePanelAndGifts();
                inputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

    }

    /**
     * Opens the face panel when uiHandler runs it, 200 ms after the keyboard is hidden. The spacer
     * height is the screen height minus the top of the face layout plus 60 dp: 1920 - 1000 + 180 =
     * 1100 px at 3x density.
     */
    private class FaceViewRunnable implements Runnable {
        private static final int FACE_PANEL_MODE = 256;
        private static final int FACE_PANEL_HEIGHT_DP = 528;
        private RelativeLayout.LayoutParams layoutParams;
        private int mode;

        FaceViewRunnable(int mode) {
            this.mode = mode;
        }

        public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
        }

        @Override
        public void run() {
            // Only FACE_PANEL_MODE does anything. A runnable created with any other mode returns
            // without changing the layout.
            switch (mode) {
                case FACE_PANEL_MODE:
                    if (lrv_face_view != null) {
                        lrv_face_view.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
                        layoutParams.height =
                                CommonUtils.getScreenHeight(mContext) - comment_face_layout.getTop()
                                        + CommonUtils.dp2pxInt(mContext, 60);
                        view_temp_height.setLayoutParams(layoutParams);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
