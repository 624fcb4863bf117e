/*
 * Shows the screen that follows a finished live broadcast, in one of two layouts: an error panel,
 * or a summary with the anchor's profile, bean count, duration, watcher count and like count.
 * Callers start it through launch or launchWithError, which pack the values into Intent extras.
 * init reads them back and fills the views of the chosen panel. For logged-in visitors it fetches
 * the follow state and lets followAnchor change it; anchors get a save checkbox instead. Leaving
 * through a back button opens the main page. onDestroy then posts a live-end event, requests a
 * playback save when the box is checked, and kills a process whose name contains ":live".
 */
package com.fenmenix.myvideo.page.center;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.SmoothCheckBox;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

@Deprecated
public class VideoLiveEndActivity extends BaseActivity {
    // 直播结束类型判断
    private boolean isAnchor, isError;

    // transferring entity
    private String roomId, roomPic, anchorId, anchorPhotoUrl, vipStat,
            anchorName, anchorSex, beanNum, liveTimeStr,
            attentionStatus = "0"; // default is "unfollowed"
    /**
     * When the extra is missing, liveTime is -1, while watcherNum and likeNum are 0. Every later
     * check treats a liveTime of zero or less as absent.
     */
    private long liveTime, watcherNum, likeNum;

    // cancelling subscription
    private Subscription saveSubscription;

    /**
     * ButterKnife fills each BindView field from the view with the matching id. init and onClick
     * use these fields without null checks, so binding must be done before init runs.
     */
    @BindView(R.id.video_live_end_bg_iv)
    ImageView video_live_end_bg_iv;
    @BindView(R.id.video_live_end_top_ll)
    LinearLayout video_live_end_top_ll;
    @BindView(R.id.video_live_end_error_ll)
    LinearLayout video_live_end_error_ll;
    @BindView(R.id.video_live_end_noerror_rl)
    RelativeLayout video_live_end_noerror_rl;
    @BindView(R.id.video_live_end_photo_iv)
    ImageView video_live_end_photo_iv;
    @BindView(R.id.video_live_end_vip_iv)
    ImageView video_live_end_vip_iv;
    @BindView(R.id.video_live_end_username_tv)
    TextView video_live_end_username_tv;
    @BindView(R.id.video_live_end_sex_iv)
    ImageView video_live_end_sex_iv;
    @BindView(R.id.video_live_end_attent_btn)
    LinearLayout video_live_end_attent_btn;
    @BindView(R.id.video_live_end_attent_iv)
    ImageView video_live_end_attent_iv;
    @BindView(R.id.video_live_end_attent_tv)
    TextView video_live_end_attent_tv;
    @BindView(R.id.video_live_end_beanum_tv)
    TextView video_live_end_beanum_tv;
    @BindView(R.id.video_live_end_center_ll)
    LinearLayout video_live_end_center_ll;
    @BindView(R.id.video_live_end_watcher_tv)
    TextView video_live_end_watcher_tv;
    @BindView(R.id.video_live_end_time_tv)
    TextView video_live_end_time_tv;
    @BindView(R.id.video_live_end_like_tv)
    TextView video_live_end_like_tv;
    @BindView(R.id.video_live_end_bottom_rl)
    RelativeLayout video_live_end_bottom_rl;
    /**
     * The row that holds the save checkbox and its label. A click on the row toggles the box, and
     * only while the box is visible.
     */
    @BindView(R.id.video_live_end_save_btn)
    LinearLayout video_live_end_save_btn;
    @BindView(R.id.video_live_end_save_cb)
    SmoothCheckBox video_live_end_save_cb;
    @BindView(R.id.video_live_end_save_str)
    TextView video_live_end_save_str;
    @BindView(R.id.video_live_end_back_btn)
    TextView video_live_end_back_btn;
    /**
     * This button sits in the error panel and gets a click listener only in the error branch of
     * init. It leads to the same action as the back button.
     */
    @BindView(R.id.video_live_end_btn)
    TextView video_live_end_btn;

    @Override
    public void applyFullscreenFlags() {
        super.applyFullscreenFlags();
        // Adds FLAG_FULLSCREEN on top of the base flags, which hides the status bar on this
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 正常直播结束页面
     *
     * @param context    上下文
     * @param isAnchor   是否是主播
     * @param roomId     房间id
     * @param roomPic    房间图片
     * @param anchorId   主播id
     * @param beanNum    豆子数量
     * @param liveTime   直播时间(Long或String)
     * @param watcherNum 观众数量
     * @param likeNum    点赞数量
     */
    public static void launch(Context context, boolean isAnchor, String roomId,
                              String roomPic, String anchorId, String anchorPhotoUrl,
                              String vipStat, String anchorName, String anchorSex,
                              String beanNum, Object liveTime, long watcherNum, long likeNum) {
        new WeakHandler(Looper.getMainLooper());
        // Stores every value under a string key. init reads each key back by exactly the same
        // name, so a key must be renamed in both places together.
        Intent intent = new Intent();
        intent.putExtra("isAnchor", isAnchor);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomPic", roomPic);

        // Only visitors store anchorId. For an anchor, init reads null, and anchors never query or
        // change the follow state, because their follow button is invisible.
        if (!isAnchor) { // visitor enters anchorId
            intent.putExtra("anchorId", anchorId);
        }

        intent.putExtra("anchorPhotoUrl", anchorPhotoUrl);
        intent.putExtra("vipStat", vipStat);
        intent.putExtra("anchorName", anchorName);
        intent.putExtra("anchorSex", anchorSex);
        intent.putExtra("beanNum", beanNum);
        // 直播时间可为Long或String类型，分别存放
        if (liveTime instanceof Long) {
            intent.putExtra("liveTime", (Long) liveTime);
        } else if (liveTime instanceof String) {
            intent.putExtra("liveTimeStr", liveTime.toString());
        }
        intent.putExtra("watcherNum", watcherNum);
        intent.putExtra("likeNum", likeNum);

        intent.setClass(context, VideoLiveEndActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the screen start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 异常直播结束页面
     *
     * @param context  上下文
     * @param isAnchor 是否是主播
     */
    public static void launchWithError(Context context, boolean isAnchor) {
        new WeakHandler(Looper.getMainLooper());
        Intent intent = new Intent();
        // Only isError and isAnchor are stored. init then reads every other field as null or its
        // default.
        intent.putExtra("isError", true);
        intent.putExtra("isAnchor", isAnchor);

        intent.setClass(context, VideoLiveEndActivity.class);
        // Same explicit Intent and task flag as launch, so both entry points open the same screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_end;
    }

    @Override
    public void init() {

        if (shouldCloseFitSystemWindows()) {
            closeFitSystemWindows(findViewById(R.id.coordinatorLayout));
        }

        // initiating
        isError = getIntent().getBooleanExtra("isError", false);
        isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        roomId = getIntent().getStringExtra("roomId");
        roomPic = getIntent().getStringExtra("roomPic");
        anchorId = getIntent().getStringExtra("anchorId");
        anchorPhotoUrl = getIntent().getStringExtra("anchorPhotoUrl");
        vipStat = getIntent().getStringExtra("vipStat");
        anchorName = getIntent().getStringExtra("anchorName");
        anchorSex = getIntent().getStringExtra("anchorSex");
        beanNum = getIntent().getStringExtra("beanNum");
        // A default of -1 marks a missing numeric duration. Both the save-box logic and the
        // duration text then fall back to liveTimeStr.
        liveTime = getIntent().getLongExtra("liveTime", -1);
        liveTimeStr = getIntent().getStringExtra("liveTimeStr");
        watcherNum = getIntent().getLongExtra("watcherNum", 0);
        likeNum = getIntent().getLongExtra("likeNum", 0);

        // 设置返回按钮长度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_live_end_back_btn.getLayoutParams();
        // The back button spans half the screen width, so a 1080 px wide screen gives it 540 px.
        params.width = CommonUtils.getScreenWidth(this) / 2;
        video_live_end_back_btn.setLayoutParams(params);

        // 若异常则显示异常直播结束页
        if (isError) {
            video_live_end_error_ll.setVisibility(View.VISIBLE);
            video_live_end_noerror_rl.setVisibility(View.GONE);

            // 设置异常布局margin
            CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) video_live_end_error_ll
                    .getLayoutParams();
            // The error panel starts at 38.3% of the real screen height. A real height of 1920 px
            // gives a top margin of (int) 735.36 = 735 px.
            params1.setMargins(0, (int) (CommonUtils.getScreenRealHeight(this) * 0.383),
                    0, 0);
            video_live_end_error_ll.setLayoutParams(params1);

            // 设置按钮长度
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) video_live_end_btn.getLayoutParams();
            params2.width = CommonUtils.getScreenWidth(this) / 2;
            video_live_end_btn.setLayoutParams(params2);
            // This button gets its listener only here, so in the normal layout it never reacts to
            // clicks.
            video_live_end_btn.setOnClickListener(this);

        } else { // 若正常则显示主播信息及直播结果
            video_live_end_error_ll.setVisibility(View.GONE);
            // The summary panel is shown and the error panel hidden, which makes the error button
            // unreachable in this branch.
            video_live_end_noerror_rl.setVisibility(View.VISIBLE);

            // 观看直播的观众需要手动调用接口获取用户关注状态
            checkAttentionState();

            // 获取是否记录视频选择框状态
            if (isAnchor) {
                // 更新视频保存选择框状态
                double actualLiveTime = 0;
                // Duration in milliseconds. The numeric extra wins when it is positive; otherwise
                // liveTimeStr is read as "h:m:s", so "01:02:03" gives 3,723,000 ms. A missing
                // string, or one that does not split into exactly three parts, leaves 0.
                if (liveTime > 0) {
                    actualLiveTime = liveTime;
                } else if (liveTimeStr != null) {
                    String[] hms = liveTimeStr.split(":");
                    if (hms.length == 3) {
                        double h = Double.parseDouble(hms[0]);
                        double m = Double.parseDouble(hms[1]);
                        double s = Double.parseDouble(hms[2]);
                        actualLiveTime = h * 60 * 60 * 1000 + m * 60 * 1000 + s * 1000;
                    }
                }
                // The threshold is 300,000 ms. "00:05:00" gives exactly 300,000, which is not
                // greater, so the box stays hidden, while "00:05:01" shows it already ticked.
                if (actualLiveTime > 1000 * 60 * 5) { // 直播时间大于5分钟，默认保存视频
                    video_live_end_save_cb.setVisibility(View.VISIBLE);
                    video_live_end_save_str.setText(R.string.live_end_save_video);
                    video_live_end_save_cb.setChecked(true);
                } else {
                    // When the box is hidden, onClick ignores the save row. onDestroy still reads
                    // isChecked, which this branch never sets.
                    video_live_end_save_cb.setVisibility(View.GONE);
                    video_live_end_save_str.setText(R.string.live_end_not_save_video);
                }
            } else {
                // 观看直播的观众没有选择框
                video_live_end_save_btn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(roomPic)) {
                // roomPic is rewritten to its NORMAL-size URL only when it is non-empty. Null or
                // empty values are left as they are.
                roomPic = ImageUrls.buildAltImageUrl(roomPic, ImageUrls.ImageSize.NORMAL);
            }

            // 显示直播主播信息及数量
            if (!TextUtils.isEmpty(anchorPhotoUrl)) {
                // A non-empty photo path becomes its SMALL-size URL before loading. The image is
                // requested at 72 dp, converted to pixels.
                anchorPhotoUrl = ImageUrls.buildImageUrl(anchorPhotoUrl, ImageUrls.ImageSize.SMALL);
            }
            ImageLoader.loadImage(this, anchorPhotoUrl, CommonUtils.dp2pxSigned(this, 72.0F),
                    video_live_end_photo_iv);           // 显示头像
            CommonUtils.setVipIcon(vipStat, video_live_end_vip_iv);  // vip图标
            video_live_end_username_tv.setText(anchorName);                      // 昵称
            // "1" shows the male icon and "0" the female icon. Any other value, including null,
            // hides the icon.
            if (TextUtils.equals(anchorSex, "1")) {                      // 性别
                video_live_end_sex_iv.setImageResource(R.drawable.prof_icon_man);
            } else if (TextUtils.equals(anchorSex, "0")) {
                video_live_end_sex_iv.setImageResource(R.drawable.prof_icon_woman);
            } else {
                video_live_end_sex_iv.setVisibility(View.GONE);  // 不显示
            }
            video_live_end_beanum_tv.setText(beanNum);           // 豆子数

            String watcherStr = "";
            String likeStr = "";
            String liveTimeStr4Show = "";

            // 直播时间
            if (liveTime > 0) {
                // A positive millisecond value is formatted by CommonUtils. Otherwise the raw
                // string extra is shown, and that is null when launch received neither a Long nor
                // a String.
                liveTimeStr4Show = CommonUtils.formatMinuteDuration(liveTime);
            } else {
                liveTimeStr4Show = this.liveTimeStr;
            }

            // 点赞数保留1位小数
            if (!TextUtils.isEmpty("" + likeNum)) {
                // A negative count shows "0" and a count under 10000 shows as is. Larger counts
                // are divided by 10000 with at most one decimal and get "W", so 15000 becomes
                // "1.5W" and 10000 becomes "1W". Counts of 90,000,000 and up become "9000W+".
                if (likeNum < 0) {
                    likeStr = "0";
                } else if (likeNum < 10000) {
                    likeStr = "" + likeNum;
                } else {
                    if (likeNum / 10000 >= 1) {
                        likeStr = new DecimalFormat(".#").format(Double.parseDouble("" + likeNum) / 10000d) + "W";
                    }
                    if (Integer.parseInt("" + likeNum) / 90000000 >= 1) {
                        likeStr = "9000W+";
                    }
                }
            }
            // 观众数保留1位小数
            if (!TextUtils.isEmpty("" + watcherNum)) {
                // Watchers follow the same rules as likes. For example, 123456 becomes 12.3456,
                // which formats as "12.3W".
                if (watcherNum < 0) {
                    watcherStr = "0";
                } else if (watcherNum < 10000) {
                    watcherStr = "" + watcherNum;
                } else {
                    if (watcherNum / 10000 >= 1) {
                        watcherStr = new DecimalFormat(".#").format(Double.parseDouble("" + watcherNum) / 10000d) + "W";
                    }
                    if (Integer.parseInt("" + watcherNum) / 90000000 >= 1) {
                        watcherStr = "9000W+";
                    }
                }
            }
            video_live_end_time_tv.setText(liveTimeStr4Show);
            video_live_end_like_tv.setText(likeStr);
            video_live_end_watcher_tv.setText(watcherStr);
        }

        // click listeners
        video_live_end_back_btn.setOnClickListener(this);
        // These three listeners are set in both layouts. In the error layout the follow and save
        // views sit inside the hidden summary panel, so only the back button is reachable.
        video_live_end_attent_btn.setOnClickListener(this);
        video_live_end_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The error-panel button and the back button share one path: record a role-specific
            // analytics event, open the main page, then finish.
            case R.id.video_live_end_btn:
            case R.id.video_live_end_back_btn:
                if (isAnchor) {
                    MobclickAgent.onEvent(context, "LiveBackMainPage");
                } else {
                    MobclickAgent.onEvent(context, "VisitorBackMainPage");
                }
                // The back button is disabled before the main page opens. Only onSaveError turns
                // it back on.
                video_live_end_back_btn.setEnabled(false);

                // 回到主界面
                openActivity(MainPageActivity.class);
                finish();
                break;

            case R.id.video_live_end_attent_btn:
                // Following needs a logged-in session. Without one, a toast is shown and the click
                // ends before any request is sent.
                if (!SettingPreference.isLoggedIn(getApplicationContext())) {
                    showToast("您的账号已经在其他设备登录");
                    return;
                }
                // 关注
                followAnchor(anchorId);
                break;

            case R.id.video_live_end_save_btn:
                boolean checked = false;
                // A hidden checkbox means the broadcast was too short to save, so the row does
                // nothing.
                if (video_live_end_save_cb.getVisibility() != View.VISIBLE) {
                    break;
                }
                // From API 16 on, callOnClick hands the toggle to the checkbox's own click
                // handling. On older versions the state is flipped here, and the matching
                // analytics event is logged directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    video_live_end_save_cb.callOnClick();
                } else {
                    checked = video_live_end_save_cb.isChecked();
                    if (checked) {
                        video_live_end_save_cb.setChecked(false);
                        MobclickAgent.onEvent(context, "LiveEndUnSaveVideo");
                    } else {
                        video_live_end_save_cb.setChecked(true);
                        MobclickAgent.onEvent(context, "LiveEndSaveVideo");
                    }
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish runs this check, including the one from the back buttons. A session
        // that is no longer logged in is sent to the login flow after the screen closes.
        if (!SettingPreference.isLoggedIn(getApplicationContext())) {
            // 如果没有登录
            CommonUtils.logoutAndGoLogin(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The live-end event is posted on every destroy, before the save request and before the
        // listeners are cleared.
        EventBusHolder.getInstance().post("is_live_end", true);
        // 保存直播视频
        if (!isError && video_live_end_save_cb.isChecked()) {
            // The save request is not bound to the lifecycle, so it keeps running after the screen
            // is destroyed. Its outcome reaches onSaveSuccess or onSaveError on the main thread.
            saveSubscription = ApiClient2.savePlayback(roomId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onSaveSuccess(result),
                            throwable -> onSaveError(throwable));
        }
        // clear click listeners
        video_live_end_btn.setOnClickListener(null);
        // Clearing the listeners before super.onDestroy means the destroyed screen no longer
        // handles clicks on these views.
        video_live_end_back_btn.setOnClickListener(null);
        video_live_end_attent_btn.setOnClickListener(null);
        video_live_end_save_btn.setOnClickListener(null);
        super.onDestroy();
        // This runs after the base class has finished its own teardown, and the process is killed
        // only after the save request has been sent.
        killLiveProcess();

    }

    /**
     * The result is not inspected. Success only ends the save subscription, if it is still active.
     */
    final void onSaveSuccess(BaseResult result) {
        // 取消订阅
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
    }

    /**
     * Failure ends the subscription, turns the back button back on and logs the room id with the
     * error message.
     */
    final void onSaveError(Throwable throwable) {
        // 取消订阅
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
        // 错误情况下重新允许点击返回按钮
        video_live_end_back_btn.setEnabled(true);
        CommonUtils.logError("error", "savePlayback: " + roomId + " " +
                throwable.getMessage());
    }

    /**
     * check attention status of visitor with anchor id
     */
    private void checkAttentionState() {
        // Anchors get INVISIBLE rather than GONE, so the button keeps its space in the layout.
        // Logged-out visitors send no request, and their button keeps its layout look.
        if (isAnchor) {
            video_live_end_attent_btn.setVisibility(View.INVISIBLE);
        } else {
            if (SettingPreference.isLoggedIn(getApplicationContext())) {
                // bindLifecycle ties the query to this screen's lifecycle. On failure ignoreError
                // drops the error, so the button stays as it is.
                ApiClient2.getRoomUser(roomId, anchorId)
                        .compose(bindLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> updateAttentionView(result),
                                throwable -> ignoreError(throwable));
            }
        }
    }

    /**
     * update view after visitor's attention state had been checked
     */
    final void updateAttentionView(BaseResult result) {
        // 获取当前用户关注状态
        attentionStatus = ((LiveUserEntity.ResultEntity) result.result).isAttention;
        // 根据attentionStatus,0表示未关注，1表示关注，2表示互相关注
        video_live_end_attent_iv.setVisibility(View.VISIBLE);
        // The stored attentionStatus is later sent by followAnchor. Any value other than "0", "1"
        // or "2" only makes the icon visible and leaves the rest unchanged.
        if (TextUtils.equals(attentionStatus, "0")) { // 未关注状态
            video_live_end_attent_btn.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
            video_live_end_attent_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            video_live_end_attent_iv.setImageResource(R.mipmap.icon_fans_follow);
            video_live_end_attent_tv.setText(R.string.live_end_focus);
        } else if (TextUtils.equals(attentionStatus, "1")) { // 已经关注状态
            video_live_end_attent_btn.setBackgroundResource(R.drawable.shape_stroke_cccccc);
            video_live_end_attent_iv.setVisibility(View.GONE);
            video_live_end_attent_tv.setTextColor(getResources().getColor(R.color.cccccc));
            video_live_end_attent_tv.setText(R.string.live_end_had_focus);
        } else if (TextUtils.equals(attentionStatus, "2")) { // 互相关注状态
            video_live_end_attent_btn.setBackgroundResource(R.drawable.shape_stroke_b1d35e);
            video_live_end_attent_iv.setImageResource(R.mipmap.icon_fans_each_other_2);
            video_live_end_attent_tv.setTextColor(getResources().getColor(R.color.color_B1D35E));
            video_live_end_attent_tv.setText(R.string.live_end_focus);
        }
    }

    // 查询关注状态失败时不做处理
    static void ignoreError(Throwable throwable) {
    }

    /**
     * 关注主播
     */
    private void followAnchor(String id) {
        // The request carries the anchor id, an empty dataFrom and the current attentionStatus.
        // That status is "0" unless updateAttentionView has stored a value from the server.
        Map<String, String> params = new HashMap<>();
        params.put("attentionId", id);
        params.put("dataFrom", "");
        params.put("isAttention", attentionStatus);

        ApiClient2.payAttention(params)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        EventBusHolder.getInstance().post("ref_mine_observable", true);
                        EventBusHolder.getInstance().post("ref_star_observable", true);
                    }
                })
                .subscribe(new Action1() {
                    // The raw Action1 hands each item to this typed handler through call. A
                    // non-BaseResult item would fail the cast in call.
                    public void handleAttentionResult(BaseResult<PayAttentionEntity> result) {
                        if (result.isOk() && result.getResult() != null) {
                            video_live_end_attent_iv.setVisibility(View.VISIBLE);
                            // These statuses produce the same looks as updateAttentionView.
                            // Statuses 1 and 2 also show a success toast, and status 1 logs an
                            // analytics event. Any other status only shows the icon.
                            switch (result.getResult().getAttentionStatus()) {
                                case 0: // not attented current user yet
                                    video_live_end_attent_btn.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
                                    video_live_end_attent_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    video_live_end_attent_iv.setImageResource(R.mipmap.icon_fans_follow);
                                    video_live_end_attent_tv.setText(R.string.live_end_focus);
                                    break;

                                case 1: // attented current user already
                                    Toast.makeText(context, R.string.live_end_focus_success, Toast.LENGTH_SHORT).show();
                                    video_live_end_attent_btn.setBackgroundResource(R.drawable.shape_stroke_cccccc);
                                    video_live_end_attent_iv.setVisibility(View.GONE);
                                    video_live_end_attent_tv.setTextColor(getResources().getColor(R.color.cccccc));
                                    video_live_end_attent_tv.setText(R.string.live_end_had_focus);
                                    MobclickAgent.onEvent(context, "LiveEndAttention"); //直播结束关注量统计
                                    break;

                                case 2: // anchored each other
                                    Toast.makeText(context, R.string.live_end_focus_success, Toast.LENGTH_SHORT).show();
                                    video_live_end_attent_btn.setBackgroundResource(R.drawable.shape_stroke_b1d35e);
                                    video_live_end_attent_iv.setImageResource(R.mipmap.icon_fans_each_other_2);
                                    video_live_end_attent_tv.setTextColor(getResources().getColor(R.color.color_B1D35E));
                                    video_live_end_attent_tv.setText(R.string.live_end_focus);
                                    break;
                            }
                        } else {
                            // A failed or empty response shows the server's message as a toast.
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void call(Object o) {
                        handleAttentionResult((BaseResult) o);
                    }
                }, new Action1() {
                    public void handleAttentionError(Throwable throwable) {
                        // Network or parsing failures show the exception message as a toast.
                        showToast(throwable.getMessage());
                    }

                    @Override
                    public void call(Object o) {
                        handleAttentionError((Throwable) o);
                    }
                });
    }

    private boolean isPageVisible = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two calls
        // stay paired.
        MobclickAgent.onPageStart("直播结束页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播结束页面");
    }

    private void killLiveProcess() {
        // getRunningAppProcesses lists the running processes the system reports to this app.
        android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        for (android.app.ActivityManager.RunningAppProcessInfo info : processInfoList) {
            // Only the first process whose name contains ":live" is killed. The loop stops after
            // it.
            if (info.processName.contains(":live")) {
                android.os.Process.killProcess(info.pid);
                break;
            }
        }
    }
}
