/*
 * Shows an incoming red-packet room message as an animated icon with the sender's name, then opens
 * it in a centred dialog, either when the user taps it or automatically after a delay. Opening
 * posts a request on the event bus and spins the open button. The outcome comes back through
 * updateOpenResult, updateOpenResultDirect or onOpenFailed, which act only when the dialog is
 * showing and the packet id matches. Some packet types are settled locally instead: the dialog
 * closes itself after 100 ms and the stored coin balance is raised. A nested share dialog sends
 * share packets to social targets through ShareHelper and reports a successful share back on the
 * event bus. The outer view's handler, current dialog and message are shared by both nested
 * dialogs.
 */
package com.fenmenix.myvideo.live.hongbao.grab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.live.component.EventMessage;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.livenew.share.ShareCallback;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Compound view that inflates its own layout into itself and acts as the click listener for the
 * packet icon; setActivity and setIsAnchor should be called before packets arrive, since sharing
 * and the auto-open rules read them.
 */
public class RedPacketMsgView extends LinearLayout implements View.OnClickListener {

    private ImageView packetImageView;
    private TextView senderNameView;
    /**
     * Taken from the icon's drawable on each show so hideRedPacket can stop the frame animation;
     * null until the first packet is shown.
     */
    private AnimationDrawable packetAnimation;
    /**
     * The most recently created open dialog; openRedPacket replaces it each time, and every result
     * callback checks that it is still showing before touching it.
     */
    private RedPacketOpenDialog openDialog;
    /**
     * Pending auto-open task, kept so a manual tap or dismissRedPacket can remove it from the
     * handler before it fires.
     */
    private Runnable hideRunnable;
    private Activity mActivity;
    private SoundPool soundPool;
    /**
     * Packet currently on screen; openRedPacket does nothing while this is still null.
     */
    private RoomMessage roomMessage;
    /**
     * Every posted and delayed task in this view and its dialogs goes through this handler, so
     * view changes run on the looper it was created with.
     */
    private WeakHandler handler = new WeakHandler();
    /**
     * When true, types 1 and 2 are also opened automatically, and openRedPacket settles them
     * locally with the anchor amount.
     */
    private boolean anchor;

    public RedPacketMsgView(Context context) {
        this(context, null);
    }

    public RedPacketMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // Inflating with this view as root adds the layout's children directly under this
        // LinearLayout, so findViewById below resolves against them.
        LayoutInflater.from(getContext()).inflate(R.layout.redpacket_msg_view, this);
        packetImageView = (ImageView) findViewById(R.id.redpacket_img_view);
        senderNameView = (TextView) findViewById(R.id.sender_name);

        //init view state
        packetImageView.setVisibility(GONE);
        // Both views stay hidden until showRedPacket receives a message.
        senderNameView.setVisibility(GONE);

        //set listener
        packetImageView.setOnClickListener(this);
    }

    /**
     * Stored for the share dialog, which needs it for the install checks, the toasts and the
     * ShareHelper calls; sharing before this is set passes null to those calls.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Read when a packet is shown and again when it is opened, so changing it between the two
     * changes which branch openRedPacket takes.
     */
    public void setIsAnchor(boolean isAnchor) {
        this.anchor = isAnchor;
    }

    /**
     * Posted rather than run directly, so the hiding always runs on the handler's looper and after
     * any show already queued; the animation is stopped only if one was ever started.
     */
    public void hideRedPacket() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                packetImageView.setVisibility(GONE);
                senderNameView.setVisibility(GONE);
                if (packetAnimation != null) {
                    packetAnimation.stop();
                }
            }
        });
    }

    /**
     * Runs on the handler's looper. It plays the arrival sound, makes the icon visible and
     * clickable, picks the animation list by packet type and starts it. It then records the
     * message and, for types that open without a tap, schedules an automatic open. A second call
     * before the first is opened replaces roomMessage, so a later open acts on the newer packet.
     */
    public void showRedPacket(final RoomMessage roomMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //play red packet in sound
                initSoundPool();

                packetImageView.setVisibility(VISIBLE);
                senderNameView.setVisibility(VISIBLE);
                // Re-enabled on every show because the auto-open task disables the icon once it
                // has run.
                packetImageView.setEnabled(true);
                // Clears any view animation left over from a previous packet before the new frame
                // animation is set.
                packetImageView.clearAnimation();
                // Type 2 gets a distinct animation list; every other type uses the default one.
                if(roomMessage.extra.luckyType == 2){
                    packetImageView.setImageResource(R.drawable.red_packet_share_anim_list);
                } else {
                    packetImageView.setImageResource(R.drawable.red_packet_anim_list);
                }
                senderNameView.setText(roomMessage.getSenderName());
                // The cast holds only while both drawable resources are animation lists; any other
                // drawable type would make this line throw.
                packetAnimation = (AnimationDrawable) packetImageView.getDrawable();
                packetAnimation.start();

                // The field is set only after the view updates, and openRedPacket reads it when
                // the icon is tapped or the timer fires.
                RedPacketMsgView.this.roomMessage = roomMessage;

                int packetType = RedPacketMsgView.this.roomMessage.extra.luckyType;

                //自动打开普通红包，主播自动打开主播红包和分享红包
                if (packetType == 0
                        || (anchor && packetType == 1)
                        || (anchor && packetType == 2)) {
                    // Waits 900 ms so the arrival animation is seen first; a tap within that
                    // window removes this task in onClick and opens straight away.
                    handler.postDelayed(hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Accounts whose permission status is 2 or 3 only get a toast and the
                            // packet is not opened; a null accountPermission counts as
                            // unrestricted.
                            UserInfoData userInfo = SettingPreference.getUserInfo(getContext());
                            if(userInfo.accountPermission != null) {
                                if (userInfo.accountPermission.status == 2 ||
                                        userInfo.accountPermission.status == 3) {//受限账户只提示不打开
                                    CommonUtils.showToast(getContext().getResources().getString(R.string.str_commone_bolockaccount));
                                } else {
                                    openRedPacket();
                                }
                            } else {
                                openRedPacket();
                            }
                            // Disabled whether or not the open went ahead, so the icon cannot be
                            // tapped again for the same packet after the automatic attempt.
                            packetImageView.setEnabled(false);
                        }
                    }, 900);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the packet icon is routed here; any other id falls to the default case and is
        // ignored.
        switch (v.getId()) {
            case R.id.redpacket_img_view:
                if (hideRunnable != null) {
                    // Removing the pending auto-open stops the same packet from opening a second
                    // dialog 900 ms after this tap.
                    handler.removeCallbacks(hideRunnable);
                }
                openRedPacket();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a fresh pool for each shown packet and releases the previous one first, so pools do
     * not pile up across packets. Here 10 is the stream limit, and the sound plays on the system
     * stream.
     */
    private void initSoundPool() {
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(Appli.getContext(), R.raw.redbag_voice, 1);
        // Loading is asynchronous, so playback starts from the completion callback rather than
        // right after load.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });
    }

    /**
     * Always shows a new dialog for the current packet. Type 0 for everyone, and types 1 and 2
     * when the view is in anchor mode, are then settled locally 100 ms later. Every other
     * combination, such as a viewer opening type 1, waits in the dialog for the user to press
     * open, which sends the request in startOpenAnimation.
     */
    private void openRedPacket() {

        // Guards against a tap or a timer firing before any packet has been shown.
        if (roomMessage != null) {

            // A new dialog replaces the field without dismissing the old one, so result callbacks
            // only ever reach the newest dialog.
            openDialog = new RedPacketOpenDialog(getContext(), roomMessage);
            openDialog.show();

            final int luckyType = roomMessage.extra.luckyType;
            // Type 0 closes with luckyAmount and credits that same amount to the stored balance
            // without waiting for an event-bus reply.
            if (luckyType == 0) {//普通红包
                // The 100 ms delay gives the dialog time to appear; the isShowing check skips the
                // credit if it was closed in between.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (openDialog != null && openDialog.isShowing()) {
                            openDialog.playCloseAnimation(true, roomMessage.extra.luckyAmount, null, luckyType);
                            hideRedPacket();
                            addMoney(roomMessage.extra.luckyAmount);
                        }
                    }
                }, 100);
            } else if (anchor && luckyType == 1) {//主播红包
                // Anchor opening its own type 1 packet uses anchorOpenAmount instead of
                // luckyAmount, both for the display and for the credit.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (openDialog != null && openDialog.isShowing()) {
                            openDialog.playCloseAnimation(true, roomMessage.extra.anchorOpenAmount, null, luckyType);
                            hideRedPacket();
                            addMoney(roomMessage.extra.anchorOpenAmount);
                        }
                    }
                }, 100);
            } else if (anchor && luckyType == 2) {//分享红包
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (openDialog != null && openDialog.isShowing()) {
                            // Passes type 1 rather than 2, so playCloseAnimation takes the plain
                            // result branch and the share layout is not shown for the anchor.
                            openDialog.playCloseAnimation(true, roomMessage.extra.anchorOpenAmount, null, 1);
                            hideRedPacket();
                            addMoney(roomMessage.extra.anchorOpenAmount);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Posted to the handler, then ignored unless the open dialog is still showing and its
     * message's luckyId equals id. It reveals the result with the split animation and does not
     * fade the open button first. The id must be non-null because equals is called on it.
     */
    public void updateOpenResult(final boolean success, final int amount,
                                 final String errorMessage, final String id, final int luckyType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (openDialog != null && openDialog.isShowing()) {
                    RoomMessage message = openDialog.getRoomMessage();
                    if (message != null && id.equals(message.extra.luckyId)) {
                        openDialog.showOpenedState(success, amount, errorMessage, luckyType);
                    }
                }
            }
        });
    }

    /**
     * Same id and visibility guard as updateOpenResult, but goes through playCloseAnimation, which
     * stops the spin and fades the open button first. With luckyType 2 and success it shows the
     * share layout instead of the amount.
     */
    public void updateOpenResultDirect(final boolean success, final int amount,
                                       final String errorMessage, final String id, final int luckyType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (openDialog != null && openDialog.isShowing()) {
                    RoomMessage message = openDialog.getRoomMessage();
                    if (message != null && id.equals(message.extra.luckyId)) {
                        openDialog.playCloseAnimation(success, amount, errorMessage, luckyType);
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, not through the handler. For a matching id it stops the spin
     * and re-enables the open button that startOpenAnimation disabled, so the user can retry.
     */
    public void onOpenFailed(String id) {
        if (openDialog != null && openDialog.isShowing()) {
            RoomMessage message = openDialog.getRoomMessage();
            if (message != null && id.equals(message.extra.luckyId)) {
                openDialog.stopOpenAnimation();
                openDialog.openButton.setEnabled(true);
                // The throttled toast keeps repeated failures from stacking messages.
                CommonUtils.showThrottledToast(getContext(), "打开红包失败，请重试");
            }
        }
    }

    /**
     * Adds amount to the locally stored balance and broadcasts the new total. For example, a
     * stored 120 plus 30 stores "150" and sends a Money with count 150. A negative amount lowers
     * the balance in the same way.
     */
    public void addMoney(int amount) {
        int curMoney = SettingPreference.getMoney(Appli.getContext());
        int newMoney = curMoney + amount;
        // The preference setter takes a string, so the sum is concatenated onto an empty string
        // before saving.
        SettingPreference.setMoney(getContext(), "" + newMoney);
        Money money = new Money();
        money.setFromGame(false);
        money.setCount(newMoney);
        // The same new total goes out on two channels, as a Money object through MvpEventSender
        // and as a plain int through EventBus, both under the same key.
        MvpEventSender.sendToView("Update_Live_Money", money);
        EventBus.getInstance().post("Update_Live_Money", newMoney);
    }

    /**
     * Closes the dialog if it is up and drops a pending auto-open, so a packet removed by the
     * caller cannot pop a dialog afterwards.
     */
    public void dismissRedPacket() {
        if (openDialog != null && openDialog.isShowing()) {
            openDialog.dismiss();
        }
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Frees the sound pool when the view leaves its window; a later show builds a new one in
     * initSoundPool.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * The view forwards rotation to the dialog, which resizes its content by the new scale; it
     * does nothing when no dialog is showing.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //更新弹框的布局显示
        if (openDialog != null && openDialog.isShowing()) {
            openDialog.onScaleChanged();
        }
    }

    /**
     * Dialog for one packet. It first shows the sender's avatar, name and blessing with an open
     * button, and then switches to a result or share layout. Every size is a dp value times
     * mScale, so one layout works in both orientations.
     */
    class RedPacketOpenDialog extends Dialog implements View.OnClickListener{

        private ImageView closeView;
        //发送者头像
        private ImageView senderHeadView;
        //抢到金豆数
        private TextView robMoneyView;
        //红包主人
        private TextView senderName;
        //红包祝福语
        private TextView wishView;
        //开红包按钮
        private ImageView openButton;
        private FrameLayout rootLayout;
        private LinearLayout openLayout;
        private LinearLayout shareLayout;
        private TextView shareButton;
        private TextView closeButton;
        private ImageView shareIcon;

        //红包数据
        private RoomMessage roomMessage;
        /**
         * 1.0 in portrait and 0.6 otherwise; every dp size in the dialog is multiplied by it.
         */
        private float mScale = 1.0f;

        private View openTopView;
        private View topView;
        private View bottomView;

        public RedPacketOpenDialog(Context context, RoomMessage message) {
            this(context, 0, message);
        }

        /**
         * The theme argument is not used; CenterCompatDialogTheme is always applied. The scale is
         * set before init so the first layout pass already uses it.
         */
        public RedPacketOpenDialog(Context context, int themeResId, RoomMessage message) {
            super(context, R.style.CenterCompatDialogTheme);
            roomMessage = message;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mScale = 1.0f;
            } else {
                mScale = 0.6f;
            }

            init();
        }

        /**
         * Sets the content on the window, then sizes the window before binding views. bindViews
         * needs the inflated content to exist.
         */
        private void init() {
            Window window = getWindow();
            window.setContentView(R.layout.redpacket_open_dialog_view);
            WindowManager.LayoutParams params = window.getAttributes();
            // In portrait this gives 290×380 dp; in landscape 290×0.6 = 174 by 380×0.6 = 228 dp.
            params.width = CommonUtils.dp2pxSigned(getContext(), 290 * mScale);
            params.height = CommonUtils.dp2pxSigned(getContext(), 380 * mScale);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);

            bindViews();
        }

        /**
         * Looks up every child, applies the scaled sizes, wires the clicks, and fills the avatar,
         * name and blessing from the message. Most views it binds are used only after the open
         * step.
         */
        private void bindViews() {

            rootLayout = (FrameLayout) findViewById(R.id.redpacket_rootview);
            robMoneyView = (TextView) findViewById(R.id.rob_money_num);
            openTopView = findViewById(R.id.open_redpacket_top);
            bottomView = findViewById(R.id.redpacket_bottom);
            topView = findViewById(R.id.redpacket_top);

            closeView = (ImageView) findViewById(R.id.close_bt);
            senderHeadView = (ImageView) findViewById(R.id.sender_head_view);
            senderName = (TextView) findViewById(R.id.sender_name);
            wishView = (TextView) findViewById(R.id.sender_wish_text);
            openButton = (ImageView) findViewById(R.id.open_bt);
            openLayout = (LinearLayout) findViewById(R.id.ll_open_red_packet);
            shareLayout = (LinearLayout) findViewById(R.id.ll_share_open_red_packet);
            shareIcon = (ImageView) findViewById(R.id.iv_share_open_red_packet);
            shareButton = (TextView) findViewById(R.id.tv_share_red_packet);
            closeButton = (TextView) findViewById(R.id.tv_close_red_packet);

            // Must follow the lookups above, since it dereferences these fields.
            updateLayoutParams();

            // add listener
            openButton.setOnClickListener(this);
            closeView.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);


            //show header
            String headUrl = roomMessage.extra.userPic;
            // With a null userPic no load is started, and the avatar keeps whatever the layout
            // provides; the load size is scaled, for example 60×0.6 = 36 dp in landscape.
            if (headUrl != null) {
                String url = ImageUrls.buildImageUrl(headUrl, ImageUrls.ImageSize.NORMAL);
                ImageLoader.loadIntoView(getContext(), url,
                        CommonUtils.dp2pxSigned(getContext(), 60 * mScale),
                        CommonUtils.dp2pxSigned(getContext(), 60 * mScale),
                        senderHeadView, R.mipmap.photo_default, R.mipmap.photo_default);
            }
            senderName.setText(roomMessage.getSenderName());
            wishView.setText(roomMessage.extra.luckyBlessing);
        }

        /**
         * Recomputes the scale from the current orientation and resizes the content views. The
         * window's own width and height set in init are not changed here.
         */
        public void onScaleChanged() {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mScale = 1.0f;
            } else {
                mScale = 0.6f;
            }

            updateLayoutParams();
        }

        public RoomMessage getRoomMessage() {
             return roomMessage;
        }



        /**
         * Writes scaled sizes and margins into each child's layout params. For example, the amount
         * text's top margin is 214 dp in portrait and 128.4 dp in landscape.
         */
        private void updateLayoutParams() {
            ViewGroup.LayoutParams rootLP = rootLayout.getLayoutParams();
            rootLP.width = CommonUtils.dp2pxSigned(getContext(), 290 * mScale);
            rootLP.height = CommonUtils.dp2pxSigned(getContext(), 380 * mScale);
            rootLayout.setLayoutParams(rootLP);

            // These casts require the amount text and open top view to sit in a FrameLayout and
            // the rest in LinearLayouts; moving a view to another parent type would throw here.
            FrameLayout.LayoutParams moneyFlp = (FrameLayout.LayoutParams) robMoneyView.getLayoutParams();
            moneyFlp.setMargins(0, CommonUtils.dp2pxSigned(getContext(), 214 * mScale), 0, 0);
            robMoneyView.setLayoutParams(moneyFlp);

            FrameLayout.LayoutParams openTopLp = (FrameLayout.LayoutParams) openTopView.getLayoutParams();
            openTopLp.height = CommonUtils.dp2pxSigned(getContext(), 79 * mScale);
            openTopView.setLayoutParams(openTopLp);

            LinearLayout.LayoutParams closeLP = (LinearLayout.LayoutParams) closeView.getLayoutParams();
            closeLP.width = CommonUtils.dp2pxSigned(getContext(), 24 * mScale);
            closeLP.height = CommonUtils.dp2pxSigned(getContext(), 24 * mScale);
            closeLP.setMargins(CommonUtils.dp2pxSigned(getContext(), 8 * mScale),
                    CommonUtils.dp2pxSigned(getContext(), 8 * mScale), 0, 0);
            closeView.setLayoutParams(closeLP);

            LinearLayout.LayoutParams headLp = (LinearLayout.LayoutParams) senderHeadView.getLayoutParams();
            headLp.width = CommonUtils.dp2pxSigned(getContext(), 60 * mScale);
            headLp.height = CommonUtils.dp2pxSigned(getContext(), 60 * mScale);
            headLp.setMargins(0, CommonUtils.dp2pxSigned(getContext(), 10 * mScale), 0, 0);
            senderHeadView.setLayoutParams(headLp);

            LinearLayout.LayoutParams senderNameLp = (LinearLayout.LayoutParams) senderName.getLayoutParams();
            senderNameLp.setMargins(0, CommonUtils.dp2pxSigned(getContext(), 10 * mScale), 0, 0);
            senderName.setLayoutParams(senderNameLp);

            LinearLayout.LayoutParams wishLp = (LinearLayout.LayoutParams) wishView.getLayoutParams();
            wishLp.setMargins(0, CommonUtils.dp2pxSigned(getContext(), 53 * mScale), 0, 0);
            wishView.setLayoutParams(wishLp);

            LinearLayout.LayoutParams openLP = (LinearLayout.LayoutParams) openButton.getLayoutParams();
            openLP.width = CommonUtils.dp2pxSigned(getContext(), 60 * mScale);
            openLP.height = CommonUtils.dp2pxSigned(getContext(), 60 * mScale);
            openLP.setMargins(0, CommonUtils.dp2pxSigned(getContext(), 60 * mScale), 0, 0);
            openButton.setLayoutParams(openLP);
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
            super.onWindowAttributesChanged(params);
        }

        /**
         * Both close controls, one on the open layout and one on the share layout, simply dismiss.
         * Open starts the request, and share logs an analytics event before opening the share
         * dialog.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_bt:
                    dismiss();
                    break;
                case R.id.open_bt:
                    startOpenAnimation();
                    break;
                case R.id.tv_share_red_packet:
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_share_packet");
                    openShareDialog();
                    break;
                case R.id.tv_close_red_packet:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        /**
         * Reads the message through the outer view's openDialog field, which openRedPacket points
         * at the newest dialog, rather than this dialog's own field.
         */
        public void openShareDialog() {
            new RedPacketShareDialog(getContext(), RedPacketMsgView.this.openDialog.getRoomMessage()).show();
        }

        /**
         * Spins the open button and posts the open request for this dialog's message on the event
         * bus. It then disables the button so the request cannot be sent twice.
         */
        public void startOpenAnimation() {
            // Uses the button's measured size, so the pivot is 0,0 if the button has not been laid
            // out yet.
            float centerX = openButton.getWidth() / 2.0f;
            float centerY = openButton.getHeight() / 2.0f;
            FlipAnimation rotation = new FlipAnimation(centerX, centerY);
            rotation.setDuration(800);
            // Repeats every 800 ms without end until stopOpenAnimation clears it, which the close
            // path and onOpenFailed both do.
            rotation.setRepeatCount(Animation.INFINITE);
            openButton.startAnimation(rotation);

            //ask the presenter to open the red packet
            EventBus.getInstance().post("V_2_P", new EventMessage("open_redpacket_msg", roomMessage));

            openButton.setEnabled(false);
        }

        /**
         * Clearing the view animation also ends the infinite flip started in startOpenAnimation.
         */
        public void stopOpenAnimation() {
            openButton.clearAnimation();
        }

        /**
         * Fades the open button out over 200 ms and chooses the next layout when the fade ends:
         * the share layout only for a successful type 2, and the amount or error result otherwise.
         */
        public void playCloseAnimation(final boolean success, final int amount,
                                       final String errorMessage, final int luckyType) {
            //stop animation
            stopOpenAnimation();

            //alpha animation
            AlphaAnimation closeAnim = new AlphaAnimation(1.0f, 0.0f);
            closeAnim.setDuration(200);
            closeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (luckyType == 2 && success) {
                        showShareState(success, amount, errorMessage);
                    } else {
                        showResultState(success, amount, errorMessage);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            openButton.startAnimation(closeAnim);
            // Hidden right after the fade starts, so the button cannot be pressed again during the
            // transition.
            openButton.setVisibility(GONE);
        }

        /**
         * Resets to the opened look before animating. It shows the halves, hides the amount and
         * share views, and restores the open layout. Then the top half slides up and the bottom
         * half slides down, and the amount or error text appears.
         */
        private void showOpenedState(final boolean success, final int amount,
                                     final String errorMessage, final int luckyType) {
            rootLayout.setBackgroundResource(R.drawable.redpocket_open_dialog_bg);
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            openTopView.setVisibility(GONE);
            robMoneyView.setVisibility(GONE);
            openLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);

            //动画效果
            TranslateAnimation topTransUp = new TranslateAnimation(0f, 0f, 0f,
                    -CommonUtils.dp2pxSigned(getContext(), 225 * mScale));
            topTransUp.setDuration(200);
            // 225 dp times the scale, so 135 dp in landscape; both halves move the same distance
            // over 200 ms.
            topView.startAnimation(topTransUp);

            TranslateAnimation bottomTransDown = new TranslateAnimation(0f, 0f, 0f,
                    CommonUtils.dp2pxSigned(getContext(), 225 * mScale));
            bottomTransDown.setDuration(200);
            bottomView.startAnimation(bottomTransDown);

            // Only the top animation has a listener; both share a 200 ms duration, so its end
            // stands for the pair.
            topTransUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    wishView.setVisibility(View.GONE);
                    // The blessing is hidden and the sender name recoloured as the halves part,
                    // for contrast on the new background.
                    senderName.setTextColor(getResources().getColor(R.color.color_333333));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topView.setVisibility(GONE);
                    bottomView.setVisibility(GONE);
                    openTopView.setVisibility(View.VISIBLE);
                    robMoneyView.setVisibility(View.VISIBLE);
                    // On success the number gets its own size span: 50 dip in portrait or 30 dip
                    // in landscape, for example "88" at 30 dip followed by the unit text at the
                    // view's normal size. On failure the error message is shown as it is.
                    if(success){
                        SpannableStringBuilder getAmountStrBuilder = new SpannableStringBuilder("" + amount);
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) (50 * mScale), true);  //金额数字的大小
                        getAmountStrBuilder.setSpan(absoluteSizeSpan, 0, getAmountStrBuilder.length(),
                                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(getAmountStrBuilder).append("金豆");
                        robMoneyView.setText(builder);
                    }else {
                        robMoneyView.setText(errorMessage);
                    }
                    // Closes the dialog 2 s after the result appears, unless the user closed it
                    // first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    }, 2000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }

        /**
         * Replaces the halves, amount and open layout with the share layout, which fades in over
         * 200 ms while its icon grows vertically from 20% to full height about its centre. The
         * amount and error arguments are not shown.
         */
        private void showShareState(final boolean success, final int amount,
                                    final String errorMessage) {


            rootLayout.setBackgroundResource(R.drawable.redpacket_open_share_dialog_bg);
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(GONE);
            openTopView.setVisibility(GONE);
            robMoneyView.setVisibility(GONE);
            openLayout.setVisibility(GONE);
            shareLayout.setVisibility(View.VISIBLE);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

            alphaAnimation.setDuration(200);
            shareLayout.startAnimation(alphaAnimation);

            //分享图片动画
            ScaleAnimation translateAnimation = new ScaleAnimation(1.0f, 1.0f, 0.2f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
            translateAnimation.setDuration(200);
            // The scale runs on the icon only, so it plays inside the fade of its parent layout.
            shareIcon.startAnimation(translateAnimation);
        }

        /**
         * Same split animation and result text as showOpenedState, but it does not reset
         * visibilities first, so it relies on the halves still being visible from the initial
         * layout.
         */
        private void showResultState(final boolean success, final int amount,
                                     final String errorMessage) {
            rootLayout.setBackgroundResource(R.drawable.redpocket_open_dialog_bg);
            //动画效果
            TranslateAnimation topTransUp = new TranslateAnimation(0f, 0f, 0f,
                    -CommonUtils.dp2pxSigned(getContext(), 225 * mScale));
            topTransUp.setDuration(200);
            topView.startAnimation(topTransUp);

            TranslateAnimation bottomTransDown = new TranslateAnimation(0f, 0f, 0f,
                    CommonUtils.dp2pxSigned(getContext(), 225 * mScale));
            bottomTransDown.setDuration(200);
            bottomView.startAnimation(bottomTransDown);
            // The listener is attached after both animations start, which is still before either
            // runs a frame, so start and end are both delivered.
            topTransUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    wishView.setVisibility(View.GONE);
                    senderName.setTextColor(getResources().getColor(R.color.color_333333));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topView.setVisibility(GONE);
                    bottomView.setVisibility(GONE);
                    openTopView.setVisibility(View.VISIBLE);
                    robMoneyView.setVisibility(View.VISIBLE);
                    if(success){
                        SpannableStringBuilder getAmountStrBuilder = new SpannableStringBuilder("" + amount);
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) (50 * mScale), true);  //金额数字的大小
                        getAmountStrBuilder.setSpan(absoluteSizeSpan, 0, getAmountStrBuilder.length(),
                                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(getAmountStrBuilder).append("金豆");
                        robMoneyView.setText(builder);
                    }else {
                        robMoneyView.setText(errorMessage);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    }, 2000);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Full-screen picker that shares the packet's room link. For a tap on a target with its app
     * present, it schedules the share 300 ms later and closes. If the app is missing it shows a
     * toast and stays open. A share reported as successful posts a success event carrying the
     * packet's message.
     */
    class RedPacketShareDialog extends Dialog implements View.OnClickListener {



        //分享
        private LinearLayout qzoneLayout;   //qzone分享
        private Button forwardButton;
        private LinearLayout dialogLayout;
        private LinearLayout sinaLayout;
        private View closeLayout;
        private LinearLayout wechatLayout;
        private LinearLayout wechatCircleLayout;
        private LinearLayout qqLayout;
        private TextView titleView;
        private Animation openAnimation;
        private Animation closeAnimation;
        private ShareEntity shareEntity;
        /**
         * Optional hook run just before each share is handed to ShareHelper.
         */
        private ShareCallback sharePerformedListener;
        private RoomMessage roomMessage;

        public void setOnSharePerformedListener(ShareCallback listener) {
            this.sharePerformedListener = listener;
        }

        /**
         * The window is sized to the full screen, and the share entity is built once here; later
         * clicks may edit it in place.
         */
        public RedPacketShareDialog(Context context, RoomMessage roomMessage) {
            super(context, R.style.CenterCompatDialogTheme);
            this.roomMessage = roomMessage;

            getWindow().setContentView(R.layout.activity_share);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = CommonUtils.getScreenWidth(getContext());
            lp.height = CommonUtils.getScreenHeight(getContext());
            getWindow().setAttributes(lp);

            bindViews();
            initShareEntity();
        }

        /**
         * The link is the live share base URL followed by the room id, the image is the room
         * picture, and the title is formatted with the room name. The description is set to the
         * same text as the content, and the video URL is left empty.
         */
        private void initShareEntity() {
            shareEntity = new ShareEntity();
            shareEntity.contentUrl = ApiConfig.liveShareUrl + roomMessage.roomId;
            shareEntity.imgUrl = roomMessage.extra.roomPic;
            shareEntity.videoUrl = "";
            shareEntity.title = String.format(getResources().getString(R.string.live_share_red_packet_title), roomMessage.extra.roomName);
            shareEntity.content = getResources().getString(R.string.live_share_red_packet_content);
            shareEntity.description = shareEntity.content;
        }

        /**
         * Wires each share target and the close area to this dialog's onClick. The open and close
         * animations are loaded but not started here.
         */
        private void bindViews() {
            forwardButton = (Button) findViewById(R.id.bt_share_forword);
            titleView = (TextView) findViewById(R.id.titleTv);
            sinaLayout = (LinearLayout) findViewById(R.id.ll_share_sina);
            wechatLayout = (LinearLayout) findViewById(R.id.ll_share_wechat);
            wechatCircleLayout = (LinearLayout) findViewById(R.id.ll_share_wechatcircle);
            qqLayout = (LinearLayout) findViewById(R.id.ll_share_qq);
            qzoneLayout = (LinearLayout) findViewById(R.id.ll_share_qzone);
            dialogLayout = (LinearLayout) findViewById(R.id.ly_dialog);
            closeLayout = findViewById(R.id.closeLayout);

            openAnimation = AnimationUtils.loadAnimation(Appli.getContext(), R.anim.share_open);
            closeAnimation = AnimationUtils.loadAnimation(Appli.getContext(), R.anim.share_close);

            closeLayout.setOnClickListener(this);
            qzoneLayout.setOnClickListener(this);
            sinaLayout.setOnClickListener(this);
            wechatLayout.setOnClickListener(this);
            wechatCircleLayout.setOnClickListener(this);
            qqLayout.setOnClickListener(this);
            // Only the social targets are offered; the forward button is always hidden.
            forwardButton.setVisibility(View.GONE);
        }

        /**
         * Each branch checks for the target app first. If it is missing, a toast shows and the
         * method returns before dismiss, so the dialog stays open. Otherwise the title or content
         * may be adjusted for that target, the share is scheduled, and the dialog closes at the
         * end.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_share_qq:
                    if (ShareHelper.isQQInstalled(RedPacketMsgView.this.mActivity)) {
                        // For type 2 the description is prefixed to the title; since this edits
                        // the shared entity, the prefix would repeat on a second pass.
                        if (shareEntity.type == 2) {
                            shareEntity.title = shareEntity.description + shareEntity.title;
                        }
                        Handler handler = new Handler();
                        // The share starts 300 ms later on a new main-thread Handler, so dismiss
                        // below runs first and the picker is gone when the share UI appears.
                        handler.postDelayed(this::shareToQq, 300);
                    } else {
                        Toast.makeText(RedPacketMsgView.this.mActivity, R.string.live_share_install_qq, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    break;
                case R.id.ll_share_qzone:
                    if (ShareHelper.isQQSdkInstalled(RedPacketMsgView.this.mActivity)) {
                        if (shareEntity.type == 2) {
                            shareEntity.title = shareEntity.description + shareEntity.title;
                        }
                        Handler handler1 = new Handler();
                        handler1.postDelayed(this::shareToQzone, 300);
                    } else {
                        Toast.makeText(RedPacketMsgView.this.mActivity, R.string.live_share_install_qq_room, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    break;
                case R.id.ll_share_wechat:
                    if (ShareHelper.isWeixinInstalled(RedPacketMsgView.this.mActivity)) {
                        if (shareEntity.type == 2) {
                            shareEntity.title = shareEntity.description + shareEntity.title;
                        }
                        Handler handler2 = new Handler();
                        handler2.postDelayed(this::shareToWechat, 300);
                    } else {
                        Toast.makeText(RedPacketMsgView.this.mActivity, R.string.live_share_install_winxin, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    break;
                case R.id.ll_share_wechatcircle:
                    if (ShareHelper.isWeixinInstalled(RedPacketMsgView.this.mActivity)) {
                        // Feeds use content and clear the title: types 2 and 3 get content, a
                        // space and the title, and any other type gets only the title.
                        if (shareEntity.type == 3 || shareEntity.type == 2) {
                            shareEntity.content = shareEntity.content + " " + shareEntity.title;
                        } else {
                            shareEntity.content = shareEntity.title;
                        }
                        shareEntity.title = "";
                        Handler handler3 = new Handler();
                        handler3.postDelayed(this::shareToWechatCircle, 300);
                    } else {
                        Toast.makeText(RedPacketMsgView.this.mActivity, R.string.live_share_install_winxin, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    break;
                case R.id.ll_share_sina:
                    // The feed branch works on a copy, so shareEntity stays unchanged; it is
                    // shared at once, without the 300 ms delay used by the other targets.
                    final ShareEntity entity = new ShareEntity(shareEntity.imgUrl, shareEntity.title,
                            shareEntity.content, shareEntity.contentUrl,
                            shareEntity.videoUrl);
                    entity.title = "";
                    if (shareEntity.type == 3 || shareEntity.type == 2) {
                        entity.content = shareEntity.content + " " + shareEntity.title;
                    } else {
                        entity.content = shareEntity.title;
                    }
                    // Type 6 overrides the rule above and keeps the original content alone.
                    if (shareEntity.type == 6) {
                        entity.content = shareEntity.content;
                    }

                    if (sharePerformedListener != null) {
                        sharePerformedListener.onBeforeShare();
                    }
                    ShareHelper.shareEntity(RedPacketMsgView.this.mActivity, SHARE_MEDIA.SINA, entity, shareCallback);
                    break;
            }
            // Reached by every branch that did not return early, including a click on the close
            // area.
            dismiss();
        }

        /**
         * Listener for all targets. Each outcome shows a long toast prefixed with the target's
         * name, and only a success is reported back through the event bus.
         */
        private UMShareListener shareCallback = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The success event carries this dialog's packet message so the receiver can tell
                // which packet was shared.
                Toast.makeText(Appli.getContext(), share_media.toString() + "分享成功", Toast.LENGTH_LONG)
                        .show();

                //notify the presenter of the successful share
                EventBus.getInstance().post("V_2_P", new EventMessage("share_redpacket_suc_msg", roomMessage));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(Appli.getContext(), share_media.toString() + "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(Appli.getContext(), share_media.toString() + "取消分享", Toast.LENGTH_LONG)
                        .show();
                // A cancelled share also closes the picker, which by then has normally already
                // been dismissed by onClick.
                dismiss();
            }
        };

        /**
         * 分享到QQ好友
         */
        final void shareToQq() {
            // Each shareTo method runs the optional hook first and then shares the current,
            // possibly edited, entity to its own SHARE_MEDIA target with the common listener.
            if (sharePerformedListener != null) {
                sharePerformedListener.onBeforeShare();
            }
            ShareHelper.shareEntity(RedPacketMsgView.this.mActivity, SHARE_MEDIA.QQ, shareEntity, shareCallback);
        }

        /**
         * 分享到QQ空间
         */
        final void shareToQzone() {
            if (sharePerformedListener != null) {
                sharePerformedListener.onBeforeShare();
            }
            ShareHelper.shareEntity(RedPacketMsgView.this.mActivity, SHARE_MEDIA.QZONE, shareEntity, shareCallback);
        }

        /**
         * 分享到微信好友
         */
        final void shareToWechat() {
            if (sharePerformedListener != null) {
                sharePerformedListener.onBeforeShare();
            }
            ShareHelper.shareEntity(RedPacketMsgView.this.mActivity, SHARE_MEDIA.WEIXIN, shareEntity, shareCallback);
        }

        /**
         * 分享到微信朋友圈
         */
        final void shareToWechatCircle() {
            if (sharePerformedListener != null) {
                sharePerformedListener.onBeforeShare();
            }
            ShareHelper.shareEntity(RedPacketMsgView.this.mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, shareEntity, shareCallback);
        }
    }
}
