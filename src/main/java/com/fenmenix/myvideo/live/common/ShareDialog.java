/*
 * Share panel that lives inside the activity's layout rather than as a window. The constructor
 * inflates a hidden view, wires the five platform rows and the close area to onClick, and sets up
 * the open and close animations. show stores the share content in a ShareHelper, makes the view
 * visible with the open animation and enables the rows; hide plays the close animation and
 * disables them. A row click runs that platform's share through ShareHelper, reports an analytics
 * event, and always hides the panel. The dialog passes itself as the UMShareListener; onResult
 * reports success to the helper and then forwards to the optional outer listener.
 */
package com.fenmenix.myvideo.live.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.share.ShareCallback;
import com.fenmenix.myvideo.livenew.share.ShareHelper;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.umeng.socialize.UMShareListener;

/**
 * 分享界面
 */
public class ShareDialog implements View.OnClickListener, UMShareListener {

    private Activity mActivity;
    /**
     * Public and returned by getRootView; the caller must add it to a layout, as it is inflated
     * with no parent.
     */
    public View rootView;

    private Button forwardButton;
    private TextView titleView;

    private LinearLayout qzoneLayout;
    private LinearLayout sinaLayout;
    private LinearLayout wechatLayout;
    private LinearLayout wechatCircleLayout;
    private LinearLayout qqLayout;

    private LinearLayout dialogLayout;

    private String shareText;

    private String activityId;

    private Animation openAnimation;
    private Animation closeAnimation;

    /**
     * Optional outer listener; may be null, and each callback checks that.
     */
    private UMShareListener shareListener;

    /**
     * Holds the room id and share content that each shareTo call uses.
     */
    private ShareHelper shareHelper;

    public ShareDialog(Activity activity) {
        this(activity, null);
    }

    public ShareDialog(Activity activity, UMShareListener listener) {
        mActivity = activity;
        shareListener = listener;

        // Inflated without a parent, so layout params come from wherever the caller attaches it.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_share,null);
        forwardButton = (Button)rootView.findViewById(R.id.bt_share_forword);
        titleView = (TextView)rootView.findViewById(R.id.titleTv);
        sinaLayout = (LinearLayout)rootView.findViewById(R.id.ll_share_sina);
        wechatLayout = (LinearLayout)rootView.findViewById(R.id.ll_share_wechat);
        wechatCircleLayout = (LinearLayout)rootView.findViewById(R.id.ll_share_wechatcircle);
        qqLayout = (LinearLayout)rootView.findViewById(R.id.ll_share_qq);
        qzoneLayout = (LinearLayout)rootView.findViewById(R.id.ll_share_qzone);
        dialogLayout = (LinearLayout)rootView.findViewById(R.id.ly_dialog);

        rootView.findViewById(R.id.closeLayout).setOnClickListener(this);

        openAnimation  = AnimationUtils.loadAnimation(mActivity, R.anim.share_open);
        closeAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.share_close);

        // Starts hidden; only show makes it visible.
        rootView.setVisibility(View.GONE);

        qzoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);

        // The forward button is never shown by this class.
        forwardButton.setVisibility(View.GONE);
        titleView.setText("分享给朋友吧~");

        // canClick is cleared when a close animation starts and set back here or in show(), so
        // repeated hide() calls don't restart a close animation that is already running.
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden only if no show happened meanwhile, because show sets
                // canClick back to true.
                if (!canClick) {
                    rootView.setVisibility(View.GONE);
                }
                canClick = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Built last, after all views are wired.
        shareHelper = new ShareHelper(activity);
    }

    public void setShareUrl(String roomId, String url) {
        shareHelper.setRoomId(roomId);
    }

    /**
     * Builds a new ShareEntity from the given one, so the helper gets its own entity object rather
     * than the caller's.
     */
    public void show(ShareEntity shareEntity, String activityId) {

        shareHelper.setShareEntity(new ShareEntity(shareEntity));

        this.activityId = activityId;
        // Reset here so a later hide can start the close animation even if an earlier one was
        // interrupted.
        canClick = true;
        rootView.setVisibility(View.VISIBLE);
        rootView.startAnimation(openAnimation);

        qzoneLayout.setClickable(true);
        sinaLayout.setClickable(true);
        wechatLayout.setClickable(true);
        wechatCircleLayout.setClickable(true);
        qqLayout.setClickable(true);
    }

    private boolean canClick = true;

    /**
     * Rows are disabled on every call, even when a close animation is already running.
     */
    public void hide() {
        // The close animation runs first; the view goes GONE when it ends.
        if (canClick) {
            canClick = false;
            rootView.startAnimation(closeAnimation);
        }

        qzoneLayout.setClickable(false);
        sinaLayout.setClickable(false);
        wechatLayout.setClickable(false);
        wechatCircleLayout.setClickable(false);
        qqLayout.setClickable(false);
    }

    /**
     * Each platform branch shares through the helper, passing this dialog so the SDK result comes
     * back through onResult, onError or onCancel, and logs anchor_share with a platform label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_share_qzone:
                shareHelper.shareToQzone(this, shareCallback);
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_share", "Qzone");
                break;
            case R.id.ll_share_wechat:
                shareHelper.shareToWeChat(this, shareCallback);
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_share", "wechat");
                break;
            case R.id.ll_share_wechatcircle:
                shareHelper.shareToWeChatCircle(this, shareCallback);
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_share", "wechatcircle");
                break;

            case R.id.ll_share_qq:
                shareHelper.shareToQq(this, shareCallback);
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_share", "QQ");
                break;

            case R.id.ll_share_sina:
                shareHelper.shareToSina(this, shareCallback );
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_share", "weibo");
                break;
            default:
                break;
        }
        // Runs for every click, including the close area, which falls to default.
        hide();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * After this, getRootView returns null.
     */
    public void onDestroy() {
        rootView = null;
    }

    //umeng wrap
    @Override
    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        // Success is reported to the helper before the outer listener is told.
        shareHelper.reportShareSucceeded(true, null);

        if (shareListener != null) {
            shareListener.onResult(share_media);
        }
    }

    /**
     * Errors and cancels are only forwarded; nothing is reported to the helper.
     */
    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
        if (shareListener != null) {
            shareListener.onError(share_media, throwable);
        }
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
        if (shareListener != null) {
            shareListener.onCancel(share_media);
        }
    }

    /**
     * Passed unchanged to every share call; null unless the setter was called.
     */
    private ShareCallback shareCallback;

    public void setOnSharePerformedListener(ShareCallback listener) {
        this.shareCallback = listener;
    }
}
