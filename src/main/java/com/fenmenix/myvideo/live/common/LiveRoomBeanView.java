/*
 * Live-room header widget showing the fan-group bean count with up to three overlapping
 * contributor avatars, an event bean count, and an event entrance icon. Anchor id, name, picture
 * and activity id are stored through bindParams or the setters, and the current counts are stored
 * as text tags on the count views. On click, those values are packed into an Intent for a guardian
 * ranking screen, an event ranking screen or a web page. Avatar slots are created lazily the first
 * time avatars are set. release() clears the context, unsubscribes the held subscriptions, resets
 * both counts to "0" and detaches the click listeners.
 */
package com.fenmenix.myvideo.live.common;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveActivityEntranceInfo;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.page.center.LiveActiveRankActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.live.BeanMessage;
import com.fenmenix.myvideo.widget.live.LiveRoomConstants;
import com.fenmenix.myvideo.widget.live.music.BeanPhotoView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 用户直播间的头像及豆数展现控件
 */
public class LiveRoomBeanView extends RelativeLayout implements View.OnClickListener, LiveRoomConstants {

    /**
     * 最多展示的头像数
     */
    public static final int MAX_VISIBLE_BEANS = 3;

    private Subscription beanSubscription;
    private LinearLayout beanLayout;
    private LinearLayout leftLayout;
    private TextView beanTextView;
    private ImageView beanImageView;// 捐豆头像
    private LinearLayout beanListLayout;
    private TextView giftTextView;
    private ImageView giftImageView;
    private int beanPhotoSize;
    private int beanPhotoMargin;
    private String anchorId;
    private String anchorName;
    private String anchorPicUrl;
    private String anchorSex; // 主播性别
    /**
     * Listeners are appended in call order; duplicates are not checked.
     */
    private List<BeanMessage> beanListeners;
    private String activityId; // 热豆活动id
    private LinearLayout giftLayout;
    private Subscription giftSubscription;
    private Subscription pollSubscription;
    private ImageView activityEnterView;//活动入口
    private boolean isAnchor;//是否为主播端
    private BeanActionListener actionListener;
    private Subscription rankSubscription;
    private Subscription infoSubscription;
    private List<VideoLiveExtra.Contribution> contributions;
    private boolean contributionsReady = false;
    private LiveActivityEntranceInfo activityEntranceInfo;//活动入口信息数据
    public void setIsAnchor(boolean anchor){
        isAnchor = anchor;
    }


    private long thisFieldLiveBeans = 0;//当前粉丝团直播豆数的统计之和

    /**
     * Set through setOnLRBVFunctionListener; it reports whether the feature is switched on.
     */
    public interface BeanActionListener {

        /**
         * 功能是否开启  false:关闭  true:开启
         */
        boolean isFunctionEnabled();
    }

    private Context context;

    public LiveRoomBeanView(Context context) {
        super(context);
        init(context);
    }

    public LiveRoomBeanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveRoomBeanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The application context is kept instead of the hosting Activity. Because of this,
        // onClick must start activities with FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        LayoutInflater.from(this.context).inflate(R.layout.widget_live_room_bean_new, this);

        beanLayout = (LinearLayout) CommonUtils.findView(this, R.id.rl_bean_layout);
        leftLayout = (LinearLayout) CommonUtils.findView(this, R.id.rl_left);
        beanTextView = (TextView) CommonUtils.findView(this, R.id.wlrc_bean_tv);
        beanListLayout = (LinearLayout) CommonUtils.findView(this, R.id.wlrc_bean_list);
        giftLayout = (LinearLayout) CommonUtils.findView(this, R.id.rl_gift_layout);
        giftTextView = (TextView) CommonUtils.findView(this, R.id.wlrc_gift_tv);
        giftImageView = (ImageView) CommonUtils.findView(this, R.id.wlrc_gift_iv);
        beanImageView = (ImageView) CommonUtils.findView(this, R.id.wlrb_bean_iv);
        activityEnterView = (ImageView) CommonUtils.findView(this, R.id.activity_enter_view);
        contributions = new ArrayList<>();

        beanListeners = new ArrayList<>();
        beanPhotoSize = CommonUtils.dp2pxSigned(this.context, 18);
        beanPhotoMargin = CommonUtils.dp2pxSigned(this.context, 8);

        // The tags carry the current counts as strings. onClick requires a non-empty tag before
        // navigating and passes the gift tag on as an extra.
        beanTextView.setTag("0");
        giftTextView.setTag("0");

        beanLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        activityEnterView.setOnClickListener(this);
    }

    /**
     * Copies the creator id, activity id, user name, head picture and sex from the params into
     * this view.
     */
    public void bindParams(PullParams params,boolean isAnchor){
       this.setAnchorInfo(params.getCreatorId(), params.getActivityId());
       this.setAnchorProfile(params.getUserName(),params.getHeadPic(),params.getAnchorSex());
    }

    public BigDecimal getAllActionBeanNum() {
        return allActionBeanNum;
    }

    private BigDecimal actionBeanNum;
    private BigDecimal allActionBeanNum;

    /**
     * 增加豆数消息监听
     */
    public void addBeanListener(BeanMessage beanMessage) {
        beanListeners.add(beanMessage);
    }

    /**
     * 设置主播个人的相关信息
     */
    public void setAnchorInfo(String anchorId, String activityId) {
        this.anchorId = anchorId;
        this.activityId = activityId;
    }

    /**
     * Creates MAX_VISIBLE_BEANS hidden square avatar slots. Every slot after the first gets a
     * negative left margin, so it overlaps its neighbour. Callers only invoke this while
     * beanListLayout has no children, so the slots are built once.
     */
    private void initBeanViews() {
        beanLayout.setVisibility(View.VISIBLE);

        for (int index = 0; index < MAX_VISIBLE_BEANS; index++) {
            BeanPhotoView photoView = new BeanPhotoView(this.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(beanPhotoSize, beanPhotoSize);
            if (index > 0) {
                int rightMargin = CommonUtils.dp2pxSigned(context, -2); //豆图像头重叠部分
                params.setMargins(rightMargin, 0, 0, 0);
            }
            photoView.setLayoutParams(params);
            photoView.initViews();
            photoView.setClipChildren(false);
            photoView.setVisibility(View.GONE);
            beanListLayout.addView(photoView);
        }
    }

    //直播豆跟粉丝团头像控件控制
    public void setBeanViewVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setAnchorProfile(String userName, String headPic, String anchorSex) {
        anchorName = userName;
        if (headPic != null && !headPic.startsWith("http://")) {
            headPic = ImageUrls.buildImageUrl(headPic, ImageUrls.ImageSize.SMALL);
        }
        anchorPicUrl = headPic;
        this.anchorSex = anchorSex;
    }

    /**
     * 返回当前粉丝团的直播豆数总和
     */
    public long getThisFieldLiveBeans() {
        return thisFieldLiveBeans;
    }

    /**
     * 刷新头像列表
     */
    public void setTopUserPhotos(List<Pair<String, String>> list) {
        // A null or empty list leaves the current avatars as they are.
        if (list == null || list.size() == 0) {
            return;
        }

        if (beanListLayout.getChildCount() == 0) {
            initBeanViews();
        }

        int size = MAX_VISIBLE_BEANS;
        // Shows min(list size, 3) avatars: a list of 5 shows the first 3, and a list of 2 shows
        // slots 0 and 1 and hides slot 2.
        int childSize = list.size() < MAX_VISIBLE_BEANS ? list.size() : MAX_VISIBLE_BEANS;

        for (int index = 0; index < size; index++) {
            BeanPhotoView photoView = (BeanPhotoView) beanListLayout.getChildAt(index);
            if (index < childSize) {
                Pair<String, String> pair = list.get(index);
                photoView.setVisibility(View.VISIBLE);
                photoView.setPhotoImg(ImageUrls.buildImageUrl(pair.first, ImageUrls.ImageSize.SMALL));
                photoView.setVipSign(pair.second);
            } else {
                photoView.setVisibility(View.GONE);
            }
        }

    }

    private void refreshContributionViews() {
        // After release() the context is null, so any later contribution update is ignored.
        if (context == null) {
            return;
        }

        if (contributions == null || contributions.size() == 0) {
            return;
        }

        beanLayout.setVisibility(View.VISIBLE);

        if (beanListLayout.getChildCount() == 0) {
            initBeanViews();
        }

        int size = MAX_VISIBLE_BEANS;
        int childSize = contributions.size() < MAX_VISIBLE_BEANS ? contributions.size() : MAX_VISIBLE_BEANS;

        for (int index = 0; index < size; index++) {
            BeanPhotoView photoView = (BeanPhotoView) beanListLayout.getChildAt(index);
            if (index < childSize) {
                VideoLiveExtra.Contribution contribution = contributions.get(index);
                photoView.setVisibility(View.VISIBLE);
                photoView.setPhotoImg(ImageUrls.buildImageUrl(contribution.pic, ImageUrls.ImageSize.SMALL));
                photoView.setVipSign(contribution.vipStat);
            } else {
                photoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the stored list, then refreshes while contributionsReady is false, and again while
     * no avatar slots exist yet. refreshContributionViews returns early on a null or empty list.
     */
    public void setContributions(List<VideoLiveExtra.Contribution> contributions) {
        this.contributions = contributions;
        if (!contributionsReady) {
            refreshContributionViews();
        }
        if (beanListLayout.getChildCount() == 0) {
            refreshContributionViews();
        }
    }

    /**
     * 设置直播间的捐豆数并显示捐豆控件
     */
    public void setBean2Tv(int bean) {
        // isShown is also false when an ancestor is hidden, so these checks can set VISIBLE on a
        // view that is already visible.
        if (!beanLayout.isShown()) {
            beanLayout.setVisibility(View.VISIBLE);
        }
        if (!beanTextView.isShown()) {
            beanTextView.setVisibility(View.VISIBLE);
        }

        String beanStr = Integer.toString(bean);
        beanTextView.setTag(beanStr);
        beanTextView.setText(beanStr);
    }

    /**
     * 增加粉丝团直播总豆数
     *
     * @param liveBean 新进粉丝团的送豆数
     */
    public void addLiveBeans(String liveBean) {
        // Text that CommonUtils.isNumeric rejects adds 0 to the running total.
        final long liveBeans = CommonUtils.isNumeric(liveBean) ? Long.parseLong(liveBean) : 0;
        thisFieldLiveBeans += liveBeans;
    }

    /**
     * 设置参与热豆活动直播间的热豆数<br>
     * 热豆数大于0，显示热豆跟捐豆控件<br>
     */
    public void setActionBean2Tv(int bean) {
        // Values of 0 or less show nothing new and hide nothing. The text and tag are still
        // updated; for example, 0 sets the tag to "0" and leaves giftLayout as it was.
        if (bean > 0) {
            if (beanLayout.getVisibility() == View.GONE) {
                beanLayout.setVisibility(View.VISIBLE);
            }
            if (!beanTextView.isShown()) {
                beanTextView.setVisibility(View.VISIBLE);
            }
            giftLayout.setVisibility(VISIBLE);
        }
        giftTextView.setTag(Integer.toString(bean));
        giftTextView.setText(Html.fromHtml("<font color='#FFFFFF'>" + bean + "</font>"));
    }

    public void setActivityEntrance(LiveActivityEntranceInfo info){
        activityEntranceInfo = info;
        activityEnterView.setVisibility(VISIBLE);
        // info must be non-null. Glide is given the view's own context, and the icon is loaded at
        // a 50dp square override size.
        String picUrl = ImageUrls.buildAltImageUrl(info.getBtnUrl(), ImageUrls.ImageSize.SMALL);
        GlideWrapper.forContext(getContext()).loadDrawable(picUrl)
                .setOverrideSize(CommonUtils.dp2pxInt(context, 50), CommonUtils.dp2pxInt(context, 50))
                .into(activityEnterView);

    }

    public void release() {
        // The context is cleared first; this later makes refreshContributionViews return early.
        // Detaching the click listeners below keeps onClick, which uses the context, from running
        // afterwards.
        this.context = null;

        if (beanSubscription != null && !beanSubscription.isUnsubscribed()) {
            beanSubscription.unsubscribe();
        }
        if (giftSubscription != null && !giftSubscription.isUnsubscribed()) {
            giftSubscription.unsubscribe();
        }
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
        if (rankSubscription != null && !rankSubscription.isUnsubscribed()) {
            rankSubscription.unsubscribe();
        }
        if (infoSubscription != null && !infoSubscription.isUnsubscribed()) {
            infoSubscription.unsubscribe();
        }
        beanTextView.setText("0");
        beanTextView.setTag("0");
        giftTextView.setText("0");
        giftTextView.setTag("0");

        beanLayout.setOnClickListener(null);
        giftLayout.setOnClickListener(null);
        activityEnterView.setOnClickListener(null);
    }

    public void setOnLRBVFunctionListener(BeanActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Class<?> destination = null;
        switch (view.getId()){
            case R.id.rl_bean_layout://粉丝团排行
                if (isAnchor)
                    MobclickAgent.onEvent(context, "LiveBean");
                else
                    MobclickAgent.onEvent(context, "VisitorBean");
                if (!TextUtils.isEmpty(beanTextView.getTag().toString())){
                    destination = GuardianRankActivity.class;
                    intent.putExtra("anchorId", anchorId);
                    intent.putExtra("anchor_pic", anchorPicUrl == null ? null : anchorPicUrl.replace("@!rs", "@!rb"));
                }
                break;
            case R.id.rl_gift_layout://活动排行
                if (isAnchor)
                    MobclickAgent.onEvent(context, "LiveActiveRank");
                else
                    MobclickAgent.onEvent(context, "VisitorLiveActiveRank");
                if (!TextUtils.isEmpty(giftTextView.getTag().toString())){
                    destination = LiveActiveRankActivity.class;
                    intent.putExtra("liveActivityId", activityId);
                    intent.putExtra("liveUserId", anchorId);
                    intent.putExtra("liveUserName", anchorName);
                    intent.putExtra("liveUserPicUrl", anchorPicUrl);
                    intent.putExtra("liveGiftNumber", giftTextView.getTag().toString());
                }
                break;
            case R.id.activity_enter_view://活动入口
                if (activityEntranceInfo != null){
                    destination = WebActivity.class;
                    UserInfoData userInfo = SettingPreference.getUserInfo(context);
                    // With a stored user, the id is appended after "#": web URL "u" and id "42"
                    // give "u#42&inlive=1". Without a stored user, only "&inlive=1" is appended.
                    if (userInfo != null)
                        intent.putExtra("url", activityEntranceInfo.getWebUrl()+"#"+userInfo.getId() + "&inlive=1");
                    else
                        intent.putExtra("url", activityEntranceInfo.getWebUrl()+"&inlive=1");
                    intent.putExtra("pageName", activityEntranceInfo.getTitle());
                    intent.putExtra("isFromMainpageBanner", false);
                }
                break;
        }
        // Only cases that chose a destination navigate. The shared "LivejindouRank" event is then
        // logged for any of the three screens.
        if (destination != null){
            intent.setClass(getContext(), destination);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            MobclickAgent.onEvent(context, "LivejindouRank");
        }
    }
}
