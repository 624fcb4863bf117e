/*
 * A bottom-anchored share sheet that sends either a video or a prepared share entity to QQ, QZone,
 * WeChat, WeChat Moments or Sina, or forwards the video through the API. Callers set exactly one
 * content source: each `setVideoInfo` overload clears the entity, and `setShareEntity` clears the
 * video and user fields, so `onClick` knows which branch to take. For the four non-Sina targets
 * the content is title/content-swapped and shared after a 500 ms delay. Sina shares at once and
 * prefixes the title to the content. `show` opens the sheet only for a logged-in user. The host
 * activity must pass its results to `onActivityResult` so Sina SSO can complete.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.LoginActivity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class SweetSheetDialog<T> implements View.OnClickListener {


    /**
     * Notified only when a forward request returns code "200".
     */
    private OnSSDFunctionListener mOnSSDFunctionListener;
    /**
     * One of two share sources; when it is non-null, `onClick` rebuilds the share entity from it
     * on every click.
     */
    private VideoInfo mVideoInfo;
    private Activity mActivity;
    private Dialog mDialog;
    private Window mDialogWidow;
    private Button bt_share_forword;
    private TextView titleTv;

    /**
     * Clearing the video and user fields makes `onClick` skip the video branch and share this
     * entity as given.
     */
    public void setShareEntity(ShareEntity shareEntity) {
        this.mVideoInfo = null;
        this.mUserId = null;
        this.mUserName = null;
        this.mShareEntity = shareEntity;
    }

    private ShareEntity mShareEntity;
    private String mUserId;
    /**
     * Compared with the stored limit activity id to decide whether the limit activity description
     * replaces the normal text. `TextUtils.equals` also counts two nulls as equal.
     */
    private String activityId;
    private String mUserName;

    /**
     * Builds the dialog at once, so the activity must be usable as a dialog host when this
     * constructor runs.
     */
    public SweetSheetDialog(Activity activity, T layout) {
        mActivity = activity;
        init();
    }

    /**
     * The null check keeps this a no-op if the button is not available.
     */
    public void setForWordEnable(boolean enable) {
        if (bt_share_forword != null) {
            bt_share_forword.setEnabled(enable);
        }
    }

    public void setForWordVisibility(int visibility) {
        if (bt_share_forword != null) {
            bt_share_forword.setVisibility(visibility);
        }
    }

    /**
     * Replaces the controller created in `init`. Sina sharing and `onActivityResult` use whichever
     * controller was set last.
     */
    public void setSinaController(UMSocialService controller) {
        mSinaLoginController = controller;
    }

    private UMSocialService mSinaLoginController;

    /**
     * The content view must be set before the window attributes are adjusted and before
     * `findViewById`, or the lookups return null.
     */
    private void init() {
        //初始化sina登陆控制器
        mSinaLoginController = UmengUtil.getInstance().loginInit(mActivity, UmengUtil.SHARE_TYPE.SINA).getController();
        mDialog = new Dialog(mActivity, R.style.CenterCompatDialogTheme);
        mDialog.setContentView(R.layout.view_share_window);
        mDialogWidow = mDialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWidow.getAttributes();
        // Full screen width plus bottom gravity makes the dialog sit as a sheet along the bottom
        // edge.
        lp.width = Utils.getScreenWidth(mActivity);
        mDialogWidow.setAttributes(lp);
        mDialogWidow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bt_share_forword = (Button) mDialog.findViewById(R.id.bt_share_forword);
        bt_share_forword.setOnClickListener(this);
        mDialog.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        mDialog.findViewById(R.id.ll_share_qzone).setOnClickListener(this);
        mDialog.findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        mDialog.findViewById(R.id.ll_share_wechatcircle).setOnClickListener(this);
        mDialog.findViewById(R.id.ll_share_sina).setOnClickListener(this);
        titleTv = (TextView) mDialog.findViewById(R.id.titleTv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_qq:
                // The early return skips the `dismiss` at the end, so the sheet stays open behind
                // the toast.
                if (!UmengUtil.isQQInstall(mActivity)) {
                    Toast.makeText(mActivity, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Video info takes precedence over any entity passed in earlier. The entity is
                // rebuilt from the video each time and also stored in `mShareEntity`.
                if (mVideoInfo != null) {
                    mShareEntity = UmengUtil.createDefaultEntity(mActivity, mVideoInfo, mUserName);
                    // The share runs 500 ms later. The lambda uses the entity captured when it is
                    // posted.
                    ShareEntity entity = mShareEntity;
                    // The `Handler` is bound to the calling thread's looper, which is the UI
                    // thread for a click. The share starts about 500 ms after the sheet is
                    // dismissed.
                    new Handler().postDelayed(() ->
                                    UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.QQ).share(swapShareEntityContent(entity), SHARE_MEDIA.QQ)
                            , 500);
                } else if (mShareEntity != null) {
                    ShareEntity entity = mShareEntity;
                    new Handler().postDelayed(() ->
                                    UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.QQ).share(swapShareEntityContent(entity), SHARE_MEDIA.QQ)
                            , 500);
                }
                break;
            case R.id.ll_share_qzone:
                if (!UmengUtil.isQZoneInstall(mActivity)) {
                    Toast.makeText(mActivity, "请安装QQ空间客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mVideoInfo != null) {
                    mShareEntity = UmengUtil.createDefaultEntity(mActivity, mVideoInfo, mUserName);
                    ShareEntity entity = mShareEntity;
                    new Handler().postDelayed(() ->
                            UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.QZONE).share(swapShareEntityContent(entity), SHARE_MEDIA.QZONE), 500);
                } else if (mShareEntity != null) {
                    ShareEntity entity = mShareEntity;
                    new Handler().postDelayed(() ->
                            UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.QZONE).share(swapShareEntityContent(entity), SHARE_MEDIA.QZONE), 500);
                }
                break;
            case R.id.ll_share_wechat:
                if (!UmengUtil.isWXInstall(mActivity)) {
                    Toast.makeText(mActivity, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mVideoInfo != null) {
                    mShareEntity = UmengUtil.createDefaultEntity(mActivity, mVideoInfo, mUserName);
                    ShareEntity entity = mShareEntity;
                    new Handler().postDelayed(() ->
                            UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.WX).share(swapShareEntityContent(entity), SHARE_MEDIA.WEIXIN), 500);
                } else if (mShareEntity != null) {
                    ShareEntity entity = mShareEntity;
                    new Handler().postDelayed(() ->
                            UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.WX).share(swapShareEntityContent(entity), SHARE_MEDIA.WEIXIN), 500);
                }
                break;
            case R.id.ll_share_wechatcircle:
                if (!UmengUtil.isWXInstall(mActivity)) {
                    Toast.makeText(mActivity, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mVideoInfo != null) {
                    mShareEntity = UmengUtil.createDefaultEntity(mActivity, mVideoInfo, mUserName);
                    ShareEntity entity = mShareEntity;
                    new Handler().postDelayed(() ->
                            UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.CIRCLE).share(swapShareEntityContent(entity), SHARE_MEDIA.WEIXIN_CIRCLE), 500);
                } else if (mShareEntity != null) {
                    ShareEntity entity = mShareEntity;
                    new Handler().postDelayed(() ->
                            UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.CIRCLE).share(swapShareEntityContent(entity), SHARE_MEDIA.WEIXIN_CIRCLE), 500);
                }
                break;
            case R.id.ll_share_sina:
                // Unlike the other targets, Sina has no install check and shares immediately
                // rather than after a delay.
                if (mVideoInfo != null) {
                    mShareEntity = UmengUtil.createDefaultEntity(mActivity, mVideoInfo, mUserName);
                    if (TextUtils.equals(activityId, SettingPreference.getLimitActivityId(mActivity))) {
                        // For example, title "A" and limit description "D" give the content "A D".
                        // The title itself is left unchanged here.
                        mShareEntity.content = mShareEntity.title + " " + SettingPreference.getLimitactivityDesc(mActivity);
                    } else {
                        mShareEntity.content = mShareEntity.title + " " + mShareEntity.content;
                    }
                    UmengUtil.getInstance().sinaShareInit(mActivity, mSinaLoginController).share(mShareEntity, SHARE_MEDIA.SINA);

                } else if (mShareEntity != null) {
                    // A copy is made so that prefixing the title and blanking it do not alter
                    // `mShareEntity`. Otherwise, repeated clicks would keep prefixing the same
                    // entity.
                    ShareEntity shareEntity = new ShareEntity(mShareEntity.imgUrl, mShareEntity.title, mShareEntity.content, mShareEntity.contentUrl, mShareEntity.videoUrl);
                    shareEntity.content = shareEntity.title + " " + shareEntity.content;
                    shareEntity.title = "";
                    UmengUtil.getInstance().sinaShareInit(mActivity, mSinaLoginController).share(shareEntity, SHARE_MEDIA.SINA);
                }
                break;
            case R.id.bt_share_forword:
                if (mVideoInfo != null) {
                    // The user id comes from the video's owner first, then from `mUserId` if it is
                    // non-empty, and otherwise stays an empty string.
                    String userId = "";
                    if (mVideoInfo.getUser() != null) {
                        userId = mVideoInfo.getUser().getId();
                    } else if (!TextUtils.isEmpty(mUserId)) {
                        userId = mUserId;
                    }
                    // The request is asynchronous. The sheet is dismissed right after subscribing,
                    // so the toasts appear after the sheet has closed.
                    ApiClient.forwardVideo(mActivity, mVideoInfo.getId(), userId, "1").subscribe(forwardEntity -> {
                                // A null response produces no toast and no callback.
                                if (forwardEntity != null) {
                                    if (TextUtils.equals("200", forwardEntity.getCode())) {
                                        Toast.makeText(mActivity, "转发成功", Toast.LENGTH_SHORT).show();
                                        if (mOnSSDFunctionListener != null) {
                                            mOnSSDFunctionListener.forwordCompleteListener();
                                        }
                                    } else if (TextUtils.equals("343", forwardEntity.getCode())) {//code=343,不能转发自己的视频
                                        Toast.makeText(mActivity, "不能转发自己的视频", Toast.LENGTH_SHORT).show();
                                    } else if (TextUtils.equals("344", forwardEntity.getCode())) {//code=344,已经转发过该视频
                                        Toast.makeText(mActivity, "已经转发过该视频", Toast.LENGTH_SHORT).show();
                                    } else if (TextUtils.equals("200", forwardEntity.getCode())) {
                                        Toast.makeText(mActivity, "该视频不存在", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }, throwable -> {
                                // Any request error is shown to the user as its raw message.
                                Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                    );
                }
                break;
        }
        // Reached by every case that breaks and by clicks on unmatched views, but not after a
        // missing-app return.
        mDialog.dismiss();
    }

    /**
     * Works on a copy: the old title becomes the content, and the content (or the limit
     * description) becomes the title. For example, title "T" and content "C" give title "C" and
     * content "T". If `activityId` matches the stored id, the title is the limit description
     * instead and the content is still "T".
     */
    private ShareEntity swapShareEntityContent(ShareEntity mShareEntity) {
        ShareEntity shareEntity = new ShareEntity(mShareEntity.imgUrl, mShareEntity.title, mShareEntity.content, mShareEntity.contentUrl, mShareEntity.videoUrl);
        String temp = shareEntity.title;
        if (TextUtils.equals(activityId, SettingPreference.getLimitActivityId(mActivity))) {
            shareEntity.title = SettingPreference.getLimitactivityDesc(mActivity);
        } else {
            shareEntity.title = shareEntity.content;
        }
        shareEntity.content = temp;
        return shareEntity;
    }

    /**
     * A user who is not logged in is sent to `LoginActivity`, and the sheet is not shown.
     */
    public void show() {
        if (!SettingPreference.isLogin(mActivity)) {
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
        } else {
            // Any exception from showing the dialog is swallowed, and calling again while the
            // sheet is visible does nothing.
            try {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns whether the sheet was visible and dismisses it in that case. The caller can use
     * `true` to treat the event as consumed.
     */
    public boolean isNeedDismiss() {
        boolean isNeedDismiss;
        if (mDialog.isShowing()) {
            mDialog.dismiss();
            isNeedDismiss = true;
        } else {
            isNeedDismiss = false;
        }
        return isNeedDismiss;
    }

    /**
     * Drops the dialog, activity and video references. Methods that use the dialog or activity
     * must not be called afterwards.
     */
    public void destory() {
        mDialog = null;
        mActivity = null;
        mVideoInfo = null;
    }

    /**
     * The SSO handler is looked up by request code, and results that have no handler are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMSsoHandler ssoHandler = mSinaLoginController.getConfig().getSsoHandler(requestCode);
        Log.e("tag", "ssoHandler");
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void setOnSSDFunctionListener(OnSSDFunctionListener onSSDFunctionListener) {
        mOnSSDFunctionListener = onSSDFunctionListener;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Clears the entity and both user fields, so the forward falls back to the video owner or an
     * empty id, and the share carries no user name.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        mShareEntity = null;
        mUserId = null;
        mUserName = null;
        mVideoInfo = videoInfo;
    }

    /**
     * Keeps `userid` as the forward fallback when the video has no owner, and clears the user
     * name.
     */
    public void setVideoInfo(VideoInfo videoInfo, String userid) {
        mShareEntity = null;
        mVideoInfo = videoInfo;
        mUserId = userid;
        mUserName = null;
    }

    /**
     * The user name is passed into `createDefaultEntity` when building share content for the
     * video.
     */
    public void setVideoInfo(VideoInfo videoInfo, String userid, String userName) {
        mShareEntity = null;
        mVideoInfo = videoInfo;
        mUserName = userName;
        mUserId = userid;
    }

    public void setTitleTv(String str) {
        if (titleTv != null) {
            titleTv.setText(str);
        }
    }

    /**
     * Implemented by hosts that react to a successful forward.
     */
    public interface OnSSDFunctionListener {
        void forwordCompleteListener();
    }


}
