/*
 * Builds and drives a bottom-anchored profile card for a user in a live room, with follow, report,
 * kick, ban, blacklist, room-controller, private-chat and visit actions. A caller sets optional
 * context through setReferenceInfo and setVLDFunctionListener, then calls showUserInfo to fill the
 * basic fields and show the dialog, then bindUser once fuller details arrive. bindUser refines
 * what showUserInfo set, including which follow and moderation buttons are visible. Clicks land in
 * onClick, which reads state kept in fields and in view tags (the user id in nameText's tag,
 * follow status in attentionText's tag, ban state in bannedText's tag). Each click then notifies
 * the FunctionListener, sends a presenter event, starts an activity or makes an ApiClient2 request
 * observed on the main thread, and release() drops the dialog and unsubscribes pending requests.
 */
package com.fenmenix.myvideo.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.livenew.medal.MedalUtil;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.nearby.TipOffActivity;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.privatechat.common.chatpage.ChatPageDialogFragment;
import com.fenmenix.myvideo.privatechat.common.chatpage.ChatPageParams;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.umeng.analytics.MobclickAgent;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.UserPhotoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class VideoLiveDialog implements View.OnClickListener, AppConstants {
    /**
     * Created once in init() and set to null by release(); every show and dismiss goes through
     * this instance.
     */
    private Dialog dialog;
    private Window dialogWindow;
    private ImageView closeIcon;
    private UserPhotoView userPhotoView;
    private ImageView sexIcon;
    private TextView nameText, signatureText, bannedText, kickText, visitAnchorText, reportText;
    private TextView blacklistText;
    private TextView attentNumText, fansNumText, acceptedNumText, sendGiftNumText, cancelText;
    private TextView idText, controllerText, managerText, attentionText;
    private String userName;
    private ImageView controllerSignIcon;
    private Context mContext;
    private LinearLayout nameLayout, managerLayout;
    private RelativeLayout photoLayout, mainLayout;
    private String roomId;
    private TextView chatPageText;
    /**
     * Whether the shown user is a room controller; set by bindUser and by
     * onControllerGranted/onControllerRevoked, and read by the controller button to choose between
     * the set and remove events.
     */
    private boolean isRoomController = false;
    /**
     * Whether the viewing user is a room controller, parsed in bindUser; when true and the shown
     * user is not one, the moderation buttons are revealed.
     */
    private boolean localUserIsController = false;
    private RelativeLayout anchorLevelLayout;       //主播等级布局
    private TextView anchorLevelText;               //主播等级文本
    /**
     * Sent as reference_id with a report when fromAnchorPage is true; it is parsed with
     * Long.parseLong, so it must hold digits by then.
     */
    private String referenceId;
    /**
     * Set through setReferenceInfo; it hides the visit button in showUserInfo and selects
     * data_from 4 rather than 5 for reports.
     */
    private boolean fromAnchorPage;

    /**
     * Optional: every call site checks for null, so with no listener the card still runs its own
     * UI steps but reports nothing outward.
     */
    private FunctionListener functionListener;
    /**
     * Id of the user on the card, set by showUserInfo; onControllerGranted/Revoked call equals on
     * it, so showUserInfo must have run before them.
     */
    private String userId;

    /**
     * Held so release() can unsubscribe requests that are still pending.
     */
    private Subscription liveSubscription, userSubscription;
    private Subscription blacklistSubscription;
    private Subscription attentionSubscription;
    /**
     * Chooses analytics event names and which buttons appear.
     */
    private boolean isAnchor;

    public void setFollowEnabled(boolean isEnabled) {

    }

    /**
     * Callbacks for actions the card cannot finish by itself; for kick, ban and blacklist the uid
     * and name come from nameText's tag and text at click time.
     */
    public interface FunctionListener {
        void onVisitAnchor(String userName);

        void onBanToggle(boolean toBan, String uid, String name);

        void onAttentionChanged(String tipsOfTopWidget, String userId, String name);

        /** A follow went through: told as an attention change. */
        default void onAttentionSuccess(String tipsOfTopWidget, String userId, String name) {
            onAttentionChanged(tipsOfTopWidget, userId, name);
        }

        void onKick(String uid, String name);

        void onAddToBlacklist(String uid, String name);
    }

    public void setVLDFunctionListener(FunctionListener listener) {
        this.functionListener = listener;
    }

    public FunctionListener getFunctionListener() {
        return functionListener;
    }

    /**
     * Call before showUserInfo: fromAnchorPage is read there to hide the visit button, and referId
     * is parsed as a long when a report is sent.
     */
    public void setReferenceInfo(boolean fromAnchorPage, String referId) {
        this.fromAnchorPage = fromAnchorPage;
        this.referenceId = referId;
    }

    /**
     * Lasts only until the next showUserInfo, which overwrites the flag with its own argument.
     */
    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    /**
     * Builds the whole view hierarchy at once, so a new instance is ready to show but holds no
     * user data until showUserInfo runs.
     */
    public VideoLiveDialog(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        dialog = new Dialog(mContext, R.style.CenterCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_live_room);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

        dialogWindow = dialog.getWindow();
        // Full-width sheet with a fixed 288dp height, pinned to the bottom centre and using the
        // AnimBottom window animation.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = CommonUtils.dp2pxSigned(mContext, 288.0F);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);

        // Views are looked up once here and reused for every later bind, so any text, tag or
        // visibility set for one user stays until it is overwritten for the next.
        nameLayout = (LinearLayout) dialog.findViewById(R.id.llv_name_ll);
        photoLayout = (RelativeLayout) dialog.findViewById(R.id.llv_photo_rl);
        closeIcon = (ImageView) dialog.findViewById(R.id.llv_close_iv);
        userPhotoView = (UserPhotoView) dialog.findViewById(R.id.user_photo_view);
        sexIcon = (ImageView) dialog.findViewById(R.id.llv_sex_iv);

        nameText = (TextView) dialog.findViewById(R.id.llv_name_tv);
        signatureText = (TextView) dialog.findViewById(R.id.llv_single_tv);
        kickText = (TextView) dialog.findViewById(R.id.llv_kick_tv);
        bannedText = (TextView) dialog.findViewById(R.id.llv_banned_tv);
        attentionText = (TextView) dialog.findViewById(R.id.llv_attention_tv);
        reportText = (TextView) dialog.findViewById(R.id.llv_report_tv);
        blacklistText = (TextView) dialog.findViewById(R.id.llv_toblacklist_tv);

        attentNumText = (TextView) dialog.findViewById(R.id.llv_attent_num_tv);
        fansNumText = (TextView) dialog.findViewById(R.id.llv_fans_num_tv);
        acceptedNumText = (TextView) dialog.findViewById(R.id.llv_accepted_num_tv);
        sendGiftNumText = (TextView) dialog.findViewById(R.id.llv_send_gift_num_tv);
        idText = (TextView) dialog.findViewById(R.id.llv_id_tv);

        controllerText = (TextView) dialog.findViewById(R.id.llv_controller_tv);
        chatPageText = (TextView) dialog.findViewById(R.id.llv_chatpage_tv);
        controllerSignIcon = (ImageView) dialog.findViewById(R.id.room_controler_sign);
        anchorLevelLayout = (RelativeLayout) dialog.findViewById(R.id.rl_anchor_level);
        anchorLevelText = (TextView) dialog.findViewById(R.id.tv_anchor_level_name);

        managerText = (TextView) dialog.findViewById(R.id.llv_manager_tv);
        cancelText = (TextView) dialog.findViewById(R.id.llv_cancel_tv);
        managerLayout = (LinearLayout) dialog.findViewById(R.id.llv_manager_rl);
        mainLayout = (RelativeLayout) dialog.findViewById(R.id.llv_main_rl);

        visitAnchorText = (TextView) dialog.findViewById(R.id.llv_atta_tv);
        // All clickable views share this object as listener and are told apart by id in onClick.
        closeIcon.setOnClickListener(this);
        bannedText.setOnClickListener(this);
        kickText.setOnClickListener(this);
        visitAnchorText.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        blacklistText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        managerText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        chatPageText.setOnClickListener(this);
        controllerText.setOnClickListener(this);
        userPhotoView.setOnClickListener(this);

        dialog.setOnCancelListener(VideoLiveDialogCancelListener.create(this));
        dialog.setOnDismissListener(VideoLiveDialogDismissListener.create(this));
    }

    /**
     * Runs close() after the dialog is already gone: the isShowing check inside skips a second
     * dismiss, and the step that matters is bringing the main panel back in front of the manager
     * panel.
     */
    final void onDialogDismiss(DialogInterface dialog) {
        close();
    }

    private void onDialogCancel(DialogInterface dialog) {
        close();
    }

    /**
     * The private-message button needs both the feature switch on and a card showing someone other
     * than the viewer.
     */
    public void updateChatPageVisibility(boolean isLocalUser) {
        if (FeatureSwitches.isPrivateMessageEnabled() && !isLocalUser) {
            chatPageText.setVisibility(View.VISIBLE);
        } else {
            chatPageText.setVisibility(View.GONE);
        }
    }


    /**
     * 抽取基本信息
     */
    public void showUserInfo(boolean isAnchor, String uid, String roomId, String photo, String name, String sex, String signature, String isAttention, List<Medal> mList) {
        // Decided once from uid; the viewer's own card hides the manage, follow, visit and
        // controller buttons.
        boolean isLocalUser = CommonUtils.isCurrentUser(mContext, uid);

        // Stored before any view work so click handlers and onControllerGranted/Revoked act on
        // this user.
        this.roomId = roomId;
        this.userId = uid;
        this.isAnchor = isAnchor;
        this.userName = name;

        if (isLocalUser) {
            managerText.setVisibility(View.GONE);
            attentionText.setVisibility(View.GONE);
            visitAnchorText.setVisibility(View.GONE);
            controllerText.setVisibility(View.GONE);
        } else {
            attentionText.setVisibility(View.VISIBLE);

            if (fromAnchorPage) {
                visitAnchorText.setVisibility(View.GONE);
            } else {
                visitAnchorText.setVisibility(View.VISIBLE);
            }

            managerText.setVisibility(View.VISIBLE);
            // The controller button appears only for anchors viewing someone else; its label
            // follows isRoomController as left by the last bindUser or controller event, which is
            // false on a fresh instance.
            if (isAnchor) {
                controllerText.setVisibility(View.VISIBLE);
                updateControllerState(isRoomController);
            } else {
                controllerText.setVisibility(View.GONE);
            }
        }

        updateChatPageVisibility(isLocalUser);

        // INVISIBLE rather than GONE keeps their space in the layout; for an anchor this block is
        // skipped, so these views keep their earlier state, and bindUser can reveal them again
        // when the viewer is a controller.
        if (!isAnchor) {
            kickText.setVisibility(View.INVISIBLE);
            bannedText.setVisibility(View.INVISIBLE);
            reportText.setVisibility(View.VISIBLE);
        }

        // A small-size URL is built before binding the photo with its medal list at 90dp.
        photo = ImageUrls.buildImageUrl(photo, ImageUrls.ImageSize.SMALL);
        CommonUtils.bindMedalPhoto(userPhotoView, CommonUtils.dp2pxInt(Appli.getContext(), 90), photo,
                mList, 10, UserPhotoView.modeThree);
        nameText.setText(name);
        nameText.setTag(uid);

        idText.setText("ID:" + uid);
        // With no sex value the icon keeps whatever was set for the previous user, since the views
        // are reused.
        if (!TextUtils.isEmpty(sex)) {
            CommonUtils.setGenderIcon(sex, sexIcon);
        }
        // An empty signature falls back to the placeholder line, and chooseTextNoTrim is given the
        // same fallback.
        if (TextUtils.isEmpty(signature)) {
            signature = "懒人没前途O(∩_∩)O哈哈~";
        }
        signatureText.setText(CommonUtils.chooseTextNoTrim(signature, "懒人没前途O(∩_∩)O哈哈~"));

        // The raw status is kept as the tag because the follow click parses it as an int and sends
        // it with the request. "1" and "2" both read as followed, with grey and green styles, "0"
        // shows the follow style, and any other non-empty value sets the tag but leaves the
        // previous style.
        if (!TextUtils.isEmpty(isAttention)) {
            attentionText.setTag(isAttention);
            if (isAttention.equals("1")) {
                attentionText.setBackgroundResource(R.drawable.shape_stroke_cccccc);
                attentionText.setTextColor(mContext.getResources().getColor(R.color.cccccc));
                attentionText.setText("已关注");
            } else if (isAttention.equals("2")) {   //已关注
                attentionText.setBackgroundResource(R.drawable.shape_stroke_b1d35e);
                attentionText.setTextColor(mContext.getResources().getColor(R.color.color_B1D35E));
                attentionText.setText("已关注");
            } else if (isAttention.equals("0")) {   //未关注
                attentionText.setBackgroundResource(R.drawable.shape_stroke1_r100);
                attentionText.setTextColor(mContext.getResources().getColor(R.color.white));
                attentionText.setText("关注");
            }
        }

        // Shown only after every view is filled, so the card does not appear half-bound.
        dialog.show();
    }

    /**
     * 二级界面信息
     */
    public void bindUser(LiveUserEntity.ResultEntity entity) {
        // Refines the card with fuller details after showUserInfo; it reuses userId from that
        // call, so showUserInfo must run first.
        signatureText.setText(CommonUtils.chooseTextNoTrim(entity.signature, "懒人没前途O(∩_∩)O哈哈~"));
        nameText.setText(entity.name);
        String photo = ImageUrls.buildImageUrl(entity.pic, ImageUrls.ImageSize.SMALL);

        // Without a prefix the photo uses medalPic directly: an empty value is passed on as is,
        // otherwise it is turned into an alternate small-size URL.
        if(TextUtils.isEmpty(entity.prefix)){
            userPhotoView.setUserInfo(photo, CommonUtils.dp2pxInt(Appli.getContext(), 90),
                    TextUtils.isEmpty(entity.medalPic)?entity.medalPic:ImageUrls.buildAltImageUrl(entity.medalPic, ImageUrls.ImageSize.SMALL),
                    entity.medalName, 10);

        }else{
            // With a prefix the medal image comes from MedalUtil and the title depends on the
            // prefix: "i3" uses mname alone; "i1", "n1" and "i2" use only the level, so lv 5 gives
            // "Lv5"; any other prefix joins both, giving mname followed by " Lv5".
            String prefix =ImageUrls.prefixBaseUrl(MedalUtil.buildPrefix(entity.prefix, MedalUtil.DEFAULT_PREFIX));
            String medalTitle = "";
            if (TextUtils.equals("i3", entity.prefix)) {
                medalTitle = entity.mname;
            } else if (TextUtils.equals("i1",entity.prefix)|| TextUtils.equals("n1",entity.prefix)
                    ||TextUtils.equals("i2",entity.prefix)) {
                medalTitle = "Lv" + entity.lv;
            } else {
                medalTitle = entity.mname + " Lv" + entity.lv;
            }
            userPhotoView.setUserInfo(photo, CommonUtils.dp2pxInt(Appli.getContext(), 90),
                   prefix, medalTitle,10);
        }

        // A zero anchor level hides the badge; any other value is shown as its number.
        if (entity.anchorLevelId != 0) {
            anchorLevelLayout.setVisibility(View.VISIBLE);
            anchorLevelText.setText("" + entity.anchorLevelId);
        } else {
            anchorLevelLayout.setVisibility(View.GONE);
        }

        attentionText.setTag(entity.isAttention);
        nameText.setTag(entity.id);
        if (!TextUtils.isEmpty(entity.sex)) {
            CommonUtils.setGenderIcon(entity.sex, sexIcon);
        }
        // Each count shows 0 when the field is empty or holds the text "null"; for example
        // fansCount "null" displays "0".
        String attNum = entity.attentionCount;
        if (TextUtils.isEmpty(attNum) || TextUtils.equals(attNum, "null")) {
            attNum = "0";
        }
        attentNumText.setText(attNum);

        String fansNum = entity.fansCount;
        if (TextUtils.isEmpty(fansNum) || TextUtils.equals(fansNum, "null")) {
            fansNum = "0";
        }
        fansNumText.setText(fansNum);

        String acceptedNum = entity.allReceive;
        if (TextUtils.isEmpty(acceptedNum) || TextUtils.equals(acceptedNum, "null")) {
            acceptedNum = "0";
        }
        acceptedNumText.setText(acceptedNum);

        String sendGiftNum = entity.allCost;
        if (TextUtils.isEmpty(sendGiftNum) || TextUtils.equals(sendGiftNum, "null")) {
            sendGiftNum = "0";
        }
        idText.setText("ID:" + entity.id);
        sendGiftNumText.setText(sendGiftNum);

        // A blacklisted user gets a disabled blacklist button and no follow button; otherwise the
        // follow button comes back unless the card is the viewer's own, undoing a hide left from a
        // previous user.
        if (TextUtils.equals(entity.isBlackList, "1")) {
            blacklistText.setText("已拉黑");
            blacklistText.setEnabled(false);
            attentionText.setVisibility(View.GONE);
        } else {
            blacklistText.setText("拉黑");
            blacklistText.setEnabled(true);
            if (!CommonUtils.isCurrentUser(mContext, userId)) {
                attentionText.setVisibility(View.VISIBLE);
            }
        }

        // Same status styling as in showUserInfo, applied again from the fresh entity.
        if (!TextUtils.isEmpty(entity.isAttention)) {
            attentionText.setTag(entity.isAttention);
            if (entity.isAttention.equals("1")) {
                attentionText.setBackgroundResource(R.drawable.shape_stroke_cccccc);
                attentionText.setTextColor(mContext.getResources().getColor(R.color.cccccc));
                attentionText.setText("已关注");
            } else if (entity.isAttention.equals("2")) {
                attentionText.setBackgroundResource(R.drawable.shape_stroke_b1d35e);
                attentionText.setTextColor(mContext.getResources().getColor(R.color.color_B1D35E));
                attentionText.setText("已关注");
            } else if (entity.isAttention.equals("0")) {
                attentionText.setBackgroundResource(R.drawable.shape_stroke1_r100);
                attentionText.setTextColor(mContext.getResources().getColor(R.color.white));
                attentionText.setText("关注");
            }
        }

        // Ban state is refreshed only while the manage button is showing; bannedText's tag then
        // holds a Boolean that onClick casts and passes to onBanToggle.
        if (managerText.getVisibility() == View.VISIBLE) {
            signatureText.setText(CommonUtils.chooseTextNoTrim(entity.signature, "懒人没前途O(∩_∩)O哈哈~"));
            nameText.setText(entity.name);
            nameText.setTag(entity.id);

            if (entity.isFobidden()) {
                bannedText.setTag(true);
                bannedText.setText("取消禁言");
            } else {
                bannedText.setTag(false);
                bannedText.setText("禁言");
            }
        }

        // parseBoolean yields true only for the text "true" in any letter case; null or anything
        // else means not a controller.
        isRoomController = Boolean.parseBoolean(entity.isRoomControl);
        updateControllerState(isRoomController);

        localUserIsController = Boolean.parseBoolean(entity.localUserIsControl);
        // A controller viewer looking at a non-controller gets report, kick and ban, overriding
        // the INVISIBLE that showUserInfo set for non-anchors.
        if (localUserIsController && !isRoomController) {
            reportText.setVisibility(View.VISIBLE);
            kickText.setVisibility(View.VISIBLE);
            bannedText.setVisibility(View.VISIBLE);
        }
        // Official users lose the manage button; this runs last, so it overrides the visibility
        // used for the ban check above.
        if (Boolean.parseBoolean(entity.isOffcialUser)) {
            managerText.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the controller button and the controller sign in step: a controller gets the filled
     * "取消场控" style with the sign shown, anyone else the outlined "设为场控" style with the sign
     * hidden.
     */
    private void updateControllerState(boolean isController) {
        if (isController) {
            controllerText.setText("取消场控");
            controllerText.setBackgroundResource(R.drawable.shape_stroke1_r100);
            controllerText.setTextColor(Color.WHITE);
            controllerSignIcon.setVisibility(View.VISIBLE);
        } else {
            controllerText.setText("设为场控");
            controllerText.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
            controllerText.setTextColor(mContext.getResources().getColor(R.color.color_ff1568));
            controllerSignIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; actions that leave the card end with close() so the panels are
        // reset.
        switch (v.getId()) {
            case R.id.llv_close_iv:
                close();
                break;
            // The manage button swaps the main panel for the manager panel; llv_cancel_tv and
            // close() swap them back.
            case R.id.llv_manager_tv:
                if (isAnchor) {
                    MobclickAgent.onEvent(mContext, "LiveManager");
                } else {
                    MobclickAgent.onEvent(mContext, "VisitorManager");
                }
                managerLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                break;
            case R.id.llv_atta_tv:
                if (isAnchor) {
                    MobclickAgent.onEvent(mContext, "LiveTa");
                } else {
                    MobclickAgent.onEvent(mContext, "VisitorTa");
                }

                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_him");
                // Visiting is skipped for the viewer's own card, but the card closes either way.
                if (!CommonUtils.isCurrentUser(mContext, userId)) {
                    if (functionListener != null)
                        functionListener.onVisitAnchor(userName);
                }
                close();
                break;
            case R.id.llv_attention_tv:
                // The user id comes from nameText's tag and the current status from
                // attentionText's tag; that tag is either the string from a bind or the int status
                // stored after a response, and toString makes both parseable. If either tag is
                // missing, a retry toast shows instead.
                if (nameText.getTag() != null && attentionText.getTag() != null) {
                    updateAttention(nameText.getTag().toString(), Integer.parseInt(attentionText.getTag().toString()), attentionText);
                } else {
                    CommonUtils.showThrottledToast(mContext, mContext.getString(R.string.invite_attention_fail_retry));
                }

                break;
            case R.id.llv_chatpage_tv:
                // mContext is cast to Activity to reach the fragment manager, so this needs an
                // Activity context; the user id and name travel as Intent extras that
                // ChatPageParams reads.
                ChatPageDialogFragment fragment = new ChatPageDialogFragment();
                Intent intent = new Intent();
                intent.putExtra("dialogUserId", userId);
                intent.putExtra("dialogUserName", userName);
                fragment.initPresenter(ChatPageParams.fromIntent(intent));
                if (((Activity) mContext).getFragmentManager() != null) {
                    fragment.show(((Activity) mContext).getFragmentManager(), "ChatPageDialog");
                }
                close();
                break;
            case R.id.llv_controller_tv:
                // Sends uid and roomId to the presenter; isRoomController is not flipped here, so
                // the label changes only when onControllerGranted or onControllerRevoked is
                // called.
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", userId);
                    object.put("roomId", roomId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isRoomController) {
                    MvpEventSender.sendToPresenter("remove_controller_function", object.toString());
                } else {
                    MvpEventSender.sendToPresenter("set_controller_function", object.toString());
                }
                break;
            case R.id.llv_kick_tv:
                MobclickAgent.onEvent(mContext, "LiveKick");
                // Uses nameText's tag as the uid, set by showUserInfo and bindUser.
                if (functionListener != null)
                    functionListener.onKick(nameText.getTag().toString(), nameText.getText().toString());
                close();
                break;
            case R.id.llv_banned_tv:
                MobclickAgent.onEvent(mContext, "LiveStopTalk");
                if (functionListener != null) {
                    // The Boolean cast needs bannedText's tag, which bindUser sets only while the
                    // manage button is visible.
                    functionListener.onBanToggle((boolean) bannedText.getTag(), nameText.getTag().toString(), nameText.getText().toString());
                }

                close();
                break;
            case R.id.llv_report_tv:
                MobclickAgent.onEvent(mContext, "VisitorManagerReport");
                // user_id and reference_id are parsed as longs, so userId and the chosen reference
                // must be numeric; from an anchor page the reference is referenceId with data_from
                // 4, otherwise the room id with data_from 5.
                Intent i = new Intent(mContext, TipOffActivity.class);
                i.putExtra("user_id", Long.parseLong(userId));
                if (fromAnchorPage) {
                    i.putExtra("data_from", 4);
                    i.putExtra("reference_id", Long.parseLong(referenceId));
                } else {
                    i.putExtra("data_from", 5);
                    i.putExtra("reference_id", Long.parseLong(roomId));
                }
                mContext.startActivity(i);
                close();
                break;
            case R.id.llv_toblacklist_tv:
                if (isAnchor) {
                    MobclickAgent.onEvent(mContext, "LiveManagerBlack");
                } else {
                    MobclickAgent.onEvent(mContext, "VisitorManagerBlack");
                }
                // The listener is told before the request starts, and the card stays open so the
                // blacklist button can update when the result arrives.
                if (functionListener != null) {
                    functionListener.onAddToBlacklist(nameText.getTag().toString(), nameText.getText().toString());
                }

                blockUser();
                break;
            case R.id.llv_cancel_tv:
                managerLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.user_photo_view:
                // Tapping the avatar opens the user's circle page only when the viewer is not an
                // anchor.
                if(!isAnchor){
                    mContext.startActivity(new Intent(mContext, OtherFriendCircleActivity.class).putExtra("userId", userId));
                    close();
                }
                break;
        }
    }

    /**
     * 授予控场
     */
    public void onControllerGranted(String uid) {
        // Ignores grants for anyone but the shown user; userId must already be set.
        if (userId.equals(uid)) {
            isRoomController = true;
            updateControllerState(isRoomController);
        }

    }

    /**
     * 取消控场
     */
    public void onControllerRevoked(String uid) {
        // Ignores removals for anyone but the shown user, mirroring onControllerGranted.
        if (userId.equals(uid)) {
            isRoomController = false;
            updateControllerState(isRoomController);
        }

    }

    /**
     * Dismisses if showing, then restores the main panel so the next show does not open on the
     * manager panel; each step checks for null or state, so it also works when already dismissed
     * or after release.
     */
    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (managerLayout != null && managerLayout.getVisibility() == View.VISIBLE) {
            managerLayout.setVisibility(View.GONE);
        }
        if (mainLayout != null && mainLayout.getVisibility() == View.GONE) {
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        // Reports false after release(), once dialog is null.
        return dialog == null ? false : dialog.isShowing();
    }

    private void blockUser() {
        if (localUserIsController) {
        }
        // The result is delivered on the main thread, and the subscription is kept so release()
        // can cancel it.
        blacklistSubscription = ApiClient2.addBlacklistCopy(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoLiveDialogResultAction.create(this), VideoLiveDialogErrorAction.instance());
    }

    /**
     * On success the button reads "已拉黑" and is disabled, matching what bindUser shows for a
     * blacklisted user; otherwise the result's message is toasted.
     */
    final void onBlockResult(BaseResult result) {
        if (result.isOk()) {
            blacklistText.setText("已拉黑");
            blacklistText.setEnabled(false);
        } else {
            CommonUtils.showToast(result.msg);
        }
    }

    static void ignoreError(Throwable ignored) {
    }

    /**
     * Sends a follow or unfollow request carrying the status currently shown and restyles textView
     * from the status the response returns.
     */
    private void updateAttention(final String uid, final int isAttention, final TextView textView) {
        Map<String, String> map = new HashMap<>();
        map.put("attentionId", uid);
        // dataFrom is sent empty; isAttention is the shown status as text, for example 0 becomes
        // "0".
        map.put("dataFrom", "");
        map.put("isAttention", isAttention + "");

        // Captured now so the callbacks use the name that was on the card at click time.
        final String userName_in = nameText.getText().toString();

        // Nothing is sent when no login info is stored.
        if (SettingPreference.checkLoginInfo(mContext)) {
            final String finalSelfName = SettingPreference.getUserInfo(mContext).name;
            attentionSubscription = ApiClient2.payAttention(map)
                    .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            RxBus.getInstance().post("ref_mine_observable", true);
                            RxBus.getInstance().post("ref_star_observable", true);
                        }
                    }).subscribe(new Action1() {
                        @Override
                        public void call(Object o) {

                            onAttentionResult((BaseResult) o);
                        }

                        public void onAttentionResult(BaseResult<PayAttentionEntity> result) {
                            if (result.isOk() && result.getResult() != null) {
                                // Status 0 restores the follow style and posts the uid on
                                // lrap_cancel_observable; 1 and 2 toast success, apply the grey or
                                // green followed style and tell the listener with the viewer's
                                // name, "关注了" and the shown name.
                                switch (result.getResult().getAttentionStatus()) {
                                    case 0:
                                        if (isAnchor) {
                                            MobclickAgent.onEvent(mContext, "LiveCancelAttention");
                                        } else {
                                            MobclickAgent.onEvent(mContext, "VisitorCancelAttention");
                                        }
                                        textView.setBackgroundResource(R.drawable.shape_stroke1_r100);
                                        textView.setTextColor(mContext.getResources().getColor(R.color.white));
                                        textView.setText("关注");
                                        RxBus.getInstance().post("lrap_cancel_observable", uid);
                                        break;
                                    case 1:
                                        if (isAnchor) {
                                            MobclickAgent.onEvent(mContext, "LiveAttention");
                                        } else {
                                            MobclickAgent.onEvent(mContext, "VisitorAttented");
                                        }
                                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                                        textView.setBackgroundResource(R.drawable.shape_stroke_cccccc);
                                        textView.setTextColor(mContext.getResources().getColor(R.color.cccccc));
                                        textView.setText("已关注");

                                        if (functionListener != null) {
                                            functionListener.onAttentionChanged(finalSelfName + "关注了" + userName_in, uid, userName_in);
                                        }
                                        break;
                                    case 2:
                                        if (isAnchor) {
                                            MobclickAgent.onEvent(mContext, "LiveAttention");
                                        } else {
                                            MobclickAgent.onEvent(mContext, "VisitorAttented");
                                        }
                                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                                        textView.setBackgroundResource(R.drawable.shape_stroke_b1d35e);
                                        textView.setTextColor(mContext.getResources().getColor(R.color.color_B1D35E));
                                        textView.setText("已关注");
                                        if (functionListener != null) {
                                            functionListener.onAttentionChanged(finalSelfName + "关注了" + userName_in, uid, userName_in);
                                        }
                                        break;
                                }
                                // The int status becomes the new tag, so the next click sends it
                                // back; a status outside 0 to 2 changes only the tag.
                                attentionText.setTag(result.getResult().getAttentionStatus());
                            } else {
                                // A failed or empty result shows the result's message.
                                Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            onAttentionError((Throwable) o);
                        }

                        public void onAttentionError(Throwable throwable) {
                            // Request errors show the throwable's message.
                            Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    public void release() {
        // Only some click listeners are cleared; the dialog is cancelled and dropped, so
        // showUserInfo cannot be used on this instance afterwards.
        closeIcon.setOnClickListener(null);
        bannedText.setOnClickListener(null);
        kickText.setOnClickListener(null);
        attentionText.setOnClickListener(null);
        blacklistText.setOnClickListener(null);
        dialog.cancel();
        dialog = null;
        dialogWindow = null;

        // Each subscription is unsubscribed only when it is set and still active.
        if (liveSubscription != null && !liveSubscription.isUnsubscribed()) {
            liveSubscription.unsubscribe();
        }
        if (userSubscription != null && !userSubscription.isUnsubscribed()) {
            userSubscription.unsubscribe();
        }
        if (blacklistSubscription != null && !blacklistSubscription.isUnsubscribed()) {
            blacklistSubscription.unsubscribe();
        }
        if (attentionSubscription != null && !attentionSubscription.isUnsubscribed()) {
            attentionSubscription.unsubscribe();
        }
    }
}
