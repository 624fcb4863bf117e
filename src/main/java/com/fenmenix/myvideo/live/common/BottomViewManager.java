/*
 * Runs the bottom control bar of a live room: the constructor looks up every view, wires clicks to
 * this class, and starts the private-message subscription, the blurred panel background and the
 * strawberry animations. Clicks go through onClick, which forwards most of them to a
 * BottomViewListener and uses animateAlpha/animateMoreLayout for feedback. Several fields hold
 * shared state: moreMenuOpen for the slide-up panel, isAnchor/anchorSet for role-based layout,
 * strawberryReady for the reward button, and a nullable shareGoldLayout. setIsAnchor must run
 * before hide() or show() do anything. release() clears pending handler work, danmaku controllers,
 * the event subscription and the wave animator.
 */
package com.fenmenix.myvideo.live.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.page.center.adapter.CommentAdapter;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.NewMessagePrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.widget.CommentRecyclerView;
import com.fenmenix.myvideo.widget.FavorLayout;
import com.fenmenix.myvideo.widget.NewLoginAnimView;
import com.fenmenix.myvideo.widget.WaveView;
import com.fenmenix.myvideo.widget.WaveAnimator;
import com.fenmenix.myvideo.widget.gift.draw.BezierAnimNode;
import com.fenmenix.myvideo.widget.live.danmu.control.DanmuControl;
import com.fenmenix.myvideo.widget.live.danmu.model.DanmuMessage;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import master.flame.danmaku.ui.widget.DanmakuView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements OnClickListener itself, so a single onClick switch handles every registered button by
 * view id.
 */
public class BottomViewManager implements View.OnClickListener, AppConstants {

    private static final String LOG_TAG = "BottomViewManager";

    private Context mContext;

    private View commentButton;
    private View shareButton;
    private View privateMsgButton;
    private View privateMsgNotice;
    private RelativeLayout shareGoldLayout;
    private View giftButton;
    private View moreButton;
    private View closeRoomButton;
    private View voiceButton;
    private View switchButton;
    private View flashButton;
    private View mirrorButton;
    private View beautyButton;
    private View liveMusicButton;
    private View voteButton;
    private View roomControllerButton;
    private View btnLineView;
    private View backLineView;
    /**
     * Becomes true when the wave animation finishes and false when it starts again; while true,
     * applyVisibility toggles the end image and its background instead of the wave.
     */
    private boolean strawberryReady = false;
    /**
     * Bezier control points for the fly-to-gift animation; computeAnimPoints rewrites them and the
     * evaluator reads them on every frame, so new values take effect without rebuilding the
     * animator.
     */
    PointF startPoint;
    PointF endPoint;
    PointF midPoint;

    private int isGet;
    private RelativeLayout hongbaoLayout;
    private View hongbaoButton;
    private View gameButton;

    private ImageView strawberryEndImage;

    private CommentRecyclerView commentRecyclerView;
    private CommentAdapter commentAdapter;

    private LinearLayout moreLayout;

    /**
     * Tracks whether the "more" panel is open; the shared toggle case in onClick flips it after
     * each open or close.
     */
    private boolean moreMenuOpen;

    /**
     * Role of the current user; anchorSet records that setIsAnchor has run, and hide()/show() do
     * nothing until it has.
     */
    private boolean isAnchor;
    private boolean anchorSet;

    private WaveAnimator waveAnimator;

    private TextView shareGoldText;

    private RelativeLayout mirrorLayout;
    private RelativeLayout voiceLayout;
    private RelativeLayout switchLayout;
    private RelativeLayout flashLayout;
    private RelativeLayout beautyLayout;
    private RelativeLayout liveMusicLayout;
    private RelativeLayout voteLayout;
    private RelativeLayout roomControllerLayout;

    private RelativeLayout commentLayout;
    private TextView optionBackText;

    private WaveView strawberryWave;
    private RelativeLayout berrySucBg;
    private int soundIconRes = R.mipmap.icon_live_sound_on;
    private int beautyIconRes = R.mipmap.icon_live_beauty_on;

    private FavorLayout favorLayout;
    private DanmakuView danmakuView;
    private DanmuControl danmuControl;

    private DanmakuView intoRoomDanmakuView;
    private DanmuControl intoRoomDanmuControl;

    /**
     * Receives forwarded clicks; every call site checks it for null, and release() clears it so
     * late animation callbacks reach nobody.
     */
    private BottomViewListener listener;


    /**
     * Event stream keyed "has_new_chat_msg_push_meg"; kept so release() can unregister the same
     * key and instance.
     */
    private Observable<PrivateChatEntity> chatSubscription;


    /**
     * Callbacks raised by the bar; each button click maps to one method, and comment-list clicks
     * map to onUserClick, onCommentClick or onMoreClick.
     */
    public interface BottomViewListener {

        /**
         * Carries the clicked commenter's profile fields straight from AudienceEntity; see
         * commentListener for the field mapping.
         */
        void onUserClick(String id, String pic, int nobilityId, String name, String sex, String signature, String isAttention, int levelId, String nobilityName, List<Medal> medals, String manageLogo, String manageLogoName, String manageLv);

        void onCommentClick(String name);

        void onVoteClick();

        void onRoomControllerClick();

        void onChatClick();

        void onShareClick();

        void onGameClick();

        void onHongbaoClick();

        void onGiftClick();

        void onVoiceClick();

        void onSwitchClick();

        void onFlashClick();

        void onLiveMusicClick();

        void onMirrorClick();

        void onMoreClick();

        void onCloseRoomClick();

        void onPrivateMsgClick();

        /**
         * Raised only when the fly animation ends normally, not when it is cancelled.
         */
        void onStrawberryEndAnimDone();
    }

    /**
     * Needs an Activity as context, because later steps cast it to inflate the fly image and to
     * reach the window's decor view.
     */
    public BottomViewManager(Context context, View root) {
        this.mContext = context;
        // Handler for the delayed login animation and the shake restart; release() clears every
        // pending message on it.
        handler = new WeakHandler();
        //关闭按钮
        closeRoomButton = CommonUtils.findView(root, R.id.close_room_bt);
        //点赞动画
        favorLayout = (FavorLayout) CommonUtils.findView(root, R.id.lrv_favors);

        // Two separate danmaku channels: this one for gift messages (addDanmu), the second for
        // room-entry messages (showDanmuMessage).
        danmakuView = (DanmakuView) CommonUtils.findView(root, R.id.wlr_danmu_view);
        danmuControl = new DanmuControl(context);
        danmuControl.setDanmakuView(danmakuView);

        intoRoomDanmakuView = (DanmakuView) CommonUtils.findView(root, R.id.lrv_into_room);
        intoRoomDanmuControl = new DanmuControl(context);
        intoRoomDanmuControl.setDanmakuView(intoRoomDanmakuView);

        commentButton = CommonUtils.findView(root, R.id.view_player_comment);
        shareButton = CommonUtils.findView(root, R.id.view_player_share);

        privateMsgButton = CommonUtils.findView(root, R.id.view_player_privateMsg); //私信图标
        privateMsgNotice = CommonUtils.findView(root, R.id.private_msg_notice_view); //私信显示
        // Restores the unread dot from saved preferences, so a message that arrived before the
        // room opened is still flagged.
        if (NewMessagePrefs.hasPrivateMsg(mContext)) {
            privateMsgNotice.setVisibility(View.VISIBLE);
        }

        shareGoldLayout = (RelativeLayout) CommonUtils.findView(root, R.id.view_player_share_gold);
        shareGoldText = (TextView) CommonUtils.findView(root, R.id.view_player_share_gold_tv);

        hongbaoButton = CommonUtils.findView(root, R.id.view_send_hongbao);
        hongbaoLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_hongbao);
        gameButton = CommonUtils.findView(root, R.id.view_player_game);
        giftButton = CommonUtils.findView(root, R.id.view_player_gift);

        loginAnimView = (NewLoginAnimView) CommonUtils.findView(root, R.id.rl_login_ainm);
        commentRecyclerView = (CommentRecyclerView) CommonUtils.findView(root, R.id.lrv_crv);
        ViewGroup.LayoutParams params = commentRecyclerView.getLayoutParams();
        // Limits the comment list to three quarters of the screen width, e.g. 1080 px wide gives
        // 810 px.
        params.width = CommonUtils.getScreenWidth(mContext) * 3 / 4;
        commentRecyclerView.setLayoutParams(params);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter(context, commentRecyclerView, commentListener);
        commentRecyclerView.setAdapter(commentAdapter);

        moreButton = CommonUtils.findView(root, R.id.view_player_more);
        voiceButton = CommonUtils.findView(root, R.id.view_player_voice);
        switchButton = CommonUtils.findView(root, R.id.view_player_switch);
        flashButton = CommonUtils.findView(root, R.id.view_player_flash);
        // Flash starts disabled; nothing in this class turns it back on.
        flashButton.setEnabled(false);
        mirrorButton = CommonUtils.findView(root, R.id.view_player_mirror);

        beautyButton = CommonUtils.findView(root, R.id.view_player_beauty);
        liveMusicButton = CommonUtils.findView(root, R.id.view_player_live_music);
        voteButton = CommonUtils.findView(root, R.id.view_player_vote);
        roomControllerButton = CommonUtils.findView(root, R.id.view_room_controller);
        optionBackText = (TextView) CommonUtils.findView(root, R.id.tv_option_back);
        commentLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_comment);
        backLineView = CommonUtils.findView(root, R.id.view_back_line_controller);
        btnLineView = CommonUtils.findView(root, R.id.view_btn_line_controller);

        mirrorText = (TextView) CommonUtils.findView(root, R.id.tv_player_mirror);
        voiceText = (TextView) CommonUtils.findView(root, R.id.tv_player_voice);
        beautyText = (TextView) CommonUtils.findView(root, R.id.tv_player_beauty);
        flashText = (TextView) CommonUtils.findView(root, R.id.tv_player_flash);
        liveMusicText = (TextView) CommonUtils.findView(root, R.id.tv_player_live_music);
        roomControllerText = (TextView) CommonUtils.findView(root, R.id.tv_room_controller);
        voiceLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_player_voice);
        voteLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_player_vote);
        roomControllerLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_room_controller);
        mirrorLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_player_mirror);
        switchLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_player_switch);
        flashLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_player_flash);
        beautyLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_player_beauty);
        liveMusicLayout = (RelativeLayout) CommonUtils.findView(root, R.id.ll_player_live_music);

        berrySucBg = (RelativeLayout) CommonUtils.findView(root, R.id.rl_berry_suc_bg);
        strawberryWave = (WaveView) CommonUtils.findView(root, R.id.btn_getberry);
        strawberryEndImage = (ImageView) CommonUtils.findView(root, R.id.iv_strawberry_end);

        moreLayout = (LinearLayout) CommonUtils.findView(root, R.id.layout_player_more);
        // Feature switches hide the game and private-message buttons here; later visibility calls
        // check the same switches so they do not bring them back.
        if (!FeatureSwitches.isNewGameEnabled()) {
            gameButton.setVisibility(View.GONE);
        }
        if (!FeatureSwitches.isPrivateMessageEnabled()) {
            privateMsgButton.setVisibility(View.GONE);  //开关关闭，隐藏私信按钮
        }

        // A saved music status of 0 makes the music entry unclickable and shows it at half
        // opacity.
        if (SettingPreference.getLiveRoomMusicStatus(mContext) == 0) {  //音乐不可播放
            liveMusicLayout.setEnabled(false);
            liveMusicLayout.setAlpha(0.5f);
        }

        // Registers only the listed views; null entries are skipped by the helper, and the
        // strawberry end image is registered separately below.
        setOnClickListener(commentButton,
                privateMsgButton,
                shareButton,
                closeRoomButton,
                hongbaoButton, gameButton, giftButton,
                moreButton, beautyLayout,
                voiceLayout, switchLayout, flashLayout,
                liveMusicLayout, voteLayout, roomControllerLayout,
                mirrorLayout,
                optionBackText, commentLayout, hongbaoLayout);
        // Sets the beauty entry's opacity to match the saved setting without sending any event.
        setBeautyChecked(SettingPreference.isOpenBeauty(mContext)); // 初始化美颜状态

        chatSubscription = EventBus.getInstance().register("has_new_chat_msg_push_meg", PrivateChatEntity.class);
        chatSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object bean) {
                handlePrivateChat((PrivateChatEntity) bean);
            }

            // A non-null entity shows the unread dot; a null one hides it and also clears the
            // stored unread flag.
            protected void handlePrivateChat(PrivateChatEntity bean) {
                if (bean != null) {
                    privateMsgNotice.setVisibility(View.VISIBLE);
                } else {
                    hidePrivateNotice();
                }
            }

            @Override
            protected void onEventError(Throwable e) {

            }
        });

        // Sets the wave's border and a translucent wave colour, and keeps the wave disabled until
        // setStrawberryState enables it.
        strawberryWave.setBorder(0, Color.parseColor("#ffffffff"));
        strawberryWave.setWaveColor(Color.parseColor("#3300d8ff"), Color.parseColor("#3300d8ff"));
        strawberryWave.setEnabled(false);
        waveAnimator = new WaveAnimator(strawberryWave);
        strawberryEndImage.setOnClickListener(this);
        // Places the pivot at the bottom centre of a 50 dp square image.
        strawberryEndImage.setPivotX(CommonUtils.dp2pxInt(mContext, 50) / 2);
        strawberryEndImage.setPivotY(CommonUtils.dp2pxInt(mContext, 50));
        restartRunnable = new RestartShakeRunnable();
        initShakeAnimations();
        // One inflated image is reused for every fly animation; playFlyAnimation re-attaches it to
        // the overlay each time.
        animImageView = (ImageView) ((Activity) mContext).getLayoutInflater()
                .inflate(R.layout.animator_image, null);
        // The overlay has to exist before startFlyAnimation builds the animators around
        // animImageView.
        animRootView = createAnimContainer();
        // Builds the animator set once. The points computed now may come from views not yet laid
        // out, which is why the strawberry click recomputes them before playing.
        startFlyAnimation();

        // Blurs a bundled image with Glide and uses the result as the background of the "more"
        // panel.
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(context, 23, 4));
        Glide.with(context)
                .load(R.mipmap.live_bg_bantou)
                .apply(options)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyBlurBackground((Drawable) resource, transition);
                    }

                    public void applyBlurBackground(Drawable drawable, Transition<? super Drawable> transition) {
                        moreLayout.setBackground(drawable);
                    }
                });
        // On end, the wave gives way to the end image and its background, and a shake burst starts
        // from count 0. On start, it returns to the waiting state.
        waveAnimator.setAnimationListener(new WaveAnimator.WaveAnimationListener() {
            @Override
            public void onAnimationEnd() {
                strawberryWave.setEnabled(true);
                strawberryReady = true;
                strawberryWave.setVisibility(View.GONE);
                berrySucBg.setVisibility(View.VISIBLE);
                strawberryEndImage.setVisibility(View.VISIBLE);
                strawberryEndImage.setBackgroundResource(R.mipmap.live_btn_strawberry_end);
                if (strawberryEndImage != null) {
                    shakeCount = 0;
                    strawberryEndImage.startAnimation(shakeLeftAnim);
                }
            }

            @Override
            public void onAnimationStart() {
                strawberryReady = false;
                strawberryWave.setVisibility(View.VISIBLE);
                berrySucBg.setVisibility(View.GONE);
                strawberryWave.setEnabled(false);
            }
        });
    }

    /**
     * Clears both the dot and the stored flag, so the dot does not return on the next room open.
     */
    private void hidePrivateNotice() {
        privateMsgNotice.setVisibility(View.GONE);
        NewMessagePrefs.setPrivateMsg(mContext, false);
    }

    private void setOnClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /**
     * Replaces the whole list and scrolls to the newest item only when there are more than three;
     * with three or fewer, every item already fits without scrolling.
     */
    public void setComments(List<CommentEntity> comments) {
        commentAdapter.replaceAll2(comments);
        if (comments != null && comments.size() > 3) {
            commentRecyclerView.smoothScrollToPosition(comments.size() - 1);
        }
    }

    /**
     * Casts to RelativeLayout params, so the list has to sit inside a RelativeLayout.
     */
    public void setCommentHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentRecyclerView.getLayoutParams();
        params.height = height;
        commentRecyclerView.setLayoutParams(params);
    }

    public void setCommentWidth(int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentRecyclerView.getLayoutParams();
        params.width = width;
        commentRecyclerView.setLayoutParams(params);
    }



    /**
     * Length of one shake swing in milliseconds.
     */
    private static final int ANIMATION_DURATION = 80;

    RotateAnimation shakeLeftAnim;
    RotateAnimation shakeRightAnim;
    /**
     * Counts right-swing ends within one burst; the wave-end listener and RestartShakeRunnable
     * reset it to 0.
     */
    int shakeCount = 0;
    RestartShakeRunnable restartRunnable;
    private WeakHandler handler;

    /**
     * 显示弹幕
     */
    public void showDanmuMessage(RoomMessage msg) {
        // The name is put in front of the content and coloured by a span; since text starts with
        // senderName, the span covers exactly that prefix.
        String senderName = CommonUtils.chooseText(msg.senderName, "", true);
        String text = senderName + msg.content;
        SpannableStringBuilder content = new SpannableStringBuilder(text);

        content.setSpan(new ForegroundColorSpan(Appli.getContext().getResources().getColor(R.color.color_ffee58)),
                text.indexOf(senderName),
                senderName.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        DanmuMessage danmuMessage = new DanmuMessage();
        danmuMessage.userId = msg.extra.userid;
        // The nickname is already inside content, so the separate nickname display is turned off.
        danmuMessage.showNickName = false;
        danmuMessage.content = content;
        danmuMessage.textColor = 0;

        // Entry messages use the second channel and are shown with no delay.
        intoRoomDanmuControl.showDanmu(danmuMessage, 0L);
    }

    public void addDanmu(DanmuMessage danmuMessage, int giftIndex, int combCount) {
        // Spreads combo gifts across three seconds: giftIndex 2 of combCount 4 gives 3000*2/4 =
        // 1500 ms. Integer division, so a combCount of 0 throws ArithmeticException.
        long interval = 3 * 1000 * giftIndex / combCount;
        danmuControl.showDanmu(danmuMessage, interval);
    }

    public void showLoginAnim(final ShareQueue.QueueItem data) {
        // Waits 100 ms before handing the data to the login animation view; release() removes the
        // post if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginAnimView.setUserData(data);
            }
        }, 100L);
    }


    /**
     * True while applyVisibility has hidden the bar; setShareGoldText then updates the text but
     * leaves the layout hidden.
     */
    private boolean liveVisible;
    /**
     * Set once text has been shown; applyVisibility toggles the share-gold layout only after that.
     */
    private boolean shareGoldTextSet;

    public void setShareGoldText(String text) {
        if (shareGoldLayout != null) {
            // Empty text removes the layout for good: the field is nulled, so every later
            // share-gold call skips it.
            if (TextUtils.isEmpty(text)) {
                if (shareGoldLayout.getVisibility() == View.VISIBLE) {
                    shareGoldLayout.setVisibility(View.GONE);
                }
                shareGoldLayout = null;
            } else {
                if (!liveVisible) {
                    shareGoldLayout.setVisibility(View.VISIBLE);
                }
                shareGoldText.setText(text);
                shareGoldTextSet = true;
            }
        }
    }

    public void hideShareGold() {
        if (shareGoldLayout != null) {
            shareGoldLayout.setVisibility(View.GONE);
            shareGoldLayout = null;
            // Also saves "0" under the "liveshare" key, unlike the empty-text path in
            // setShareGoldText.
            AppPrefs.putValue(mContext, "liveshare", "0");
        }
    }

    /**
     * Sends the click through onClick, so listener dispatch and analytics run as if the user had
     * tapped.
     */
    public void clickCommentButton() {
        commentButton.performClick();
    }

    //权限控制
    public void setIsAnchor(boolean isAnchor) {
        // Anchors lose gift, red-packet and comment buttons, and share sits before the more
        // button. Audiences lose the more button (and game when enabled), and share sits before
        // the close button.
        this.anchorSet = true;
        this.isAnchor = isAnchor;
        RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
        if (isAnchor) {
            giftButton.setVisibility(View.GONE);
            shareParams.addRule(RelativeLayout.START_OF, R.id.view_player_more);
            hongbaoButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
        } else {
            // When the game switch is off, the constructor has already hidden the game button.
            if (FeatureSwitches.isNewGameEnabled()) {
                gameButton.setVisibility(View.GONE);
            }
            moreButton.setVisibility(View.GONE);
            shareParams.addRule(RelativeLayout.START_OF, R.id.close_room_bt);
        }
        shareButton.setLayoutParams(shareParams);
    }

    /**
     * Uses INVISIBLE rather than GONE so the buttons keep their space and the relative positions
     * of the others hold.
     */
    public void hide() {
        if (anchorSet) {
            commentButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            closeRoomButton.setVisibility(View.INVISIBLE);
            hongbaoButton.setVisibility(View.INVISIBLE);
            if (FeatureSwitches.isPrivateMessageEnabled()) {
                privateMsgButton.setVisibility(View.INVISIBLE);
            }
            // Audiences have a gift button to hide; anchors have game, more and the open panel
            // instead.
            if (!isAnchor) {
                giftButton.setVisibility(View.INVISIBLE);
            } else {
                if (FeatureSwitches.isNewGameEnabled()) {
                    gameButton.setVisibility(View.INVISIBLE);
                }
                moreButton.setVisibility(View.INVISIBLE);
                moreLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Unlike hide(), this also covers comments, both danmaku views, favors and the login
     * animation, and it records the state in liveVisible.
     */
    public void applyVisibility(int visibility) {
        liveVisible = visibility != View.VISIBLE;

        commentButton.setVisibility(visibility);
        shareButton.setVisibility(visibility);
        danmakuView.setVisibility(visibility);
        favorLayout.setVisibility(visibility);
        commentRecyclerView.setVisibility(visibility);
        intoRoomDanmakuView.setVisibility(visibility);
        // The close button stays visible whatever value is passed, so the room can always be left.
        closeRoomButton.setVisibility(View.VISIBLE);
        loginAnimView.setVisibility(visibility);
        // The waiting wave is shown or hidden only for audiences before the reward is ready; once
        // ready, the end image below is toggled instead.
        if (!isAnchor && !strawberryReady) {
            strawberryWave.setVisibility(visibility);
        }
        if (FeatureSwitches.isPrivateMessageEnabled()) {
            privateMsgButton.setVisibility(visibility);
        }
        if (shareGoldLayout != null && shareGoldTextSet) {
            shareGoldLayout.setVisibility(visibility);
        }

        if (!isAnchor) {
            giftButton.setVisibility(visibility);
            hongbaoButton.setVisibility(visibility);
        } else {
            if (FeatureSwitches.isNewGameEnabled()) {
                gameButton.setVisibility(visibility);
            }
            // Anchors never show red-packet or comment buttons, even when visibility is VISIBLE.
            hongbaoButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            moreButton.setVisibility(visibility);
        }
        if (strawberryReady) {
            strawberryEndImage.setVisibility(visibility);
            berrySucBg.setVisibility(visibility);
        }

    }

    /**
     * Reverses hide() with the same role rules; does nothing before setIsAnchor.
     */
    public void show() {
        if (anchorSet) {
            commentButton.setVisibility(View.VISIBLE);
            closeRoomButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            if (FeatureSwitches.isPrivateMessageEnabled()) {
                privateMsgButton.setVisibility(View.VISIBLE);
            }
            if (!isAnchor) {
                giftButton.setVisibility(View.VISIBLE);
                hongbaoButton.setVisibility(View.VISIBLE);
            } else {
                if (FeatureSwitches.isNewGameEnabled()) {
                    gameButton.setVisibility(View.VISIBLE);
                }
                hongbaoButton.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds one floating favor view per list entry, passing each integer to the favor layout.
     */
    public void showFavors(final List<Integer> randoms) {
        int size = randoms.size();
        for (int i = 0; i < size; i++) {
            favorLayout.addFavorViews(randoms.get(i));
        }
    }

    /**
     * Closes the panel by simulating a tap on the more button, so the icon, list visibility and
     * moreMenuOpen stay in step; only anchors have that button.
     */
    public void hideMoreButton() {
        if (isAnchor) {
            if (moreMenuOpen) {
                moreButton.performClick();
                Log.d("bvm", "hideMoreBtn");
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break follows, so after starting the fade this case also runs the comment-button
            // case and raises onChatClick.
            case R.id.ll_comment:
                animateAlpha(commentLayout, false, new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        moreButton.performClick();
                    }
                });
            case R.id.view_player_comment:
                if (listener != null) {
                    listener.onChatClick();
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_chat");
                }
                break;
            case R.id.view_player_share:
                if (listener != null) {
                    listener.onShareClick();
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_share_icon");
                }
                break;
            // Opening private messages clears the unread dot and its stored flag before notifying
            // the listener.
            case R.id.view_player_privateMsg:
                hidePrivateNotice();
                if (listener != null) {
                    listener.onPrivateMsgClick();
                }
                break;
            case R.id.close_room_bt:
                if (listener != null) {
                    listener.onCloseRoomClick();
                }
                break;
            // Like the comment layout, this case continues into the red-packet button case and
            // raises onHongbaoClick.
            case R.id.ll_hongbao:
                animateAlpha(hongbaoLayout, false, new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        moreButton.performClick();
                    }

                });
            case R.id.view_send_hongbao:
                if (listener != null) {
                    listener.onHongbaoClick();
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_packet");
                }
                break;
            case R.id.view_player_game:
                if (listener != null) {
                    listener.onGameClick();
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_game");
                }
                break;
            case R.id.view_player_gift:
                if (listener != null) {
                    listener.onGiftClick();
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_button");
                }
                break;
            // The more button and the panel's back text share one toggle: opening hides the
            // comment list and slides the panel in, closing does the reverse.
            case R.id.view_player_more:
            case R.id.tv_option_back:
                int visibility;
                if (!moreMenuOpen) {
                    moreButton.setBackgroundResource(R.mipmap.icon_live_more_on);
                    visibility = View.VISIBLE;
                    commentRecyclerView.setVisibility(View.INVISIBLE);
                    animateMoreLayout(moreLayout, true);
                } else {
                    moreButton.setBackgroundResource(R.mipmap.icon_live_more_off);
                    visibility = View.GONE;
                    commentRecyclerView.setVisibility(View.VISIBLE);
                    animateMoreLayout(moreLayout, false);
                }
                moreLayout.setVisibility(visibility);
                // Flipped only after the branch has used the old value, so each tap alternates
                // between open and close.
                moreMenuOpen = !moreMenuOpen;
                break;
            //点击礼物动画
            case R.id.iv_strawberry_end:
                // Stops the shake and any pending restart first, so the hidden image does not
                // start shaking again.
                cancelShake();
                strawberryEndImage.setEnabled(false);
                strawberryEndImage.setVisibility(View.GONE);
                strawberryEndImage.setBackgroundColor(Color.TRANSPARENT);
                // Recomputes the Bezier points from the current layout before playing, since the
                // set built in the constructor reads these fields.
                computeAnimPoints();
                playFlyAnimation();
                break;
            case R.id.ll_player_voice:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_mute_button");
                if (listener != null) {
                    listener.onVoiceClick();
                }
                break;
            case R.id.ll_player_switch:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_overturn_button");
                if (listener != null) {
                    listener.onSwitchClick();
                }
                // The fade's end listener closes the panel by tapping more; music and beauty have
                // no such listener, so the panel stays open after them.
                animateAlpha(switchLayout, true, new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        moreButton.performClick();
                    }

                });
                break;
            case R.id.ll_player_flash:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_flashlight_button");
                if (listener != null) {
                    listener.onFlashClick();
                }
                break;
            case R.id.ll_player_mirror:
                if (listener != null) {
                    listener.onMirrorClick();
                }
                break;
            case R.id.ll_player_live_music:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_music_button");
                if (listener != null) {
                    listener.onLiveMusicClick();
                }
                animateAlpha(liveMusicLayout, true, null);
                break;
            case R.id.ll_player_vote:
                if (listener != null) {
                    listener.onVoteClick();
                }
                animateAlpha(voteLayout, true, new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        moreButton.performClick();
                    }
                });
                break;
            case R.id.ll_room_controller:
                if (listener != null) {
                    listener.onRoomControllerClick();
                }
                animateAlpha(roomControllerLayout, true, new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        moreButton.performClick();
                    }
                });
                break;
            // Inverts the saved beauty flag, updates opacity, saves the new value and sends it to
            // the presenter under "live_room_myself_meiyan".
            case R.id.ll_player_beauty:
                boolean isOpen = SettingPreference.isOpenBeauty(mContext);
                setBeautyChecked(!isOpen);
                SettingPreference.setOpenBeauty(mContext, !isOpen);
                MvpEventSender.sendToView("live_room_myself_meiyan", !isOpen);
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_beauty_button");
                break;
            default:
                // Any registered id not listed above is only logged.
                CommonUtils.logError(LOG_TAG, "有未定义的点击事件, id = " + v.getId() + ", type = " + v.getClass().getName());
                break;
        }
    }

    public void release() {
        // A null token removes every pending runnable and message, including the shake restart and
        // the delayed login animation.
        handler.removeCallbacksAndMessages(null);
        commentRecyclerView.destroy();
        if (intoRoomDanmuControl != null) {
            intoRoomDanmuControl.destroy();
        }
        if (danmuControl != null) {
            danmuControl.destroy();
        }
        // Cleared before the animators are stopped, so later callbacks such as the fly end find no
        // listener.
        listener = null;
        if (chatSubscription != null) {
            EventBus.getInstance().unregister("has_new_chat_msg_push_meg", chatSubscription);
            chatSubscription = null;
        }
        if (waveAnimator != null) {
            waveAnimator.destroy();
            waveAnimator = null;
        }
    }

    /**
     * Pauses both danmaku channels; onResume resumes both.
     */
    public void onPause() {
        if (intoRoomDanmuControl != null) {
            intoRoomDanmuControl.pause();
        }
        if (danmuControl != null) {
            danmuControl.pause();
        }
    }

    public void onResume() {
        if (intoRoomDanmuControl != null) {
            intoRoomDanmuControl.resume();
        }
        if (danmuControl != null) {
            danmuControl.resume();
        }
    }

    /**
     * Puts one click listener on the comment list and both danmaku views, so a tap on any of them
     * reaches the same handler.
     */
    public void setListenerForComment(View.OnClickListener listener) {
        commentRecyclerView.setOnClickListener(listener);
        danmakuView.setOnClickListener(listener);
        intoRoomDanmakuView.setOnClickListener(listener);
    }

    /**
     * A null listener is ignored and any earlier one stays in place.
     */
    public void setOnMsgDanmuClickListener(DanmuControl.OnUserClickListener listener) {
        if (listener != null) {
            danmuControl.setOnDanmuClickListener(listener);
        }
    }

    public void setListener(BottomViewListener listener) {
        this.listener = listener;
    }


    /**
     * Beauty is one of the three two-state layouts, so checked means full opacity and unchecked
     * means half.
     */
    public void setBeautyChecked(boolean checked) {
        animateAlpha(beautyLayout, checked, null);
    }

    /**
     * Blinks the mirror entry, then closes the panel through the more-button toggle.
     */
    public void animateMirror() {
        animateAlpha(mirrorLayout, true, new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                moreButton.performClick();
            }
        });
    }

    public void setVoiceChecked(boolean checked) {
        animateAlpha(voiceLayout, checked, null);
    }

    public void setFlashChecked(boolean checked) {
        animateAlpha(flashLayout, checked, null);
    }

    public void relayout() {
        intoRoomDanmakuView.requestLayout();
        commentRecyclerView.requestLayout();
    }

    /**
     * Takes seconds as text: "30" becomes 30000 ms. Text that is not a number throws
     * NumberFormatException.
     */
    public void setWaveDuration(String waveDuration) {
        waveAnimator.setDuration(Integer.parseInt(waveDuration) * 1000);
    }

    private void startWave() {
        waveAnimator.start();
    }

    /**
     * Only state 1 enables the reward; the wave is shown and started only for audiences. Any other
     * state disables it and cancels the wave.
     */
    public void setStrawberryState(int state) {
        strawberryWave.setEnabled(state == 1);
        if (state == 1) {
            if (!isAnchor) {
                strawberryWave.setVisibility(View.VISIBLE);
                strawberryWave.setEnabled(true);
                startWave();
            }
        } else {
            strawberryWave.setEnabled(false);
            waveAnimator.cancel();
        }
    }

    /**
     * Reflects the wave's enabled flag set by setStrawberryState and the wave listener.
     */
    public boolean isStrawberryEnabled() {
        return strawberryWave.isEnabled();
    }

    private void initShakeAnimations() {
        // Two swings of 3.8 degrees each way about the bottom centre of the image.
        shakeLeftAnim = new RotateAnimation(3.8f, -3.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        shakeRightAnim = new RotateAnimation(-3.8f, 3.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        shakeLeftAnim.setDuration(ANIMATION_DURATION);
        shakeRightAnim.setDuration(ANIMATION_DURATION);
        shakeLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                shakeLeftAnim.reset();
                // Starts the right swing as soon as the left begins, and only while the wave is
                // enabled, so disabling it stops the loop.
                if (strawberryWave.isEnabled()) strawberryEndImage.startAnimation(shakeRightAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The right swing's end drives the burst count and decides whether the next swing starts
        // now or after a pause.
        shakeRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shakeRightAnim.reset();
                if (strawberryWave.isEnabled()) {
                    shakeCount++;
                    // Up to count 4 the next left swing starts at once; when count reaches 5 the
                    // burst pauses 500 ms, after which RestartShakeRunnable resets the count.
                    if (shakeCount <= 4) strawberryEndImage.startAnimation(shakeLeftAnim);
                    else handler.postDelayed(restartRunnable, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Removes a pending restart as well as the running swings, because that restart would start a
     * new burst by itself.
     */
    private void cancelShake() {
        handler.removeCallbacks(restartRunnable);
        shakeLeftAnim.cancel();
        shakeRightAnim.cancel();
    }



    /**
     * Posted through the handler between shake bursts; it resets the count so the next burst gets
     * its full number of swings.
     */
    public class RestartShakeRunnable implements Runnable {
        @Override
        public void run() {
            shakeCount = 0;
            strawberryEndImage.startAnimation(shakeLeftAnim);
        }
    }

    /**
     * Hides buttons without role checks; share-gold is turned INVISIBLE only from VISIBLE, so a
     * GONE layout stays GONE.
     */
    public void hideAll() {
        commentRecyclerView.setVisibility(View.INVISIBLE);
        commentButton.setVisibility(View.INVISIBLE);
        if (FeatureSwitches.isPrivateMessageEnabled()) {
            privateMsgButton.setVisibility(View.INVISIBLE);
        }
        shareButton.setVisibility(View.INVISIBLE);
        giftButton.setVisibility(View.INVISIBLE);
        hongbaoButton.setVisibility(View.INVISIBLE);
        if (shareGoldLayout != null && shareGoldLayout.getVisibility() == View.VISIBLE)
            shareGoldLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows gift and red-packet buttons whatever the role; share-gold comes back only if hideAll
     * had made it INVISIBLE.
     */
    public void showAll() {
        commentRecyclerView.setVisibility(View.VISIBLE);
        commentButton.setVisibility(View.VISIBLE);
        if (FeatureSwitches.isPrivateMessageEnabled()) {
            privateMsgButton.setVisibility(View.VISIBLE);
        }
        shareButton.setVisibility(View.VISIBLE);
        giftButton.setVisibility(View.VISIBLE);
        hongbaoButton.setVisibility(View.VISIBLE);
        if (shareGoldLayout != null && shareGoldLayout.getVisibility() == View.INVISIBLE)
            shareGoldLayout.setVisibility(View.VISIBLE);
    }
    //计算动画各个点的坐标
    private void computeAnimPoints() {
        // Adds the parent's top to the start Y because getY is relative to the parent; the end Y
        // is built the same way from the gift button.
        int startX = (int) berrySucBg.getX();
        ViewGroup dp = (ViewGroup) berrySucBg.getParent();
        int startY = (int) berrySucBg.getY() + dp.getTop();
        startPoint = new PointF(startX, startY);
        ViewGroup gp = (ViewGroup) giftButton.getParent();
        int giftX = (int) giftButton.getX();
        int giftY = (int) giftButton.getY();
        int endX = giftX;
        int endY = gp.getTop() + giftY;
        endPoint = new PointF(endX, endY);
        // Margins place the image at the start X and end Y; each frame then moves it with setX and
        // setY.
        setAnimMargins(animImageView, startX, endY);
        // The midpoint X is halfway between gift and start: giftX 400, startX 600 gives 500. The Y
        // is raised by the gap below the gift: startY 1500, screen 1920, endY 1800 gives 1380.
        midPoint = new PointF(giftX + (startX - giftX) / 2,
                startY - (CommonUtils.getScreenHeight(mContext) - endY));
    }

    private ImageView animImageView;
    private ViewGroup animRootView;
    /**
     * Built once in startFlyAnimation and started again on every strawberry click.
     */
    private AnimatorSet flyAnimatorSet;
    private NewLoginAnimView loginAnimView;

    private void startFlyAnimation() {
        computeAnimPoints();  //动画贝塞尔曲线坐标

        // The object value is only a placeholder; the evaluator ignores its start and end values
        // and uses the point fields.
        ValueAnimator flyAnimator = new ValueAnimator();
        flyAnimator.setDuration(1000);
        flyAnimator.setObjectValues(new PointF(0, 0));
        flyAnimator.setInterpolator(new LinearInterpolator());
        flyAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                // Computes the point on the start–mid–end Bezier curve for the current fraction,
                // reading the fields at call time.
                BezierAnimNode.computeBezierPoint(point, fraction, startPoint, midPoint, endPoint);
                return point;
            }
        });
        flyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF value = (PointF) animation.getAnimatedValue();
                animImageView.setX(value.x);
                animImageView.setY(value.y);
            }
        });
        // The shrink runs 200 ms from scale 1 to 0; with the 800 ms delay set below, it ends
        // together with the 1000 ms flight.
        ObjectAnimator scaleXShrink = ObjectAnimator.ofFloat(animImageView, "scaleX", 1f, 0f);
        scaleXShrink.setDuration(200);
        ObjectAnimator scaleYShrink = ObjectAnimator.ofFloat(animImageView, "scaleY", 1f, 0f);
        scaleYShrink.setDuration(200);
        // Runs from 1 to 1, so it holds full size for the first 800 ms of the flight.
        ObjectAnimator scaleXGrow = ObjectAnimator.ofFloat(animImageView, "scaleX", 1f, 1f);
        scaleXGrow.setDuration(800);
        ObjectAnimator scaleYGrow = ObjectAnimator.ofFloat(animImageView, "scaleY", 1f, 1f);
        scaleYGrow.setDuration(800);
        // Normal end re-enables the end image, removes the flying view and notifies the listener;
        // a cancel only removes the view.
        flyAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                strawberryEndImage.setEnabled(true);
                animRootView.removeView(animImageView);
                if (listener != null) listener.onStrawberryEndAnimDone();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animRootView.removeView(animImageView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        flyAnimatorSet = new AnimatorSet();
        flyAnimatorSet.play(flyAnimator).with(scaleXGrow).with(scaleYGrow);
        // The shrink pair starts 800 ms after the set starts, so the image flies at full size
        // first and then shrinks near the gift.
        flyAnimatorSet.play(scaleXShrink).with(scaleYShrink).after(800);
    }

    private void playFlyAnimation() {
        // Clears the overlay first; adding animImageView while it still has a parent would throw
        // IllegalStateException.
        animRootView.removeAllViews();
        animRootView.addView(animImageView);
        flyAnimatorSet.start();
    }

    private ViewGroup createAnimContainer() {
        // Casts the context to Activity and adds a full-size transparent container on top of the
        // decor view for the flying image.
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();

        LinearLayout fl = new LinearLayout(mContext);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fl.setLayoutParams(ll);
        fl.setBackgroundResource(android.R.color.transparent);
        rootView.addView(fl);
        return fl;
    }

    private void setAnimMargins(View view, int x, int y) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
    }

    /**
     * Voice, flash and beauty fade between full and half opacity to show on or off; every other
     * layout blinks 1 → 0.5 → 1 whatever open is. Each run lasts 300 ms.
     */
    private void animateAlpha(final RelativeLayout target, boolean open, final OnAnimationEndListener listen) {
        final ObjectAnimator anim;
        if (target == voiceLayout || target == flashLayout || target == beautyLayout) {
            if (open) {
                anim = ObjectAnimator.ofFloat(target, "alpha", 0.5f, 1.0f);
            } else {
                anim = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.5f);
            }
        } else {
            anim = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.5f, 1.0f);
        }
        anim.setDuration(300);
        anim.start();
        // Added after start() but before the next frame runs on this thread, so the end callback
        // still fires; it then runs the optional follow-up.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                target.clearAnimation();
                anim.cancel();
                if (listen != null) {
                    listen.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * One-shot callback for when an alpha animation ends; used to close the panel after a tap.
     */
    private interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Slides the panel in or out with the XML translate animations, keeping the final position
     * while it runs.
     */
    private void animateMoreLayout(final LinearLayout target, boolean in) {
        final TranslateAnimation anim;
        if (!in) {
            anim = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_bottom_out);
        } else {
            anim = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_bottom_in);
        }
        // Keeps the end frame until onAnimationEnd clears it; the panel's visibility is set
        // separately by onClick.
        anim.setFillAfter(true);
        target.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.clearAnimation();
                anim.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Does nothing without a listener; otherwise the adapter's click type decides which callback
     * gets the comment's user data.
     */
    private ItemClickListener<CommentEntity> commentListener = new ItemClickListener<CommentEntity>() {
        @Override
        public void onItemClick(View view, int position, CommentEntity item) {
            if (listener != null) {
                // A name tap sends the full profile, a content tap sends only the name, and any
                // other tap raises onMoreClick.
                CommentAdapter.CommentClickType type = CommentAdapter.clickTypeOf(view, item);
                switch (type) {
                    case USER_NAME:
                        AudienceEntity audienceEntity = item.user;
                        listener.onUserClick(audienceEntity.id, audienceEntity.pic, audienceEntity.nobilityId, audienceEntity.name, audienceEntity.sex, audienceEntity.signature, audienceEntity.isAttention, audienceEntity.levelId, audienceEntity.nobilityName, audienceEntity.medal, audienceEntity.prefix, audienceEntity.mname, audienceEntity.lv);
                        break;
                    case COMMENT_CONTENT:
                        listener.onCommentClick(item.user.name);
                        break;
                    case OTHER:
                        listener.onMoreClick();
                        break;
                }
            }
        }
    };
    /**
     * Filled in by the constructor; no other method here reads them.
     */
    private TextView voiceText;
    private TextView beautyText;
    private TextView flashText;
    private TextView mirrorText;
    private TextView liveMusicText;
    private TextView roomControllerText;
}
