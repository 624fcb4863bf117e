/*
 * Builds and drives the header of a video detail screen: one inflated layout with the video
 * player, a danmaku overlay, author info, and follow, like, share, more and danmaku-switch
 * buttons. The host creates it with an Activity, may call setParentLayout to create the share
 * sheet, then calls setDataSource to bind a VideoInfo and adds getHeader() to its own view tree.
 * Taps go through onClick into ApiClient requests whose success callbacks update both the icons
 * and the shared mVideoInfo, then post it on RxBus under "ref_center_videoinfo". Comments passed
 * to setCommentList become timed scrolling danmaku on the overlay, which is prepared during
 * construction.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.IsAttentionEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.entity.VideoPraiseListEntity;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.widget.label.LabelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;

import rx.functions.Action1;

/**
 * Owns no Android view itself; it inflates the header layout and acts as the click listener for
 * its buttons and as the player's function listener.
 */
public class HeadVideoDetailView implements View.OnClickListener, CacheMediaView.OnVideoViewFunctionListener, Constant {

    private View parent;
    private Activity mActivity;
    private ImageView mBackBtn;
    private ImageView mAttentionBtn;
    private ImageView mLikeBtn;
    private ImageView mShareBtn;
    private ImageView mMoreBtn;
    private ImageView mSwitchBtn;

    /**
     * Its height is forced to the screen width in init, so the video area is square however the
     * layout defines it.
     */
    private CacheMediaView mCacheMediaView;
    private RelativeLayout mVideoDetailHeadLayout;
    private IDanmakuView mDanmakuView;
    private TextView mNewCommentNumTv;
    private TextView mUserNameTv;
    private TextView mContentTv;
    private TextView mTimeTv;
    private ImageView mPhotoIv;
    private ImageView mVipIv;
    private VideoInfo mVideoInfo;
    private HorizontalUserView mLikeListView;

    /**
     * Share sheet, created only by setParentLayout; while it is null the share button does nothing
     * and setDataSource skips handing it the video.
     */
    private SweetSheetDialog mSweetSheetDialog;

    /**
     * Built once in createDan; addDanmaku reads its displayer density, so it must exist before any
     * comment is turned into danmaku.
     */
    private BaseDanmakuParser mParser;

    /**
     * Source of danmaku text; starts empty and is replaced wholesale by setCommentList.
     */
    private LinkedList<VideoCommentEntity> mCommList;

    /**
     * Mirrors the persisted danmaku-visibility setting; the switch button flips it and writes it
     * back.
     */
    private boolean  isShowDan = true;

    /**
     * Timestamp of the last batch scheduled by addDan or reAddDan; reAddDan starts its next round
     * one TIME gap after it.
     */
    private long totleTime;

    /**
     * Message code queued on mHandler when addDan finishes scheduling, and cleared by addDan and
     * onStopPlay.
     */
    private static final int DAN_READD = 1005;
    /**
     * Gap in milliseconds between danmaku batches; each batch of five comments shares one
     * timestamp.
     */
    private static final int TIME = 2500;

    /**
     * Guards addDan so only the first setCommentList call schedules danmaku.
     */
    private boolean isAdd = false;

    public HeadVideoDetailView(Activity activity) {
        this.mActivity = activity;
        // Changes the library's static DEFAULT config, so it applies to every danmaku view in the
        // process; it runs before init so the prepare in createDan already sees the FB and FT
        // layers hidden and duplicate merging off.
        DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(-1, 3).setFBDanmakuVisibility(false).setFTDanmakuVisibility(false).setDuplicateMergingEnabled(false);
        init();
    }

    public View getHeader() {
        return parent;
    }

    private OnHeadFunctionListener mOnHeadFunctionListener;

    public interface OnHeadFunctionListener {
        void finishListener();

        void moreBtnListener(boolean isVideo);

        void onBlankClick();
    }


    /**
     * Creates the share sheet on the first call only; later calls keep the first dialog even when
     * passed a different layout. Call it before setDataSource so the dialog receives the video.
     */
    public void setParentLayout(RelativeLayout layout) {
        if (mSweetSheetDialog == null) {
            mSweetSheetDialog = new SweetSheetDialog(mActivity, layout);
        }
    }

    /**
     * Inflates the header, wires every button to onClick, applies the saved danmaku visibility,
     * and prepares the danmaku view.
     */
    private void init() {
        parent = LayoutInflater.from(mActivity).inflate(R.layout.head_video_detail, null);
        mVideoDetailHeadLayout = Utils.findViewById(parent, R.id.videoDetailHeadLayout);
        mCacheMediaView = Utils.findViewById(parent, R.id.cacheMediaView);
        mDanmakuView = Utils.findViewById(parent, R.id.danmakuSurfaceView);
        mBackBtn = Utils.findViewById(parent, R.id.backBtn);
        mVipIv = Utils.findViewById(parent, R.id.vipIv);
        mAttentionBtn = Utils.findViewById(parent, R.id.attentionBtn);
        mLikeBtn = Utils.findViewById(parent, R.id.likeBtn);
        mShareBtn = Utils.findViewById(parent, R.id.shareBtn);
        mMoreBtn = Utils.findViewById(parent, R.id.moreBtn);
        mSwitchBtn = Utils.findViewById(parent, R.id.switchBtn);
        mLikeListView = Utils.findViewById(parent, R.id.likeListView);
        mNewCommentNumTv = Utils.findViewById(parent, R.id.newCommentNumTv);
        mPhotoIv = Utils.findViewById(parent, R.id.photoIv);
        mUserNameTv = Utils.findViewById(parent, R.id.userNameTv);
        mContentTv = Utils.findViewById(parent, R.id.contentTv);
        mTimeTv = Utils.findViewById(parent, R.id.timeTv);

        mCacheMediaView.setAutoPlay();
        mCommList = new LinkedList<>();
        ViewGroup.LayoutParams lp = mCacheMediaView.getLayoutParams();
        // Makes the player height equal to the screen width, e.g. 1080 px wide gives a 1080 px
        // tall video area.
        lp.height = Utils.getScreenWidth(mActivity);
        mCacheMediaView.setLayoutParams(lp);

        mCacheMediaView.setOnClickListener(this);
        mAttentionBtn.setOnClickListener(this);
        mLikeBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mSwitchBtn.setOnClickListener(this);
        mPhotoIv.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mVideoDetailHeadLayout.setOnClickListener(this);
        ((View) mDanmakuView).setOnClickListener(this);
        // The saved setting decides both the overlay's visibility and which side the switch button
        // sits on, so the two start consistent.
        boolean isDanmakuShow = SettingPreference.isDanShow(mActivity);
        if (isDanmakuShow) {
            mDanmakuView.show();
            isShowDan = true;
            changeDanUI(true);
        } else {
            mDanmakuView.hide();
            isShowDan = false;
            changeDanUI(false);
        }

        if (mDanmakuView != null) {
            // The callback is installed before createDan calls prepare, so when the library
            // reports prepared the overlay starts drawing right away.
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer danmakuTimer) {

                }

                @Override
                public void prepared() {
                    mDanmakuView.start();
                }

                @Override
                public void complete() {

                }
            });
        }
        createDan();
    }


    /**
     * Binds one video to the header: player source and cover, logo, author, time, follow and like
     * state, comment count and description, then fetches the users who liked it. Must run before
     * setCommentNum or any button that reads mVideoInfo.
     */
    public void setDataSource(final VideoInfo videoInfo) {
        if (mSweetSheetDialog != null) {
            mSweetSheetDialog.setVideoInfo(videoInfo);
        }
        mVideoInfo = videoInfo;
        String mStartVideoPicUrl;
        // Without an uploaded cover, the cover URL is derived from the play key, e.g. key "abc"
        // gives VIDEO_URL + "abc.jpg"; otherwise the picture path is appended to WEL_PIC.
        if (TextUtils.isEmpty(videoInfo.getVideoPic())) {
            mStartVideoPicUrl = NetConfig.VIDEO_URL + videoInfo.getPlayKey() + ".jpg";
        } else {
            mStartVideoPicUrl = NetConfig.WEL_PIC + videoInfo.getVideoPic();
        }
        int count = 0;
        // A non-numeric or missing praise count falls back to 0 instead of throwing from parseInt.
        if (Utils.isNumber(videoInfo.getPraiseCount())) {
            count = Integer.parseInt(videoInfo.getPraiseCount());
        }
        mLikeListView.setCountSize(count);
        mLikeListView.setVideoId(videoInfo.getId());
        mCacheMediaView.setDataSource(NetConfig.VIDEO_URL + videoInfo.getPlayKey(), mStartVideoPicUrl, videoInfo.getId());
        // The logo is shown only when the flag is exactly "1"; empty, "0" or any other value hides
        // it.
        if (TextUtils.isEmpty(videoInfo.getIsLogo())) {
            mCacheMediaView.setLogoVisable(View.GONE);
        } else if (videoInfo.getIsLogo().equals("0")) {
            mCacheMediaView.setLogoVisable(View.GONE);
        } else if (videoInfo.getIsLogo().equals("1")) {
            mCacheMediaView.setLogoVisable(View.VISIBLE);
        } else {
            mCacheMediaView.setLogoVisable(View.GONE);
        }
        long time = 0;
        // A non-empty create date must be numeric, since Long.parseLong throws otherwise; an empty
        // one is shown as time 0.
        if (!TextUtils.isEmpty(videoInfo.getCreateDate())) {
            time = Long.parseLong(videoInfo.getCreateDate());
        }
        mTimeTv.setText(Utils.getChineseTime(time));
        if (videoInfo.getUser() != null) {
            mUserNameTv.setText(videoInfo.getUser().getName());
            GlideConfig.getInstance(mActivity).display(NetConfig.PIC_IP + videoInfo.getUser().getPic(), mPhotoIv, R.mipmap.photo_default_36, true, 4);
            Utils.setVip(videoInfo.getUser().getVipStat(), mVipIv);
        } else {
            mPhotoIv.setBackgroundResource(R.mipmap.ic_launcher);
        }
        // The follow icon first shows the cached flag from the video; getIsAttentionUid below may
        // replace it once the server answers.
        if (videoInfo.getAttentionAuthor() == 1) {
            mAttentionBtn.setImageResource(R.mipmap.attention);
        } else {
            mAttentionBtn.setImageResource(R.mipmap.unattention);
        }
        // Only a logged-in viewer with a known author triggers the server follow check, and the
        // button is hidden when viewer and author share an id, since one cannot follow oneself.
        if (SettingPreference.isLogin(mActivity)) {
            if (SettingPreference.getUserInfoData(mActivity) != null) {
                if (videoInfo.getUser() != null) {
                    getIsAttentionUid(videoInfo.getUser().getId());
                    if (TextUtils.equals(SettingPreference.getUserInfoData(mActivity).getId(), videoInfo.getUser().getId())) {
                        mAttentionBtn.setVisibility(View.GONE);
                    } else {
                        mAttentionBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAttentionBtn.setVisibility(View.VISIBLE);
                }
            } else {
                mAttentionBtn.setVisibility(View.VISIBLE);
            }
        }
        if (videoInfo.isPraise()) {
            mLikeBtn.setImageResource(R.mipmap.btn_like);
        } else {
            mLikeBtn.setImageResource(R.mipmap.btn_unlike);
        }
        mNewCommentNumTv.setText("( " + videoInfo.getEvaluationCount() + " )");
        // Repeats the self-author check using mVideoInfo, so the follow button stays hidden even
        // if an earlier branch made it visible.
        if (SettingPreference.isLogin(mActivity)) {
            UserInfoData localUserInfoData = SettingPreference.getUserInfoData(mActivity);
            if (localUserInfoData != null && mVideoInfo != null && mVideoInfo.getUser() != null && TextUtils.equals(localUserInfoData.getId(), mVideoInfo.getUser().getId())) {
                mAttentionBtn.setVisibility(View.GONE);
            }
        }
        LabelUtil.createLabel(mActivity, mContentTv, videoInfo.getDescription());
        mPhotoIv.setOnClickListener(this);
        getUserList();
    }

    /**
     * Increments the displayed comment count after a new comment, e.g. "7" becomes "8" and the
     * label "( 8 )", and broadcasts the updated video. A non-numeric count leaves everything
     * unchanged.
     */
    public void setCommentNum() {
        if (Utils.isNumber(mVideoInfo.getEvaluationCount())) {
            int num = Integer.parseInt(mVideoInfo.getEvaluationCount());
            num++;
            mVideoInfo.setEvaluationCount("" + num);
            mNewCommentNumTv.setText("( " + num + " )");
            RxBus.get().post("ref_center_videoinfo", mVideoInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every action that needs video data checks mVideoInfo, so taps
        // before setDataSource are ignored.
        switch (v.getId()) {
            case R.id.photoIv:
                if (mVideoInfo != null && mVideoInfo.getUser() != null && !TextUtils.isEmpty(mVideoInfo.getUser().getId())) {
                    Intent intent = new Intent();
                    // The profile screen reads the author id from the "userId" extra.
                    intent.putExtra("userId", mVideoInfo.getUser().getId());
                    intent.setClass(mActivity, PersonalHomePageActivity.class);
                    mActivity.startActivity(intent);
                }
                break;

            case R.id.cacheMediaView:
            case R.id.danmakuSurfaceView:
                // Toggles playback first, then reads isPlaying, so the overlay follows the
                // player's new state rather than the old one.
                mCacheMediaView.start0pause();
                if (mCacheMediaView.isPlaying()) {
                    mDanmakuView.start();
                } else {
                    mDanmakuView.pause();
                }
                break;
            case R.id.backBtn:
                if (mOnHeadFunctionListener != null) {
                    mOnHeadFunctionListener.finishListener();
                }
                break;
            case R.id.attentionBtn:
                if (mVideoInfo != null) {
                    if (SettingPreference.isLogin(mActivity)) {
                        if (mVideoInfo.getUser() != null) {
                            // Passes the current follow flag so toAttention knows whether this tap
                            // follows or unfollows.
                            toAttention(mVideoInfo.getUser().getId(), mVideoInfo.getAttentionAuthor());
                        }
                    } else {
                        LoginUtils.openLoginActivity(mActivity);
                    }
                }
                break;
            case R.id.likeBtn:
                if (mVideoInfo != null) {
                    if (SettingPreference.isLogin(mActivity)) {
                        toPraiseVideo();
                    } else {
                        LoginUtils.openLoginActivity(mActivity);
                    }
                }
                break;
            case R.id.shareBtn:
                if (mVideoInfo != null && mSweetSheetDialog != null) {
                    mSweetSheetDialog.show();
                }
                break;
            case R.id.moreBtn:
                if (mVideoInfo != null && mOnHeadFunctionListener != null) {
                    mOnHeadFunctionListener.moreBtnListener(true);
                }
                break;
            // Flips overlay visibility, moves the switch button to match, and persists the choice
            // so the next header starts the same way.
            case R.id.switchBtn:
                if (isShowDan) {
                    changeDanUI(false);
                    if (mDanmakuView != null) {
                        mDanmakuView.hide();
                    }
                    SettingPreference.setDanShow(mActivity, false);
                    isShowDan = false;
                } else {
                    changeDanUI(true);
                    if (mDanmakuView != null) {
                        mDanmakuView.show();
                    }
                    SettingPreference.setDanShow(mActivity, true);
                    isShowDan = true;
                }
                break;
            case R.id.videoDetailHeadLayout:
                if (mOnHeadFunctionListener != null) {
                    mOnHeadFunctionListener.onBlankClick();
                }
                break;
        }
    }

    /**
     * Reloads the avatars of users who liked the video; on code "200" each entry becomes a
     * UserInfoData with id, picture and a VIP state that falls back to 0 when not numeric. Other
     * codes and errors leave the list as it is.
     */
    private void getUserList() {
        ApiClient.praiseUserList(mActivity, mVideoInfo.getId()).subscribe(
                new Action1<VideoPraiseListEntity>() {
                    @Override
                    public void call(VideoPraiseListEntity videoPraiseList) {
                        if (videoPraiseList.getCode().equals("200")) {
                            ArrayList<UserInfoData> userList = new ArrayList<UserInfoData>();
                            List<VideoPraiseListEntity.ResultEntity> dataList = videoPraiseList.result;
                            for (int i = 0; i < dataList.size(); i++) {
                                UserInfoData data = new UserInfoData();
                                data.setId(dataList.get(i).id);
                                data.setPic(dataList.get(i).pic);
                                data.setVipStat(Utils.isNumber(dataList.get(i).vipStat) ? Integer.parseInt(dataList.get(i).vipStat) : 0);
                                userList.add(data);
                            }
                            // An empty result hides the strip instead of showing an empty row.
                            if (userList.size() == 0) {
                                mLikeListView.setVisibility(View.GONE);
                            } else {
                                mLikeListView.setVisibility(View.VISIBLE);
                                mLikeListView.showUsers(mActivity, userList);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }
        );
    }

    /**
     * Asks the server whether the viewer follows this user; a result of 1 means followed and
     * anything else not followed. Updating mVideoInfo as well keeps the next follow tap sending
     * the right state.
     */
    public void getIsAttentionUid(String id) {
        ApiClient.isAttentionUid(mActivity, id).subscribe(new Action1<IsAttentionEntity>() {
            @Override
            public void call(IsAttentionEntity isAttentionEntity) {
                if (isAttentionEntity.isOk()) {
                    int result = isAttentionEntity.result;
                    if (result == 1) {
                        mAttentionBtn.setImageResource(R.mipmap.attention);
                        mVideoInfo.setAttentionAuthor(1);
                    } else {
                        mVideoInfo.setAttentionAuthor(0);
                        mAttentionBtn.setImageResource(R.mipmap.unattention);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * level is the current state: 0 means not followed, so success turns it into followed, shows a
     * toast and counts up; any other value unfollows and counts down.
     */
    private void toAttention(String id, final int level) {
        Map<String, String> map = new HashMap<>();
        map.put("attentionId", id);
        map.put("dataFrom", "");
        map.put("isAttention", level + "");
        ApiClient.optionAttention(mActivity, map, NetConfig.Find.ADD_ATTENTION).subscribe(
                new Action1<AttentionEntity>() {
                    @Override
                    public void call(AttentionEntity attention) {
                        if (attention.getCode().equals("200")) {
                            if (level == 0) {
                                Toast.makeText(mActivity, "关注成功", Toast.LENGTH_SHORT).show();
                                mAttentionBtn.setImageResource(R.mipmap.attention);
                                mVideoInfo.setAttentionAuthor(1);
                                SettingPreference.setAttentionCount(mActivity, true);
                            } else {
                                mVideoInfo.setAttentionAuthor(0);
                                mAttentionBtn.setImageResource(R.mipmap.unattention);
                                SettingPreference.setAttentionCount(mActivity, false);
                            }
                            // Posted only on code "200"; failures and errors change neither the
                            // icon nor mVideoInfo.
                            RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }
        );
    }

    /**
     * 喜欢该视频
     */
    private void toPraiseVideo() {
        // Sends the current like state, so the server treats the tap as a like when false and an
        // unlike when true.
        ApiClient.requestPraise(mActivity, mVideoInfo.getId(), mVideoInfo.isPraise()).subscribe(
                new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if (TextUtils.equals(baseEntity.getCode(), "200")) {
                            long count = 0;
                            if (Utils.isNumber(mVideoInfo.getPraiseCount())) {
                                count = Long.parseLong(mVideoInfo.getPraiseCount());
                            }
                            boolean temp;
                            if (mVideoInfo.isPraise()) {
                                // Unlike lowers the count but never below 0, e.g. "1" gives 0 and
                                // "0" also gives 0.
                                count = count - 1 < 1 ? 0 : count - 1;
                                temp = false;
                                mLikeListView.setCountSize("down");
                                mLikeBtn.setImageResource(R.mipmap.btn_unlike);
                            } else {
                                count = count + 1;
                                temp = true;
                                mLikeListView.setCountSize("up");
                                mLikeBtn.setImageResource(R.mipmap.btn_like);
                            }
                            mVideoInfo.setPraise(temp);
                            mVideoInfo.setPraiseCount(count + "");
                            getUserList();
                            RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                        } else if (TextUtils.equals(baseEntity.getCode(), "201")) {
                            Toast.makeText(mActivity, "视频已经赞过", Toast.LENGTH_SHORT).show();
                            mVideoInfo.setPraise(true);
                            mLikeBtn.setImageResource(R.mipmap.btn_like);
                            int count = 0;
                            if (Utils.isNumber(mVideoInfo.getPraiseCount())) {
                                count = Integer.parseInt(mVideoInfo.getPraiseCount()) + 1;
                            }
                            mVideoInfo.setPraiseCount(count + "");
                            mLikeListView.setCountSize(count);
                            getUserList();
                            RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                        } else if (TextUtils.equals(baseEntity.getCode(), "337")) {
                            Toast.makeText(mActivity, "您还未赞过本视频", Toast.LENGTH_SHORT).show();
                            mVideoInfo.setPraise(false);
                            mLikeBtn.setImageResource(R.mipmap.btn_unlike);
                            int count = 0;
                            if (Utils.isNumber(mVideoInfo.getPraiseCount())) {
                                count = Integer.parseInt(mVideoInfo.getPraiseCount()) - 1;
                                if (count < 0) count = 0;
                            }
                            mVideoInfo.setPraiseCount(count + "");
                            mLikeListView.setCountSize(count);
                            getUserList();
                            RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                        } else {
                            // Any other code only shows the server's message; local like state and
                            // count stay as they were.
                            Toast.makeText(mActivity, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }
        );
    }

    @Override
    public void uploadDuration(float duration) {

    }

    @Override
    public void getVideoSize(int nowPosition, int duration, int videoWidth, int videoHeight) {

    }

    @Override
    public void onStartPlay() {
        if (mCommList.size() > 0) {
        }
    }

    @Override
    public void onPausePlay() {
    }

    /**
     * Drops pending DAN_READD messages and clears live danmaku so comments stop appearing once
     * playback stops.
     */
    @Override
    public void onStopPlay() {
        mHandler.removeMessages(DAN_READD);
        mDanmakuView.removeAllLiveDanmakus();
    }

    /**
     * Releases both the player and the danmaku view; the header cannot play or show danmaku
     * afterwards.
     */
    public void release() {
        mCacheMediaView.release();
        mDanmakuView.removeAllDanmakus();
        mDanmakuView.release();
        System.gc();
    }

    /**
     * Releases only the player; the danmaku view and its queued items are kept.
     */
    public void releaseVideo() {
        mCacheMediaView.release();
    }

    public SweetSheetDialog getSweetSheetDialog() {
        return mSweetSheetDialog;
    }

    public void setOnHeadFunctionListener(OnHeadFunctionListener onHeadFunctionListener) {
        mOnHeadFunctionListener = onHeadFunctionListener;
    }

    /**
     * Target of the DAN_READD message that addDan queues; handleMessage reads the message code and
     * takes no further action.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int wht = msg.what;
        }
    };


    /**
     * Moves the switch button to the left edge when danmaku are hidden and to the right edge when
     * shown. Each branch sets one rule to -1 (true) and clears the other with 0, since leaving
     * both set would pin the button to both edges.
     */
    private void changeDanUI(boolean flag) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mSwitchBtn.getLayoutParams();
        if (!flag) {
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        } else {
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        }
        mSwitchBtn.setLayoutParams(rl);
    }

    /**
     * Builds the parser from a fixed inline XML document in the library's Bili format with a
     * single entry, then prepares the view. Skipped when the view is missing, which leaves mParser
     * null.
     */
    private void createDan() {
        if (mDanmakuView != null) {
            String f = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><i><chatserver>chat.bilibili" +
                    ".com</chatserver><chatid>2962351</chatid><mission>0</mission>" +
                    "<maxlimit>1500</maxlimit><source>k-v</source><d p=\"-4,1,25,16777215," +
                    "1422201001,0,D6673695,757075520\">23333333333333333333</d></i>";

            mParser = createParser(f);
            startDan();
        }
    }

    /**
     * Preparing is asynchronous; the prepared callback installed in init then starts the view.
     */
    private void startDan() {
        mDanmakuView.prepare(mParser);
    }

    /**
     * Schedules the current comments as live danmaku from the view's current time, skipping empty
     * ones and those over 30 characters after trimming. Every fifth kept comment opens a new batch
     * TIME later, e.g. 12 kept comments at base 1000 give 1000 for items 0 to 4, 3500 for 5 to 9
     * and 6000 for 10 and 11. totleTime becomes 6000 and DAN_READD is queued after (6000 - 1000) +
     * 2500 = 7500 ms.
     */
    private void addDan() {
        int commListSize = mCommList.size();
        int dan_totle = 0;
        long basetime = mDanmakuView.getCurrentTime();
        totleTime = basetime;
        long thisTime = 0;
        for (int i = 0; i < commListSize; i++) {
            VideoCommentEntity commentEntity = mCommList.get(i);
            String content = commentEntity.getContent();

            if (!TextUtils.isEmpty(content) && content.trim().length() <= 30) {
                if (dan_totle % 5 == 0) {
                    thisTime = basetime + (dan_totle / 5) * TIME;
                }
                addDanmaku(content.trim(), thisTime, dan_totle);
                dan_totle++;
            }
        }

        // When no comment qualifies, thisTime is still 0, so totleTime becomes 0 as well.
        totleTime = thisTime;
        mHandler.removeMessages(DAN_READD);
        mHandler.sendEmptyMessageDelayed(DAN_READD, (thisTime - basetime) + TIME);
    }

    /**
     * Same batching as addDan, but starts one TIME gap after the last scheduled batch, e.g.
     * totleTime 6000 gives a new base of 8500, and it queues no message.
     */
    private void reAddDan() {
        int commListSize = mCommList.size();
        int dan_totle = 0;
        long basetime = totleTime + TIME;
        long thisTime = 0;
        for (int i = 0; i < commListSize; i++) {
            VideoCommentEntity commentEntity = mCommList.get(i);
            String content = commentEntity.getContent();

            if (!TextUtils.isEmpty(content) && content.trim().length() <= 30) {
                if (dan_totle % 5 == 0) {
                    thisTime = basetime + (dan_totle / 5) * TIME;
                }
                addDanmaku(content.trim(), thisTime, dan_totle);
                dan_totle++;
            }
        }

        totleTime = thisTime;
    }

    /**
     * Every call replaces the stored list, but only the first one schedules danmaku; later calls
     * just swap the list.
     */
    public void setCommentList(LinkedList<VideoCommentEntity> list) {
        this.mCommList = list;
        if (!isAdd) {
            isAdd = true;
            addDan();
        }
    }

    /**
     * Creates one right-to-left scrolling live danmaku at the given time. Text size scales with
     * display density, e.g. density 3.0 gives 25 × 2.4 = 60. The color cycles through five values
     * by position, so each batch of five shows five different colors.
     */
    private void addDanmaku(String text, long time, int position) {
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null) {
            danmaku.text = text;
            danmaku.padding = 5;
            danmaku.priority = 1;
            danmaku.time = time;
            danmaku.isLive = true;
            danmaku.textSize = 25 * (mParser.getDisplayer().getDensity() - 0.6f);
            switch (position % 5) {
                case 0:
                    danmaku.textColor = 0xdcfffa;
                    break;

                case 1:
                    danmaku.textColor = 0xffffff;
                    break;
                case 2:
                    danmaku.textColor = 0xf7f8c2;
                    break;
                case 3:
                    danmaku.textColor = 0xe0efd2;
                    break;
                case 4:
                    danmaku.textColor = 0xf8d6c2;
                    break;
                default:
                    danmaku.textColor = 0xffffff;
                    break;
            }

            mDanmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * An empty stream yields a parser that produces no danmaku; otherwise the library's Bili
     * loader reads the string and a BiliDanmukuParser is loaded from its data source.
     */
    private BaseDanmakuParser createParser(String stream) {
        if (TextUtils.isEmpty(stream)) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            assert loader != null;
            loader.loadString(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }

        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }
}
