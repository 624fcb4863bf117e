/*
 * Share dialog anchored to the bottom of the screen. It forwards each platform button to the
 * livenew ShareHelper manager and implements the UMeng share callbacks itself. The constructor
 * builds the dialog first and the manager second. Content given through share, setShareEntity and
 * the shareVideo* methods is passed to that manager. The manager's share methods are then called
 * from onClick. show opens the login screen instead of the dialog when the user is not logged in.
 * Each platform click records an analytics event and closes the dialog. Success shows a toast and
 * reports to the manager with the stored ValueHolder.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.livenew.share.ValueHolder;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareHelper<T> implements View.OnClickListener,UMShareListener {
    private Window window;

    private Button forwardButton;

    private Activity mActivity;

    private Dialog mDialog;

    public void share(ShareEntity entity) {
        shareManager.setShareEntity(new ShareEntity(entity));
    }

    public void setShareEntity(ShareEntity entity) {
        share(entity);
    }

    private ShareFunctionListener functionListener;

    private TextView titleView;
    /**
     * Passed to the manager on every success. It stays null unless setOnShareCompletListener is
     * called.
     */
    private ValueHolder shareCompleteListener;

    private com.fenmenix.myvideo.livenew.share.ShareHelper shareManager;

    public interface ShareFunctionListener {
        void onShareFunction();
    }

    /**
     * init runs before shareManager is created, so init must not use the manager.
     */
    public ShareHelper(Activity act, T object) {
        this.mActivity = act;
        init();
        shareManager = new com.fenmenix.myvideo.livenew.share.ShareHelper(mActivity);
    }

    public void setForwardEnabled(boolean enabled) {
        if (forwardButton != null) {
            forwardButton.setEnabled(enabled);
        }
    }

    public void setForwardVisibility(int visibility) {
        if (forwardButton != null) {
            forwardButton.setVisibility(visibility);
        }
    }

    /** The forward button's visibility under the web page's name (8, View.GONE, hides it). */
    public void setShareMode(int visibility) {
        setForwardVisibility(visibility);
    }

    public void setOnShareCompletListener(ValueHolder completeListener) {
        this.shareCompleteListener = completeListener;
    }

    /**
     * Makes the dialog window full screen width and pins it to the bottom centre. Every id looked
     * up here, except titleTv, must exist in the layout, or setOnClickListener throws a
     * NullPointerException.
     */
    private void init() {
        mDialog = new Dialog(mActivity, R.style.CenterCompatDialogTheme);
        mDialog.setContentView(R.layout.view_share_window);
        window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtils.getScreenWidth(mActivity);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        forwardButton = (Button) mDialog.findViewById(R.id.bt_share_forword);
        forwardButton.setOnClickListener(this);

        mDialog.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        mDialog.findViewById(R.id.ll_share_qzone).setOnClickListener(this);
        mDialog.findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        mDialog.findViewById(R.id.ll_share_wechatcircle).setOnClickListener(this);
        mDialog.findViewById(R.id.ll_share_sina).setOnClickListener(this);
        titleView = (TextView) mDialog.findViewById(R.id.titleTv);
    }

    /**
     * The forward button shares this listener, but its id matches no case, so it only closes the
     * dialog. For each platform, the analytics event is recorded right after the manager call
     * returns, whatever the later share outcome.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_qq:
                shareManager.shareToQq(this);
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                        "app_shared_total", "qq");
                break;
            case R.id.ll_share_qzone:
                shareManager.shareToQzone(this);
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                        "app_shared_total", "qzone");
                break;
            case R.id.ll_share_wechat:// 微信会话
                shareManager.shareToWeChat(this);
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                        "app_shared_total", "wechat");
                break;
            case R.id.ll_share_wechatcircle:// 微信朋友圈
                shareManager.shareToWeChatCircle(this);
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                        "app_shared_total", "wechatcircle");
                break;
            case R.id.ll_share_sina:// 新浪微博分享
                shareManager.shareToSina(this);
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                        "app_shared_total", "sina");
                break;
        }
        // Runs for every click, including ids the switch ignores.
        mDialog.dismiss();
    }

    /**
     * When the user is not logged in, only the login activity is started. The dialog is not opened
     * afterwards, so the caller has to call show again. Exceptions from Dialog.show are swallowed.
     */
    public void show() {
        if (!SettingPreference.isLoggedIn(mActivity)) {
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginBaseActivity.class);
            mActivity.startActivity(intent);
        } else {
            try {
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true only if the dialog existed and was showing. After release, or when it is
     * hidden, it returns false.
     */
    public boolean dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            return true;
        }
        return false;
    }

    private String activityId;

    /**
     * Drops the dialog and activity references without dismissing a dialog that is showing.
     * Afterwards dismissDialog returns false.
     */
    public void release() {
        mDialog = null;
        mActivity = null;
    }

    /**
     * The hosting activity's onActivityResult has to pass its results here. Otherwise UMShareAPI
     * never receives them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        UMShareAPI umShareAPI = UMShareAPI.get(Appli.getContext());
        umShareAPI.onActivityResult(requestCode, resultCode, intent);


    }

    public void setOnSSDFunctionListener(ShareFunctionListener listener) {
        functionListener = listener;
    }

    public void setActivityId(String id) {
        activityId = id;
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Reports success to the manager with false as the first argument. The toast shows the
     * platform enum name followed by a success label.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(Appli.getContext(), share_media.toString() + "分享成功", Toast.LENGTH_LONG).show();
        shareManager.reportShareSucceeded(false, shareCompleteListener);
    }

    /**
     * A failure only shows a toast with the throwable's message. Nothing is reported to the
     * manager or to the complete listener. onCancel below behaves the same way.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(Appli.getContext(), share_media.toString() + "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(Appli.getContext(), share_media.toString() + "取消分享", Toast.LENGTH_LONG).show();
    }

    public void shareVideo(VideoInfo videoInfo) {
        shareManager.setVideoInfo(videoInfo);
    }

    public void shareVideoWithTitle(VideoInfo videoInfo, String title) {
        shareManager.setVideoInfoWithExtra(videoInfo, title);
    }

    public void shareVideoWithTitleAndUrl(VideoInfo videoInfo, String title, String url) {
        shareManager.setVideoInfoWithExtras(videoInfo, title, url);
    }

    /**
     * The null check covers a layout without titleTv, which init does not require.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
