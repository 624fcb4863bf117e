/*
 * Listens on the event bus subject "getinfo_fromnet_observable" for Intents and, for a "live"
 * request, looks up a live room over the network by room id or by user id, then opens PullActivity
 * with the room's details as extras. The subscription is made in onCreate and delivers on the main
 * thread. A user-id lookup is answered by RoomResultAction or RoomErrorAction, which call back
 * into startRoomActivity or openFriendCircleOnError. A room-id lookup goes through
 * LiveStatusAction and LiveErrorAction to handleLiveStatus or logLiveError, and its failures set
 * the bus boolean "is_live_end" to true. onDestroy unregisters the subject and cancels a pending
 * room-id lookup.
 */
package com.fenmenix.myvideo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.RoomInfo;
import com.fenmenix.myvideo.live.pull.PullActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.cache.AppPrefs;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 从网络获取房间信息，并跳转直播间
 */
public class GetInfoFromNetService extends Service implements AppConstants {
    /**
     * Bus subject obtained in onCreate; onDestroy passes this same reference back when
     * unregistering under the same key, so the two key strings must match.
     */
    private Observable<Intent> roomObservable;
    /**
     * Holds only the latest room-id lookup from fetchRoomByRoomId so onDestroy can cancel it;
     * user-id lookups are not stored here.
     */
    private Subscription roomSubscription;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null means no client can bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        roomObservable = EventBus.getBus().getSubject("getinfo_fromnet_observable", Intent.class);
        // The null filter runs before onEvent, so handleLiveIntent can cast and read extras
        // without its own null check; observeOn moves delivery to the main thread, where the Toast
        // and startActivity calls below run.
        roomObservable.observeOn(AndroidSchedulers.mainThread()).filter(NonNullIntentFilter.getInstance()).subscribe(new EventSubscriber(){

            @Override
            protected void onEvent(Object obj) {
                handleLiveIntent((Intent) obj);
            }

            protected void handleLiveIntent(Intent intent) {
                // While Appli reports that a live room is open, the request is dropped with a
                // toast asking the user to leave the current room first; nothing is queued for
                // later.
                if (Appli.isInLiveRoom()){
                    Toast.makeText(getApplicationContext(), "请先退出当前的直播间", Toast.LENGTH_SHORT).show();
                    return;
                }
                String message = intent.getStringExtra("type");
                // Only type "live" is handled, and any other or missing type is ignored;
                // isNeedToPP defaults to false when that extra is absent.
                if (TextUtils.equals("live", message)){
                    String roomId = intent.getStringExtra("roomId");
                    String userId = intent.getStringExtra("userId");
                    boolean isNeedToPP = intent.getBooleanExtra("isNeedToPP",false);
                    dispatchRoomEntry(roomId,userId,isNeedToPP);
                }
            }

            @Override
            protected void onEventError(Throwable cause) {
                // 订阅出错时做一些处理
                Log.e("tag", String.valueOf(cause.getMessage()));
            }
        });

    }

    /**
     * Predicate behind NonNullIntentFilter: true for any non-null Intent and false for null.
     */
    static Boolean isIntentPresent(Intent intent) {
        return intent != null; // 过滤掉为空的 intent
    }

    /**
     * 根据 roomId 或 userId 获取网络数据，并进入直播间
     */
    private void dispatchRoomEntry(String roomId,String userId,boolean isNeedToPP) {
        // Exactly one of the two ids must be non-empty: roomId "123" with an empty userId goes to
        // fetchRoomByRoomId, an empty roomId with userId "45" goes to fetchRoomByUser, and both
        // set or both empty does nothing.
        if (!TextUtils.isEmpty(roomId) && TextUtils.isEmpty(userId)) {
            fetchRoomByRoomId(roomId);
        } else if (TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            fetchRoomByUser(userId,isNeedToPP);
        }
    }

    private void fetchRoomByUser(String userId, boolean isNeedToPP) {
        // An empty room id makes this a lookup by user; the argument order here is the reverse of
        // the one in fetchRoomByRoomId.
        Observable<BaseResult<ISLiveEntity.Result>> result = ApiClient2.getRoomInfo(userId, "");
        Intent intent = new Intent();
        // One Intent is built up front and handed to both the result and the error action, which
        // fill and start it; NEW_TASK is needed because it is started from the application context
        // rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        result.observeOn(AndroidSchedulers.mainThread())
                .subscribe(RoomResultAction.create(this, isNeedToPP, intent, userId), RoomErrorAction.create(this, isNeedToPP, intent, userId));
    }

    /**
     * Called by RoomResultAction on the main thread. isLive "1" with a room opens PullActivity,
     * while isLive "1" with a null room does nothing. Any other value opens the friend-circle page
     * when isNeedToPP is set, so isLive "2" with isNeedToPP true shows the blacklist toast and
     * then still opens OtherFriendCircleActivity.
     */
    void startRoomActivity(boolean isNeedToPP, Intent intent, String userId, BaseResult<ISLiveEntity.Result> result) {
        ISLiveEntity.Result  isLiveEntity = result.result;
        if (TextUtils.equals("1", isLiveEntity.isLive)) {
            RoomInfo roomInfo = isLiveEntity.room;
            if (roomInfo!=null) {
                intent.putExtra("roomId", roomInfo.id);
                intent.putExtra("creatorId", isLiveEntity.user.id);
                intent.putExtra("userName", isLiveEntity.user.name);
                intent.putExtra("headPic", isLiveEntity.user.pic);
                // The room picture URL is rewritten to its BIG-size form before being passed on.
                intent.putExtra("roomPic", ImageUrls.buildAltImageUrl(isLiveEntity.room.roomPic, ImageUrls.ImageSize.BIG));
                intent.putExtra("rtmpPlayUrl", roomInfo.rtmpUrl);
                intent.putExtra("notice",isLiveEntity.notice);
                intent.putExtra("lv",isLiveEntity.user.lv);
                intent.putExtra("mname",isLiveEntity.user.mname);
                intent.putExtra("prefix", isLiveEntity.user.prefix);
                intent.putExtra("imName", isLiveEntity.room.imName);
                intent.putExtra("imRoomId", isLiveEntity.room.imRoomId);
                intent.putExtra("imRoomStatus", isLiveEntity.room.imRoomStatus);
                intent.putExtra("user", isLiveEntity.user);
                System.out.println("imName: " + isLiveEntity.room.imName);
                intent.putExtra("liveType",isLiveEntity.room.liveType);
                intent.putExtra("anchorSex",isLiveEntity.user.anchorSex);
                intent.putExtra("activityId",isLiveEntity.room.activityId);
                intent.putExtra("yunxinRoomId",isLiveEntity.room.yunxinRoomId);
                intent.putExtra("onlineNumber",isLiveEntity.room.onlineNumber);
                intent.putExtra("maxAccessNumber",isLiveEntity.room.maxAccessNumber);
                intent.putExtra("videoDecoderMode", isLiveEntity.room.videoDecoderMode);
                intent.setClass(getApplicationContext(), PullActivity.class);
                // In the foreground the launch is skipped when the session id in AppPrefs equals
                // PullActivity's class name; from the background the activity is always started,
                // with isBackHome set to true.
                if (CommonUtils.isAppInForeground(getApplicationContext())) {
                    if (!TextUtils.equals(AppPrefs.getSessionId(), PullActivity.class.getName())) {
                        getApplicationContext().startActivity(intent);
                    }
                } else {
                    intent.putExtra("isBackHome",true);
                    getApplicationContext().startActivity(intent);
                }
            }
        } else {
            if (TextUtils.equals("2",isLiveEntity.isLive)){
                Toast.makeText(this,"你被主播列入黑名单，无法进入",Toast.LENGTH_SHORT).show();
            }
            if (isNeedToPP){
                intent.putExtra("userId", userId);
                intent.setClass(getApplicationContext(), OtherFriendCircleActivity.class);
                getApplicationContext().startActivity(intent);
            }
        }
    }

    /**
     * Called by RoomErrorAction when the user-id lookup fails; with isNeedToPP false this method
     * does nothing.
     */
    void openFriendCircleOnError(boolean isNeedToPP, Intent intent, String userId, Throwable cause) {
        if (isNeedToPP) {
            intent.putExtra("userId", userId);
            intent.setClass(getApplicationContext(), OtherFriendCircleActivity.class);
            getApplicationContext().startActivity(intent);
        }
    }

    /**
     * 通过 房间ID 获取直播间信息，获取到信息后跳转到直播间
     */
    private void fetchRoomByRoomId(String roomId) {
        // The user id is left empty so the lookup is by room id; the subscription is kept in
        // roomSubscription, replacing any earlier one.
        Observable<BaseResult<ISLiveEntity.Result>> result = ApiClient2.getRoomInfo("", roomId);
        roomSubscription = result.observeOn(AndroidSchedulers.mainThread()).subscribe(LiveStatusAction.create(this, roomId), LiveErrorAction.getInstance());
    }

    /**
     * Called by LiveStatusAction. isLive "0" (the live has ended), "2" (blocked by the anchor) and
     * "3" (kicked out) each show a toast and set "is_live_end". Any other value, including "1",
     * opens PullActivity when a room is present; with a null room nothing happens.
     */
    final void handleLiveStatus(String roomId, BaseResult<ISLiveEntity.Result> baseResult) {
        ISLiveEntity.Result result = baseResult.result;
        if ("0".equals(result.isLive)) {
            Toast.makeText(this, R.string.act_current_live_isover, Toast.LENGTH_SHORT).show();
            EventBus.getBus().putBoolean("is_live_end",true);
        } else if ("2".equals(result.isLive)) {
            // 被主播拉黑
            Toast.makeText(this, R.string.act_current_anchor_blocked, Toast.LENGTH_SHORT).show();
            EventBus.getBus().putBoolean("is_live_end",true);
        } else if (TextUtils.equals("3", result.isLive)){
            Toast.makeText(this,"您被踢出直播间",Toast.LENGTH_SHORT).show();
            EventBus.getBus().putBoolean("is_live_end",true);
        } else {
            if (result.room != null) {
                Intent intent = new Intent();
                // The room id passed in is used here rather than the room's own id field, unlike
                // in startRoomActivity.
                intent.putExtra("roomId", roomId);
                intent.putExtra("creatorId", result.user.id);
                intent.putExtra("userName", result.user.name);
                intent.putExtra("headPic", result.user.pic);
                intent.putExtra("roomPic", ImageUrls.buildAltImageUrl(result.room.roomPic, ImageUrls.ImageSize.BIG));
                intent.putExtra("rtmpPlayUrl", result.room.rtmpUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("liveType", result.room.liveType);
                intent.putExtra("anchorSex", result.user.anchorSex);
                intent.putExtra("activityId", result.room.activityId);
                intent.putExtra("yunxinRoomId", result.room.yunxinRoomId);
                intent.putExtra("onlineNumber", result.room.onlineNumber);
                intent.putExtra("maxAccessNumber", result.room.maxAccessNumber);
                intent.putExtra("notice", result.notice);
                intent.putExtra("imName", result.room.imName);
                intent.putExtra("imRoomId", result.room.imRoomId);
                intent.putExtra("imRoomStatus", result.room.imRoomStatus);
                intent.putExtra("user", result.user);
                System.out.println("imName: " + result.room.imName);
                intent.putExtra("prefix", result.user.prefix);
                intent.putExtra("lv",result.user.lv);
                intent.putExtra("mname",result.user.mname);
                intent.putExtra("videoDecoderMode", result.room.videoDecoderMode);
                intent.setClass(this, PullActivity.class);
                // Same foreground/background launch rule as in startRoomActivity.
                if (CommonUtils.isAppInForeground(getApplicationContext())) {
                    if (!TextUtils.equals(AppPrefs.getSessionId(), PullActivity.class.getName())) {
                        getApplicationContext().startActivity(intent);
                    }
                } else {
                    intent.putExtra("isBackHome",true);
                    getApplicationContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * Error path of a room-id lookup via LiveErrorAction: the message is printed and "is_live_end"
     * is set, just as for a room that has ended.
     */
    static void logLiveError(Throwable e) {
        System.out.println("isVideoLive: " + e.getMessage());
        EventBus.getBus().putBoolean("is_live_end",true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters with the same key and observable used in onCreate.
        EventBus.getBus().unregisterSubject("getinfo_fromnet_observable", roomObservable);
        // Cancels an unfinished room-id lookup so its callbacks cannot show toasts or start
        // activities after the service is gone.
        if (roomSubscription != null) {
            if (!roomSubscription.isUnsubscribed()) {
                roomSubscription.unsubscribe();
                roomSubscription = null;
            }
        }
    }
}
