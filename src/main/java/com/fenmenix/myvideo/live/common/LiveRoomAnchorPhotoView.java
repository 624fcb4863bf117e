/*
 * A live-room header view showing the anchor's avatar, name and follow button, the watcher count,
 * a horizontal audience list and, for the anchor, a live-duration timer. bindPullParams is the
 * usual entry point. It fills in the avatar and name, then calls setIsAnchor before
 * loadAttentionStatus, because the follow-status request is only sent once the role is known and
 * the viewer is not the anchor. Follow state is kept in isAttended and in the follow button's
 * visibility. It is changed by the status request, a follow click, two event-bus topics keyed by
 * anchor id, and setAttentionView. Clicks go to an OnAnchorPhotoActionListener; release stops the
 * timer, unsubscribes requests and unregisters the bus topics.
 */
package com.fenmenix.myvideo.live.common;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.livenew.medal.MedalUtil;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.event.RxEventBus;
import com.fenmenix.myvideo.widget.UserPhotoView;
import com.fenmenix.myvideo.widget.dialog.VideoLiveDialog;
import com.fenmenix.myvideo.widget.live.LiveRoomConstants;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class LiveRoomAnchorPhotoView extends RelativeLayout implements View.OnClickListener, ItemClickListener<AudienceEntity>, AppConstants, LiveRoomConstants {
    private static final String TAG = "LiveRoomAnchorPhotoView";
    private int iconSizePx;

    private String anchorId;
    private String anchorName;
    private Subscription initSubscription;
    private Subscription visibleSubscription;
    private Subscription anchorInfoSubscription;
    private Subscription attentionSubscription;

    private boolean isAnchor;
    /**
     * Tells loadAttentionStatus whether isAnchor has been assigned yet; while it is false the
     * follow-status request is skipped.
     */
    private boolean isAnchorSet;
    private boolean anchorIdSet;
    private boolean anchorNameSet;
    private boolean headPicSet;
    /**
     * Highest watcher count recorded by setReNowWatchNum or setMaxWatchNum; 0 means none has been
     * recorded, which getMaxWatcherNum relies on.
     */
    private long maxWatchNum;
    private long nowWatchNum;
    private String headPicUrl;
    /**
     * Raw count string exactly as last received, kept even when it is not numeric and nowWatchNum
     * fell back to 0.
     */
    private String nowWatchTag;

    private LinearLayout ownerBgLayout;
    private LinearLayout userBaseLayout;
    private TextView ownerNameView;
    private UserPhotoView user_photo_view;
    private LinearLayout playerVisibleLayout;
    private LinearLayout anchorVisibleLayout;
        private Chronometer anchorChronometer;
        private TextView audienceNumView;
    private AudienceAdapter audienceAdapter;
    private RecyclerView audienceRecyclerView;
    private LinearLayoutManager audienceLayoutManager;
    private View closeButton;
    private TextView bufferingView;
    private VideoLiveDialog.FunctionListener vldFunctionListener;
    private List<AudienceEntity> audienceList;
    private TextView attentionView;
    private OnAnchorPhotoActionListener functionListener;
    private Observable<String> cancelObservable;
    private Observable<String> visibleObservable;

    /**
     * Set to true by a successful follow or by a status reply other than "0"; setAttentionView
     * then keeps the button hidden regardless of the visibility asked for.
     */
    public boolean isAttended = false;   //默认未关注

    public LiveRoomAnchorPhotoView(Context context) {
        super(context);
        init(context);
    }

    public LiveRoomAnchorPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveRoomAnchorPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_live_room_anctor_photo_new, this);
        ownerBgLayout = CommonUtils.findView(this, R.id.lrv_acl_owner_bg);
        userBaseLayout = CommonUtils.findView(this, R.id.ll_user_base_layout);
        user_photo_view = CommonUtils.findView(this, R.id.user_photo_view);
        playerVisibleLayout = CommonUtils.findView(this, R.id.player_visable_ll);
        ownerNameView = CommonUtils.findView(this, R.id.tv_player_owner_name);
        playerVisibleLayout = CommonUtils.findView(this, R.id.player_visable_ll);
        anchorVisibleLayout = CommonUtils.findView(this, R.id.anchor_visable_ll);
        anchorChronometer = CommonUtils.findView(this, R.id.anchor_chronometer);
        audienceNumView = CommonUtils.findView(this, R.id.tv_audience_num);
        bufferingView = CommonUtils.findView(this, R.id.buffingTv);
        attentionView = CommonUtils.findView(this, R.id.wlrap_attention);
        audienceRecyclerView = CommonUtils.findView(this, R.id.rv_audience_list);
        closeButton = CommonUtils.findView(this, R.id.player_page_finish);

        iconSizePx = CommonUtils.dp2pxSigned(context, 36.0F);
        audienceLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        audienceAdapter = new AudienceAdapter(context, this);
        //设置布局管理器
        audienceRecyclerView.setLayoutManager(audienceLayoutManager);
        audienceRecyclerView.setAdapter(audienceAdapter);
        audienceRecyclerView.setItemAnimator(new FadeInAnimator());
        // Starts as "0" before any count arrives.
        nowWatchTag = "0";
        audienceList = new ArrayList<>();
        closeButton.setOnClickListener(this);
        ownerBgLayout.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        attentionView.setText("关注");

        // Bus topic that shows the follow button again when the posted user id equals the current
        // anchorId; ids for other users are ignored.
        cancelObservable = RxEventBus.getInstance().register("lrap_cancel_observable", String.class);
        cancelObservable.subscribe(new EventSubscriber<Object>() {
            @Override
            protected void onFailure(Throwable e) {
            }

            @Override
            protected void onEvent(Object o) {
                handleEvent((String) o);
            }

            protected void handleEvent(String toUserId) {
                if (TextUtils.equals(toUserId, anchorId)) {
                        attentionView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Counterpart topic that hides the follow button for a matching anchor id.
        visibleObservable = RxEventBus.getInstance().register("lrap_visible_observable", String.class);
        visibleObservable.subscribe(new EventSubscriber<Object>() {
            @Override
            protected void onFailure(Throwable e) {
            }

            @Override
            protected void onEvent(Object o) {
                handleEvent((String) o);
            }

            protected void handleEvent(String toUserId) {
                if (TextUtils.equals(toUserId, anchorId)) {
                        attentionView.setVisibility(View.GONE);
                }
            }
        });
    }

    //初始化并且绑定数据
    public void bindPullParams(PullParams params, boolean isOwner) {
        setUserPhoto(params.getHeadPic(), params.getPrefix(), params.getMname(), params.getLv());
        setAnchorName(params.getUserName());
        setIsAnchor(isOwner);
        loadAttentionStatus(params.getCreatorId(), params.getRoomId());
        if (!isOwner) {
            setNowWatchNum(params.getOnlineNumber());
        }
    }

    /**
     * A null list is ignored. The caller's list object itself becomes audienceList, so later
     * addAudience calls append to that same list.
     */
    public void setAudienceList(List<AudienceEntity> audienceList) {
        if (audienceList != null) {
            this.audienceList = audienceList;
            audienceAdapter.replaceAll2(audienceList);
        }
    }

    /**
     * Finds the first entry whose id equals uid, overwrites its medal and level fields, refreshes
     * the whole adapter and stops. If no entry matches, or the adapter has been released, nothing
     * changes.
     */
    public synchronized void updateAudienceMedal(String uid, String headBgPath,String medalName,String medalSpace, String prefix, String mname, String lv) {
        if (audienceAdapter != null) {
            List<AudienceEntity> list = audienceAdapter.getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    AudienceEntity map = list.get(i);
                    if (map.id.equals(uid)) {
                        CommonUtils.logError("updateAudienceHeadBg", "uid =" + uid);
                        map.medalPic = headBgPath;
                        map.medalName = medalName;
                        map.medalSpace = medalSpace;
                        map.prefix = prefix;
                        map.mname = mname;
                        map.lv = lv;
                        audienceAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Appends to audienceList only; the adapter is not called here.
     */
    public void addAudience(AudienceEntity audienceEntity) {
        audienceList.add(audienceEntity);
    }



    /**
     * Counts of 10000 and up are shown in units of 10000 with one optional decimal and a "W"
     * suffix. Example: 9999 gives "9999", 12345 gives "1.2W", and 100000 gives "10W".
     */
    private String formatWatchNum(long watchNum) {
        String formatNum = "" + watchNum;
        long temp = watchNum / 10000;
        if (temp >= 1) {
            DecimalFormat df = new DecimalFormat(".#");
            double dTemp = Double.parseDouble("" + watchNum) / 10000;
            formatNum = df.format(dTemp) + "W";
        }
        return formatNum;
    }

    private void startTimer() {
        anchorChronometer.setFormat("00:%s");
        // The tick listener rewrites the text as hh:mm:ss on every tick, replacing the "00:%s"
        // format output.
        anchorChronometer.setOnChronometerTickListener(LiveRoomAnchorPhotoView::formatChronometer);
        anchorChronometer.start();
    }

    /**
     * 展示本次直播时长
     */
    static void formatChronometer(Chronometer anchorChronometer) {
        // Elapsed time is measured from the chronometer's base. Example: 3,725,000 ms gives h=1,
        // m=(3725000-3600000)/60000=2, s=(125000-120000)/1000=5, shown as "01:02:05". Hours of 100
        // or more print with three digits.
        long time = SystemClock.elapsedRealtime() - anchorChronometer.getBase();
        int h = (int) (time / 3600000);
        int m = (int) (time - h * 3600000) / 60000;
        int s = (int) (time - h * 3600000 - m * 60000) / 1000;
        String hh = h < 10 ? "0" + h : h + "";
        String mm = m < 10 ? "0" + m : m + "";
        String ss = s < 10 ? "0" + s : s + "";
        anchorChronometer.setText(hh + ":" + mm + ":" + ss);
    }

    /**
     * Same hh:mm:ss arithmetic applied to a given millisecond value and written directly to the
     * text. If the chronometer is running, its next tick overwrites this text.
     */
    public void setElapsedTime(long time) {
        int h = (int) (time / 3600000);
        int m = (int) (time - h * 3600000) / 60000;
        int s = (int) (time - h * 3600000 - m * 60000) / 1000;
        String hh = h < 10 ? "0" + h : h + "";
        String mm = m < 10 ? "0" + m : m + "";
        String ss = s < 10 ? "0" + s : s + "";
        anchorChronometer.setText(hh + ":" + mm + ":" + ss);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored, including the follow button.
        if (functionListener != null) {
            switch (v.getId()) {
                case R.id.lrv_acl_owner_bg:
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_icon");
                        functionListener.onOwnerClicked();
                    break;
                case R.id.wlrap_attention:
                    attentionAnchor();
                    break;
                case R.id.player_page_finish:
                    functionListener.onCloseClicked();
                    break;
            }
        }
    }

    public void showBuffering(String text) {
        bufferingView.setText(text);
        userBaseLayout.setVisibility(View.GONE);
        bufferingView.setVisibility(View.VISIBLE);
    }

    public void hideBuffering() {
        userBaseLayout.setVisibility(View.VISIBLE);
        bufferingView.setVisibility(View.GONE);
    }

    public void setVLDFunctionListener(VideoLiveDialog.FunctionListener vldFunctionListener) {
        this.vldFunctionListener = vldFunctionListener;
    }

    /**
     * @param isAnchor true则是主播 false则是观众
     *                 设置主播，观众UI
     */
    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
        isAnchorSet = true;
        if (isAnchor) {
            anchorVisibleLayout.setVisibility(VISIBLE);
            playerVisibleLayout.setVisibility(GONE);
        } else {
            anchorVisibleLayout.setVisibility(GONE);
            playerVisibleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * anchorId is stored even when no request is made, and the event-bus topics match against it.
     * The request needs a non-empty liveId and needs setIsAnchor to have been called with false.
     * In the reply, "0" shows the follow button; any other value marks the anchor as followed and
     * hides it.
     */
    public void loadAttentionStatus(String toUserId, final String liveId) {

        anchorId = toUserId;
        anchorIdSet = true;

        if (!TextUtils.isEmpty(liveId)) {
            if (isAnchorSet && !isAnchor) {
                anchorInfoSubscription = ApiClient2.getRoomUser(liveId, toUserId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventSubscriber<BaseResult<LiveUserEntity.ResultEntity>>() {
                            @Override
                            protected void onFailure(Throwable e) {

                            }

                            @Override
                            protected void onEvent(BaseResult<LiveUserEntity.ResultEntity> result) {
                                handleResult(result);
                            }

                            protected void handleResult(BaseResult<LiveUserEntity.ResultEntity> result) {
                                String isAttention = result.result.isAttention;
                                if (isAttention.equals("0")) {
                                    attentionView.setText("关注");
                                    attentionView.setVisibility(View.VISIBLE);
                                    isAttended = false;
                                } else {//已关注
                                    isAttended = true;
                                    attentionView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 关注主播
     * 关注成功则隐藏关注按钮并通知监听器
     */
    private void attentionAnchor() {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "anchor_concerns");

        // Request body: the anchor id as attentionId, an empty dataFrom, and isAttention "0".
        Map<String, String> map = new HashMap<>();
        map.put("attentionId", anchorId);
        map.put("dataFrom", "");
        map.put("isAttention", "0");
        //关注主播要先登录
        if (SettingPreference.checkLoginInfo(getContext())) {
            String userName = SettingPreference.getUserInfo(getContext()).name;
            attentionSubscription = ApiClient2.payAttention(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate( new Action0() {
                        @Override
                        public void call() {
                            RxEventBus.getInstance().post("ref_mine_observable", true);
                            RxEventBus.getInstance().post("ref_star_observable", true);
                        }
                    })
                    .subscribe( new Action1<BaseResult<PayAttentionEntity>>() {
                        @Override
                        public void call(BaseResult<PayAttentionEntity> result) {
                            if (result.isOk() && result.getResult() != null) {
                                // Statuses 1 and 2 both hide the button, set isAttended, show a
                                // toast and report "<user> followed <anchor>" to
                                // vldFunctionListener. Only status 2 also logs a Umeng event
                                // chosen by role. Any other status does nothing.
                                switch (result.getResult().getAttentionStatus()) {
                                    case 1:
                                        attentionView.setVisibility(GONE);
                                        isAttended = true;
                                        Toast.makeText(getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                                        if (vldFunctionListener != null) {
                                            vldFunctionListener.onAttentionChanged(userName + "关注了" + anchorName, anchorId, anchorName);
                                        }
                                        break;
                                    case 2:
                                        if (isAnchor) {
                                            MobclickAgent.onEvent(getContext(), "LiveAttention");
                                        } else {
                                            MobclickAgent.onEvent(getContext(), "VisitorAttented");
                                        }
                                        attentionView.setVisibility(GONE);
                                        isAttended = true;
                                        Toast.makeText(getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                                        if (vldFunctionListener != null) {
                                            vldFunctionListener.onAttentionChanged(userName + "关注了" + anchorName, anchorId, anchorName);
                                        }
                                        break;
                                }
                            } else {
                                // A failed result shows the server's message as a toast.
                                Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    public void setAttentionView(int visibility) {
        //已关注时不显示关注按钮
        if (isAttended) {
            attentionView.setVisibility(GONE);
        } else {
            attentionView.setVisibility(visibility);
        }
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
        anchorNameSet = true;
        ownerNameView.setText(CommonUtils.chooseText(anchorName, "未知主播", true));
    }

    public void setUserPhoto(String pic, String prefix, String mname, String lv) {
        // A null pic leaves the avatar and badge untouched. headPicUrl is updated only when the
        // photo view exists.
        if (pic != null) {
            headPicSet = true;
            if (user_photo_view != null) {
                headPicUrl = ImageUrls.buildImageUrl(pic, ImageUrls.ImageSize.SMALL);
                String mMedalLv = MedalUtil.getMedalIcon(prefix, MedalUtil.MEDAL_ICONS);
                String mlvPrefix = ImageUrls.prefixBaseUrl(mMedalLv);
                // Badge label by prefix: "n1" gives "Lv" plus lv, "i1" or "i2" give an empty
                // label, and any other prefix shows mname.
                String mlvName = TextUtils.equals("n1",prefix)?"Lv"+lv:TextUtils.equals("i1",prefix)||TextUtils.equals("i2",prefix)?"":mname;
                user_photo_view.setUserInfo(headPicUrl, CommonUtils.dp2pxInt(Appli.getContext(), 40), mlvPrefix,mlvName, 8);
            }
        }
    }

    public void updateUserPhoto(String pic, String prefix, String mname, String lv, String mMedalLevel, String levelNum) {
        // With an empty lv, the stored headPicUrl is kept and the pic argument (sized when
        // non-empty) and prefix go into the badge slots. Otherwise pic is not used: the avatar URL
        // is rebuilt from the stored headPicUrl, and lv, levelNum and mMedalLevel take the roles
        // that prefix, lv and mname have in setUserPhoto.
        if (TextUtils.isEmpty(lv)) {
            user_photo_view.setUserInfo(headPicUrl, CommonUtils.dp2pxInt(Appli.getContext(), 40), TextUtils.isEmpty(pic) ? pic : ImageUrls.buildImageUrl(pic, ImageUrls.ImageSize.SMALL), prefix, 8);
        } else {
            headPicUrl = ImageUrls.buildImageUrl(headPicUrl, ImageUrls.ImageSize.SMALL);
            String mMedalLv = MedalUtil.getMedalIcon(lv, MedalUtil.MEDAL_ICONS);
            String mlvPrefix = ImageUrls.prefixBaseUrl(mMedalLv);
            String mlvName = TextUtils.equals("n1",lv)?"Lv"+levelNum:TextUtils.equals("i1",lv)||TextUtils.equals("i2",lv)?"":mMedalLevel;
            user_photo_view.setUserInfo(headPicUrl, CommonUtils.dp2pxInt(Appli.getContext(), 40), mlvPrefix,mlvName ,8);
        }
    }

    public void setUserPhotoWithMedals(String headPic, List<Medal> medals) {
        // Same null rule as setUserPhoto, but the badges come from the medal list through
        // CommonUtils.bindMedalPhoto.
        if (headPic != null) {
            headPicSet = true;
            if (user_photo_view != null) {
                headPicUrl = ImageUrls.buildImageUrl(headPic, ImageUrls.ImageSize.SMALL);
                CommonUtils.bindMedalPhoto(user_photo_view, CommonUtils.dp2pxInt(Appli.getContext(), 40), headPicUrl, medals, 8,UserPhotoView.modeTwo);
            }
        }
    }

    public void setNowWatchNum(String watchNum) {

        // An empty string is ignored. A value CommonUtils.isNumeric rejects becomes 0. The current
        // count is shown, not the maximum.
        if (audienceNumView != null && !TextUtils.isEmpty(watchNum)) {
            nowWatchTag = watchNum;
            nowWatchNum = CommonUtils.isNumeric(watchNum) ? Integer.parseInt(watchNum) : 0;

            audienceNumView.setText(formatWatchNum(nowWatchNum) + "人");
        }
    }

    public void setReNowWatchNum(String watchNum) {
        if (audienceNumView != null && !TextUtils.isEmpty(watchNum)) {
            nowWatchTag = watchNum;
            nowWatchNum = CommonUtils.isNumeric(watchNum) ? Integer.parseInt(watchNum) : 0;
            // Shows the running maximum instead of the current count. Example: with a max of 50,
            // "30" still shows "50人", while "80" raises the max and shows "80人".
            maxWatchNum = maxWatchNum < nowWatchNum ? nowWatchNum : maxWatchNum;
            audienceNumView.setText(formatWatchNum(maxWatchNum) + "人");
        }
    }

    public void setMaxWatchNum(String maxWatchNum) {
        // A value that is not numeric keeps the previous maximum, and the text is refreshed either
        // way.
        this.maxWatchNum = CommonUtils.isNumeric(maxWatchNum) ? Long.parseLong(maxWatchNum) : this.maxWatchNum;
        audienceNumView.setText(formatWatchNum(this.maxWatchNum) + "人");
    }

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
        return audienceRecyclerView;
    }

    public LinearLayoutManager getRv_audience_Manager() {
        return audienceLayoutManager;
    }


    /**
     * 获取最大观看人数
     */
    public long getMaxWatcherNum() {
        // Falls back to the last parsed watch count while no maximum has been recorded.
        return maxWatchNum == 0 ? nowWatchNum : maxWatchNum;
    }

    /**
     * 设置关闭按钮可见性，并隐藏观众列表
     */
    public void setCloseBtnVisible(int visible) {
        if (closeButton != null) {
            closeButton.setVisibility(visible);
            // The audience list is hidden whatever visibility is passed for the close button.
            audienceRecyclerView.setVisibility(View.GONE);
        }
    }

    public void release() {
        anchorChronometer.stop();
        // After this, listener callbacks stop because functionListener is null, and
        // updateAudienceMedal becomes a no-op because it checks for a null adapter.
        this.audienceAdapter = null;
        this.functionListener = null;
        if (initSubscription != null && !initSubscription.isUnsubscribed()) {
            initSubscription.unsubscribe();
        }
        if (visibleSubscription != null && !visibleSubscription.isUnsubscribed()) {
            visibleSubscription.unsubscribe();
        }
        if (anchorInfoSubscription != null && !anchorInfoSubscription.isUnsubscribed()) {
            anchorInfoSubscription.unsubscribe();
        }
        if (attentionSubscription != null && !attentionSubscription.isUnsubscribed()) {
            attentionSubscription.unsubscribe();
        }
        // Unregistering both topics stops the show and hide handlers set up in init.
        if (cancelObservable != null) {
            RxEventBus.getInstance().unregister("lrap_cancel_observable", cancelObservable);
        }
        if (visibleObservable != null) {
            RxEventBus.getInstance().unregister("lrap_visible_observable", visibleObservable);
        }
    }

    public void setOnLRAPVFunctionListener(OnAnchorPhotoActionListener functionListener) {
        this.functionListener = functionListener;
    }

    @Override
    public void onItemClick(View view, int position, AudienceEntity item) {
        // Forwards taps on audience list items from the adapter to the listener.
        if (functionListener != null) {
            functionListener.onAudienceClicked(item);
        }
    }

    /**
     * Receiver for close, anchor-avatar and audience-item taps; the follow button is handled
     * inside this view instead.
     */
    public interface OnAnchorPhotoActionListener {
        void onCloseClicked();

        void onOwnerClicked();

        void onAudienceClicked(AudienceEntity entity);
    }

}
