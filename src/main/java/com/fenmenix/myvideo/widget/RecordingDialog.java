/*
 * Shows a full-width bottom dialog with three entries (start a live broadcast, open a live
 * trailer, record a video) plus a cancel icon. Each time it is shown it spins the cancel icon and
 * fades the three rows in one after another. Taps reach onClick through ClickRunnable and
 * SpringEffect, which build a LoadingDialog and pass it to toLive, toTrailer or toCamera. The live
 * and trailer paths first read the stored user's isAnchor flag: "0" asks the server for identity
 * status, while other handled values start an activity with a "pic" extra. That extra is a local
 * copy of the avatar when one exists, otherwise its remote URL.
 */
package com.fenmenix.myvideo.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.VideoLivePrepareActivity;
import com.fenmenix.myvideo.activity.VideoLiveTrailerActivity;
import com.fenmenix.myvideo.activity.VideoRecordingActivity;
import com.fenmenix.myvideo.entity.IdentifyStatusResponse;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.damp.ClickRunnable;
import com.fenmenix.myvideo.util.damp.SpringEffect;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.download.DownloadInfo;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.lidroid.xutils.http.HttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Also receives the clicks itself, so every spring-wrapped view reports back to onClick.
 */
public class RecordingDialog extends Dialog implements ClickRunnable.OnClickListener {

    /**
     * Window of this dialog; init uses it to set the width and bottom gravity.
     */
    private Window mDialogWidow;
    /**
     * Hosting activity; it starts every target activity and is passed to the preference, network
     * and download helpers.
     */
    private Activity context;
    /**
     * User passed in by the caller; the avatar path and uid come from here, while the anchor flag
     * is re-read from SettingPreference.
     */
    private UserInfoData mUserInfoData;
    private ImageView iv_live_go, iv_trailer_go, iv_photo_go, iv_cancel;
    private TextView tv_live_go, tv_trailer_go, tv_photo_go;
    private RelativeLayout rl_live_go, rl_trailer_go, rl_camera_go;
    private LinearLayout ll_rd_bg;

    /**
     * Uses CenterCompatDialogTheme; views are not inflated until onCreate runs.
     */
    public RecordingDialog(Activity context, UserInfoData info) {
        super(context, R.style.CenterCompatDialogTheme);
        this.context = context;
        this.mUserInfoData = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate during its first show, so the view fields stay null until then.
        init();
    }

    private void init() {
        // The layout must be set before the findViewById lookups below, or they would return null.
        setContentView(R.layout.live_item_dialog);
        mDialogWidow = getWindow();
        iv_live_go = (ImageView) findViewById(R.id.iv_live_go);
        iv_trailer_go = (ImageView) findViewById(R.id.iv_trailer_go);
        iv_photo_go = (ImageView) findViewById(R.id.iv_photo_go);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        tv_live_go = (TextView) findViewById(R.id.tv_live_go);
        tv_trailer_go = (TextView) findViewById(R.id.tv_trailer_go);
        tv_photo_go = (TextView) findViewById(R.id.tv_photo_go);
        rl_live_go = (RelativeLayout) findViewById(R.id.rl_live_go);
        rl_trailer_go = (RelativeLayout) findViewById(R.id.rl_trailer_go);
        rl_camera_go = (RelativeLayout) findViewById(R.id.rl_camera_go);

        // Only the three row containers and the cancel icon are wrapped with the spring effect.
        setOnSpringEffectClickListener(iv_cancel, rl_camera_go, rl_live_go, rl_trailer_go);

        WindowManager.LayoutParams lp = mDialogWidow.getAttributes();
        // Setting the width to the screen width plus BOTTOM gravity makes the dialog a full-width
        // sheet at the bottom of the screen.
        lp.width = Utils.getScreenWidth(context);
        mDialogWidow.setAttributes(lp);
        mDialogWidow.setGravity(Gravity.BOTTOM);

    }

    @Override
    public void show() {
        // super.show() must run first, since on the first show it triggers onCreate and init,
        // which assign the views used below.
        super.show();
        // Alpha is reset to 0 on every show, so the staggered fade always starts from invisible,
        // even when the dialog is reused.
        iv_live_go.setAlpha(0);
        tv_live_go.setAlpha(0);
        iv_trailer_go.setAlpha(0);
        tv_trailer_go.setAlpha(0);
        iv_photo_go.setAlpha(0);
        tv_photo_go.setAlpha(0);
        // Rotation is reset before animating to 720, so each show spins the icon two full turns
        // over 1500 ms; the later rotation(720) replaces the rotation(0) target.
        iv_cancel.setRotation(0);
        iv_cancel.animate().setDuration(1500).rotation(0).rotation(720).start();

        // A Handler made with no arguments posts to the calling thread's looper. The three rows
        // start at 300, 600 and 900 ms and each runs 300 ms, so the last one ends 1200 ms after
        // show.
        new Handler().postDelayed(() -> {
            AnimatorSet animator = new AnimatorSet();
            animator.playTogether(getTranslationAnim(iv_live_go), getAlphaAnim(iv_live_go),
                    getTranslationAnim(tv_live_go), getAlphaAnim(tv_live_go));
            animator.setDuration(300);
            animator.start();
        }, 300);
        new Handler().postDelayed(() -> {
            AnimatorSet animator = new AnimatorSet();
            animator.playTogether(getTranslationAnim(iv_trailer_go), getAlphaAnim(iv_trailer_go),
                    getTranslationAnim(tv_trailer_go), getAlphaAnim(tv_trailer_go));
            animator.setDuration(300);
            animator.start();
        }, 600);
        new Handler().postDelayed(() -> {
            AnimatorSet animator = new AnimatorSet();
            animator.playTogether(getTranslationAnim(iv_photo_go), getAlphaAnim(iv_photo_go),
                    getTranslationAnim(tv_photo_go), getAlphaAnim(tv_photo_go));
            animator.setDuration(300);
            animator.start();
        }, 900);

    }

    /**
     * Wraps each view in a ClickRunnable bound to this dialog and hands it to
     * SpringEffect.doEffectSticky.
     */
    private void setOnSpringEffectClickListener(@NonNull View... views) {
        for (View view : views) {
            SpringEffect.doEffectSticky(new ClickRunnable(view, this));
        }
    }

    @Override
    public void onClick(View v) {
        // A loading dialog is built on every click, including cancel; the helper methods decide
        // whether to show it.
        LoadingDialog mLoading = LoadingDialog.getLoadingDialog(getContext(), "载入中", false, false);
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.rl_live_go:
            // Image and text ids share a case with their container, so the same action runs
            // whichever of these views reports the click.
            case R.id.iv_live_go:
            case R.id.tv_live_go:
                toLive(mLoading);
                break;
            case R.id.rl_trailer_go:
            case R.id.iv_trailer_go:
            case R.id.tv_trailer_go:
                toTrailer(mLoading);
                break;
            case R.id.rl_camera_go:
            case R.id.iv_photo_go:
            case R.id.tv_photo_go:
                toCamera(mLoading);
                break;
        }
    }

    private void toTrailer(LoadingDialog mLoading) {
        // Reads the user from preferences, so the isAnchor check sees the stored value rather than
        // the one passed to the constructor.
        UserInfoData mUserInfo = SettingPreference.getUserInfoData(context);
        // A "0" flag queries identity status. Only a "200" code opens the anchor dialog with
        // isExist and status, then closes both dialogs.
        if (TextUtils.equals(mUserInfo.isAnchor, "0")) {
            ApiClient.getIdentifyStatus(context)
                    .subscribe((IdentifyStatusResponse entity) -> {
                        if (entity.getCode().equals("200")) {
                            DialogBottom.showAnchorDialog(context, entity.result.isExist, entity.result.status);
                            mLoading.dismiss();
                            dismiss();
                        }
                    }, (Throwable error) -> {
                    });
        } else {
            Intent in = new Intent();
            // A non-null result is a local file path for the avatar URL; a null result falls back
            // to passing the URL itself.
            String picPath = DownloadManager.getDownloadPicPath(getContext(), NetConfig.PIC_IP + mUserInfoData.getPic());
            if (picPath != null) {
                in.putExtra("pic", picPath);
            } else {
                in.putExtra("pic", NetConfig.PIC_IP + mUserInfoData.getPic());
            }
            in.setClass(getContext(), VideoLiveTrailerActivity.class);
            context.startActivity(in);
            if (mLoading.isShowing()) {
                mLoading.dismiss();
            }
            dismiss();
        }
    }

    private void toCamera(LoadingDialog mLoading) {
        // The loading dialog is shown and this dialog dismissed before the recording activity
        // starts; the loading dialog is then closed if it is still showing.
        mLoading.show();
        dismiss();
        AnimatorSet animator = new AnimatorSet();
        // Pulses the photo icon 1 → 1.2 → 1 on both axes over 300 ms.
        animator.playTogether(getScaleXAnim(iv_photo_go), getScaleYAnim(iv_photo_go));
        animator.setDuration(300);
        animator.start();
        Intent intent = new Intent(context, VideoRecordingActivity.class);
        context.startActivity(intent);
        if (mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    private void toLive(LoadingDialog mLoading) {
        mLoading.show();
        dismiss();
        UserInfoData mUserInfo = SettingPreference.getUserInfoData(context);
        // A "0" flag queries identity status. Code "200" opens the anchor dialog, any other code
        // only closes the loading dialog, and a network error closes both dialogs.
        if (TextUtils.equals(mUserInfo.isAnchor, "0")){
            ApiClient.getIdentifyStatus(context)
                    .subscribe((IdentifyStatusResponse entity) -> {
                        if (entity.getCode().equals("200")) {
                            DialogBottom.showAnchorDialog(context,entity.result.isExist, entity.result.status);
                            mLoading.dismiss();
                            dismiss();
                        } else {
                            mLoading.dismiss();
                        }
                    }, (Throwable error) -> {
                        mLoading.dismiss();
                        dismiss();
                    });
        }else if(TextUtils.equals(mUserInfo.isAnchor, "1") || TextUtils.isEmpty(mUserInfo.isAnchor)) {
            MobclickAgent.onEvent(context, "LiveEntrance");
            Intent intent = new Intent(context, VideoLivePrepareActivity.class);
            intent.putExtra("uid", mUserInfoData.getId());
            String picPath = null;

            // A cached avatar counts only if its download record exists, is in SUCCESS state and
            // still points to a regular file. Example: a SUCCESS record whose file was deleted
            // fails isFile(), so picPath returns to null.
            DownloadManager downloadManager = new DownloadManager(context);
            DownloadInfo info = downloadManager.getDownloadInfo(NetConfig.PIC_IP + mUserInfoData.getPic());
            if (info != null) {
                if (info.state == HttpHandler.State.SUCCESS) {
                    picPath = info.fileSavePath;
                    File file = new File(picPath);
                    if (!file.isFile()) {
                        picPath = null;
                    }
                }
            }
            if (picPath != null) {
                intent.putExtra("pic", picPath);
                context.startActivity(intent);
                mLoading.dismiss();
                dismiss();
            } else {
                // With no usable local copy, the avatar is downloaded. On success the activity
                // gets the local file path; on failure it gets the remote URL, so the activity
                // starts either way.
                DownloadManager.glideDownloadPic(context, NetConfig.PIC_IP + mUserInfoData.getPic(), new DownloadCallBack() {
                    @Override
                    public void onSuccess(String filePath) {
                        super.onSuccess(filePath);
                        mLoading.dismiss();
                        intent.putExtra("pic", filePath);
                        context.startActivity(intent);
                        mLoading.dismiss();
                        dismiss();
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        mLoading.dismiss();
                        intent.putExtra("pic", NetConfig.PIC_IP + mUserInfoData.getPic());
                        context.startActivity(intent);
                        mLoading.dismiss();
                        dismiss();
                    }
                },100,100);
            }
        }
    }

    private ObjectAnimator getTranslationAnim(@NonNull View view) {
        // Slides the view up from 150 pixels below its resting position to 0.
        return ObjectAnimator.ofFloat(view, "translationY", new float[]{150, 0f});
    }

    private ObjectAnimator getAlphaAnim(@NonNull View view) {
        return ObjectAnimator.ofFloat(view, "alpha", new float[]{0f, 1});
    }

    private ObjectAnimator getScaleXAnim(@NonNull View view) {
        // Keyframes 1 → 1.2 → 1 give a short grow-and-return pulse; the Y version below matches it
        // so the scale stays uniform.
        return ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 1.2f, 1});
    }

    private ObjectAnimator getScaleYAnim(@NonNull View view) {
        return ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 1.2f, 1});
    }

}
