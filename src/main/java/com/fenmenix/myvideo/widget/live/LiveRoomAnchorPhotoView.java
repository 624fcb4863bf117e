/*
 * Builds the live-room header: the host's avatar, name, sex and VIP icon, a follow button, a
 * watcher-count line, a horizontal row of viewer avatars, and either a running chronometer for the
 * host or a viewer-only layout. Callers push host data in through the setters. Viewers queued by
 * addAudience are drained once a second by the timers from startTimers, which also redraw the
 * count text from nowWatchNum and maxWatchNum. setIsAnchor must run before bindAnchor, or the
 * follow-state query is skipped. release stops the chronometer, cancels every held subscription
 * and leaves the event bus.
 */
package com.fenmenix.myvideo.widget.live;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.page.center.adapter.AudienceAdapter;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.dialog.VideoLiveDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Handles its own clicks and the viewer list's item clicks, forwarding both to a
 * LiveRoomAnchorListener.
 */
public class LiveRoomAnchorPhotoView extends RelativeLayout implements View.OnClickListener, ItemClickListener<AudienceEntity>, AppConstants, LiveRoomConstants {

    /**
     * While null, onClick returns at once, so even the follow button does nothing, and viewer item
     * clicks are dropped; release sets it back to null.
     */
    private LiveRoomAnchorListener listener;
    /**
     * Told after a follow succeeds, with a "<user>关注了<host name>" message plus the host's id and
     * name.
     */
    private VideoLiveDialog.FunctionListener vlDFunctionListener;

    private LinearLayout ownerBgLayout;
    private LinearLayout userBaseLayout;
    private ImageView ownerHeadView;
    private ImageView ownerVipView;
    private TextView ownerNameView;
    private ImageView ownerSexView;
    private View finishView;
    private TextView audienceNumView;
    private TextView buffingView;
    private TextView attentionView;
    private RecyclerView audienceListView;

    /**
     * Filled by setVipInfo; only vipIcon feeds the displayed icon.
     */
    private String vipIcon;
    private int levelId;
    private int nobilityId;
    private String nobilityName;
    private String anchorPhotoUrl;
    private String anchorSex;
    private String anchorName;
    private String anchorId;

    /**
     * maxWatchNum is raised to nowWatchNum whenever a count setter sees a bigger value, but
     * setMaxWatchNum can replace it with any number.
     */
    private long nowWatchNum;
    private long maxWatchNum;
    /**
     * The last count text received, starting at "0"; decrementWatchNum parses it again instead of
     * reading nowWatchNum.
     */
    private String nowWatchTag;
    private AudienceAdapter audienceAdapter;
    private LinearLayoutManager audienceLayoutManager;
    /**
     * 36dp converted to pixels, used as the avatar size for the circular image load.
     */
    private int photoSize;

    /**
     * Both are created in startTimers and cancelled in release.
     */
    private Subscription audienceSubscription;
    private Subscription watchTextSubscription;

    /**
     * Each flag is set true by its matching setter; roleLoaded decides whether bindAnchor may
     * query the follow state.
     */
    private boolean idLoaded;
    private boolean nameLoaded;
    private boolean photoLoaded;
    private boolean sexLoaded;
    private boolean vipLoaded;
    private boolean roleLoaded;
    private boolean timersStarted;
    private boolean isAnchor;

    /**
     * The follow-state query from bindAnchor and the follow request from attentionAnchor, both
     * cancelled in release.
     */
    private Subscription attentionQuerySubscription;
    private Subscription attentionPostSubscription;

    private LinearLayout playerVisibleLayout;// 观众
    private LinearLayout anchorVisibleLayout;// 主播
    private Chronometer anchorChronometer;// 主播计时器

    /**
     * Filled by addAudience on any thread and emptied on the timer's thread, so every access locks
     * on the list itself.
     */
    private ArrayList<AudienceItem> audienceQueue;
    /**
     * Kept so release can hand the same instance back to the event bus for removal.
     */
    private Observable<String> cancelObservable;

    /**
     * The snapshot size is written on the timer's thread per drained batch, and the added count is
     * updated on the main thread; their match triggers the scroll back to the start.
     */
    private int audienceSnapshotSize;
    private int audienceAddedCount;

    /**
     * Every constructor ends in init, so all views and the queue exist before any setter runs.
     */
    public LiveRoomAnchorPhotoView(Context context) {
        super(context);
        init(context);
    }

    public LiveRoomAnchorPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveRoomAnchorPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout, binds the views, sets up the viewer row and subscribes to the cancel
     * event on the bus.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_live_room_anctor_photo, this);
        ownerBgLayout = (LinearLayout) CommonUtils.findView(this, R.id.lrv_acl_owner_bg);
        userBaseLayout = (LinearLayout) CommonUtils.findView(this, R.id.ll_user_base_layout);
        ownerHeadView = (ImageView) CommonUtils.findView(this, R.id.iv_player_owner_head);
        ownerVipView = (ImageView) CommonUtils.findView(this, R.id.iv_player_owner_vip);

        playerVisibleLayout = (LinearLayout) CommonUtils.findView(this, R.id.player_visable_ll);
        ownerNameView = (TextView) CommonUtils.findView(this, R.id.tv_player_owner_name);
        ownerSexView = (ImageView) CommonUtils.findView(this, R.id.iv_player_owner_sex);
        playerVisibleLayout = (LinearLayout) CommonUtils.findView(this, R.id.player_visable_ll);
        anchorVisibleLayout = (LinearLayout) CommonUtils.findView(this, R.id.anchor_visable_ll);

        anchorChronometer = (Chronometer) CommonUtils.findView(this, R.id.anchor_chronometer);

        audienceNumView = (TextView) CommonUtils.findView(this, R.id.tv_audience_num);
        buffingView = (TextView) CommonUtils.findView(this, R.id.buffingTv);
        finishView = CommonUtils.findView(this, R.id.view_player_finish);

        attentionView = (TextView) CommonUtils.findView(this, R.id.wlrap_attention);
        audienceListView = (RecyclerView) CommonUtils.findView(this, R.id.rv_audience_list);

        // Signed dp-to-pixel conversion of 36dp for the avatar.
        photoSize = CommonUtils.dp2pxSigned(context, 36.0F);

        audienceLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        audienceAdapter = new AudienceAdapter(context, this);

        audienceListView.setLayoutManager(audienceLayoutManager);
        audienceListView.setAdapter(audienceAdapter);
        // Newly inserted viewer avatars fade in instead of appearing at once.
        audienceListView.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());

        RelativeLayout.LayoutParams lp =
                (LayoutParams) audienceListView.getLayoutParams();
        // The viewer row takes two fifths of the screen width, for example 432px on a 1080px-wide
        // screen.
        lp.width = CommonUtils.getScreenWidth(getContext()) * 2 / 5;
        audienceListView.setLayoutParams(lp);

        // A numeric start value means getMaxWatcherNum and decrementWatchNum parse 0 before any
        // count arrives.
        nowWatchTag = "0";
        audienceQueue = new ArrayList<>();

        finishView.setOnClickListener(this);
        ownerBgLayout.setOnClickListener(this);
        attentionView.setOnClickListener(this);

        // Listens for a string posted under this key; the handler reacts only to the host id set
        // by bindAnchor.
        cancelObservable = EventBus.getInstance().observe("lrap_cancel_observable", String.class);
        cancelObservable.subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object either) {
                handleCancel((String) either);
            }

            @Override
            protected void onEventError(Throwable e) {
            }

            protected void handleCancel(String either) {
                // On a match, the follow button is shown again and the row's start margin goes to
                // 56dp to make room for it; TextUtils.equals also counts two nulls as equal.
                if (TextUtils.equals(either, anchorId)) {
                    RelativeLayout.LayoutParams lp =
                            (LayoutParams) audienceListView.getLayoutParams();
                    lp.setMarginStart(CommonUtils.dp2pxSigned(getContext(), 56.0F));
                    audienceListView.setLayoutParams(lp);
                    attentionView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Filter for the audience timer: a tick passes only when viewers are waiting, so empty seconds
     * deliver nothing; the tick value is ignored.
     */
    final Boolean hasAudience(Long tick) {
        synchronized (audienceQueue) {
            return audienceQueue.size() > 0;
        }
    }

    /**
     * Runs on the interval's computation thread. Copying and clearing under one lock means viewers
     * added after the copy wait for the next tick. For example, three queued viewers become one
     * batch of three items.
     */
    final Observable<AudienceItem> buildAudienceQueue(Long tick) {
        // Takes the queued viewers out for this round and records how many it delivers. The
        // handler below counts deliveries against this number, and only when the count reaches
        // it is the list scrolled back to the start.
        ArrayList<AudienceItem> snapshot;
        synchronized (audienceQueue) {
            snapshot = new ArrayList<>(audienceQueue);
            audienceQueue.clear();
        }
        audienceSnapshotSize = snapshot.size();
        return Observable.from(snapshot);
    }

    /**
     * Starts two subscriptions on the same interval, and each one gets its own timer: one redraws
     * the count text and one drains the viewer queue. Results are handled on the main thread.
     */
    public void startTimers() {
        timersStarted = true;
        Observable<Long> timer =
                Observable.interval(1000L, TimeUnit.MILLISECONDS);
        watchTextSubscription = timer
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.computation())
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEvent(Object either) {
                        handleWatchTick((Long) either);
                    }

                    protected void handleWatchTick(Long either) {
                        // Reads the fields on each tick, so count changes from setNowWatchNum show
                        // within about a second; for example, 120 current and 15000 total gives
                        // "当前120人/共1.5W人".
                        audienceNumView.setText("当前" + formatWatchCount(nowWatchNum) + "人/共" + formatWatchCount(maxWatchNum) + "人");
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                    }
                });
        // 每次计时把队列中的观众逐个发给列表
        audienceSubscription = timer
                .filter(this::hasAudience)
                .flatMap(this::buildAudienceQueue)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.computation())
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEvent(Object either) {
                        handleAudience((AudienceItem) either);
                    }

                    // Passes each viewer to the adapter and counts it. When the count reaches the
                    // batch size, for example the third of three, the counter resets and the row
                    // scrolls back to its first position.
                    protected void handleAudience(AudienceItem either) {
                        getAudienceAdapter().handleLiveEvent(either);
                        audienceAddedCount++;
                        if (audienceAddedCount == audienceSnapshotSize) {
                            audienceAddedCount = 0;
                            getRv_audience_list().scrollToPosition(0);
                        }
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                    }
                });
    }

    /**
     * Only queues the viewer; it reaches the list on the next tick, so nothing appears unless
     * startTimers has run.
     */
    public void addAudience(AudienceItem item) {
        synchronized (audienceQueue) {
            audienceQueue.add(item);
        }
    }

    /**
     * Shrinks the finish button to zero width rather than changing its visibility.
     */
    public void hideFinishButton() {
        ViewGroup.LayoutParams lp = finishView.getLayoutParams();
        lp.width = 0;
        finishView.setLayoutParams(lp);
    }

    /**
     * Below 10000 it returns the plain digits. From 10000 up it divides by 10000, keeps at most
     * one decimal and adds "W": 12345 gives "1.2W", 100000 gives "10W". Negative counts stay plain
     * because the division gives 0.
     */
    private String formatWatchCount(long watchCount) {
        String rst = watchCount + "";
        if (watchCount / 10000 >= 1) {
            final DecimalFormat df = new DecimalFormat(".#");
            rst = df.format(Double.parseDouble(watchCount + "") / 10000.0) + "W";
        }
        return rst;
    }

    /**
     * Sets a format, then lets the tick listener overwrite the text with hours, minutes and
     * seconds counted from the chronometer's current base.
     */
    private void startChronometer() {
        anchorChronometer.setFormat("00:%s");
        anchorChronometer.setOnChronometerTickListener(LiveRoomAnchorPhotoView::formatChronometerTime);
        anchorChronometer.start();
    }

    /**
     * Splits the elapsed milliseconds into two-digit fields. For example, 3723000 ms gives h=1,
     * m=2, s=3 and the text "01:02:03"; hours of 100 or more print with more digits.
     */
    static void formatChronometerTime(Chronometer chronometer) {
        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
        int h = (int) (time / 3600000);
        int m = (int) (time - h * 3600000) / 60000;
        int s = (int) (time - h * 3600000 - m * 60000) / 1000;
        String hh = h < 10 ? "0" + h : h + "";
        String mm = m < 10 ? "0" + m : m + "";
        String ss = s < 10 ? "0" + s : s + "";
        chronometer.setText(hh + ":" + mm + ":" + ss);
    }

    /**
     * Any click is ignored until a listener is set, the follow button included, even though
     * following itself does not use the listener.
     */
    @Override
    public void onClick(View v) {
        if (listener == null)
            return;

        switch (v.getId()) {
            case R.id.lrv_acl_owner_bg:
                listener.onOwnerBgClick();
                break;
            case R.id.wlrap_attention:
                attentionAnchor();
                break;
            case R.id.view_player_finish:
                listener.onFinishClick();
                break;
        }
    }

    /**
     * Swaps the host's name block for the buffering text; hideBuffing swaps back.
     */
    public void showBuffing(String buffing) {
        buffingView.setText(buffing);
        userBaseLayout.setVisibility(View.GONE);
        buffingView.setVisibility(View.VISIBLE);
    }

    public void hideBuffing() {
        userBaseLayout.setVisibility(View.VISIBLE);
        buffingView.setVisibility(View.GONE);
    }

    public void setVLDFunctionListener(VideoLiveDialog.FunctionListener fl) {
        vlDFunctionListener = fl;
    }

    // 判断是否为主播
    public void setIsAnchor(boolean isAnchor) {
        // Marks the role as known for bindAnchor. The host gets the chronometer layout with the
        // timer running, and a viewer gets the viewer layout.
        this.isAnchor = isAnchor;
        roleLoaded = true;
        if (isAnchor) {
            anchorVisibleLayout.setVisibility(VISIBLE);
            playerVisibleLayout.setVisibility(GONE);
            startChronometer();
        } else {
            anchorVisibleLayout.setVisibility(GONE);
            playerVisibleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Always stores the host id, but queries the follow state only when username is non-empty,
     * setIsAnchor has already run and the user is not the host.
     */
    public void bindAnchor(String anchorId, String username) {
        this.anchorId = anchorId;
        idLoaded = true;
        if (TextUtils.isEmpty(username) || !roleLoaded || isAnchor) {
            return;
        }
        // The result is handled on the main thread; release cancels this query.
        attentionQuerySubscription = ApiClient2.getRoomUser(username, anchorId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEvent(Object either) {
                        handleAttentionQuery((BaseResult) either);
                    }

                    // An isAttention of "0" means not yet followed: the button shows its text and
                    // the viewer row moves right to a 56dp start margin. Any other value hides the
                    // button and keeps the current margin.
                    protected void handleAttentionQuery(BaseResult<LiveUserEntity.ResultEntity> either) {
                        LiveUserEntity.ResultEntity resultEntity = either.result;
                        RelativeLayout.LayoutParams lp =
                                (LayoutParams) audienceListView.getLayoutParams();
                        if (resultEntity.isAttention.equals("0")) {
                            attentionView.setText("关注");
                            attentionView.setVisibility(View.VISIBLE);
                            isAttended = false;
                            lp.setMarginStart(CommonUtils.dp2pxSigned(getContext(), 56.0F));
                        } else {
                            isAttended = true;
                            attentionView.setVisibility(View.GONE);
                        }
                        audienceListView.setLayoutParams(lp);
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                    }
                });
    }

    /**
     * Public follow flag; once true, setAttentionView keeps the button hidden.
     */
    public boolean isAttended = false;

    /**
     * Sends a follow request for the bound host, but only when login info is present; otherwise
     * nothing happens and no message is shown.
     */
    private void attentionAnchor() {
        // 关注主播
        Map<String, String> params = new HashMap<>();
        params.put("attentionId", anchorId); // 主播id
        params.put("dataFrom", ""); // 关注来源
        params.put("isAttention", "0"); // 状态
        if (SettingPreference.checkLoginInfo(getContext())) {
            // The logged-in user's name, used as the first part of the follow message passed to
            // the dialog listener.
            final String busId = SettingPreference.getUserInfo(getContext()).name;
            attentionPostSubscription =
                    ApiClient2.payAttention(params)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnTerminate(new rx.functions.Action0() {
                                @Override
                                public void call() {
                                    EventBus.getInstance().post("ref_mine_observable", true);
                                    EventBus.getInstance().post("ref_star_observable", true);
                                }
                            })
                            .subscribe(new rx.functions.Action1() {
                                @Override
                                public void call(Object baseResult) {
                                    handleAttentionResult((BaseResult) baseResult);
                                }

                                // Status 2 logs an analytics event for the host or the viewer,
                                // then falls through into status 1. Both hide the button, set
                                // isAttended, show a success toast and notify the dialog listener;
                                // any other status changes nothing.
                                public void handleAttentionResult(BaseResult<PayAttentionEntity> either) {
                                    if (either.isOk() && either.getResult() != null) {
                                        switch (either.getResult().getAttentionStatus()) {
                                            case 2:
                                                if (isAnchor) {
                                                    MobclickAgent.onEvent(getContext(), "LiveAttention");
                                                } else {
                                                    MobclickAgent.onEvent(getContext(), "VisitorAttented");
                                                }
                                                // 继续按关注成功处理
                                            case 1:
                                                attentionView.setVisibility(View.GONE);
                                                isAttended = true;
                                                Toast.makeText(getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                                                if (vlDFunctionListener != null) {
                                                    vlDFunctionListener.onAttentionChanged(busId + "关注了" + anchorName, anchorId, anchorName);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // With the button hidden after status 1 or 2, the viewer
                                        // row's start margin shrinks to 4dp.
                                        if (either.getResult().getAttentionStatus() == 1 || either.getResult().getAttentionStatus() == 2) {
                                            RelativeLayout.LayoutParams lp =
                                                    (LayoutParams) audienceListView.getLayoutParams();
                                            lp.setMarginStart(CommonUtils.dp2pxSigned(getContext(), 4.0F));
                                            audienceListView.setLayoutParams(lp);
                                        }
                                    } else {
                                        // A failed result, or one without a body, shows the
                                        // server's message.
                                        Toast.makeText(getContext(), either.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new rx.functions.Action1() {
                                @Override
                                public void call(Object throwable) {
                                    handleAttentionError((Throwable) throwable);
                                }

                                // Network or parse errors show the exception's message as a toast.
                                public void handleAttentionError(Throwable t) {
                                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
        }
    }

    /**
     * Once followed, the button stays hidden whatever visibility is requested.
     */
    public void setAttentionView(int v) {
        if (isAttended) {
            attentionView.setVisibility(View.GONE);
        } else {
            attentionView.setVisibility(v);
        }
    }

    /**
     * Stores the name for the follow message and shows it through chooseText with a default text
     * for the host name.
     */
    public void setAnchorName(String n) {
        anchorName = n;
        nameLoaded = true;
        ownerNameView.setText(CommonUtils.chooseText(n, "未知主播", true));
    }

    public void setAnchorSex(String sex) {
        anchorSex = sex;
        sexLoaded = true;
        CommonUtils.setGenderIcon(anchorSex, ownerSexView);
    }

    public void setVipInfo(String vipIcon, int levelId, int nobilityId, String nobilityName) {
        this.vipIcon = vipIcon;
        vipLoaded = true;
        this.levelId = levelId;
        this.nobilityId = nobilityId;
        this.nobilityName = nobilityName;
        CommonUtils.setVipIcon(this.vipIcon, ownerVipView);
    }

    /**
     * Asks for the small size of the image and loads it as a circle at photoSize, with the default
     * photo as both placeholder and error image.
     */
    public void setAnchorPhoto(String url) {
        final String anchorPhotoUrl = ImageUrls.buildImageUrl(url, ImageUrls.ImageSize.SMALL);
        photoLoaded = true;
        if (ownerHeadView != null) {
            ImageLoader.loadCircleImage(getContext(), anchorPhotoUrl, photoSize,
                    ownerHeadView, R.mipmap.photo_default, R.mipmap.photo_default);
        }
    }

    /**
     * Empty text is ignored and non-numeric text counts as 0. For example, "120" with a max of 100
     * raises the max to 120. The text on screen updates only on the next timer tick.
     */
    public void setNowWatchNum(String nowApp) {
        if (audienceNumView == null || TextUtils.isEmpty(nowApp))
            return;

        nowWatchTag = nowApp;
        nowWatchNum = CommonUtils.isNumeric(nowApp) ? Integer.parseInt(nowApp) : 0;
        maxWatchNum = maxWatchNum < nowWatchNum ? nowWatchNum : maxWatchNum;
    }

    /**
     * Same update as setNowWatchNum, but it redraws the count text at once instead of waiting for
     * a tick.
     */
    public void setReNowWatchNum(String nowApp) {
        if (audienceNumView == null || TextUtils.isEmpty(nowApp))
            return;

        nowWatchTag = nowApp;
        nowWatchNum = CommonUtils.isNumeric(nowApp) ? Integer.parseInt(nowApp) : 0;
        maxWatchNum = maxWatchNum < nowWatchNum ? nowWatchNum : maxWatchNum;

        audienceNumView.setText("当前" + formatWatchCount(nowWatchNum) + "人/共" + formatWatchCount(maxWatchNum) + "人");
    }

    /**
     * Parses the stored text and subtracts one. From "5", the count and the text become 4 and "4".
     * From "0", the count becomes -1 while the text stays "0", so a second call again gives -1.
     */
    public void decrementWatchNum() {
        if (audienceNumView == null || nowWatchTag == null)
            return;

        String nowApp = nowWatchTag;
        nowWatchNum = CommonUtils.isNumeric(nowApp) ? Integer.parseInt(nowApp) : 0;
        nowWatchNum -= 1;
        if (nowWatchNum >= 0) {
            maxWatchNum = maxWatchNum < nowWatchNum ? nowWatchNum : maxWatchNum;
            nowWatchTag = String.valueOf(nowWatchNum);
        }
    }

    /**
     * Replaces the max with the parsed value even if it is lower; non-numeric text keeps the old
     * max.
     */
    public void setMaxWatchNum(String maxApp) {
        maxWatchNum = CommonUtils.isNumeric(maxApp) ? Long.parseLong(maxApp) : maxWatchNum;
    }

    /**
     * Raises only the max and leaves the current count alone.
     */
    public void incrementMaxWatchNum() {
        maxWatchNum += 1;
    }

    /**
     * The last count text stored by a setter or by decrementWatchNum.
     */
    public String getNowWatchTag() {
        return nowWatchTag;
    }

    public long getNowWatchNum() {
        return nowWatchNum;
    }

    public AudienceAdapter getAudienceAdapter() {
        return audienceAdapter;
    }

    public RecyclerView getRv_audience_list() {
        return audienceListView;
    }

    public LinearLayoutManager getRv_audience_Manager() {
        return audienceLayoutManager;
    }

    /**
     * A max of 0 means no max has been recorded, so the current count text is used instead; a
     * non-numeric text counts as 0. That text starts as "0" from init.
     */
    public long getMaxWatcherNum() {
        return this.maxWatchNum == 0 ?
                (CommonUtils.isNumeric(this.nowWatchTag) ? Integer.parseInt(this.nowWatchTag) : 0) : this.maxWatchNum;
    }

    /**
     * Stops the chronometer, drops the adapter and listener, clears the avatar, cancels each live
     * subscription and removes the cancel observable from the bus. After this, getAudienceAdapter
     * returns null.
     */
    public void release() {
        anchorChronometer.stop();
        audienceAdapter = null;
        listener = null;
        ownerHeadView.setImageResource(R.color.transparent);
        if (watchTextSubscription != null && !watchTextSubscription.isUnsubscribed()) {
            watchTextSubscription.unsubscribe();
        }
        if (audienceSubscription != null && !audienceSubscription.isUnsubscribed()) {
            audienceSubscription.unsubscribe();
        }
        if (attentionQuerySubscription != null && !attentionQuerySubscription.isUnsubscribed()) {
            attentionQuerySubscription.unsubscribe();
        }
        if (attentionPostSubscription != null && !attentionPostSubscription.isUnsubscribed()) {
            attentionPostSubscription.unsubscribe();
        }
        if (cancelObservable != null) {
            EventBus.getInstance().remove("lrap_cancel_observable", cancelObservable);
        }
    }

    /**
     * Enables the click handling in onClick and onItemClick; pass null to turn it off again.
     */
    public void setOnLRAPVFunctionListener(LiveRoomAnchorListener l) {
        listener = l;
    }

    /**
     * Forwards a tap on a viewer avatar with that viewer's data.
     */
    @Override
    public void onItemClick(View v, int position, AudienceEntity item) {
        if (listener != null)
            listener.onAudienceClick(item);
    }

    /**
     * Does not call super, so this layout's own visibility never changes; only the host header and
     * the viewer row follow the requested value.
     */
    @Override
    public void setVisibility(int visibility) {
        ownerBgLayout.setVisibility(visibility);
        audienceListView.setVisibility(visibility);
    }

    /**
     * Callbacks for the finish button, the host header and a tapped viewer, all called on the main
     * thread from click handlers.
     */
    public static interface LiveRoomAnchorListener {
        public void onFinishClick();

        public void onOwnerBgClick();

        public void onAudienceClick(AudienceEntity item);
    }
}
