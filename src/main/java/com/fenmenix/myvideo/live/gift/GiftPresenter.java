/*
 * Runs the gift side of a live room: it fetches the room's gift catalogue, splits it into a
 * gold/strawberry list and a game list for the view, and indexes the kept gifts by id in
 * giftsById, which the send, chat and notice handlers all read. Event listeners registered through
 * createEventListeners turn view events into sends; each send checks account permission and the
 * locally cached balance, adds to a per-gift running count, queues a GiftAnimTask for the local
 * animation and then calls the send API, whose result updates the cached balance and the view.
 * Incoming chat gift messages are turned into the same animation tasks. The catalogue is requested
 * from loadRoomInfo (constructor or create_room_complete); callers that ask for a gift before the
 * first load wait in pendingCallbacks.
 */
package com.fenmenix.myvideo.live.gift;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.GlobalNoticeEntity;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.SendGiftEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.LiveRoomInfo;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.game.common.api.GameApiClient;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.live.gift.giftanim.GiftAnimTask;
import com.fenmenix.myvideo.live.gift.sendgift.GameCoinResult;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.gift.AnimationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 礼物模块Presenter
 */
public class GiftPresenter extends BasePresenter implements GiftContract.GiftPresenter {
    public static final String LOG_TAG = "LiveRoomGiftPresenter";

    /**
     * Held so onDestroy can cancel outstanding requests; each new request of a kind overwrites its
     * field, and requestGiftList unsubscribes the previous list request before replacing it.
     */
    private Subscription giftListSubscription;
    private Subscription unusedSubscription;
    private Subscription diamondSubscription;
    private Subscription sendGoldSubscription;
    private Subscription sendGameSubscription;

    /**
     * Read from LiveRoomInfo in loadRoomInfo and null until room info is available; roomId and
     * anchorId go into every send call, activityId into the gift list request.
     */
    private String roomId, anchorId, roomType, activityId;
    /**
     * Gift id to gift lookup, null until the first list response arrives and cleared and refilled
     * on each later one; strawberry gifts skipped by the showMode filter are left out, so lookups
     * for them miss.
     */
    private HashMap<String, LiveGiftEntity.Result> giftsById;
    /**
     * Only INIT and GOT are assigned in this class: loadRoomInfo requests the list only while
     * INIT, GOT is set after a non-empty list, and giving up after the retry limit puts it back to
     * INIT.
     */
    private LoadState loadState;
    private List<LiveGiftEntity.Result> goldGiftList;
    private List<LiveGiftEntity.Result> gameGiftList;
    /**
     * Running total per gift id of what this user has sent during the presenter's life; it is
     * never reset here, so the view and animation get a growing combo count, e.g. sends of 3 then
     * 2 of one gift show 3 then 5.
     */
    private HashMap<String, Integer> sentGiftCounts;
    /**
     * Callbacks waiting for the first list response, keyed by gift id, so a second request for the
     * same id replaces the earlier callback.
     */
    private HashMap<String, GiftCallback> pendingCallbacks;

    /**
     * retryCount is not reset on success, so the limit counts list failures over the presenter's
     * whole life: failures 1 to 14 each post a retry and the 15th gives up.
     */
    private static final int MAX_RETRY_NUM = 15;
    private int retryCount = 0;

    private Context mContext;
    /**
     * Posts toasts, retries and pending callbacks to the main looper.
     */
    private com.badoo.mobile.util.WeakHandler mainHandler;
    /**
     * Snapshot of the logged-in user, refreshed by userInfoListener and refreshUserInfo; read for
     * gift permission, strawberry count and the sender fields of local animation tasks.
     */
    private UserInfoData userInfo;
    /**
     * Guard that collapses overlapping list requests; cleared in both the success and error paths.
     */
    private boolean requesting = false;

    /**
     * User info is loaded before loadRoomInfo because the list response filter reads
     * userInfo.berryCount.
     */
    public GiftPresenter(LiveRoomView view) {
        super(view);
        mContext = Appli.getContext();
        mainHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
        loadState = LoadState.INIT;
        userInfo = SettingPreference.getUserInfo(mContext);
        loadRoomInfo();
    }

    /**
     * Does nothing while the view has no room info; it runs again on create_room_complete, which
     * refreshes the ids and guardians but requests the list only if loadState is still INIT.
     */
    private void loadRoomInfo() {
        LiveRoomInfo roomInfo = view.getRoomInfo();
        if (roomInfo != null) {
            roomId = roomInfo.getRoomId();
            anchorId = roomInfo.getAnchorId();
            roomType = roomInfo.getAnchorName();
            activityId = roomInfo.getActivityId();

            if (loadState == LoadState.INIT) {
                requestGiftList();
            }

            if (roomInfo.getGuardians() != null) {
                view.sendToView("guardians_gift", roomInfo.getGuardians());
            }
        }
    }

    /**
     * No work is done here for loading state or chat-room connection changes.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onChatRoomDisconnected() {

    }

    @Override
    public void onChatRoomConnected() {

    }

    private enum LoadState {
        INIT, REQUESTING, WAITING, PAUSING, GOT
    }
    /**
     * Requests the gift catalogue; results arrive on the main thread, and an empty or missing
     * giftList leaves loadState unchanged and pending callbacks waiting.
     */
    private void requestGiftList() {
        if (requesting) {//正在请求礼物列表时不做处理
            return;
        }
        requesting = true;
        // Cancels an earlier list request still in flight so its late result can't overwrite this
        // one.
        if (giftListSubscription != null) {
            giftListSubscription.unsubscribe();
        }
        giftListSubscription = ApiClient2.getLiveGiftList(3,activityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewBaseResult<LiveGiftEntity>>() {
                    @Override
                    public void call(NewBaseResult<LiveGiftEntity> result) {
                        onGiftListLoaded(result);
                    }

                    public void onGiftListLoaded(NewBaseResult<LiveGiftEntity> result) {
                        // Lists and map are emptied before refilling so a reload replaces the
                        // previous catalogue instead of appending to it.
                        if (goldGiftList == null) {
                            goldGiftList = new ArrayList<>();
                        } else {
                            goldGiftList.clear();
                        }
                        if (gameGiftList == null) {
                            gameGiftList = new ArrayList<>();
                        } else {
                            gameGiftList.clear();
                        }
                        if (giftsById == null) {
                            giftsById = new HashMap<>();
                        } else {
                            giftsById.clear();
                        }
                        List<LiveGiftEntity.Result> giftList = result.result.giftList;
                        if (giftList != null && giftList.size() > 0) {
                            for (LiveGiftEntity.Result gift : giftList) {
                                // Gifts whose isFree is "3" go to the game list; every other gift,
                                // strawberry ones included, goes to the gold list.
                                if ("3".equals(gift.isFree)) {
                                    gameGiftList.add(gift);
                                } else {
                                    if ("2".equals(gift.isFree)) {//草莓礼物
                                        // 用户没有草莓时不显示 showMode 为 1 的草莓礼物
                                        if (userInfo != null && userInfo.berryCount <= 0 && 1 == gift.showMode ) {
                                            continue;
                                        }
                                    }
                                    goldGiftList.add(gift);
                                }
                                giftsById.put(gift.id, gift);
                            }

                            if (goldGiftList.size() > 0) {
                                view.sendToView("get_gold_coin_gift_list", goldGiftList);
                            }
                            if (gameGiftList.size() > 0) {
                                view.sendToView("get_game_gift_list", gameGiftList);
                            }

                            // Pending callbacks are run in a posted task after this response is
                            // handled; each gets its gift if the id was found, ids still unknown
                            // are dropped without a call, and the map is then cleared.
                            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (giftsById.size() > 0) {
                                            for (String giftId : pendingCallbacks.keySet()) {
                                                LiveGiftEntity.Result gift = giftsById.get(giftId);
                                                GiftCallback callback = pendingCallbacks.get(giftId);
                                                if (gift != null && callback != null) {
                                                    callback.onGiftLoaded(gift);
                                                }
                                            }
                                        }
                                        pendingCallbacks.clear();
                                    }
                                });
                            }
                            // GOT is set only when the response held at least one gift.
                            loadState = LoadState.GOT;
                        }
                        requesting = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onGiftListError(throwable);
                    }

                    // requesting is cleared first so the posted retry is not blocked by the guard;
                    // posting runs the retry after this callback returns.
                    public void onGiftListError(Throwable throwable) {
                        requesting = false;
                        retryCount ++;
                        if (retryCount < MAX_RETRY_NUM) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    requestGiftList();
                                }
                            });
                        } else {
                            // Reached on the 15th failure: the user gets a throttled toast and
                            // loadState returns to INIT so a later loadRoomInfo call requests
                            // again.
                            CommonUtils.logError(LOG_TAG, "获取礼物列表失败");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.showThrottledToast(mContext,
                                            mContext.getResources().getString(R.string.request_gift_list_failed));
                                }
                            });
                            loadState = LoadState.INIT;
                        }
                    }
                });
    }

    /**
     * Fetches the user's game diamond balance by userInfo.id; a response code of 200 caches it
     * with setDiamond, where showGiftQueue reads it, and updates the view, while any other code or
     * an error is only logged.
     */
    private void getDiamondNum() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", userInfo.id);
        diamondSubscription = GameApiClient.getCoins(params)
                .subscribe(new Action1<GameCoinResult>() {
                    @Override
                    public void call(GameCoinResult gameCoinsResult) {
                        onCoinsLoaded(gameCoinsResult);
                    }

                    public void onCoinsLoaded(GameCoinResult gameCoinResult) {
                        if (gameCoinResult.getCode() == 200) {
                            int remain = gameCoinResult.resolveCoin();
                            CommonUtils.logError(LOG_TAG, "获取钻石数: " + remain);
                            SettingPreference.setDiamond(mContext, remain);
                            Money money = new Money();
                            money.setCount(remain);
                            view.sendToView("Update_Game_Money", money);
                        } else {
                            CommonUtils.logError(LOG_TAG, "获取钻石数失败，code = "
                                    + gameCoinResult.getCode() + ", msg = " + gameCoinResult.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onCoinsError(throwable);
                    }

                    public void onCoinsError(Throwable throwable) {
                        CommonUtils.logError(LOG_TAG, "获取钻石数: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Sends a gold-coin or strawberry gift count from this user; the only path that skips the
     * final send_gold_coin_gift_fail event is the one that starts the API call.
     */
    @Override
    public void showGiftAnimation(final String giftId, final int count, final ArrayList<GiftAnimTask> sendGiftMsgs) {
        // giftStatus values 2 and 4 block sending with a toast and no fail event.
        if (userInfo.accountPermission.giftStatus == 2 || userInfo.accountPermission.giftStatus == 4) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.str_commone_bolockaccount), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // Unknown ids are logged and dropped without a fail event.
        final LiveGiftEntity.Result gift = giftsById.get(giftId);
        if (gift == null) {
            CommonUtils.logError(LOG_TAG, "礼物集合里面没有找到这个礼物");
            return;
        }

        final boolean isBerryGift = "2".equals(gift.isFree);
        // An empty or non-numeric price stays 0, so that gift always passes the balance check
        // below.
        int price = 0; //草莓或金币
        if (gift.price != null && gift.price.length() > 0 && CommonUtils.isNumeric(gift.price)) {
            price = Integer.parseInt(gift.price);
        }

        // Balance is checked against locally cached values, and the price is compared once, not
        // multiplied by count; a strawberry shortfall toasts and a coin shortfall raises money_not
        // _enough, both then falling through to the fail event.
        if (isBerryGift && SettingPreference.getBerry(mContext) < price) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showThrottledToast(mContext,
                            "草莓数量不够了，再攒攒吧");
                }
            });
        } else if (!isBerryGift && SettingPreference.getMoney(mContext) < price) {
            view.sendToView("money_not _enough", gift.isFree);
        } else {
            if (sentGiftCounts == null) {
                sentGiftCounts = new HashMap<>();
            }

            // totalCount adds this batch to the running total, e.g. 5 sent before plus count 3
            // gives 8; the view and animation get 8 while the server is sent only 3.
            int totalCount = 0;
            if (sentGiftCounts.containsKey(giftId)) {
                int remCount = sentGiftCounts.get(giftId);
                totalCount = remCount + (count * 1);
            } else {
                totalCount = count * 1;
            }
            sentGiftCounts.put(giftId, totalCount);//更新成新的count
            view.sendToView("on_send_gold_coin_gift",
                    new Object[] {gift, totalCount});

            // The animation task is built before the server answers, so the sender's animation
            // plays even when the send later fails.
            String avatarUrl = ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.SMALL);
            sendGiftMsgs.add(buildGiftAnimTask(userInfo.id, userInfo.name,
                    avatarUrl, totalCount, userInfo.levelId, userInfo.nobilityId,
                    userInfo.nobilityName, gift, userInfo.medal,
                    userInfo.prefix,userInfo.mname,userInfo.lv));
            String pid = roomId;
            sendGoldSubscription = ApiClient2.sendGift(giftId, String.valueOf(count),
                    anchorId, pid, gift.loopSupport)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult<SendGiftEntity.Result>>() {
                        @Override
                        public void call(BaseResult<SendGiftEntity.Result> result) {
                            onSendResult(result);
                        }

                        public void onSendResult(BaseResult<SendGiftEntity.Result> result) {
                            // On success the returned balance is applied only if it is lower than
                            // the cached one, e.g. cached 100 and balance 80 updates to 80 while
                            // 120 is ignored; the server's isFree picks coins for "0" and
                            // strawberries for "2", and other values change nothing.
                            if (result.isOk()) {
                                SendGiftEntity.Result value = result.result;
                                String remand = result.result.balance;
                                if (remand != null && remand.length() > 0 && CommonUtils.isNumeric(remand)) {
                                    Integer money = Integer.parseInt(remand);
                                    if (TextUtils.equals("0", value.isFree)) {
                                        if (money < SettingPreference.getMoney(mContext)) {
                                            SettingPreference.setMoney(mContext, remand);

                                            Money money1 = new Money();
                                            money1.setCount(money);
                                            view.sendToView("Update_Live_Money", money1);
                                        }
                                    } else if (TextUtils.equals("2", value.isFree)) {
                                        if (money < SettingPreference.getBerry(mContext)) {
                                            SettingPreference.setBerry(mContext, remand);
                                            //更新草莓的数值
                                            view.sendToView("Update_Live_Berry", Integer.parseInt(remand));
                                            // After a strawberry update, ref_mine_observable is
                                            // also posted on the app EventBus.
                                            EventBus.getInstance().post("ref_mine_observable", true);
                                        }
                                    }
                                }
                            } else {
                                // On a server-side failure the unchanged cached balance is pushed
                                // back to the view and the server message is toasted.
                                if (isBerryGift) {
                                    view.sendToView("Update_Live_Berry", SettingPreference.getBerry(mContext));
                                } else {
                                    view.sendToView("Update_Live_Money", SettingPreference.getMoney(mContext));
                                }
                                CommonUtils.showThrottledToast(mContext, result.msg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onSendError(throwable);
                        }

                        // An ApiException whose code is "-1" is reported as money_not _enough; any
                        // other error toasts its message, after the cached balance is pushed to
                        // the view.
                        public void onSendError(final Throwable throwable) {
                            CommonUtils.logThrowable(LOG_TAG, "送礼物调用失败", throwable);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isBerryGift) {
                                        view.sendToView("Update_Live_Berry", SettingPreference.getBerry(mContext));
                                    } else {
                                        view.sendToView("Update_Live_Money", SettingPreference.getMoney(mContext));
                                    }
                                    if (throwable instanceof ApiException && TextUtils.equals(((ApiException) throwable).getCode(), "-1")) {
                                        view.sendToView("money_not _enough", gift.isFree);
                                    } else {
                                        CommonUtils.showThrottledToast(mContext, throwable.getMessage());
                                    }
                                }
                            });
                        }
                    });
            return;
        }

        // Reached for both balance shortfalls.
        view.sendToView("send_gold_coin_gift_fail", null);
    }

    /**
     * Sends one game gift per call, paid from the cached diamond balance; permission is read from
     * a fresh preference load while sender fields come from the cached userInfo.
     */
    @Override
    public void showGiftQueue(final String giftId, final ArrayList<GiftAnimTask> sendGiftMsgs) {
        UserInfoData userinfo = SettingPreference.getUserInfo(mContext);
        if (userinfo.accountPermission.gameGiftStatus == 2 || userinfo.accountPermission.gameGiftStatus == 4) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.str_commone_bolockaccount), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        final LiveGiftEntity.Result gift = giftsById.get(giftId);
        if (gift == null) {
            CommonUtils.logError(LOG_TAG, "礼物集合里面没有找到这个礼物");
            return;
        }

        int price = 0; //草莓或金币
        if (gift.price != null && gift.price.length() > 0
                && CommonUtils.isNumeric(gift.price)) {
            price = Integer.parseInt(gift.price);
        }
        int remain = SettingPreference.getDiamond(Appli.getContext());
        // Gifts priced 0 skip the check; otherwise a shortfall raises both money_not _enough and
        // send_game_gift_fail.
        if (remain < price  && price > 0) {
            view.sendToView("money_not _enough", gift.isFree);
            view.sendToView("send_game_gift_fail", null);
            return;
        }

        if (sentGiftCounts == null) {
            sentGiftCounts = new HashMap<>();
        }

        // Each call adds exactly one, e.g. a gift sent twice before shows 3.
        int totalCount = 0;
        if (sentGiftCounts.containsKey(giftId)) {
            int remCount = sentGiftCounts.get(giftId);
            totalCount = remCount + (1 * 1);
        } else {
            totalCount = 1 * 1;
        }
        sentGiftCounts.put(giftId, totalCount);//更新成新的count

        view.sendToView("on_send_game_gift",
                new Object[]{gift, totalCount});
        String avatarUrl = ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.SMALL);


        sendGiftMsgs.add(buildGiftAnimTask(userInfo.id, userInfo.name,
                avatarUrl, totalCount, userInfo.levelId, userInfo.nobilityId,
                userInfo.nobilityName, gift, userInfo.medal,
                userInfo.prefix,userInfo.mname,userInfo.lv));
        String pid = roomId;
        // The server is always sent a count of "1" here.
        sendGameSubscription = ApiClient2.sendGift(giftId, "1",
                anchorId, pid, gift.loopSupport)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<SendGiftEntity.Result>>() {
                    @Override
                    public void call(BaseResult<SendGiftEntity.Result> result) {
                        onSendResult(result);
                    }

                    public void onSendResult(BaseResult<SendGiftEntity.Result> result) {
                        if (result.isOk()) {
                            // Unlike gold sends, a numeric balance replaces the cached diamond
                            // count whether it is higher or lower.
                            String remand = result.result.balance;
                            CommonUtils.logError(LOG_TAG, "送游戏礼物调用成功-remand: " + remand);
                            if (remand != null
                                    && remand.length() > 0 && CommonUtils.isNumeric(remand)) {
                                int ints = Integer.parseInt(remand);
                                SettingPreference.setDiamond(mContext, ints);

                                Money money = new Money();
                                money.setCount(ints);
                                view.sendToView("Update_Game_Money", money);
                            }
                        } else {
                            CommonUtils.showThrottledToast(mContext, result.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSendError(throwable);
                    }

                    // Same error handling as gold sends, but no cached balance is pushed back to
                    // the view.
                    public void onSendError(final Throwable throwable) {
                        CommonUtils.logThrowable(LOG_TAG, "送礼物调用失败", throwable);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (throwable instanceof ApiException && TextUtils.equals(((ApiException) throwable).getCode(), "-1")) {
                                    view.sendToView("money_not _enough", gift.isFree);
                                } else {
                                    CommonUtils.showThrottledToast(mContext, throwable.getMessage());
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Builds one animation task from a gift and sender fields; a fresh random UUID keeps repeated
     * sends of the same gift distinct.
     */
    private GiftAnimTask buildGiftAnimTask(String senderId, String senderName,
                                           String avatarUrl, int giftCount, int userLevelId,
                                           int wealthLevelId, String nobilityName,
                                           LiveGiftEntity.Result gift, List<Medal> medal, String prefix,String mname, String lv) {
        GiftAnimTask task = new GiftAnimTask();
        task.setId(UUID.randomUUID().toString());
        task.setGiftId(gift.id);
        task.setGiftCount(giftCount);
        task.setGiftIconUrl(gift.giftIconUrl);
        task.setGiftName(gift.name);
        task.setAnimUrl(ImageUrls.prefixBaseUrl(gift.effectFileUrl));
        task.setSenderId(senderId);
        task.setSenderName(senderName);
        task.setAvatarUrl(avatarUrl);
        task.setUserLevel(userLevelId);
        task.setWealthLevel(wealthLevelId);
        task.setNobilityName(nobilityName);
        task.setMedal(medal);
        task.setGiftType(gift.isFree);
        task.setPrefix(prefix);
        task.setMname(mname);
        task.setLv(lv);
        boolean flag = true;

        // effectType picks the animation: "0", "1", null or any unlisted value give
        // ANIMATION_TYPE_NULL, and only "3" makes the task invisible.
        AnimationType type = AnimationType.ANIMATION_TYPE_NULL;
        if (TextUtils.equals(gift.effectType, "0")) {
            type = AnimationType.ANIMATION_TYPE_NULL;
        } else if (TextUtils.equals(gift.effectType, "1")) {
            type = AnimationType.ANIMATION_TYPE_NULL;
        }else if (TextUtils.equals(gift.effectType, "2")) {
            type = AnimationType.ANIMATION_TYPE_HEART;
        } else if (TextUtils.equals(gift.effectType, "3")) {
            type = AnimationType.ANIMATION_TYPE_MOV;//大动漫
            flag = false;
        } else if (TextUtils.equals(gift.effectType, "4")) {
            type = AnimationType.ANIMATION_TYPE_EXPLODE;
        } else if (TextUtils.equals(gift.effectType, "5")) {
            type = AnimationType.ANIMATION_TYPE_SNOW_1;
        } else if (TextUtils.equals(gift.effectType, "6")) {
            type = AnimationType.ANIMATION_TYPE_PARABOLIC;//抛物线
        }  else if (TextUtils.equals(gift.effectType, "7")) {
            type = AnimationType.ANIMATION_TYPE_CAR;
        }  else if (TextUtils.equals(gift.effectType, "8")) {
            type = AnimationType.ANIMATION_TYPE_ISLAND;//小岛
        }  else if (TextUtils.equals(gift.effectType, "9")) {
            type = AnimationType.ANIMATION_TYPE_SHIP;//乱入的船
        }  else if (TextUtils.equals(gift.effectType, "10")) {
            type = AnimationType.ANIMATION_TYPE_PLANE;//开飞机
        }   else if (TextUtils.equals(gift.effectType, "11")) {
            type = AnimationType.ANIMATION_TYPE_FLY_KISS;//飞吻
        }   else if (TextUtils.equals(gift.effectType, "12")) {
            type = AnimationType.ANIMATION_TYPE_CASTLE;//城堡
        }     else if (TextUtils.equals(gift.effectType, "13")) {
            type = AnimationType.ANIMATION_TYPE_LOTTIE;
        }
        // Noble is true for every type except ANIMATION_TYPE_NULL, e.g. effectType "4" gives
        // EXPLODE and noble true, "1" gives noble false.
        if (type == AnimationType.ANIMATION_TYPE_NULL) { //皇室礼物效果
            task.setNoble(false);
        } else {
            task.setNoble(true);
        }
        task.setAnimationType(type);
        task.setVisible(flag);
        return task;
    }

    /**
     * Answers at once once any list response has arrived, even an empty one, so the callback may
     * get null for an unknown id; before that the callback is queued and a list request started.
     */
    @Override
    public void showGiftSendResult(String giftId, GiftCallback callback) {
        if (callback != null) {
            if (giftsById != null) {
                callback.onGiftLoaded(giftsById.get(giftId));
            } else {
                if (!requesting) {
                    requestGiftList();
                }
                if (pendingCallbacks == null) {
                    pendingCallbacks = new HashMap<>();
                }
                pendingCallbacks.put(giftId, callback);
            }
        }
    }

    /**
     * Handles a giftId to count map from the view; a gift with isGuard 1 forwards the whole map as
     * send_guardians_gift, once per such gift in it, while other gifts are sent here and batched.
     */
    private final EventListener goldGiftListener = new EventListener() {
        @Override
        public void onEvent(String event, Object args) {
            if ("send_gold_coin_gift".equals(event)) {
                HashMap<String, Integer> giftMap = (HashMap<String, Integer>) args;
                ArrayList<GiftAnimTask> sendGiftMsgs = new ArrayList<>();
                for (String giftId : giftMap.keySet()) {
                    LiveGiftEntity.Result currentGift = giftsById.get(giftId);
                    if(currentGift != null && 1 == currentGift.isGuard) {//1为守护
                        view.sendToView("send_guardians_gift", args);
                    } else {
                        showGiftAnimation(giftId, giftMap.get(giftId), sendGiftMsgs);
                        //选择礼物的埋点
                        AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "select_gift_give", giftId);
                    }
                }

                // A batch with no tasks, for example when every gift failed its checks, is not
                // forwarded.
                if (sendGiftMsgs.size() > 0) {
                    view.sendToPresenter("show_send_gift_msg", sendGiftMsgs);
                    view.sendToView("putin_show_gift_admin_task", sendGiftMsgs);
                }
            }
        }
    };

    /**
     * Sends every gift in the map, with no isGuard check, and batches the resulting tasks like the
     * gold path.
     */
    private final EventListener guardiansGiftListener = new EventListener() {
        @Override
        public void onEvent(String event, Object args) {
            if ("send_guardians_gift".equals(event)) {
                HashMap<String, Integer> giftMap = (HashMap<String, Integer>) args;
                ArrayList<GiftAnimTask> sendGiftMsgs = new ArrayList<>();
                for (String giftId : giftMap.keySet()) {
                    showGiftAnimation(giftId, giftMap.get(giftId), sendGiftMsgs);
                    //选择礼物的埋点
                    AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "select_gift_give", giftId);
                }

                if (sendGiftMsgs.size() > 0) {
                    view.sendToPresenter("show_send_gift_msg", sendGiftMsgs);
                    view.sendToView("putin_show_gift_admin_task", sendGiftMsgs);
                }
            }
        }
    };
    /**
     * Retries room setup once the room exists, which also starts the gift list request if still
     * INIT.
     */
    private final EventListener roomCreatedListener = new EventListener() {
        @Override
        public void onEvent(String event, Object args) {
            if ("create_room_complete".equals(event)) {
                loadRoomInfo();
            }
        }
    };

    /**
     * Takes a list of game gift ids; a repeated id is sent once per occurrence, each adding 1 to
     * its running total.
     */
    private final EventListener gameGiftListener = new EventListener() {
        @Override
        public void onEvent(String event, Object args) {
            if ("send_game_gift".equals(event)) {
                ArrayList<String> giftIds = (ArrayList<String>) args;
                ArrayList<GiftAnimTask> sendGiftMsgs = new ArrayList<>();
                for (String giftId : giftIds) {
                    showGiftQueue(giftId, sendGiftMsgs);
                    //选择礼物的埋点
                    AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "select_gift_give", giftId);
                }

                if (sendGiftMsgs.size() > 0) {
                    view.sendToPresenter("show_send_gift_msg", sendGiftMsgs);
                    view.sendToView("putin_show_gift_admin_task", sendGiftMsgs);
                }
            }
        }
    };

    /**
     * Turns incoming chat gift messages into animation tasks using the message's sender and count,
     * not the local running totals.
     */
    private final EventListener chatGiftListener = new EventListener() {
        @Override
        public void onEvent(String event, Object args) {
            if ("get_gift_msg".equals(event) && args != null) {
                ArrayList<RoomMessage> roomMessages = (ArrayList<RoomMessage>) args;
                System.out.println("roomMessages-size: " + roomMessages.size());
                ArrayList<GiftAnimTask> sendGiftMsgs = new ArrayList<>();
                for (RoomMessage msg : roomMessages) {
                    LiveGiftEntity.Result gift = giftsById != null ? giftsById.get(msg.extra.giftId) : null;
                    // For an unknown id a list reload is started, guarded so a burst of misses
                    // makes one request, and a placeholder carrying the message's id, icon and
                    // name is used; with no effectType it gets ANIMATION_TYPE_NULL.
                    if (gift == null) {
                        CommonUtils.logError(LOG_TAG, "礼物集合里面没有找到这个礼物");
                        requestGiftList();
                        gift = new LiveGiftEntity.Result();
                        gift.id = msg.extra.giftId;
                        gift.giftIconUrl = msg.extra.giftIconUrl;
                        gift.name = msg.extra.giftName;
                    }

                    String avatarUrl = ImageUrls.buildImageUrl(msg.extra.pic, ImageUrls.ImageSize.SMALL);
                    // A missing or non-numeric number gives a count of 0.
                    int number = 0;
                    if (msg.extra.number != null
                            && CommonUtils.isNumeric(msg.extra.number)) {
                        number = Integer.parseInt(msg.extra.number);
                    }

                    sendGiftMsgs.add(buildGiftAnimTask(msg.senderId,
                            msg.senderName, avatarUrl, number, msg.extra.levelId,
                            msg.extra.nobilityId, msg.extra.nobilityName, gift, msg.extra.medal,
                            msg.extra.prefix,msg.extra.mname,msg.extra.lv));
                }

                if (sendGiftMsgs.size() > 0) {
                    view.sendToPresenter("show_send_gift_msg", sendGiftMsgs);
                    view.sendToView("putin_show_gift_admin_task", sendGiftMsgs);
                }
            }
        }
    };

    /**
     * Fills a missing gift name from the catalogue when possible and forwards the notice either
     * way.
     */
    private final EventListener globalNoticeListener = new EventListener() {
        @Override
        public void onEvent(String event, Object args) {
            if ("global_notice_gift".equals(event) && args != null) {
                GlobalNoticeEntity notice = (GlobalNoticeEntity) args;
                if (TextUtils.isEmpty(notice.giftName)) {
                    LiveGiftEntity.Result gift = giftsById != null ? giftsById.get(notice.giftId) : null;
                    if (gift != null) {
                        notice.giftName = gift.name;
                    }
                }
                view.sendToView("global_notice_gift", notice);
            }
        }
    };

    private final EventListener guardiansListener = new EventListener() {
        @Override
        public void onEvent(String event, Object args) {
            if ("guardians_gift".equals(event) && args != null) {
                view.sendToView("guardians_gift", args);
            }
        }
    };

    /**
     * Reloads user info whatever the event argument holds.
     */
    private final EventListener userInfoListener = new EventListener() {
        @Override
        public void onEvent(String event, Object arg) {
            userInfo = SettingPreference.getUserInfo(Appli.getContext());
        }
    };

    /**
     * Each key is the same event name its listener tests for, so every listener handles only the
     * event it is registered under.
     */
    @Override
    public Map<String, EventListener> createEventListeners() {
        Map<String, EventListener> map = super.createEventListeners();
        map.put("send_gold_coin_gift", goldGiftListener);
        map.put("send_game_gift", gameGiftListener);
        map.put("get_gift_msg", chatGiftListener);
        map.put("create_room_complete", roomCreatedListener);
        map.put("updateUserInfo_userlevel", userInfoListener);
        map.put("global_notice_gift", globalNoticeListener);
        map.put("guardians_gift", guardiansListener);
        map.put("send_guardians_gift", guardiansGiftListener);
        return map;
    }

    /**
     * Cancels outstanding requests; queued pending callbacks are dropped without being called.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (giftListSubscription != null) {
            giftListSubscription.unsubscribe();
        }
        if (unusedSubscription != null) {
            unusedSubscription.unsubscribe();
        }
        if (diamondSubscription != null) {
            diamondSubscription.unsubscribe();
        }
        if (sendGoldSubscription != null) {
            sendGoldSubscription.unsubscribe();
        }
        if (sendGameSubscription != null) {
            sendGameSubscription.unsubscribe();
        }
        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        }
    }

    /**
     * Same reload as userInfoListener, for callers outside the event map.
     */
    public void refreshUserInfo() {
        userInfo = SettingPreference.getUserInfo(Appli.getContext());
    }

    /**
     * onGiftLoaded may receive null when showGiftSendResult runs after loading and the id is not
     * in the catalogue.
     */
    public interface GiftCallback {
        void onGiftLoaded(LiveGiftEntity.Result gift);
    }
}
