/*
 * Shows one recorded video with its anchor information. onCreateView inflates the layout, binds
 * views with ButterKnife and calls presenter.init(), so setPresenter must run before the view is
 * created. showVideo checks the video id, creates the VideoLiveDialog and attaches listeners.
 * showVideoInfo builds the snapshot and play URLs and fills the anchor views, showUserInfo and
 * showLiveUser feed the dialog, and showBeanCount reveals the bean total. Playback pauses and
 * resumes with the fragment, a tap on the video view toggles it, and onDestroyView releases the
 * views, clears listeners and tells the presenter to tear down.
 */
package com.fenmenix.myvideo.live.relive;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.live.common.LiveRoomAnchorPhotoView;
import com.fenmenix.myvideo.live.common.LiveRoomBeanView;
import com.fenmenix.myvideo.live.relive.reliveview.NewReLiveView;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ScreenUtil;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.widget.dialog.VideoLiveDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * One object serves as the anchor-bar action listener, the View2 side of the contract and the
 * click listener for the video view.
 */
public class ReLiveFragment extends Fragment implements LiveRoomAnchorPhotoView.OnAnchorPhotoActionListener, ReLiveContract.View2, View.OnClickListener {

    /**
     * Set in onCreate, falling back to Appli.getContext() when the fragment has no context yet.
     */
    private Context mContext;

    /**
     * Created only in showVideo, after the id check passes; showUserInfo and showLiveUser
     * dereference it, so they must not run before that.
     */
    private VideoLiveDialog videoLiveDialog;

    /**
     * These four child views are found by id instead of bound. beanLayout and tv_anchor_id stay
     * null if ard_lrbv was not bound, and seekLayout and snapshotView stay null until showVideo
     * runs.
     */
    private TextView tv_anchor_id;
    private LinearLayout beanLayout;
    private RelativeLayout seekLayout;
    private ImageView snapshotView;

    /**
     * Stored by bindPresenter; it must be non-null before onCreateView and onDestroyView, which
     * both call into it.
     */
    private ReLiveContract.Presenter presenter;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.relive_videoView)
    NewReLiveView reLiveView;

    @BindView(R.id.ard_top_lrapv)
    LiveRoomAnchorPhotoView ard_top_lrapv;

    @BindView(R.id.ard_lrbv)
    LiveRoomBeanView ard_lrbv;


    /**
     * Delegates to bindPresenter, which only stores the reference.
     */
    @Override
    public void setPresenter(ReLiveContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        if (mContext == null) {
            mContext = Appli.getContext();
        }
        // ReLiveActivity.onResume also passes this same page name to onPageStart.
        MobclickAgent.onPageStart("回放详情页面");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.relive_fragment, container, false);

        // Binding must come before the lookups below, because ard_lrbv is one of the bound fields.
        ButterKnife.bind(this, view);

        if (ard_lrbv != null) {
            beanLayout = (LinearLayout) ard_lrbv.findViewById(R.id.rl_bean_layout);
            tv_anchor_id = (TextView) ard_lrbv.findViewById(R.id.anchor_id);
        }

        // init runs only after binding, so the View2 methods it may lead to can use the bound
        // views.
        presenter.init();
        return view;
    }

    /**
     * 设置显示回放视频信息
     */
    @Override
    public void showVideo(ReLiveParam data) {

        // A missing or empty video id shows a toast, finishes the host and skips all setup, which
        // leaves videoLiveDialog null.
        if (data == null || TextUtils.isEmpty(data.getVideoId())) {
            Toast.makeText(mContext, R.string.live_video_no_exist, Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoLiveDialog = new VideoLiveDialog(mContext);
        videoLiveDialog.setReferenceInfo(true, data.getVideoId());
        // Of these callbacks only onAttentionChanged acts: it hides the top bar's attention view.
        // The other four are left empty.
        videoLiveDialog.setVLDFunctionListener(new VideoLiveDialog.FunctionListener() {
            @Override
            public void onKick(String targetId, String actionId) {

            }

            @Override
            public void onBanToggle(boolean isPUType, String targetId, String actionId) {

            }

            @Override
            public void onAddToBlacklist(String targetId, String actionId) {

            }

            @Override
            public void onAttentionChanged(String targetId, String actionId, String anchorState) {
                ard_top_lrapv.setAttentionView(View.GONE);
            }

            @Override
            public void onVisitAnchor(String actionId) {

            }
        });
        // seekLayout gets a bottom margin equal to the navigation bar height, which keeps it above
        // that bar. The cast assumes its parent is a RelativeLayout.
        seekLayout = (RelativeLayout) reLiveView.findViewById(R.id.seekLayout);
        snapshotView = (ImageView) reLiveView.findViewById(R.id.snapshotIv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, this.getNavigationBarHeight());
        seekLayout.setLayoutParams(layoutParams);

        ard_top_lrapv.setOnLRAPVFunctionListener(this);
        ard_top_lrapv.setCloseBtnVisible(View.VISIBLE);
        reLiveView.setOnClickListener(this);
        // The listener's isFunctionEnabled always returns false for this screen.
        ard_lrbv.setOnLRBVFunctionListener(new LiveRoomBeanView.BeanActionListener() {
            @Override
            public boolean isFunctionEnabled() {
                return false;
            }
        });
    }

    @Override
    public BaseActivity getBaseActivity() {
        // The cast holds only while the host is a BaseActivity, as ReLiveActivity is.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the fragment lifecycle: paused here and resumed in onResume through
        // resumeAfterForeground.
        reLiveView.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        reLiveView.resumeAfterForeground();
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The three custom views are released first, then their listeners are cleared so none of
        // them still refers to this fragment. The presenter is notified last.
        reLiveView.release();
        ard_lrbv.release();
        ard_top_lrapv.release();
        reLiveView.setOnClickListener(null);
        ard_lrbv.setOnLRBVFunctionListener(null);
        ard_top_lrapv.setOnLRAPVFunctionListener(null);
        presenter.onDestroy();
    }

    /**
     * 设置显示回放视频及主播信息
     */
    @Override
    public void showVideoInfo(ReLiveParam data) {
        // Returns without change while the video info has not been set on the param.
        if (data == null || data.getVideoInfo() == null) {
            return;
        }
        VideoInfo videoInfo = data.getVideoInfo();
        reLiveView.setVideId(videoInfo.id);
        String videoPic;
        String videoPath;

        // With no picture set, the snapshot is the play key plus .jpg under ApiConfig.playUrl, so
        // key abc gives playUrl + "abc.jpg". Otherwise the picture goes through
        // ImageUrls.buildAltImageUrl at BIG size.
        if (TextUtils.isEmpty(videoInfo.getVideoPic())) {
            videoPic = ApiConfig.playUrl + videoInfo.getPlayKey() + ".jpg";
        } else {
            videoPic = ImageUrls.buildAltImageUrl(videoInfo.getVideoPic(), ImageUrls.ImageSize.BIG);
        }

        if (videoInfo.getPlayKey().startsWith("http://") || videoInfo.getPlayKey().startsWith("https://")) {
            videoPath = videoInfo.getPlayKey();
        } else {
            videoPath = ApiConfig.playUrl + videoInfo.getPlayKey();
        }

        // With an empty key the play button and then the seek bar are hidden, and videoPath is
        // ApiConfig.playUrl alone.
        if (TextUtils.isEmpty(videoInfo.getPlayKey())) {
            reLiveView.setVisablePlayBtn(false);
        }
        reLiveView.showSnapshot(videoPic);
        reLiveView.playUrl(videoPath);
        if (TextUtils.isEmpty(videoInfo.getPlayKey())) {
            reLiveView.setIsVisableSeekBar(false);
        }
        reLiveView.setIsSquareVideo(false);
        // The logo shows only when isLogo is exactly "1"; empty, "0" or any other value hides it.
        if (TextUtils.isEmpty(videoInfo.getIsLogo())) {
            reLiveView.setLogoVisable(View.GONE);
        } else if (videoInfo.getIsLogo().equals("0")) {
            reLiveView.setLogoVisable(View.GONE);
        } else if (videoInfo.getIsLogo().equals("1")) {
            reLiveView.setLogoVisable(View.VISIBLE);
        } else {
            reLiveView.setLogoVisable(View.GONE);
        }

        if (TextUtils.isEmpty(videoInfo.getIsLogo())) {
            reLiveView.setLogoVisable(View.GONE);
        } else if (videoInfo.getIsLogo().equals("0")) {
            reLiveView.setLogoVisable(View.GONE);
        } else if (videoInfo.getIsLogo().equals("1")) {
            reLiveView.setLogoVisable(View.VISIBLE);
        } else {
            reLiveView.setLogoVisable(View.GONE);
        }

        // 观众人数
        ard_top_lrapv.setReNowWatchNum(videoInfo.getPlayCountToday());
        UserInfoData userInfo = videoInfo.getUser();
        // With a user, the top bar gets a SMALL avatar built by ImageUrls with medals, the
        // attention status and the name. The bean view gets the id, the name, an avatar under
        // ApiConfig.dataUrl and the sex. Without a user, the bean view gets an empty anchor id.
        if (userInfo != null) {
            ard_top_lrapv.setUserPhotoWithMedals(ImageUrls.buildImageUrl(userInfo.getPic(), ImageUrls.ImageSize.SMALL), userInfo.medal);
            ard_top_lrapv.setIsAnchor(false);
            ard_top_lrapv.loadAttentionStatus(userInfo.id, "0");
            ard_top_lrapv.setAnchorName(userInfo.name);

            ard_lrbv.setAnchorInfo(userInfo.id, videoInfo.getActionId());
            ard_lrbv.setAnchorProfile(userInfo.getName(), ApiConfig.dataUrl + userInfo.getPic(), userInfo.getSex());
            // tv_anchor_id is non-null only if ard_lrbv was bound in onCreateView.
            tv_anchor_id.setText(userInfo.getId());
        } else {
            ard_lrbv.setAnchorInfo("", videoInfo.getActionId());
        }
    }

    /**
     * 按视频宽高比缩放视频和截图使其铺满屏幕
     */
    private void adjustLayout(float videoWidth, float videoHeight) {
        // videoWidth and videoHeight must be non-zero, because both are used as divisors below.
        int statusBarHeight = CommonUtils.getStatusBarHeightFromWindow(getActivity());
        int navigationBarHeight = CommonUtils.getNavigationBarHeight(getActivity());
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int screenHeight = ScreenUtil.getScreenHeight(mContext);

        float destWidth, destHeight;
        float verticalRate = videoHeight / videoWidth;
        float screenVerticalRate = (float) screenHeight / ((float) screenWidth);
        // A video taller than the screen ratio takes the screen width, and any other video takes
        // the screen height; the other side follows the video ratio so the screen is covered. For
        // example, video 1280x720 (ratio 0.5625) on a 1080x1920 screen (ratio 1.78) takes height
        // 1920 and width 1920 / 0.5625 = 3413.
        if (verticalRate > screenVerticalRate) {
            destWidth = screenWidth;
            destHeight = destWidth * verticalRate;
        } else {
            destHeight = screenHeight;
            destWidth = destHeight / verticalRate;
        }

        // videoWidth * rateX equals destWidth up to float rounding, so the sizes set below are
        // destWidth and destHeight truncated to int.
        float rateX = destWidth / videoWidth;
        float rateY = destHeight / videoHeight;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reLiveView.getLayoutParams();
        layoutParams.width = (int) (videoWidth * rateX);
        layoutParams.height = (int) (videoHeight * rateY);
        // Negative top and bottom margins equal to the status and navigation bar heights let the
        // video and snapshot extend under both bars.
        layoutParams.setMargins(0, -statusBarHeight, 0, -navigationBarHeight);
        reLiveView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams snapshotLayoutParams = (RelativeLayout.LayoutParams) snapshotView.getLayoutParams();
        snapshotLayoutParams.width = (int) (rateX * videoWidth);
        snapshotLayoutParams.height = (int) (videoHeight * rateY);
        snapshotLayoutParams.setMargins(0, -statusBarHeight, 0, -navigationBarHeight);
        snapshotView.setLayoutParams(snapshotLayoutParams);
    }

    public void bindPresenter(ReLiveContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Closing from the top bar finishes the host activity directly, without calling the presenter.
     */
    @Override
    public void onCloseClicked() {
        getActivity().finish();
    }

    @Override
    public void onOwnerClicked() {
        // The anchor tap is handled entirely by the presenter's loadVideoInfo.
        presenter.loadVideoInfo();
    }

    @Override
    public void onAudienceClicked(AudienceEntity audience) {

    }


    @Override
    public void onClick(View view) {
        // Only the video view is registered with this listener, in showVideo, so any other id
        // falls to default.
        switch (view.getId()) {

            case R.id.relive_videoView:
                reLiveView.togglePlayback();
                break;
            default:
                break;
        }
    }

    /**
     * 将主播信息显示到 VideoLiveDialog
     */
    @Override
    public void showUserInfo(ReLiveParam data) {
        // Returns early when there is no video info or no user, which leaves the dialog with
        // whatever it showed before.
        if (data == null || data.getVideoInfo() == null) {
            return;
        }
        if (data.getVideoInfo().getUser() == null) {
            return;
        }
        UserInfoData user = data.getVideoInfo().getUser();
        // The avatar here is the raw pic path under ApiConfig.dataUrl, and the second id argument
        // is empty.
        videoLiveDialog.showUserInfo(
                false, user.id, "",
                ApiConfig.dataUrl + user.pic,
                user.name, user.sex, user.signature, user.isAttention, user.medal);
    }

    //获取底部虚拟导航的高度
    public int getNavigationBarHeight() {
        // Returns 0 before onCreate has set mContext.
        if (mContext == null) {
            return 0;
        }
        Resources resources = mContext.getResources();
        // The platform dimension is looked up by name. If it is absent, getIdentifier returns 0
        // and getDimensionPixelSize(0) throws Resources.NotFoundException. The value is the
        // resource size, not a check that a bar is shown.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    public void showBeanCount(ReLiveParam data) {
        // The count string must parse as an int: "12" works, while "1.2" or "" make
        // Integer.parseInt throw NumberFormatException.
        if (data == null || data.getBeanNum() == null) {
            return;
        }
        ard_lrbv.setBean2Tv(Integer.parseInt(data.getBeanNum()));
        beanLayout.setVisibility(View.VISIBLE);
        ard_lrbv.setBeanViewVisibility(View.VISIBLE);
    }

    @Override
    public void showLiveUser(LiveUserEntity.ResultEntity data) {
        // Like showUserInfo, this needs showVideo to have created the dialog first.
        videoLiveDialog.bindUser(data);
    }
}
