/*
 * Plays a viewer-side live stream and its chat room. Room and anchor details come either from the
 * launching intent or, when the screen is opened from a notification, from a live-status request
 * that closes the screen if the broadcast has ended. Setup passes the room data to the control
 * overlay, opens the chat socket and builds a dialog for giving up or reconnecting. Every resume
 * reloads the stream and the audience list. Playback errors and anchor-restore events set
 * isNeedReRTMP and call reStartPlay, which restarts the stream and posts run() as a 25-second
 * timeout, until a rendered frame clears the flag.
 */
package com.fenmenix.myvideo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.AudienceListResponse;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.fragment.LiveFragment;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.net.webSocket.WSClient;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.LiveRoomControlView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.materialRefresh.Util;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the player's error listener, as the Runnable posted on mWeakHandler for reconnect
 * timeouts, and as the overlay's anchor-status listener.
 */
public class VideoLivePlayActivity extends BaseActivity implements CacheMediaView.OnMediaErrorListener, Runnable, LiveRoomControlView.OnAnchorLiveStatusListener {

    private static final String TAG = "VideoLivePlayActivity";
    @ViewInject(R.id.cmv_live_room_player)
    private CacheMediaView cmv_live_room_player;
    @ViewInject(R.id.lrcv_live_control)
    private LiveRoomControlView lrcv_live_control;
    private boolean isBackHome = false;
    private SharedPreferences mSharedPreferences;
    private CustomDialog alertCustomDialog;
    private String roomId;

    /**
     * Set when a login-flag change closes the chat socket, so the next onResume reopens the chat
     * and refreshes share info.
     */
    private boolean isLoginStatusChange = false;
    /**
     * Reset to 0 when a frame renders or the dialog's reconnect button is pressed;
     * onAnchorLiveRestore does not reset it.
     */
    private int NOW_CONNVIDEO_NUM = 0; // 当前的重连次数
    /**
     * Trace: the first error sets the count to 1, the first timeout restarts again (count 2), and
     * the second timeout finds 2 not below 2 and shows the dialog, about 50 seconds after the
     * error.
     */
    private final int MAX_CONNVIDEO_NUM = 2; // 最大重连次数
    /**
     * Used as the delay for every run() post, both in reStartPlay and in onResume.
     */
    private final int MAX_RELOAD_TIME = 25 * 1000; // 每次重连的等待时间（毫秒）
    private String userName;
    private String creatorId;
    private String headPic;
    private String duration;
    private String roomPic;
    /**
     * Gates both reStartPlay and run(). It is set by playback errors, anchor restore and the
     * dialog, and cleared by a render, by giving up, or by onDestroy.
     */
    private boolean isNeedReRTMP = false;
    /**
     * While true, reStartPlay keeps the current overlay text instead of showing the weak-network
     * message; a rendered frame clears it.
     */
    private boolean isLiveRestore = false;
    private String mPlayUrl;
    private String isVip;
    private CustomDialog.Builder alertDialogBuilder;
    private Dialog alertDialog;
    private WeakHandler mWeakHandler;
    /**
     * While true, onResume returns early because the room data has not arrived yet.
     */
    private boolean isComeFromNotify = false;
    /**
     * When true, onDestroy skips closing the chat socket, which the ended-live and request-failure
     * paths never opened.
     */
    private boolean isLiveAllreadyFinish = false;
    @ViewInject(R.id.aspectFrameLayout)
    private AspectFrameLayout mAspectFrameLayout;// 该容器包裹播放器view 来进行一些伸缩变换的View

    @Override
    public int layoutID() {
        return R.layout.activity_live_room;
    }

    @Override
    public void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持常亮
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
        isComeFromNotify = getIntent().getBooleanExtra("isComeFromNotify", false);
        // Shows the buffering overlay at once, so it stays visible during the notification path's
        // status request.
        initVideoViewSet();

        // 如果是从 通知栏进来的，则需要 多来一步请求， 去拿到相关的数据
        if (isComeFromNotify) {
            ApiClient.isVideoLive(this, roomId).subscribe(obj -> {
                ISLiveEntity response = obj;
                if (response.isOk()) {
                    ISLiveEntity.Result result = response.result;
                    // Only the exact value "0" counts as ended; an empty or any other value goes
                    // on to load the room.
                    if (!TextUtils.isEmpty(result.isLive) && TextUtils.equals(result.isLive, "0")) {
                        // 直播已经结束
                        Toast.makeText(VideoLivePlayActivity.this, "当前直播已结束",
                            Toast.LENGTH_SHORT).show();
                        isLiveAllreadyFinish = true;
                        finish();
                    } else {
                        // With a null roomInfo nothing else happens: isComeFromNotify stays true
                        // and later resumes keep returning early.
                        if (result.roomInfo != null) {
                            userName = result.roomInfo.anchorName;
                            creatorId = result.roomInfo.creatorId;
                            headPic = result.roomInfo.anchorPic;
                            // A numeric duration is parsed and turned back into text, so "007"
                            // becomes "7"; a non-numeric one becomes "0".
                            duration = (Utils.isNumber(result.roomInfo.duration) ? Long
                                .parseLong(result.roomInfo.duration) : 0L) + "";
                            roomPic = NetConfig.WEL_PIC + result.roomInfo.roomPic;
                            mPlayUrl = result.roomInfo.rtmpLiveUrl;
                            isVip = result.roomInfo.anchorVstat;
                            isLiveAllreadyFinish = false;
                            // The flag is cleared before calling onResume by hand, because the
                            // system's own onResume already returned early while this request was
                            // pending.
                            nextInit(intent);
                            isComeFromNotify = false;
                            onResume();
                        }
                    }
                }

            }, th -> {
                Throwable throwable = th;
                Toast.makeText(VideoLivePlayActivity.this, throwable.getMessage(),
                    Toast.LENGTH_SHORT).show();
                // Marks the live as finished so onDestroy does not close a chat that was never
                // opened.
                isLiveAllreadyFinish = true;
                finish();
            });
        } else {
            isLiveAllreadyFinish = false;
            userName = intent.getStringExtra("userName");
            creatorId = intent.getStringExtra("creatorId");
            headPic = intent.getStringExtra("headPic");
            duration = intent.getStringExtra("duration");
            roomPic = intent.getStringExtra("roomPic");
            mPlayUrl = intent.getStringExtra("rtmpPlayUrl");
            isVip = intent.getStringExtra("isVip");
            nextInit(intent);
        }
    }

    /**
     * 初始化
     * @param intent
     */
    private void nextInit(Intent intent) {
        // Created here rather than in init, so onPause and onDestroy null-check it for the window
        // before the notification data arrives.
        mWeakHandler = new WeakHandler(getMainLooper());
        // 默认以全屏模式播放
        mAspectFrameLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        // roomPic不为空时直接使用传入的数据，否则从服务端获取直播间数据
        if (!TextUtils.isEmpty(roomPic)) {
            // 控制层setData
            lrcv_live_control.setPlayerHead(headPic);
            lrcv_live_control.setRoomName(userName);
            lrcv_live_control.setRoomId(roomId, roomPic);
            lrcv_live_control.setAnchorId(creatorId);
            lrcv_live_control.setPlayTime(duration);

        } else {
            // 控制层setData
            lrcv_live_control.setRoomId(roomId);
            // Without a cover picture, the overlay fetches the room data itself.
            lrcv_live_control.getLiveData(roomId);
        }
        lrcv_live_control.setIsAnchor(false);
        lrcv_live_control.setBackgroundView(cmv_live_room_player);
        lrcv_live_control.setActivity(this);
        lrcv_live_control.setIsVip(isVip);
        lrcv_live_control.setOnAnchorLiveStatusListener(this);// 设置主播状态监听
        // Registered here and unregistered in onDestroy; the listener reacts only to the login
        // flag key.
        mSharedPreferences = getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        // Chat messages for this room are delivered to the overlay's handler.
        WSClient.getInstance(this).firstCreate().startPing()
            .openChat(false, roomId, lrcv_live_control.getmHandler());
        // 缓存一份直播主封面图
        DownloadManager.toDownloadPic(this, roomPic, new DownloadCallBack() {
            @Override
            public void onSuccess() {
                super.onSuccess();
            }
        });

        // 设置视频连接失败的对话框
        alertCustomDialog = new CustomDialog(VideoLivePlayActivity.this);
        // Back and outside taps are disabled, so the user must choose either exit or reconnect.
        alertDialogBuilder = alertCustomDialog.new Builder(VideoLivePlayActivity.this)
            .setCanceledOnClickBack(false).setCanceledOnTouchOutside(false);
        alertDialogBuilder.setMessage("哎呀，与主角失联")
            .setPositiveButton("退出", (dialog, which) -> {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish();
                }
            }).setNegativeButton("重连", (arg0, arg1) -> {
            arg0.dismiss();
            // Reconnecting resets the counter, which grants a fresh round of two timed retries.
            NOW_CONNVIDEO_NUM = 0;
            isNeedReRTMP = true;
            reStartPlay();
        });
        alertDialog = alertDialogBuilder.create();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播播放页面");
        MobclickAgent.onPause(this);
        Utils.log("WSManager", "播放端压后台，暂停播放直播");
        if (mWeakHandler != null) {
            // Drops any pending timeout so no restart happens in the background; isNeedReRTMP is
            // kept, so onResume posts the timeout again.
            mWeakHandler.removeCallbacks(VideoLivePlayActivity.this);
        }
        // The player is released on every pause, and initVideoView rebuilds it on resume.
        cmv_live_room_player.release2();
        if (lrcv_live_control != null) {
            lrcv_live_control.setHidden(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播播放页面");
        MobclickAgent.onResume(this);
        if (lrcv_live_control != null) {
            lrcv_live_control.setHidden(false);
        }
        // 从通知栏进入时，等数据请求完成后再初始化播放
        if (isComeFromNotify) {
            return;
        }
        ListHolder.INSTANCE.topActivity = VideoLivePlayActivity.class.getName();
        // If the overlay recorded that the anchor ended while this screen was hidden, the end view
        // is shown and the screen closes.
        if (lrcv_live_control != null && lrcv_live_control.isPlayerBackEnd) {
            lrcv_live_control.createLiveEnd();
            lrcv_live_control.toActivityFinish();
        }
        // The chat is reopened after a login change only when no stream reconnect is pending.
        if (!isNeedReRTMP && isLoginStatusChange) {
            WSClient.getInstance(this).startPing().openChat(false, roomId,
                lrcv_live_control.getmHandler());
            isLoginStatusChange = false;
            if (SettingPreference.isLogin(this)) {
                lrcv_live_control.createShareInfo();
            }
        }
        initVideoView();
        // Resumes a pending reconnect round 25 seconds later, using the counter value kept from
        // before the pause.
        if (isNeedReRTMP && mWeakHandler != null) {
            mWeakHandler.postDelayed(this, MAX_RELOAD_TIME);
        }
        getData();// 获取观众数和列表
    }

    private void initVideoView() {
        initVideoViewSet();
        // The first rendered frame ends a reconnect: it hides buffering, cancels the pending
        // timeout and resets the counter and both flags.
        cmv_live_room_player.setOnVideoRenderingListener(() -> {
            isLiveRestore = false;
            lrcv_live_control.endVideoBuffing();
            mWeakHandler.removeCallbacks(VideoLivePlayActivity.this);
            isNeedReRTMP = false;
            NOW_CONNVIDEO_NUM = 0;
            Utils.log("WSManager", "视频连接成功");
        });

        cmv_live_room_player.setDataSource(mPlayUrl, null, null);
        lrcv_live_control.setPushUrl(mPlayUrl);
        cmv_live_room_player.setLiveAutoPlay();
        // Fallback start if autoplay has not begun within 3 seconds. It is posted on a separate
        // Handler, so the removeCallbacks calls on mWeakHandler do not cancel it.
        new Handler().postDelayed(() -> {
            if (!cmv_live_room_player.isPlaying()) {
                cmv_live_room_player.start();
            }
        }, 3 * 1000);
        cmv_live_room_player.setIsVisableSeekBar(false);
        cmv_live_room_player.setOnMediaErrorListener(VideoLivePlayActivity.this);
        // The player height is the screen height minus 24 dp.
        cmv_live_room_player.setViewHeight(Utils.getScreenHeight(this) - Util.dip2px(this, 24));
    }

    /**
     * 设置播放器
     */
    private void initVideoViewSet() {
        lrcv_live_control.startVideoBuffing("连接等待中");
        cmv_live_room_player.setVisableSnapshot(false);
        cmv_live_room_player.setVisablePlayBtn(false);
        cmv_live_room_player.setIsSquareVideo(false);
        cmv_live_room_player.setVisablePufferingProgress(false);
        cmv_live_room_player.setVisablePufferingLayout(true);
        cmv_live_room_player.setIsVisableSeekBar(false);
    }

    private void getData() {
        lrcv_live_control.createShareInfo();
        Map<String, String> param = new HashMap<>();
        // Requests only the first page, of up to 100 audience entries.
        param.put("page", "1");
        param.put("size", "100");
        param.put("roomId", roomId);
        ApiClient.getAndienceList(this, param).subscribe(simpleEntity -> {
            AudienceListResponse response = simpleEntity;
            if (response != null && response.isOk()) {
                List<AudienceEntity> list = lrcv_live_control.getAudienceAdapter().getList();
                List<AudienceEntity> resultList = response.result;
                // Merges by id: each returned entry is appended only if no entry already in the
                // adapter has the same id, so a resume does not duplicate viewers.
                for (int index = 0; index < resultList.size(); index++) {
                    AudienceEntity entity = resultList.get(index);
                    boolean isHas = false;
                    for (int in = 0; in < list.size(); in++) {
                        AudienceEntity audiencEntity = list.get(in);
                        if (TextUtils.equals(audiencEntity.id, entity.id)) {
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas) {
                        lrcv_live_control.getAudienceAdapter().append(entity);
                        // The count is set to the size of the response list and only when at least
                        // one entry was appended; if all 5 returned entries are already present,
                        // the count stays unchanged.
                        lrcv_live_control.setAudienceNum(response.result.size() + "");
                    }
                }
            }
        }, th -> showToast(th.getMessage()));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSharedPreferences != null) {
            mSharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        }
        if (lrcv_live_control != null) {
            lrcv_live_control.stopTimer();
        }
        // Skipped when the live had already ended before the chat was opened.
        if (!isLiveAllreadyFinish) {
            // 关闭聊天链接
            WSClient.getInstance(this).closeChat();
        }
        cmv_live_room_player.release2();
        lrcv_live_control.destory();
        isNeedReRTMP = false;
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacks(VideoLivePlayActivity.this);
        }
        // Marks the live list as the top screen again once this one is destroyed.
        ListHolder.INSTANCE.topActivity = LiveFragment.class.getName();
        // Set by the launcher; closing this screen then opens the main page.
        if (isBackHome) {
            this.startActivity(new Intent().setClass(VideoLivePlayActivity.this,
                MainPageActivity.class));
        }
    }

    @Override
    public void onError(int what) {
        Utils.log("WSManager", "视频连接超时，或者无法读取视频数据");
        // 主播未离开时尝试重连视频流
        if (lrcv_live_control != null && !lrcv_live_control.isHostLeave) {
            isNeedReRTMP = true;
            reStartPlay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lrcv_live_control.onActivityResult(requestCode, resultCode, data);
    }

    private void reStartPlay() {
        // Does nothing unless a reconnect was requested; callers set the flag first.
        if (isNeedReRTMP) {
            // The player is released before the source is set again, so each attempt starts from a
            // fresh connection.
            cmv_live_room_player.release2();
            if (!isLiveRestore) {
                lrcv_live_control.startVideoBuffing("网络不给力，连线中……");
            }
            cmv_live_room_player.setDataSource(mPlayUrl, null, null);
            cmv_live_room_player.setIsVisableSeekBar(false);
            cmv_live_room_player.start();
            // Counted before the timeout is posted, so run() compares the number of restarts
            // already made.
            NOW_CONNVIDEO_NUM++;
            Utils.log("WSManager", "连接视频流超时, 重新尝试，次数：" + NOW_CONNVIDEO_NUM);
            // Acts as the timeout: if no frame renders within 25 seconds, run() decides whether to
            // retry or give up.
            mWeakHandler.postDelayed(this, MAX_RELOAD_TIME);
        }
    }

    @Override
    public void run() {
        // A timeout that fires after a render or after giving up finds the flag cleared and does
        // nothing.
        if (isNeedReRTMP) {
            if (NOW_CONNVIDEO_NUM < MAX_CONNVIDEO_NUM) {
                reStartPlay();
            } else {
                lrcv_live_control.startVideoBuffing("网络不给力，连线中……");
                // Removes any other queued copy of this Runnable before the dialog is shown, so no
                // restart runs behind it.
                mWeakHandler.removeCallbacks(this);
                isNeedReRTMP = false;
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        }
    }

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener =
        (sharedPreferences, key) -> {
            if (TextUtils.equals(key, "user_setting_login_flag")) {
                // The chat is closed only if the socket is connected, and only then is the reopen
                // in onResume scheduled.
                if (WSClient.getInstance(this).isConnection()) {
                    WSClient.getInstance(this).closeChat();
                    isLoginStatusChange = true;
                }
            }
        };

    @Override
    public void onAnchorLiveRestore() {
        Utils.log("WSManager", "开始视频重连");
        // Sets the restore flag so reStartPlay keeps the overlay text, then starts a reconnect
        // that shares the counter with earlier retries.
        isLiveRestore = true;
        isNeedReRTMP = true;
        reStartPlay();
    }
}
