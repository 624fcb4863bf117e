/*
 * Builds and shows bottom-anchored dialogs for a live-video screen: a visitor card with go-out and
 * shut-up actions, a stranger card, and an anchor certification prompt. Each show method inflates
 * its layout through setupBottomDialog, fills the views from its arguments, attaches listeners and
 * calls show last. The small listener classes in this package hold a dialog or callback and call
 * back into the package-private static methods here, so those methods do the click handling. The
 * visitor card also requests fresh user data and rebinds its views when the result arrives on the
 * main thread.
 */
package com.fenmenix.myvideo.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.page.live.CertificationBaseActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import rx.android.schedulers.AndroidSchedulers;

public class LiveDialogs {

    /**
     * Uses live_dialog_style as the window animation, replacing the AnimBottom default that the
     * four-argument overload sets first.
     */
    public static View setupBottomDialog(int layoutResId, Activity activity, Dialog dialog) {
        return setupBottomDialog(layoutResId, activity, dialog, R.style.live_dialog_style);
    }

    /**
     * Inflates the layout, makes it the dialog's content, and pins the window to the bottom centre
     * at full screen width. It returns the inflated root so callers can look up child views. An
     * animStyle of zero or less keeps AnimBottom, since resource ids are positive.
     */
    public static View setupBottomDialog(int layoutResId, Activity activity, Dialog dialog, int animStyle) {
        View view = View.inflate(activity, layoutResId, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.AnimBottom);
        // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(activity);
        window.setAttributes(lp);
        if (animStyle > 0) {
            window.setWindowAnimations(animStyle);
        }
        return view;
    }

    /**
     * 显示游客弹框
     */
    public static void showVisitorDialog(Activity activity, String roomId, String anchorPic, String anchorName, String anchorNickName, final String userId,
                                         final GoOutCallback goOutCallback, final ShutUpCallback shutUpCallback) {
        final Dialog d = new Dialog(activity, R.style.CenterCompatDialogTheme);
        final View view = setupBottomDialog(R.layout.live_visitor, activity, d, R.style.AnimBottom);
        final TextView greet = (TextView) view.findViewById(R.id.tv_go_out);
        final TextView shutup = (TextView) view.findViewById(R.id.tv_shut_up);
        final ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        final ImageView vipStatus = (ImageView) view.findViewById(R.id.iv_dailog_vip);
        final TextView signature = (TextView) view.findViewById(R.id.tv_description);
        final TextView name = (TextView) view.findViewById(R.id.tv_name);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_photoIv);
        name.setText("" + anchorNickName);
        signature.setText("" + anchorName);


        // Shows the caller's picture right away. bindUserInfo makes the same loader call with a
        // URL built from the fetched data.
        ImageLoader.init(activity).displayBitmapCropped(anchorPic, imageView, R.mipmap.ufo, true, 3);
        close.setOnClickListener(DismissClickListener.createDismissListener(d));

        greet.setOnClickListener(GoOutClickListener.createGoOutListener(goOutCallback, d));
        shutup.setOnClickListener(ShutUpClickListener.createShutUpListener(shutUpCallback, d));
        // Starts the room-user request before the dialog is shown, so the initial values stay on
        // screen until a result arrives. observeOn moves result handling to the main thread, which
        // is needed because it updates views.
        ApiClient2.getRoomUser(roomId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultBinderAction.newAction(signature, name, vipStatus, activity, imageView, shutup), ErrorLogAction.getInstance());

        // Shown only after every listener is attached, so no tap can reach a button without a
        // handler.
        d.show();
    }

    /**
     * Uses dismiss, which, unlike cancel, does not fire a cancel listener.
     */
    static void dismissVisitorDialog(Dialog d, View v) {
        d.dismiss();
    }

    /**
     * Implemented by the caller. GoOutClickListener runs it before cancelling the visitor dialog.
     */
    public interface GoOutCallback {
        void onGoOut();
    }

    public interface ShutUpCallback {
        void onShutUp();
    }

    /**
     * Runs the callback while the dialog is still showing, then cancels it. cancel also fires any
     * cancel listener set on the dialog before dismissing it.
     */
    static void invokeGoOut(GoOutCallback goOutCallback, Dialog d, View v) {
        goOutCallback.onGoOut();
        d.cancel();
    }

    static void invokeShutUp(ShutUpCallback shutUpCallback, Dialog d, View v) {
        shutUpCallback.onShutUp();
        d.cancel();

    }

    static void onError(Throwable throwable) {
        // Load failures are ignored; the dialog keeps the values it was opened with.
    }

    /**
     * Applies a room-user result to the visitor card; a null or not-ok response leaves every view
     * as it was. If the entity reports forbidden, the shut-up button is disabled with a muted
     * colour and the 禁言中 label. Otherwise it is re-enabled with the default colour and label, so
     * each rebind leaves the button matching the latest state.
     */
    static void bindUserInfo(TextView signature, TextView name, ImageView vipStatus, Activity activity, ImageView imageView, TextView shutup, BaseResult<LiveUserEntity.ResultEntity> response) {
        if (response != null && response.isOk()) {
            LiveUserEntity.ResultEntity resultEntity = response.result;
            signature.setText(resultEntity.signature);
            name.setText(resultEntity.name);
            CommonUtils.setVipIcon(resultEntity.vipStat, vipStatus);
            // Loads the NORMAL-size variant of the fetched picture into the same view, replacing
            // the image set from the caller's argument.
            ImageLoader.init(activity).
                    displayBitmapCropped(ImageUrls.buildImageUrl(resultEntity.pic,
                            ImageUrls.ImageSize.NORMAL), imageView, R.mipmap.ufo, true, 3);
            if (response.result.isFobidden()) {
                shutup.setEnabled(false);
                shutup.setText("禁言中");
                shutup.setTextColor(activity.getResources().getColor(R.color.color_666666));
            } else {
                shutup.setEnabled(true);
                shutup.setText("禁言");
                shutup.setTextColor(activity.getResources().getColor(R.color.font_default));
            }
        }
    }

    /**
     * Closes the stranger card with dismiss, so no cancel listener fires.
     */
    static void dismissStrangerDialog(Dialog dialog,View v){
        dialog.dismiss();
    }
    /**
     * Shows a stranger card whose only action is its close button. It uses the default
     * live_dialog_style animation and also slides the content in when shown.
     */
    public static void showStrangerDialog(Activity activity,Bitmap anchorPic,String strangerName,String strangerNickname){
        final Dialog dialog =new Dialog(activity,R.style.CenterCompatDialogTheme);
        final View view =setupBottomDialog(R.layout.live_stranger,activity,dialog);
        final ImageView close=(ImageView)view.findViewById(R.id.iv_close);
        final TextView signature=(TextView)view.findViewById(R.id.tv_description);
        final TextView name=(TextView)view.findViewById(R.id.tv_name);
        final ImageView imageView=(ImageView)view.findViewById(R.id.iv_photoIv);
        close.setOnClickListener(DialogCloseListener.newInstance(dialog));

        name.setText(""+strangerNickname);
        signature.setText(""+strangerName);
        // A null bitmap keeps whatever image the layout defines.
        if (anchorPic != null) {
            imageView.setImageBitmap(anchorPic);
        }
        // The show listener has to be set before dialog.show; otherwise the slide-in would not run
        // for this showing.
        showWithSlideIn(dialog, view);
        dialog.show();
    }
    static void dismissAnchorCancel(Dialog dialog,View v){
        dialog.dismiss();
    }
    static void dismissAnchorConfirm(Dialog dialog,View v){
        dialog.dismiss();
    }

    /**
     * Picks texts by comparing status and data as strings. Status "1" with data "-1" gives the
     * failure prompt with a resubmit button. Status "1" with data "0" hides the title and swaps
     * the cancel row for its alternative. Status "0" gives the first-application prompt. Any other
     * pair, such as status "1" with data "2", keeps the layout's own texts. TextUtils.equals
     * accepts null, so a null status matches no branch.
     */
    public static void showAnchorDialog(Activity activity,String status,String data,String reason){
        final Dialog dialog =new Dialog(activity,R.style.CenterCompatDialogTheme);
        final View view =setupBottomDialog(R.layout.anchor_item_dialog,activity,dialog);
        final TextView cancle=(TextView)view.findViewById(R.id.anchor_cancel);
        final TextView confirm=(TextView)view.findViewById(R.id.anchor_ok);
        final TextView title=(TextView)view.findViewById(R.id.tv_title);
        final TextView context=(TextView)view.findViewById(R.id.tv_context);
        final TextView certification=(TextView)view.findViewById(R.id.anchor_confirm);
        final LinearLayout iv_cancel=(LinearLayout)view.findViewById(R.id.iv_cancel_view);
        final LinearLayout iv_no_cancel=(LinearLayout)view.findViewById(R.id.iv_cancel);
        if(TextUtils.equals("1",status)&&TextUtils.equals("-1",data)){
            confirm.setText("重新提交");
            title.setText("认证失败");
            context.setText("你的申请未通过审核，请重新申请");
        }else if(TextUtils.equals("1",status)&&TextUtils.equals("0",data)){
            title.setVisibility(View.GONE);
            context.setText("认证加急审核中，请耐心等待～");
            iv_cancel.setVisibility(View.GONE);
            iv_no_cancel.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals("0",status)){
            confirm.setText("马上提交");
            title.setText("认证申请");
            context.setText("需申请通过官方认证，才能开启直播哟～");
        }
        cancle.setOnClickListener(DialogConfirmListener.newInstance(dialog));
        certification.setOnClickListener(DialogCancelListener.newInstance(dialog));
        confirm.setOnClickListener(ActivityDialogClickListener.newInstance(activity,reason,dialog));
        dialog.show();
    }


    /**
     * Opens CertificationBaseActivity with reson under the extra key "reason", then dismisses the
     * dialog. The activity is started while the dialog is still showing.
     */
    static void startCertification(Activity activity,String reson,Dialog dialog,View v){
        Intent intent =new Intent(activity,CertificationBaseActivity.class);
        intent.putExtra("reason",reson);
        activity.startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Only installs the listener; the animation runs when the dialog is later shown, so this must
     * be called before show.
     */
    public static void showWithSlideIn(Dialog dialog, View view) {
        dialog.setOnShowListener(SlideInShowListener.createShowListener(view));
    }
    static void slideInView(View view, DialogInterface dialogInterface) {
        // Moves the view from 150 pixels below its laid-out position up to it over 600 ms.
        // translationY is an offset added to the layout position, so no new layout pass is needed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) 150, (float) 0});
        animator.setDuration(600L);
        animator.start();
    }

}
