/*
 * Runs the audience side of an in-room game as two state machines kept under a lock on
 * GameState.class: gameState tracks whether a game is shown, and fetchState tracks the room-info
 * request. A game-start message or a chat-room reconnect moves gameState to CHECKING_ROOM_STATE
 * and calls requestRoomInfo. On a successful reply, startGame builds a signed URL and sends
 * "Load_Game" to the view. Failed or empty replies retry after a delay, or are parked while the
 * page is hidden and resumed by showLoading. Separate listeners relay coin and diamond updates,
 * diamond exchange and recharge info between the view, SettingPreference and the event bus.
 */
package com.fenmenix.myvideo.live.game.pull;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.game.common.api.GameApiClient;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.live.game.common.data.UserRechargeInfo;
import com.fenmenix.myvideo.live.game.pull.data.GameRoomInfo;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 观众端游戏表现层实现
 */

public final class GameAudiencePresenter extends BasePresenter {

    private static final String LOG_TAG = "GameAudiencePresenter";

    // 自动重试前的延迟
    private static final int RETRY_DELAY_MS = 500;
    // 是否已向直播间推送过当前金币
    private boolean moneySynced;
    // 当前房间游戏信息
    private GameRoomInfo gameRoomInfo;
    // 游戏页面地址
    private String gameUrl;
    /**
     * Only leaves NOT_IN_GAME; a start message received while checking or already gaming is logged
     * and ignored, so a repeated start cannot fire a second room-info request.
     */
    private final EventListener gameStartListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            synchronized (GameState.class) {
                CommonUtils.logDebug(LOG_TAG, "主播通知开始游戏，当前状态 " + gameState.name());
                // The state is switched before requesting, so a reconnect arriving meanwhile sees
                // CHECKING_ROOM_STATE and does not start a parallel request.
                if (gameState == GameState.NOT_IN_GAME) {
                    gameState = GameState.CHECKING_ROOM_STATE;
                    requestRoomInfo(false);
                } else {
                    CommonUtils.logError(LOG_TAG, "当前已在游戏中，不处理开始消息");
                }
            }
        }
    };
    /**
     * Registered for both the host's "Game_End" and the "CB_Game_End" callback, which is why the
     * type is checked just to choose the log text.
     */
    private final EventListener gameEndListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            synchronized (GameState.class) {
                if ("Game_End".equals(type)) {
                    CommonUtils.logDebug(LOG_TAG, "主播通知游戏结束，当前状态 " + gameState.name());
                } else {
                    CommonUtils.logDebug(LOG_TAG, "游戏结束回调，当前状态 " + gameState.name() + ", type = " + type);
                }
                // Only GAMING closes the UI; an end event during CHECKING_ROOM_STATE leaves that
                // check running, and its result can still load the game.
                if (gameState == GameState.GAMING) {
                    view.sendToView("Close_Game_UI", null);
                    gameState = GameState.NOT_IN_GAME;
                } else {
                    CommonUtils.logDebug(LOG_TAG, "未开始游戏，不处理取消回调");
                }
            }
        }
    };
    private final EventListener loadFailListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            synchronized (GameAudiencePresenter.class) {
                CommonUtils.logDebug(LOG_TAG, "游戏房间加载失败回调, 当前状态 " + gameState.name());
            }
        }
    };
    /**
     * Live coins arrive as a change applied to the stored balance, while game coins arrive as an
     * absolute value that is stored directly.
     */
    private final EventListener updateMoneyListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            synchronized (GameAudiencePresenter.class) {
                Money money = (Money) data;
                int value = money.getCount();
                if (money.isLiveMoney()) {
                    CommonUtils.logDebug(LOG_TAG, "更新金币回调, 当前状态 " + gameState.name());
                    // Clamps at zero, e.g. a stored balance of 30 with a change of -50 gives -20,
                    // which is stored and broadcast as 0.
                    int balance = calculateBalance(value, SettingPreference.getMoney(Appli.getContext()));
                    SettingPreference.setMoney(Appli.getContext(), Integer.toString(balance));
                    // The incoming Money object is overwritten with the new total before it goes
                    // to the view, so the view receives the balance, not the change.
                    money.setCount(balance);
                    view.sendToView("Update_Live_Money", money);
                    EventBusHolder.getInstance().post("Update_Live_Money", balance);
                } else {
                    CommonUtils.logDebug(LOG_TAG, "更新游戏币回调, 当前状态 " + gameState.name() + ", 最新钱数 = " + value);
                    SettingPreference.setDiamond(Appli.getContext(), value);
                    view.sendToView("Update_Game_Money", money);
                    EventBusHolder.getInstance().post("Update_Game_Money", value);
                }
            }
        }

        // Returns current + delta, raising any negative result to 0 and logging it as an error.
        private int calculateBalance(int delta, int current) {
            int balance = current + delta;
            if (balance < 0) {
                CommonUtils.logError(LOG_TAG, "游戏出现异常! 更新完金币小于0, 按0处理. 计算完的金币数 = " + balance + ", 改变量 = " + delta);
                balance = 0;
            } else {
                CommonUtils.logDebug(LOG_TAG, "最新钱数 = " + balance + ", 改变量 = " + delta);
            }
            return balance;
        }
    };
    /**
     * 标记游戏当前状态
     */
    private GameState gameState = GameState.NOT_IN_GAME;
    /**
     * 标记游戏房间信息获取状态
     */
    private FetchState fetchState = FetchState.INIT;

    private final EventListener exchangeDiamondListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            // The event data must be a boxed Long holding the diamond id, or the cast fails.
            long diamondId = (long) data;
            exchangDiamond(diamondId);
        }
    };
    private final EventListener saveRechargeInfoListener = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            UserRechargeInfo rechargeInfo = (UserRechargeInfo) data;
            // Stamps the current room id onto the recharge info before passing it on to the page.
            rechargeInfo.setRoomNo(view.getRoomInfo().getRoomId());
            view.sendToView("notifyh5_saverechargeinfo", rechargeInfo);
        }
    };

    public GameAudiencePresenter(LiveRoomView view) {
        super(view);
    }

    @Override
    public void onChatRoomDisconnected() {
    }

    /**
     * A reconnect re-checks the room only when no game is shown or being checked, so joining while
     * a game is running still loads it.
     */
    @Override
    public void onChatRoomConnected() {
        synchronized (GameState.class) {
            if (gameState == GameState.NOT_IN_GAME) {
                CommonUtils.logDebug(LOG_TAG, "消息通道连接上，且处于不在游戏中状态，触发重新检测");
                gameState = GameState.CHECKING_ROOM_STATE;
                requestRoomInfo(false);
            }
        }
    }

    /**
     * Extends the base listener map; entries with the same key as a base entry replace it.
     */
    @Override
    public Map<String, EventListener> createEventListeners() {
        Map<String, EventListener> eventListeners = super.createEventListeners();
        eventListeners.put("Game_Start", gameStartListener);
        eventListeners.put("Game_End", gameEndListener);
        eventListeners.put("CB_Game_End", gameEndListener);
        eventListeners.put("CB_Game_Load_Fail", loadFailListener);
        eventListeners.put("CB_Update_Money", updateMoneyListener);
        eventListeners.put("invoking_appexchange_foraudience", exchangeDiamondListener);
        eventListeners.put("saverechargeinfor_audience", saveRechargeInfoListener);
        return eventListeners;
    }

    /**
     * Called when the page returns to the front. PAUSING means a reply already failed while
     * hidden, so a new request is sent at once; WAITING means the first request is still in
     * flight, so it is only marked REQUESTING again and its callback will retry normally.
     */
    @Override
    public void showLoading() {
        synchronized (GameState.class) {
            if (fetchState == FetchState.PAUSING) {
                CommonUtils.logError(LOG_TAG, "转前台, 当前状态 PAUSING, 自动重试");
                requestRoomInfo(false);
            } else if (fetchState == FetchState.WAITING) {
                fetchState = FetchState.REQUESTING;
                CommonUtils.logError(LOG_TAG, "转前台, 当前状态是等待中, 转请求中状态");
            }
        }
    }

    /**
     * Moving REQUESTING to WAITING makes a failure that arrives while hidden park in PAUSING
     * instead of retrying in the background.
     */
    @Override
    public void hideLoading() {
        synchronized (GameState.class) {
            if (fetchState == FetchState.REQUESTING) {
                CommonUtils.logError(LOG_TAG, "退后台, 切到暂停模式");
                fetchState = FetchState.WAITING;
            }
        }
    }

    /**
     * Does the same parking as hideLoading; the request callbacks also check isDestroyed and
     * return early.
     */
    @Override
    protected void onDestroy() {
        synchronized (GameState.class) {
            if (fetchState == FetchState.REQUESTING) {
                CommonUtils.logError(LOG_TAG, "销毁, 切到暂停模式");
                fetchState = FetchState.WAITING;
            }
        }
    }

    /**
     * Callers hold the GameState.class lock, and the retry paths call this again from inside the
     * callbacks, so every attempt re-enters REQUESTING.
     */
    private void requestRoomInfo(boolean delay) {
        fetchState = FetchState.REQUESTING;
        String roomId = view.getRoomInfo().getRoomId();
        CommonUtils.logDebug(LOG_TAG, "获取房间游戏信息, roomId = " + roomId);
        // When delay is true the same request is subscribed only after a 500 ms timer on the io
        // scheduler; otherwise it is subscribed immediately.
        final Observable<BaseResult<GameRoomInfo>> roomObservable = ApiClient2.getGameInfo(roomId);
        (delay ? Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.io()).flatMap(new Func1<Long, Observable<BaseResult<GameRoomInfo>>>() {
            @Override
            public Observable<BaseResult<GameRoomInfo>> call(Long tick) {
                return roomObservable;
            }
        }) : roomObservable)
                .subscribe(new Action1<BaseResult<GameRoomInfo>>() {
                    @Override
                    public void call(BaseResult<GameRoomInfo> getRoomInfoResult) {
                        if (isDestroyed()) {
                            CommonUtils.logError("Mvp", "GameAudiencePresenter已销毁，不处理房间信息获取回调");
                            return;
                        }
                        synchronized (GameState.class) {
                            // A null result is handled like a network failure: immediate delayed
                            // retry while REQUESTING, parking while WAITING.
                            if (getRoomInfoResult == null) {
                                if (fetchState == FetchState.REQUESTING) {
                                    CommonUtils.logError(LOG_TAG, "请求到的游戏房间信息为空, 自动重试");
                                    requestRoomInfo(true);
                                } else if (fetchState == FetchState.WAITING) {
                                    CommonUtils.logError(LOG_TAG, "请求到的游戏房间信息为空, 待自动重试");
                                    fetchState = FetchState.PAUSING;
                                } else {
                                    CommonUtils.logError(LOG_TAG, "状态异常, 请求到游戏房间信息为空时不应处于 [" + fetchState.name() + "] 状态");
                                }
                            } else if (!"1000".equals(getRoomInfoResult.getCode())) {
                                // Any code other than "1000" ends fetching as GOT without retrying
                                // and, if a check was running, returns gameState to NOT_IN_GAME.
                                CommonUtils.logError(LOG_TAG, "请求游戏房间信息失败, 错误码 = " + getRoomInfoResult.getCode());
                                if (fetchState == FetchState.REQUESTING || fetchState == FetchState.WAITING || fetchState == FetchState.PAUSING) {
                                    fetchState = FetchState.GOT;
                                    if (gameState == GameState.CHECKING_ROOM_STATE) {
                                        CommonUtils.logDebug(LOG_TAG, "转到不在游戏中状态");
                                        gameState = GameState.NOT_IN_GAME;
                                    } else {
                                        CommonUtils.logDebug(LOG_TAG, "不处于检测房间信息中, 不处理结果");
                                    }
                                } else {
                                    CommonUtils.logError(LOG_TAG, "状态异常, 请求完毕时不应处于 [" + fetchState.name() + "] 状态");
                                }
                            } else {
                                // A success is accepted only while REQUESTING, WAITING or PAUSING.
                                // In any other state it is logged and dropped without changing
                                // either state.
                                if (fetchState == FetchState.REQUESTING || fetchState == FetchState.WAITING || fetchState == FetchState.PAUSING) {
                                    CommonUtils.logDebug(LOG_TAG, "请求游戏房间信息成功");
                                } else {
                                    CommonUtils.logError(LOG_TAG, "状态异常, 请求成功时不应处于 [" + fetchState.name() + "] 状态");
                                    return;
                                }
                                fetchState = FetchState.GOT;
                                if (gameState == GameState.CHECKING_ROOM_STATE) {
                                    GameRoomInfo gameRoomInfo = getRoomInfoResult.getResult();
                                    // A reply with no room info or an empty game URL means no game
                                    // is running, so the check ends in NOT_IN_GAME.
                                    if (gameRoomInfo == null || TextUtils.isEmpty(gameRoomInfo.getGameUrl())) {
                                        gameState = GameState.NOT_IN_GAME;
                                        CommonUtils.logDebug(LOG_TAG, "没有房间信息, 转不在游戏中, 不处理");
                                    } else {
                                        gameState = GameState.GAMING;
                                        CommonUtils.logDebug(LOG_TAG, "转到游戏中状态");
                                        // moneySynced is only ever set to true, so the stored coin
                                        // balance is pushed to the view at most once per
                                        // presenter, on the first game load.
                                        if (!moneySynced) {
                                            pushLiveMoneyFromGame();
                                            moneySynced = true;
                                        }
                                        // Runs while still holding the lock; a signing failure
                                        // thrown from startGame leaves gameState at GAMING and
                                        // fetchState at GOT.
                                        startGame(gameRoomInfo);
                                    }
                                } else {
                                    CommonUtils.logDebug(LOG_TAG, "不处于检测房间信息中, 不处理结果");
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isDestroyed()) {
                            CommonUtils.logError("Mvp", "GameAudiencePresenter已销毁，不处理房间信息获取失败");
                            return;
                        }
                        synchronized (GameState.class) {
                            // Mirrors the null-result branch; in any other fetch state the error
                            // is dropped without a state change.
                            if (fetchState == FetchState.REQUESTING) {
                                CommonUtils.logThrowable(LOG_TAG, "请求游戏房间信息失败, 自动重试", throwable);
                                requestRoomInfo(true);
                            } else if (fetchState == FetchState.WAITING) {
                                CommonUtils.logThrowable(LOG_TAG, "请求游戏房间信息失败, 待自动重试", throwable);
                                fetchState = FetchState.PAUSING;
                            }
                        }
                    }
                });
    }

    /**
     * Sends the locally stored coin count, flagged as coming from the game, so the view shows the
     * balance known before the game loads.
     */
    private void pushLiveMoneyFromGame() {
        int count = SettingPreference.getMoney(Appli.getContext());
        Money money = new Money();
        money.setCount(count);
        money.setFromGame(true);
        view.sendToView("Update_Live_Money", money);
    }

    /**
     * Builds the game page URL and sends it to the view as "Load_Game", keeping the room info only
     * after that succeeds.
     */
    private void startGame(@NonNull GameRoomInfo gameRoomInfo) {
        String baseUrl = gameRoomInfo.getGameUrl();
        baseUrl += baseUrl.contains("?") ? "&" : "?";
        UserInfoData userInfoData = view.getUserInfo2();
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("st", "1");
        queryParams.put("isd", "false");
        queryParams.put("roomId", view.getRoomInfo().getRoomId());
        queryParams.put("sid", userInfoData.getId());
        queryParams.put("name", userInfoData.getName());
        String userHead = userInfoData.getPic();
        String avatar = ImageUrls.buildImageUrl(userHead, ImageUrls.ImageSize.SMALL);
        queryParams.put("avatar", avatar);
        String time = Long.toString(System.currentTimeMillis());
        queryParams.put("time", time);
        // A sex of "0" maps to gender "1"; every other value maps to "0".
        String gender = userInfoData.getSex().equals("0") ? "1" : "0";
        queryParams.put("gender", gender);
        // Adds the game URL's own query pairs to the map so they are covered by the signature
        // along with the added parameters.
        parseQueryParams(baseUrl, queryParams);
        try {
            // Signs the raw map values, while the URL below carries the name URL-encoded as UTF-8.
            String sign = GameApiClient.sign("GET", queryParams);
            // The URL lists the same keys as the signed map but in a fixed order; pairs copied
            // from the base URL are already part of baseUrl.
            gameUrl = baseUrl
                    + "st=1"
                    + "&" + "roomId=" + view.getRoomInfo().getRoomId()
                    + "&" + "sid=" + userInfoData.getId()
                    + "&" + "name=" + URLEncoder.encode(String.valueOf(userInfoData.getName()), "UTF-8")
                    + "&" + "avatar=" + avatar
                    + "&" + "time=" + time
                    + "&isd=" + "false"
                    + "&sign=" + sign
                    + "&gender=" + gender;
            view.sendToView("Load_Game", gameUrl);
            this.gameRoomInfo = gameRoomInfo;
        } catch (Exception e) {
            // Encoding and signing errors are rethrown unchecked, so they leave the subscriber
            // callback that called startGame.
            throw new RuntimeException("签名失败", e);
        }
    }

    /**
     * Parses only the part after the single "?"; a URL split into more or fewer than two parts
     * adds nothing.
     */
    public void parseQueryParams(String url, Map<String, String> queryParams) {
        if (url.contains("?")) {
            String[] urlArr = url.split("\\?");
            if (urlArr.length == 2) {
                String param = urlArr[1];
                if (param.contains("&")) {
                    // For "x=1&" this gives ["x=1"], so x=1 is added; the trailing separator from
                    // startGame is what makes this branch apply.
                    String[] paramArr = param.split("\\&");
                    for (int i = 0; i < paramArr.length; i++) {
                        String p = paramArr[i];
                        if (p.contains("=")) {
                            String[] kv = p.split("=");
                            // Pairs that do not split into exactly two parts, such as "flag" or
                            // "a=b=c", are skipped; duplicate keys keep the last value seen.
                            if (kv.length == 2) {
                                queryParams.put(kv[0], kv[1]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 观众端兑换钻石接口
     */
    private void exchangDiamond(long diamondId) {
        // Exchanges the given diamond package on the server, stores the returned diamond balance,
        // then refreshes the account so the page gets the final result.
        Map<String, String> params = new HashMap<>();
        params.put("diamondId", String.valueOf(diamondId));
        ApiClient2.diamondRecharge(params)
                .subscribe(new Action1<BaseResult<ExchangDiamondEntity.DiamondBalance>>() {
                    @Override
                    public void call(BaseResult<ExchangDiamondEntity.DiamondBalance> diamondBalanceBaseResult) {
                        if (diamondBalanceBaseResult != null && diamondBalanceBaseResult.isOk()) {

                            ExchangDiamondEntity.DiamondBalance balance = diamondBalanceBaseResult.getResult();
                            // The remaining diamond balance from the reply is narrowed to int for
                            // storage.
                            SettingPreference.setDiamond(Appli.getContext(), (int) balance.remand);

                            // The page is told of success only after the account refresh also
                            // succeeds; any failure reports false.
                            refreshAccountBalance();
                        } else {
                            view.sendToView("notifyh5_exchangeresult", false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.sendToView("notifyh5_exchangeresult", false);
                    }
                });
    }

    /**
     * 刷新钱
     */
    private void refreshAccountBalance() {
        // Reloads the account from the server, stores its coin balance and reports the exchange
        // result to the page.
        ApiClient2.getUserAccountInfo()
                .subscribe(new Action1<BaseResult<UserAccountInforEntity>>() {
                    @Override
                    public void call(BaseResult<UserAccountInforEntity> userAccountInforEntityBaseResult) {
                        if (userAccountInforEntityBaseResult != null && userAccountInforEntityBaseResult.isOk()) {
                            UserAccountInforEntity result = userAccountInforEntityBaseResult.getResult();
                            if (result != null) {
                                // Stores the account's gc value as the local coin balance before
                                // confirming success to the page.
                                SettingPreference.setMoney(Appli.getContext(), String.valueOf(result.gc));
                                view.sendToView("notifyh5_exchangeresult", true);
                            } else {
                                view.sendToView("notifyh5_exchangeresult", false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.sendToView("notifyh5_exchangeresult", false);
                    }
                });
    }

    /**
     * 标记游戏状态
     */
    private enum GameState {
        /**
         * 当前未在游戏中。
         */
        NOT_IN_GAME,
        /**
         * 正在请求房间信息。消息通道连接上或主播发送了开始游戏的消息时进入此状态。
         */
        CHECKING_ROOM_STATE,
        /**
         * 已通知加载游戏
         */
        GAMING,
    }

    /**
     * 标记游戏房间信息获取状态
     */
    private enum FetchState {
        /**
         * 初始状态
         */
        INIT,
        /**
         * 请求中
         */
        REQUESTING,
        /**
         * 待定, 等待前台触发重新检测
         */
        WAITING,
        /**
         * 暂停，等待转前台时重试
         */
        PAUSING,
        /**
         * 获取结束
         */
        GOT,
    }
}
