/*
 * Builds and shows full-width dialogs anchored to the bottom of the screen for a live video
 * screen. They cover a viewer profile card, a visitor card with host actions, a stranger card, a
 * recording menu and an anchor-verification prompt. Each public show method creates a Dialog and
 * passes it to showBottomDialog, which inflates the layout, pins the window to the bottom and
 * stretches it to screen width. The method then wires click listeners and calls show. The two
 * profile cards first fill their views from the arguments, then overwrite them when
 * ApiClient.getAudienceById emits an OK response. The viewer card's follow button goes through
 * toAttention, which needs the user id that this response stores as a tag on the name view.
 */
package com.fenmenix.myvideo.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.AuthenticateActivity;
import com.fenmenix.myvideo.activity.LiveComplaintsActivity;
import com.fenmenix.myvideo.activity.LoginActivity;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.AudienceResponse;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.net.webSocket.WSClient;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static helpers and keeps no state, so every dialog's views and listeners live in the
 * lambdas of the method that built it.
 */
public class DialogBottom {


    /**
     * Same as the four-argument overload, with live_dialog_style as the window animation.
     */
    public static View showBottomDialog(int layout, Activity activity, Dialog setHeadDialog) {
        return showBottomDialog(layout, activity, setHeadDialog, R.style.live_dialog_style);
    }

    /**
     * Returns the inflated root so callers can look up its children. The layout is inflated
     * without a parent and becomes the dialog's whole content. The window width is set in pixels
     * to Utils.getScreenWidth. The animation is applied only when the id is positive, so passing 0
     * keeps the theme's default. The dialog must already have a window, because getWindow is
     * dereferenced without a check.
     */
    public static View showBottomDialog(int layout, Activity activity, Dialog setHeadDialog, int animation) {
        View mDialogView = View.inflate(activity, layout, null);
        setHeadDialog.setContentView(mDialogView);
        Window window = setHeadDialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Utils.getScreenWidth(activity);
        window.setAttributes(lp);
        if (animation > 0) window.setWindowAnimations(animation);
        return mDialogView;
    }

    /**
     * Callback for the visitor card's go-out button; it runs before the dialog is cancelled.
     */
    public interface PleaseLeave {
        void pleaseLeace();
    }

    /**
     * Callback for the visitor card's mute button; it runs before the dialog is cancelled.
     */
    public interface ShutUp {
        void shutUp();
    }

    // 观众
    public static void showDialogLiveUser(Activity activity, String userId, final String picUrl, String description, String name, final boolean isAnchor, String roomId) {
        // Viewer profile card. It shows the passed-in name, description and picture at once, then
        // replaces them with server data. The report button is visible only when isAnchor is true.
        // It opens LiveComplaintsActivity with the room id as liveId and the shown user's id as
        // complaintsId.
        final Dialog setHeadDialog = new Dialog(activity, R.style.CenterCompatDialogTheme);
        View mDialogView = showBottomDialog(R.layout.live_user, activity, setHeadDialog, R.style.AnimBottom);
        final TextView ivfollow = (TextView) mDialogView.findViewById(R.id.iv_follow);
        ImageView ivclose = (ImageView) mDialogView.findViewById(R.id.iv_close);
        ImageView iv_dailog_vip = (ImageView) mDialogView.findViewById(R.id.iv_dailog_vip);
        final TextView tvdescription = (TextView) mDialogView.findViewById(R.id.tv_description);
        // Concatenating with an empty string means a null argument is displayed as the text "null"
        // instead of throwing.
        tvdescription.setText("" + description);
        final TextView tvname = (TextView) mDialogView.findViewById(R.id.tv_name);
        tvname.setText("" + name);
        ImageView ivphotoIv = (ImageView) mDialogView.findViewById(R.id.iv_photoIv);
        GlideConfig.getInstance(activity).display(picUrl, ivphotoIv, R.mipmap.ufo, true, 3);
        final TextView ivreport = (TextView) mDialogView.findViewById(R.id.iv_report);
        ivclose.setOnClickListener(v -> setHeadDialog.dismiss());
        ivreport.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        ivreport.setOnClickListener(v -> {
            Intent intent = new Intent(activity, LiveComplaintsActivity.class);
            intent.putExtra("liveId", roomId);
            intent.putExtra("complaintsId", userId);
            activity.startActivity(intent);
            setHeadDialog.dismiss();
        });

        // When the card shows the logged-in user's own profile, the follow button is hidden.
        // INVISIBLE, unlike GONE, keeps its space, so the layout does not shift.
        if (SettingPreference.isLogin(activity) && SettingPreference.getUserInfoData(activity) != null) {
            UserInfoData userInfoData = SettingPreference.getUserInfoData(activity);
            if (TextUtils.equals(userId, userInfoData.id)) {
                ivfollow.setVisibility(View.INVISIBLE);
            }
        }

        ivfollow.setOnClickListener(v -> {
            MobclickAgent.onEvent(activity, "LiveAttention");
            // the user id tag is only set once the audience info has loaded
            if (tvname.getTag() == null) {
                return;
            }
            // Passes the server-supplied id and the name currently displayed; toAttention puts
            // that name into the notification it sends after a successful follow.
            toAttention(activity, ivfollow, tvname.getTag().toString().trim(), tvname.getText().toString().trim());
        });
        // On an OK response, isAttention picks the follow button's look. "2" shows the
        // mutual-follow image with no text. "0" shows green "+ 关注" on a rounded outline. Any other
        // value shows white "已关注" on a filled background. The button stays enabled only for "0".
        // For example, "1" gives a disabled "已关注" button. A null or non-OK response leaves the
        // placeholders and no tag, so the follow click does nothing.
        ApiClient.getAudienceById(activity, userId, roomId)
                .subscribe(o -> {
                    AudienceResponse audienceResponse = o;
                    if (audienceResponse != null && audienceResponse.isOk()) {
                        AudienceEntity audienceEntity = audienceResponse.result;
                        tvdescription.setText(audienceEntity.signature);
                        tvname.setText(audienceEntity.name);
                        tvname.setTag(audienceEntity.id);
                        Utils.setVip(audienceEntity.vipStat, iv_dailog_vip);
                        // The server's picture path is appended to NetConfig.IP_PIC to form the
                        // URL, which replaces the picUrl image shown earlier.
                        GlideConfig.getInstance(activity).display(NetConfig.IP_PIC + audienceEntity.pic, ivphotoIv, R.mipmap.ufo, true, 3);
                        if (TextUtils.equals("2", audienceEntity.isAttention)) {
                            ivfollow.setBackgroundResource(R.mipmap.follow_mutual);
                            ivfollow.setText("");
                        } else {
                            ivfollow.setText(TextUtils.equals("0", audienceEntity.isAttention) ? "+ 关注" : "已关注");
                            ivfollow.setTextColor(activity.getResources().getColor(TextUtils.equals("0", audienceEntity.isAttention) ? R.color.color_91c41f : R.color.white));
                            ivfollow.setBackgroundResource(TextUtils.equals("0", audienceEntity.isAttention) ? R.drawable.green_rounded_btn_bg : R.drawable.green_btn_bg);
                        }
                        ivfollow.setEnabled(TextUtils.equals("0", audienceEntity.isAttention));
                    }
                });
        setHeadDialog.show();
    }

    // 进入者
    public static void showDialogLiveVisitor(Activity activity, String userId, final String picUrl, String description, String name, String roomId, final PleaseLeave leave, final ShutUp shutUp) {
        // Visitor card with host actions. Go-out and mute each call their callback and then cancel
        // the dialog, so the callback runs even if closing the dialog later fails. The server
        // response refreshes the profile fields and sets the mute button's state.
        final Dialog setHeadDialog = new Dialog(activity, R.style.CenterCompatDialogTheme);
        View mDialogView = showBottomDialog(R.layout.live_visitor, activity, setHeadDialog, R.style.AnimBottom);
        final TextView tvgoout = (TextView) mDialogView.findViewById(R.id.tv_go_out);
        final TextView tvshutup = (TextView) mDialogView.findViewById(R.id.tv_shut_up);
        ImageView ivclose = (ImageView) mDialogView.findViewById(R.id.iv_close);
        ImageView iv_dailog_vip = (ImageView) mDialogView.findViewById(R.id.iv_dailog_vip);
        final TextView tvdescription = (TextView) mDialogView.findViewById(R.id.tv_description);
        final TextView tvname = (TextView) mDialogView.findViewById(R.id.tv_name);
        ImageView ivphotoIv = (ImageView) mDialogView.findViewById(R.id.iv_photoIv);
        tvname.setText("" + name);
        tvdescription.setText("" + description);
        GlideConfig.getInstance(activity).display(picUrl, ivphotoIv, R.mipmap.ufo, true, 3);
        ivclose.setOnClickListener(v -> setHeadDialog.dismiss());
        tvgoout.setOnClickListener(v -> {
            leave.pleaseLeace();
            setHeadDialog.cancel();
        });
        tvshutup.setOnClickListener(v -> {
            shutUp.shutUp();
            setHeadDialog.cancel();
        });
        ApiClient.getAudienceById(activity, userId, roomId)
                .subscribe(o -> {
                    AudienceResponse audienceResponse = o;
                    if (audienceResponse != null && audienceResponse.isOk()) {
                        AudienceEntity audienceEntity = audienceResponse.result;
                        tvdescription.setText(audienceEntity.signature);
                        tvname.setText(audienceEntity.name);
                        Utils.setVip(audienceEntity.vipStat, iv_dailog_vip);
                        GlideConfig.getInstance(activity).display(NetConfig.IP_PIC + audienceEntity.pic, ivphotoIv, R.mipmap.ufo, true, 3);
                        // Both branches set enabled, text and colour explicitly. A forbidden
                        // visitor gets a disabled grey "禁言中" button, anyone else an enabled "禁言"
                        // button.
                        if (audienceResponse.result.isFobidden()) {
                            tvshutup.setEnabled(false);
                            tvshutup.setText("禁言中");
                            tvshutup.setTextColor(activity.getResources().getColor(R.color.color_666666));
                        } else {
                            tvshutup.setEnabled(true);
                            tvshutup.setText("禁言");
                            tvshutup.setTextColor(activity.getResources().getColor(R.color.font_default));
                        }
                    }
                });
        setHeadDialog.show();
    }

    public static void showDialogLiveUserStranger(Activity activity, Bitmap bmPhoto, String description, String name) {
        // Stranger card built from values already in hand, with no network call. When bmPhoto is
        // null the layout's own image stays. It uses the default window animation and also gets
        // the slide-up from showAnima.
        final Dialog setHeadDialog = new Dialog(activity, R.style.CenterCompatDialogTheme);
        View mDialogView = showBottomDialog(R.layout.live_stranger, activity, setHeadDialog);
        ImageView ivclose = (ImageView) mDialogView.findViewById(R.id.iv_close);
        TextView tvdescription = (TextView) mDialogView.findViewById(R.id.tv_description);
        TextView tvname = (TextView) mDialogView.findViewById(R.id.tv_name);
        ImageView ivphotoIv = (ImageView) mDialogView.findViewById(R.id.iv_photoIv);
        ivclose.setOnClickListener(v -> setHeadDialog.dismiss());
        tvname.setText("" + name);
        tvdescription.setText("" + description);
        if (bmPhoto != null) {
            ivphotoIv.setImageBitmap(bmPhoto);
        }
        // Registers the slide-up before show, because the show listener only fires for a show that
        // happens after it is set.
        showAnima(setHeadDialog, mDialogView);
        setHeadDialog.show();
    }

    public static void showLiveDialogMain(Activity mActivity, UserInfoData mUserInfoData, CheckBox bottom_record, boolean isFirstFragment) {
        // The recording menu is a RecordingDialog built from the user info. The view returned by
        // showBottomDialog is not used here.
        final Dialog setHeadDialog = new RecordingDialog(mActivity, mUserInfoData);
        showBottomDialog(R.layout.live_item_dialog, mActivity, setHeadDialog);
        // The record checkbox is hidden 500 ms after the dialog appears. It is restored 200 ms
        // after dismiss or cancel. new Handler() without arguments binds to the calling thread's
        // looper, so this method must run on the main thread.
        setHeadDialog.setOnShowListener(di -> new Handler().postDelayed(() -> bottom_record.setVisibility(View.INVISIBLE), 500));
        // When isFirstFragment is true, dismissing posts 0 and then 2 on the
        // "set_floating_view_show" topic. Showing the dialog (see below) posts only 0.
        setHeadDialog.setOnDismissListener(di -> {
            new Handler().postDelayed(() -> bottom_record.setVisibility(View.VISIBLE), 200);
            if (isFirstFragment) {
                RxBus.get().post("set_floating_view_show", 0);
                RxBus.get().post("set_floating_view_show", 2);
            }
        });
        // Dialog.cancel also dismisses, so a cancel runs both this listener and the dismiss
        // listener, and the checkbox restore is scheduled twice.
        setHeadDialog.setOnCancelListener(di -> new Handler().postDelayed(() -> bottom_record.setVisibility(View.VISIBLE), 200));
        setHeadDialog.show();
        // Posted right after show is requested, on every call whatever isFirstFragment is.
        RxBus.get().post("set_floating_view_show", 0);
    }

    public static void showAnchorDialog(final Activity mActivity, String isExist, String status) {
        LoadingDialog.getLoadingDialog(mActivity, "载入中", false, false);
        final Dialog setHeadDialog = new Dialog(mActivity, R.style.CenterCompatDialogTheme);
        View mDialogView = showBottomDialog(R.layout.anchor_item_dialog, mActivity, setHeadDialog);
        TextView ivcancel = (TextView) mDialogView.findViewById(R.id.anchor_cancel);
        TextView ivphotogo = (TextView) mDialogView.findViewById(R.id.anchor_ok);
        TextView tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
        TextView tv_context = (TextView) mDialogView.findViewById(R.id.tv_context);
        TextView anchor_confirm = (TextView) mDialogView.findViewById(R.id.anchor_confirm);

        LinearLayout iv_cancel_layout = (LinearLayout) mDialogView.findViewById(R.id.iv_cancel_view);
        LinearLayout iv_cancel = (LinearLayout) mDialogView.findViewById(R.id.iv_cancel);

        // isExist and status must be non-null because equals is called on them. "1" with "-1" is a
        // rejected application and offers a resubmit. "1" with "0" is under review: the title is
        // hidden and the button row is swapped for the single confirm view. "0" is a first
        // application. Any other combination keeps the layout's own text.
        if (isExist.equals("1") && status.equals("-1")) {
            ivphotogo.setText("重新提交");
            tv_title.setText("认证失败");
            tv_context.setText("你的申请未通过审核，请重新申请");
        } else if (isExist.equals("1") && status.equals("0")) {
            tv_title.setVisibility(View.GONE);
            tv_context.setText("认证加急审核中，请耐心等待～");
            iv_cancel_layout.setVisibility(View.GONE);
            iv_cancel.setVisibility(View.VISIBLE);
        } else if (isExist.equals("0")) {
            ivphotogo.setText("马上提交");
            tv_title.setText("认证申请");
            tv_context.setText("需申请通过官方认证，才能开启直播哟～");
        }

        ivcancel.setOnClickListener(v -> setHeadDialog.dismiss());
        anchor_confirm.setOnClickListener(v -> setHeadDialog.dismiss());

        // Builds AUTH_SERVER_URL + "?uid=<id>&access_token=<token>" and opens it in
        // AuthenticateActivity with white navigation and dark title colours. It needs stored user
        // info, because getUserInfoData is dereferenced directly.
        ivphotogo.setOnClickListener(v -> {
            String url = NetConfig.AUTH_SERVER_URL + "?uid=";
            url = url + SettingPreference.getUserInfoData(mActivity).getId();
            url = url + "&access_token=" + SettingPreference.getToken(mActivity);
            Intent intent = new Intent(mActivity, AuthenticateActivity.class);
            intent.putExtra("navColor", "#ffffff");
            intent.putExtra("titleColor", "#333333");
            intent.putExtra("url", url);
            mActivity.startActivity(intent);
            setHeadDialog.dismiss();
        });
        // The card drops in from 150 px below over 800 ms, and the BounceInterpolator makes it
        // bounce as it settles.
        setHeadDialog.setOnShowListener(di -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mDialogView, "translationY", 150, 0);
            animator.setDuration(800);
            animator.setInterpolator(new BounceInterpolator());
            animator.start();
        });
        setHeadDialog.show();
    }

    /**
     * Setting a show listener replaces any earlier one on the dialog, so this must not be combined
     * with another show listener. It must also be called before show. The view slides from 150 px
     * down to its place over 600 ms using the default interpolator.
     */
    public static void showAnima(Dialog setHeadDialog, View mDialogView) {
        setHeadDialog.setOnShowListener(di -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mDialogView, "translationY", 150, 0);
            animator.setDuration(600);
            animator.start();
        });
    }

    /**
     * When not logged in, opens LoginActivity and shows a toast without sending any request.
     * Otherwise it sends a follow request for attentId through ADD_ATTENTION with isAttention "0"
     * and an empty dataFrom, then updates view from the reply.
     */
    private static void toAttention(Context context, View view, String attentId, String attentName) {
        if (!SettingPreference.isLogin(context)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            Toast.makeText(context, "您还未登陆", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("attentionId", attentId);
            params.put("dataFrom", "");
            params.put("isAttention", "0");
            ApiClient.optionAttention(context, params, NetConfig.Find.ADD_ATTENTION)
                    .subscribe(o -> {
                                AttentionEntity entity = o;
                                // An empty code leaves -1, which falls to the default branch and
                                // changes nothing.
                                int code = -1;
                                if (!TextUtils.isEmpty(entity.getCode())) {
                                    code = Integer.parseInt(entity.getCode());
                                }
                                switch (code) {
                                    // Codes 200 and 311 both restyle the button from result: "1"
                                    // means followed and "2" means mutual. Only 200 also sends the
                                    // "<name>关注了你" message over WSClient and disables the button.
                                    // For example, code "311" with result "1" shows "已关注" but
                                    // sends nothing and leaves the button enabled.
                                    case 200://关注成功
                                    case 311:
                                        if (view instanceof TextView) {
                                            TextView tv = (TextView) view;
                                            if (entity.getResult().equals("1")) {
                                                tv.setText("已关注");
                                                tv.setTextColor(context.getResources().getColor(R.color.white));
                                                tv.setBackgroundResource(R.drawable.green_btn_bg);
                                            } else if (entity.getResult().equals("2")) {
                                                tv.setText("");
                                                tv.setBackgroundResource(R.mipmap.follow_mutual);
                                            }
                                            if (code == 200) {
                                                WSClient.getInstance(context).sendAttentionMessage(SettingPreference.getUserInfoData(context).name + "关注了你", attentId, attentName);
                                                view.setEnabled(false);
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            },
                            o -> {
                                Throwable error = o;
                                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                            });
        }
    }

}
