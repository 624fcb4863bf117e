/*
 * Shows a live room's running bean total, a gift-point total and up to three contributor avatars,
 * and reacts to taps on either total. setAnchorInfo starts three requests: loadAllBeans seeds the
 * bean total, loadContributions fills the avatars and loadBeanStats seeds the gift points. Later
 * updates arrive as BeanMessages through addPendingBean; after startTimer, a five-second interval
 * drains that queue on a computation thread and applies each message on the main thread. Both
 * totals accumulate, because each amount is added to the value stored as a string in the text
 * view's tag. release cancels the subscriptions and resets both totals to zero.
 */
package com.fenmenix.myvideo.widget.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.page.center.LiveActiveRankActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.StringFormatUtil;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.widget.live.music.BeanPhotoView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播间金豆数与贡献者头像视图
 */
@Deprecated
public class LiveRoomBeanView extends RelativeLayout implements View.OnClickListener, LiveRoomConstants {

    /**
     * Number of avatar slots created in beanListLayout, and the most contributors ever shown at
     * once.
     */
    public static final int PHOTO_COUNT = 3;

    private LinearLayout beanListLayout;

    private LinearLayout beanLayout;

    private ImageView beanIcon;

    private TextView beanText;

    /**
     * Set only by setBeanCount, so it stays null until the first call.
     */
    private BigDecimal allBeanNum;//总的直播贡献金豆数

    private LinearLayout giftLayout;

    private ImageView giftIcon;

    private TextView giftText;

    /**
     * Set only by setGiftPoints, so it stays null until the first call.
     */
    private BigDecimal allActionBeanNum;//总的直播成交金豆数

    /**
     * List passed in through setContributions and drawn by refreshContributionViews;
     * loadContributions draws from its own response instead.
     */
    private List<VideoLiveExtra.Contribution> contributions;

    /**
     * Filled by addPendingBean from any thread and emptied by drainPendingBeans; both lock the
     * list itself while changing it.
     */
    private List<BeanMessage> pendingBeans;

    private String anchorId;

    private String activityId;

    private String anchorName;

    private String anchorPicUrl;

    private String anchorSex;

    private String liveCode;

    /**
     * Running sum kept by addLiveBeans, separate from the two displayed totals.
     */
    private long thisFieldLiveBeans = 0;

    /**
     * Application context set in init. release sets it to null, which makes the load methods and
     * refreshContributionViews return early.
     */
    private Context context;

    private Subscription beanSubscription;

    private Subscription contributionSubscription;

    private Subscription beanStatSubscription;

    private Subscription pendingSubscription;

    private Subscription timerSubscription;

    private int photoSize;

    private int photoMargin;

    /**
     * Set by startTimer; setContributions redraws the avatars at once only while this is false or
     * while no avatar slots exist yet.
     */
    private boolean timerStarted;

    private boolean isAnchor;

    /**
     * When its isEnabled returns true, loadAllBeans and loadContributions are skipped. It must be
     * set before setAnchorInfo, because both loads call it without a null check.
     */
    private FunctionListener functionListener;

    public interface FunctionListener {
        boolean isEnabled();
    }

    public LiveRoomBeanView(Context context) {
        super(context);
        timerStarted = false;
        init(context);
    }

    public LiveRoomBeanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timerStarted = false;
        init(context);
    }

    public LiveRoomBeanView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        timerStarted = false;
        init(context);
    }

    public void setIsAnchor(boolean isAnchor){
        this.isAnchor = isAnchor;
    }

    private void init(Context context) {
        this.context = context.getApplicationContext();
        LayoutInflater.from(this.context)
                .inflate(R.layout.widget_live_room_bean, this);
        beanLayout = CommonUtils.findView(this,
                R.id.rl_bean_layout);
        beanText = CommonUtils.findView(this,
                R.id.wlrc_bean_tv);
        beanListLayout = CommonUtils.findView(this,
                R.id.wlrc_bean_list);
        giftLayout = CommonUtils.findView(this,
                R.id.rl_gift_layout);
        giftText = CommonUtils.findView(this,
                R.id.wlrc_gift_tv);
        giftIcon = CommonUtils.findView(this,
                R.id.wlrc_gift_iv);
        beanIcon = CommonUtils.findView(this, R.id.wlrb_bean_iv);
        contributions = new ArrayList<>();
        pendingBeans = new ArrayList<>();

        // Avatar edge length: 18dp converted to pixels.
        photoSize = CommonUtils.dp2pxSigned(this.context, 18.0F);
        photoMargin = CommonUtils.dp2pxSigned(this.context, 8.0F);

        // The tags hold the running totals as strings; setBeanCount and setGiftPoints add to them,
        // so both totals start from zero.
        beanText.setTag("0");
        giftText.setTag("0");
        beanLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
    }

    public BigDecimal getAllBeanNum() {
        return allBeanNum;
    }

    public BigDecimal getAllActionBeanNum() {
        return allActionBeanNum;
    }

    /**
     * Queues an update for the next timer drain; nothing is applied until startTimer has run.
     */
    public void addPendingBean(BeanMessage bean) {
        synchronized (pendingBeans) {
            pendingBeans.add(bean);
        }
    }

    /**
     * Stores the ids that onClick passes on, then fires all three loads; loadBeanStats does
     * nothing when actId is empty.
     */
    public void setAnchorInfo(String anchorNo, String actId) {
        this.anchorId = anchorNo;
        this.activityId = actId;
        loadAllBeans(anchorNo);
        loadContributions(anchorNo);
        loadBeanStats(anchorNo, actId);
    }

    /**
     * Builds the PHOTO_COUNT avatar views, all hidden. Callers run this when beanListLayout has no
     * children, before reading slots by index.
     */
    private void addPhotoViews() {
        beanLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < PHOTO_COUNT; i++) {
            BeanPhotoView bpv = new BeanPhotoView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    photoSize, photoSize);
            // Every slot after the first gets a -2dp left margin, so the avatars overlap slightly.
            if (i > 0) {
                lp.setMargins(
                        CommonUtils.dp2pxSigned(context,
                                -2.0F), 0, 0, 0);
            }
            bpv.setLayoutParams(lp);
            bpv.initViews();
            bpv.setClipChildren(false);
            bpv.setVisibility(View.GONE);
            beanListLayout.addView(bpv);
        }
    }

    public void startTimer() {
        timerStarted = true;
        // Every five seconds, ticks that pass the pending check drain the queue into single
        // BeanMessages, and each message is applied on the main thread; ticks with an empty queue
        // are dropped.
        timerSubscription = Observable.interval(5000L, TimeUnit.MILLISECONDS)
                .filter(HasPendingBeansFunc.create(this))
                .flatMap(DrainBeansFunc.create(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .subscribe(new EventSubscriber<BeanMessage>() {
                    @Override
                    protected void onEvent(BeanMessage bean) {
                        handleMessage(bean);
                    }

                    @Override
                    protected void onEventError(Throwable arg0) {
                    }

                    // Each non-empty field acts on its own: beans add to the bean total, anchorId
                    // reloads the avatars, and point adds to the gift points.
                    protected void handleMessage(final BeanMessage event) {
                        if (!TextUtils.isEmpty(event.beans)) {
                            setBeanCount(event.beans);
                        }
                        if (!TextUtils.isEmpty(event.anchorId)) {
                            loadContributions(event.anchorId);
                        }
                        if (!TextUtils.isEmpty(event.point)) {
                            setGiftPoints(event.point);
                        }
                    }
                });
    }

    /**
     * The tick value is ignored; only the queue size matters.
     */
    final Boolean hasPendingBeans(Long ms) {
        return pendingBeans.size() > 0;
    }

    /**
     * Copies and then clears under the lock, so a message added during emission waits for the next
     * tick and is neither lost nor emitted twice.
     */
    final Observable drainPendingBeans(Long ms) {
        final List<BeanMessage> copy = new ArrayList<>();
        synchronized (pendingBeans) {
            copy.addAll(pendingBeans);
            pendingBeans.clear();
        }
        return Observable.from(copy);
    }

    public void setAnchorDetails(String name, String picUrl, String code, String sex) {
        this.anchorName = name;
        // Kept as the small-size image URL that onClick passes to the gift rank page.
        this.anchorPicUrl = ImageUrls.buildImageUrl(picUrl,
                ImageUrls.ImageSize.SMALL);
        this.anchorSex = sex;
        this.liveCode = code;
    }

    /**
     * Loads the gift points. Only ok responses whose extraData is non-empty and not "0" reach
     * applyGiftResult, which adds that value to the gift total; errors are discarded.
     */
    public void loadBeanStats(String anchorNo, String actId) {
        if (TextUtils.isEmpty(actId)) {
            return;
        }
        beanStatSubscription = ApiClient.postLiveUserAction(anchorNo, actId)
                .doOnTerminate(EmptyActionOne.getInstance())
                .filter(IsOkFunc.getInstance())
                .filter(ExtraNonZeroFunc.getInstance())
                .subscribe(ExtraResultAction.create(this),
                        GiftErrorAction.getInstance());
    }

    final static void ignoreGiftError(Throwable throwable) {

    }

    final static void noOpTick() {
    }

    /**
     * Example: "" or "0" gives false, while "15" gives true.
     */
    final static Boolean hasExtraData(BaseResult result) {
        return !TextUtils.isEmpty(result.extraData)
                && !result.extraData.equals("0");
    }

    final void applyGiftResult(BaseResult result) {
        setGiftPoints(result.extraData);
    }

    /**
     * Same request as loadBeanStats but with a null activity id; the response is handled by
     * RoomBeanConsumer and errors are discarded.
     */
    public void loadAllBeans(String anchorNo) {
        // 监听器返回 true 时不加载
        if (functionListener.isEnabled()) {
            return;
        }
        if (context == null) {
            return;
        }
        beanSubscription = ApiClient.postLiveUserAction(anchorNo, null)
                .doOnTerminate(EmptyActionTwo.getInstance())
                .subscribe(RoomBeanConsumer.of(this), BeanErrorAction.getInstance());
    }

    final static void ignoreBeanError(Throwable throwable) {
    }

    final static void noOpStep() {
    }

    /**
     * Adds result.result to the bean total only when the response is ok and the string is
     * non-empty and not "0"; a result that is not a String fails the cast.
     */
    final void applyBeanResult(BaseResult result) {
        if (result.isOk() && result.result != null) {
            String beans = (String) result.result;
            if (!TextUtils.isEmpty(beans) && !TextUtils.equals(beans, "0")) {
                setBeanCount(beans);
            }
        }
    }

    public long getThisFieldLiveBeans() {
        return thisFieldLiveBeans;
    }

    /**
     * Fetches the contributor list and shows small avatars and VIP marks for up to the first three
     * entries; a null or empty list leaves the current avatars as they are.
     */
    public void loadContributions(final String anchorNo) {
        // 监听器返回 true 时不加载
        if (functionListener.isEnabled()) {
            return;
        }
        if (context == null) {
            return;
        }
        contributionSubscription = ApiClient
                .getContributionList(anchorNo)
                .subscribe(new EventSubscriber<BaseResult<List<ContributionEntity.Result>>>() {
                    @Override
                    protected void onEvent(BaseResult<List<ContributionEntity.Result>> playCountRep) {
                        handleContributions(playCountRep);
                    }

                    @Override
                    protected void onEventError(Throwable arg0) {
                    }

                    protected void handleContributions(BaseResult<List<ContributionEntity.Result>> rep) {
                        if (rep.result != null && rep.result.size() != 0) {
                            //没有头像视图时先添加
                            if (beanListLayout.getChildCount() == 0) {
                                addPhotoViews();
                            }
                            BeanPhotoView bpv;
                            // Example: two contributors give count 2, so slots 0 and 1 are shown
                            // and slot 2 is hidden.
                            int count = rep.result.size() < PHOTO_COUNT ? rep.result.size() : PHOTO_COUNT;
                            for (int i = 0; i < PHOTO_COUNT; i++) {
                                bpv = (BeanPhotoView) beanListLayout.getChildAt(i);
                                if (i < count) {
                                    ContributionEntity.Result cr = rep.result.get(i);
                                    bpv.setVisibility(View.VISIBLE);
                                    bpv.setPhotoImg(ImageUrls.buildImageUrl(cr.pic,
                                            ImageUrls.ImageSize.SMALL));
                                    bpv.setVipSign(cr.vipStat);
                                } else {
                                    bpv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Draws the stored contributions the same way as loadContributions, but also makes beanLayout
     * visible itself.
     */
    private void refreshContributionViews() {
        if (context == null) {
            return;
        }
        if (contributions == null || contributions.size() == 0) {
            return;
        }
        beanLayout.setVisibility(View.VISIBLE);
        if (beanListLayout.getChildCount() == 0) {
            addPhotoViews();
        }
        BeanPhotoView bpv;
        int count = contributions.size() < PHOTO_COUNT ? contributions.size()
                : PHOTO_COUNT;
        for (int i = 0; i < PHOTO_COUNT; i++) {
            bpv = (BeanPhotoView) beanListLayout.getChildAt(i);
            if (i < count) {
                VideoLiveExtra.Contribution cr = contributions.get(i);
                bpv.setVisibility(View.VISIBLE);
                bpv.setPhotoImg(ImageUrls.buildImageUrl(cr.pic,
                        ImageUrls.ImageSize.SMALL));
                bpv.setVipSign(cr.vipStat);
            } else {
                bpv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Before startTimer, with no slots built yet, both checks pass and the redraw runs twice with
     * the same result. Once the timer runs and slots exist, the list is only stored here and is
     * not drawn.
     */
    public void setContributions(List<VideoLiveExtra.Contribution> contributions) {
        this.contributions = contributions;
        if (!timerStarted) { // 轮播没开始的时候直接刷新
            refreshContributionViews();
        }
        if (beanListLayout.getChildCount() == 0) { // 第一次的时候直接刷新
            refreshContributionViews();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setBeanCount(String beans) {
        // Adds beans to the running total kept in the tag. Example: tag "120" plus "30" shows 150;
        // a non-numeric value on either side counts as zero.
        String origin = beanText.getTag().toString();
        BigDecimal beanBig = new BigDecimal("0");
        BigDecimal originBig = new BigDecimal("0");
        beanBig = CommonUtils.isNumeric(beans) ? new BigDecimal(beans) : beanBig;
        originBig = CommonUtils.isNumeric(origin) ? new BigDecimal(origin) : originBig;
        allBeanNum = beanBig.add(originBig);
        beanText.setTag(allBeanNum + "");
        beanText.setText(allBeanNum + "");
    }

    public void addLiveBeans(String bean) {
        // Non-numeric input adds nothing; numeric text is parsed as a long.
        this.thisFieldLiveBeans += CommonUtils.isNumeric(bean) ? Long.parseLong(bean) : 0;
    }

    /**
     * Adds points to the gift total kept in the tag in the same way, then renders the total in the
     * primary colour as HTML.
     */
    public void setGiftPoints(String points) {
        String origin = giftText.getTag().toString();
        BigDecimal pointsBig = new BigDecimal("0");
        BigDecimal originBig = new BigDecimal("0");
        pointsBig = CommonUtils.isNumeric(points) ? new BigDecimal(points) : pointsBig;
        originBig = CommonUtils.isNumeric(origin) ? new BigDecimal(origin) : originBig;
        allActionBeanNum = pointsBig.add(originBig);
        // Only a total above zero reveals the gift area, and the bean area too if it is hidden; a
        // zero or negative total leaves visibility unchanged.
        if (allActionBeanNum.compareTo(BigDecimal.ZERO) == 1) {
            if (beanLayout.getVisibility() == View.GONE) {
                beanLayout.setVisibility(View.VISIBLE);
            }
            giftLayout.setVisibility(View.VISIBLE);
        }
        giftText.setTag(allActionBeanNum + "");
        String greenNo = StringFormatUtil.getPrimaryColorText();
        String formattedNumber = "<font color='" + greenNo + "'>"
                + allActionBeanNum + "</font>";
        giftText.setText(Html.fromHtml(formattedNumber));
    }

    /**
     * Nulling context stops later loads. Each live subscription is cancelled, both totals reset to
     * "0" so a reused view starts over, and click handling is removed.
     */
    public void release() {
        context = null;
        if (beanSubscription != null && !beanSubscription.isUnsubscribed()) {
            beanSubscription.unsubscribe();
        }
        if (contributionSubscription != null
                && !contributionSubscription.isUnsubscribed()) {
            contributionSubscription.unsubscribe();
        }
        if (beanStatSubscription != null
                && !beanStatSubscription.isUnsubscribed()) {
            beanStatSubscription.unsubscribe();
        }
        if (pendingSubscription != null
                && !pendingSubscription.isUnsubscribed()) {
            pendingSubscription.unsubscribe();
        }
        if (timerSubscription != null
                && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        beanText.setText("0");
        beanText.setTag("0");
        giftText.setText("0");
        giftText.setTag("0");
        beanLayout.setOnClickListener(null);
        giftLayout.setOnClickListener(null);
    }

    public void setOnLRBVFunctionListener(FunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    @Override
    public void onClick(View v) {
        Class cls = null;
        Intent intent = new Intent();
        // A tap on the bean area posts the intent on the event bus, while a tap on the gift area
        // starts the rank activity directly with the room details.
        switch (v.getId()) {
            case R.id.rl_bean_layout: // 金豆
                if(isAnchor){
                    MobclickAgent.onEvent(context, "LiveBean");
                }else{
                    MobclickAgent.onEvent(context, "VisitorBean");
                }
                if (!TextUtils.isEmpty(beanText.getTag().toString())) {
                    cls = GuardianRankActivity.class;
                    intent.putExtra("anchorId", anchorId);
                }
                break;
            case R.id.rl_gift_layout: // 礼物
                if(isAnchor){
                    MobclickAgent.onEvent(context, "LiveActiveRank");
                }else{
                    MobclickAgent.onEvent(context, "VisitorLiveActiveRank");
                }
                if (!TextUtils.isEmpty(giftText.getTag().toString())) {
                    cls = LiveActiveRankActivity.class;
                    intent.putExtra("liveActivityId", activityId);
                    intent.putExtra("liveUserId", anchorId);
                    intent.putExtra("liveUserName", anchorName);
                    intent.putExtra("liveUserPicUrl", anchorPicUrl);
                    // Passes the accumulated gift total as it is shown.
                    intent.putExtra("liveGiftNumber", giftText.getTag().toString());
                }
                break;
            default:
                break;
        }

        if (cls != null) {
            if (cls == GuardianRankActivity.class) {
                EventBus.getInstance().post("live_giftrank_observable", intent);
            } else {
                intent.setClass(getContext(), cls);
                // NEW_TASK is required because context is the application context, not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                MobclickAgent.onEvent(context, "LivejindouRank");
            }
        }
    }
}
