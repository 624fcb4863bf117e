/*
 * Runs the anchor side of in-room games. It fetches the game list with backoff retries, builds
 * signed game URLs, tracks each game through a small state machine, and passes money and recharge
 * events to the live room view. Events arrive through the listener map built by
 * createEventListeners. Each handler either changes gameState while holding a lock on the
 * GameState class or forwards data to the view via sendToView. The game list request follows a
 * separate RequestState machine, locked on the RequestState class, which showLoading, hideLoading
 * and onDestroy move between foreground and background. Coin and diamond balances are kept in
 * SettingPreference and sent again to the view and the event bus after each change.
 */
package com.fenmenix.myvideo.live.game.push;

import android.support.annotation.NonNull;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.game.common.api.GameApiClient;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.live.game.common.data.UserRechargeInfo;
import com.fenmenix.myvideo.live.game.push.data.GameList;
import com.fenmenix.myvideo.live.game.push.data.GameListForUi;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBusHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Observable;

public final class GameAnchorPresenter extends BasePresenter {
    private static final String LOG_TAG = "GameAnchorPresenter";

    /**
     * Cap for retryDelay: 30 * 60 * 1000 = 1,800,000 ms. Because the doubled value is clamped to
     * this, the shift in requestGameList cannot overflow an int.
     */
    private static final int MAX_RETRY_INTERVAL = 30 * 60 * 1000;//最大请求重试间隔，30分钟

    /**
     * Being static, the grown delay is shared by every presenter instance and carries over to
     * later ones.
     */
    private static int retryDelay = 500;//初始重试间隔500毫秒

    /**
     * INIT before the first fetch; REQUESTING while a fetch or retry is pending in the foreground;
     * WAITING when the page went to background mid-request; PAUSING when a failure arrived while
     * WAITING, so the retry is deferred until showLoading; GOT once a result was delivered to the
     * view.
     */
    private enum RequestState {
        INIT, REQUESTING, WAITING, PAUSING, GOT
    }

    /**
     * 状态机，区分游戏状态
     * 稍微注意一下，LOADED是游戏房间已创建，GAMING是游戏进行中
     */
    private enum GameState {
        /**
         * Game_Start moves NOT_IN_GAME to WAITING. A matching room-created callback moves WAITING
         * to LOADED, and the playing callback moves LOADED to GAMING. Cancel, end, or a first-load
         * failure return to NOT_IN_GAME.
         */
        NOT_IN_GAME, WAITING, LOADED, GAMING
    }

    private GameList.GameInfo gameInfo;

    /**
     * Last signed URL handed to the view. roomCreatedCallback compares the callback payload
     * against it, so callbacks for an earlier URL are ignored.
     */
    private String gameUrl;

    /**
     * Makes sure the live money balance is pushed only on the first accepted Game_Start of this
     * presenter.
     */
    private boolean liveMoneyNotified;

    private RequestState requestState = RequestState.INIT;//拉取游戏列表的请求状态

    private GameState gameState = GameState.NOT_IN_GAME;//初始状态：不在游戏中

    public GameAnchorPresenter(LiveRoomView view) {
        super(view);
    }

    private final EventListener gameStartCallback = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            // Every game handler locks on GameState.class, a lock shared by all instances, so
            // state reads and transitions never interleave.
            synchronized (GameState.class) {
                CommonUtils.logDebug(LOG_TAG, "触发开始游戏，当前状态 " + gameState.name());
                GameList.GameInfo info = (GameList.GameInfo)data;
                switch (gameState) {
                    case NOT_IN_GAME:
                        MessageManagerProxy proxy = view.getMessageManager();
                        // A game may start only once the message channel exists and has entered
                        // the room. Otherwise the view is told games are unavailable and the state
                        // stays NOT_IN_GAME.
                        if (proxy != null && proxy.isEntered()) {
                            if (!liveMoneyNotified) {
                                updateLiveMoney();
                                liveMoneyNotified = true;
                            }

                            loadGame(info);

                            gameState = GameState.WAITING;
                        } else {
                            view.sendToView("Game_Msg_NotAva", null);
                        }
                        break;
                    case WAITING:
                        // Loading again while waiting replaces gameUrl, so a room-created callback
                        // for the earlier URL is then logged and dropped.
                        loadGame(info);
                        break;
                    case LOADED:
                        // A game room already exists, so it is ended on the message channel before
                        // the new game is loaded.
                        notifyGameEnd();
                        gameState = GameState.WAITING;
                        loadGame(info);
                        break;
                    case GAMING:
                        view.sendToView("Gameing_No_Switch", null);
                        break;
                }
            }
        }

        // Pushes the stored coin balance with fromGame set to true; showLoading sends the same
        // balance with fromGame false.
        private void updateLiveMoney() {
            Money money = new Money();
            money.setCount(SettingPreference.getMoney(Appli.getContext()));
            money.setFromGame(true);
            view.sendToView("Update_Live_Money", money);
        }

        // Builds the map that gets signed, merges in any query pairs already on the game URL, then
        // appends the same values plus the signature as a query string. For example, for a URL
        // ending "?a=1&b=2" the separator becomes "&", and a and b join the signed map.
        private void loadGame(@NonNull GameList.GameInfo info){
            String url = info.getGameurl();
            url += (url.contains("?") ? "&" : "?");
            UserInfoData userInfo = view.getUserInfo2();
            Map<String, String> params = new HashMap<>();
            params.put("isd", "true");
            params.put("st", "1");
            params.put("roomId", view.getRoomInfo().getRoomId());
            params.put("sid", userInfo.getId());
            params.put("name", userInfo.getName());
            String avatar = ImageUrls.buildImageUrl(userInfo.getPic(), ImageUrls.ImageSize.SMALL);
            params.put("avatar", avatar);
            String time = Long.toString(System.currentTimeMillis());
            params.put("time", time);
            // Sex "0" is sent as gender "1", and any other value as "0".
            String gender = userInfo.getSex().equals("0") ? "1" : "0";
            params.put("gender", gender);

            // Runs after the local values are put, so a pair from the URL with the same key
            // replaces the local value in the signed map.
            parseQueryParams(url, params);

            try {
                String sign = GameApiClient.sign("GET", params);

                // Only the name is URL-encoded here. The signed map holds the raw name, so the
                // signature is computed over unencoded values.
                gameUrl = url + "isd=true&st=1&roomId=" + view.getRoomInfo().getRoomId() + "&sid=" + userInfo.getId()
                        + "&name=" + URLEncoder.encode(String.valueOf(userInfo.getName()), "UTF-8") + "&avatar=" + avatar + "&time=" + time + "&sign=" + sign
                        + "&gender=" + gender;

                view.sendToView("Load_Game", gameUrl);

                gameInfo = info;

                view.sendToView("Hide_Game_List", null);
            } catch (Exception e) {
                // Either failure propagates out of onEvent before gameUrl is reassigned. When
                // called from NOT_IN_GAME, this also skips the move to WAITING.
                throw new RuntimeException("签名失败", e);
            }
        }
    };

    private final EventListener roomCreatedCallback = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            synchronized (GameState.class) {
                CommonUtils.logDebug(LOG_TAG, "游戏房间创建回调，当前状态 " + gameState.name());
                if (gameState == GameState.WAITING) {
                    // Only a payload equal to the current gameUrl advances the state, and
                    // notifyGameStart runs before LOADED is set.
                    if (gameUrl.equals(data)) {
                        notifyGameStart();
                        gameState = GameState.LOADED;
                    } else {
                        CommonUtils.logError(LOG_TAG, "不是同一个游戏，不处理。当前url = " + gameUrl
                                + ", 回调的 = " + data);
                    }
                } else {
                    CommonUtils.logError(LOG_TAG, "非等待开始游戏状态状态不处理回调");
                }
            }
        }
    };

    private final EventListener gameCancelCallback = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            synchronized (GameState.class) {
                CommonUtils.logDebug(LOG_TAG, "游戏房间取消或结束回调，当前状态 "
                    + gameState.name() + ", type = " + type);
                // LOADED and GAMING have no break. After notifyGameEnd they run the WAITING branch
                // too, closing the UI and returning to NOT_IN_GAME. WAITING skips notifyGameEnd
                // because no room has been created yet.
                switch (gameState) {
                    case GAMING:
                    case LOADED:
                        notifyGameEnd();
                    case WAITING:
                        view.sendToView("Close_Game_UI", null);
                        gameState = GameState.NOT_IN_GAME;
                        break;
                    default:
                        CommonUtils.logDebug(LOG_TAG, "未开始游戏，不处理取消回调");
                        break;
                }
            }
        }
    };

    private final EventListener gamePlayingCallback = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            synchronized (GameState.class) {
                CommonUtils.logDebug(LOG_TAG, "游戏进行中回调，当前状态 " + gameState.name());
                // Playing is accepted only after the room was created. In any other state the
                // callback is only logged.
                if (gameState == GameState.LOADED) {
                    gameState = GameState.GAMING;
                } else {
                    CommonUtils.logError(LOG_TAG,"非已加载状态回调playing");
                }
            }
        }
    };

    @Override
    public void onChatRoomDisconnected() {

    }

    @Override
    public void onChatRoomConnected() {

    }

    /**
     * On room creation the message channel is disconnected. A null proxy is only logged, and the
     * caller still moves to LOADED.
     */
    private void notifyGameStart() {
        CommonUtils.logDebug(LOG_TAG, "通知游戏开始, roomId = " + view.getRoomInfo().getRoomId());
        MessageManagerProxy proxy = view.getMessageManager();
        if (proxy != null) {
            proxy.disconnect();
        } else {
            CommonUtils.logError(LOG_TAG, "消息通道不通，无法发送开始消息");
        }
    }

    /**
     * Ends the game on the message channel by clearing the room. Callers run it before switching
     * state back to WAITING or NOT_IN_GAME.
     */
    private void notifyGameEnd() {
        CommonUtils.logDebug(LOG_TAG, "通知游戏结束, roomId = " + view.getRoomInfo().getRoomId());
        MessageManagerProxy proxy = view.getMessageManager();
        if (proxy != null) {
            proxy.clearRoom();
        } else {
            CommonUtils.logError(LOG_TAG, "消息通道不通，无法发送结束消息");
        }
    }

    private final EventListener loadFailCallback = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            synchronized (GameState.class) {
                CommonUtils.logDebug(LOG_TAG, "游戏房间加载失败回调，当前状态 " + gameState.name());
                // Only a failure during the first load of a room closes the game. Once LOADED or
                // GAMING, the UI stays open.
                if (gameState == GameState.WAITING) {
                    notifyGameEnd();
                    view.sendToView("Close_Game_UI", null);
                    gameState = GameState.NOT_IN_GAME;
                } else {
                    CommonUtils.logError(LOG_TAG, "非首次加载产生的异常我们不主动关闭");
                }
            }
        }
    };

    /**
     * Live money payloads carry a change that is added to the stored balance. Game money payloads
     * carry the new absolute count, which replaces the stored diamond value.
     */
    private final EventListener updateMoneyCallback = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            synchronized (GameState.class) {
                Money money = (Money)data;
                int count = money.getCount();
                if (money.isLiveMoney()) {
                    CommonUtils.logDebug(LOG_TAG, "更新金币回调，当前状态 "
                        + gameState.name() + ", type = " + type);
                    int total = applyDelta(count, SettingPreference.getMoney(Appli.getContext()));
                    SettingPreference.setMoney(Appli.getContext(), Integer.toString(total));
                    money.setCount(total);
                    view.sendToView("Update_Live_Money", money);
                    EventBusHolder.getInstance().post("Update_Live_Money", total);
                } else {
                    CommonUtils.logDebug(LOG_TAG, "更新游戏币回调，当前状态 " + gameState.name()
                            + ", 最新钱数 = " + count);
                    SettingPreference.setDiamond(Appli.getContext(), count);
                    view.sendToView("Update_Game_Money", money);
                    EventBusHolder.getInstance().post("Update_Game_Money", count);
                }
            }
        }

        // Adds the change to the stored balance and clamps at zero. For example, stored 100 with
        // change -30 gives 70; with change -150 it gives -50, which is logged and stored as 0.
        private int applyDelta(int major, int minor) {
            int total = minor + major;
            if (total < 0) {
                CommonUtils.logError(LOG_TAG, "游戏出现异常! 更新完金币小于0, 按0处理. 计算完的金币数 = "
                        + total + ", 改变量 = " + major);
                total = 0;
            } else {
                CommonUtils.logDebug(LOG_TAG, "最新钱数 = " + total + ", 改变量 = " + major);
            }
            return total;
        }
    };

    /**
     * 注册相关的事件监听
     */
    @Override
    public Map<String, EventListener> createEventListeners () {
        // Starts from the base class map so its listeners are kept. CB_Game_Cancelled and
        // CB_Game_End share one handler.
        Map<String, EventListener> map = super.createEventListeners();

        map.put("Game_Start", gameStartCallback);
        map.put("CB_Game_Room_Created", roomCreatedCallback);
        map.put("CB_Game_Cancelled", gameCancelCallback);
        map.put("CB_Game_Playing", gamePlayingCallback);
        map.put("CB_Game_End", gameCancelCallback);
        map.put("CB_Game_Load_Fail", loadFailCallback);
        map.put("CB_Update_Money", updateMoneyCallback);
        map.put("invoking_appexchange", exchangeDiamondCallback);
        map.put("saverechargeinfor_anchor", saveRechargeInfoCallback);

        return map;
    }

    @Override
    public void showLoading() {
        // On return to foreground, INIT or PAUSING start a fresh fetch with no delay. WAITING
        // means a fetch is still outstanding, so it is only marked REQUESTING again and its reply
        // is handled normally.
        synchronized (RequestState.class) {
            if (requestState == RequestState.INIT || requestState == RequestState.PAUSING) {
                CommonUtils.logError(LOG_TAG, "转前台, 当前状态 " + requestState.name() + ", 自动重试");
                requestGameList(false);
            } else if (requestState == RequestState.WAITING){
                requestState = RequestState.REQUESTING;
                CommonUtils.logError(LOG_TAG, "转前台, 当前状态是等待中, 转请求中状态");
            }
        }

        // The stored coin balance is pushed on every call, whatever the request state.
        Money money = new Money();
        money.setFromGame(false);
        money.setCount(SettingPreference.getMoney(Appli.getContext()));
        view.sendToView("Update_Live_Money", money);
    }

    @Override
    public void hideLoading() {
        synchronized (RequestState.class) {
            // Going to background mid-request marks it WAITING, so a failure then parks in PAUSING
            // instead of retrying in the background.
            if (requestState == RequestState.REQUESTING) {
                CommonUtils.logError(LOG_TAG, "退后台，切到暂停模式");
                requestState = RequestState.WAITING;
            }
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (RequestState.class) {
            // Same demotion as hideLoading, so a late failure does not chain retries. Replies
            // after destruction are also dropped by the isDestroyed checks in the callbacks.
            if (requestState == RequestState.REQUESTING) {
                CommonUtils.logError(LOG_TAG, "销毁，切到暂停模式");
                requestState = RequestState.WAITING;
            }
        }
    }

    private void requestGameList(boolean isAutoRetry) {
        // Every caller in this class holds the RequestState lock here. That includes the retry
        // calls made from inside the callbacks, which Java's reentrant monitors allow.
        requestState = RequestState.REQUESTING;

        final Observable<GameList> gameListRequest = GameApiClient.getGameList();
        Observable<GameList> observable = gameListRequest;
        // Retries wait retryDelay on the io scheduler before subscribing the request. The delay
        // used is the value before doubling, so successive retries wait 500, 1000, 2000 ms and so
        // on, up to 1,800,000 ms.
        if (isAutoRetry) {
            observable = Observable.timer(retryDelay, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.io()).flatMap(new Func1<Long, Observable<GameList>>() {
                @Override
                public Observable<GameList> call(Long aLong) {
                    return gameListRequest;
                }
            });

            //重试间隔翻倍，但不超过MAX_RETRY_INTERVAL
            retryDelay = retryDelay << 1;
            retryDelay = (retryDelay <= MAX_RETRY_INTERVAL ? retryDelay : MAX_RETRY_INTERVAL);
        }
        observable.subscribe(new rx.functions.Action1<GameList>() {
            @Override
            public void call(GameList gameList) {
                if (isDestroyed()) {
                    CommonUtils.logError("Mvp", LOG_TAG + "已销毁，不处理游戏列表获取回调");
                    return;
                }

                //这个同步block保证requestState的状态变化原子化
                synchronized (RequestState.class) {
                    // A null list is handled like a transport failure: retry at once in the
                    // foreground, or park in PAUSING for showLoading to resume.
                    if (gameList == null) {
                        if (requestState == RequestState.REQUESTING) {
                            CommonUtils.logError(LOG_TAG, "请求到的游戏列表为空，自动重试");
                            requestGameList(true);
                        } else if (requestState == RequestState.WAITING) {
                            CommonUtils.logError(LOG_TAG, "请求到的游戏列表为空，待自动重试");
                            requestState = RequestState.PAUSING;
                        } else {
                            CommonUtils.logError(LOG_TAG, "状态异常，请求到游戏列表为空时不应处于 [" + requestState.name() + "] 状态");
                        }
                        return;
                    } else if (200 != gameList.getCode()) {
                        CommonUtils.logError(LOG_TAG, "请求游戏列表失败，错误码 = " + gameList.getCode());
                        if (requestState == RequestState.REQUESTING || requestState == RequestState.PAUSING) {
                            //NOTE: 这里对错误码未做特殊处理
                            view.sendToView("Update_Game_List", null);
                            requestState = RequestState.GOT;
                        } else {
                            CommonUtils.logError(LOG_TAG, "状态异常，请求完毕时不应处于 [" + requestState.name() + "] 状态");
                        }
                        return;
                    } else {
                        // The list is delivered only in REQUESTING or PAUSING. In any other state
                        // it is logged and discarded without a state change.
                        if (requestState == RequestState.REQUESTING || requestState == RequestState.PAUSING) {
                            CommonUtils.logError(LOG_TAG, "请求游戏列表成功");
                            List<GameList.GameInfo>[] splitted = splitIntoRows(gameList.getData());
                            view.sendToView("Update_Game_List", new GameListForUi(splitted));
                            requestState = RequestState.GOT;
                            return;
                        } else {
                            CommonUtils.logError(LOG_TAG, "状态异常，请求成功时不应处于 [" + requestState.name() + "] 状态");
                        }
                    }
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isDestroyed()) {
                    CommonUtils.logError("Mvp", LOG_TAG + "已销毁，不处理游戏列表获取失败");
                    return;
                }

                synchronized (RequestState.class) {
                    // Errors retry only in REQUESTING. In WAITING they park as PAUSING, and in
                    // other states they are ignored.
                    if (requestState == RequestState.REQUESTING) {
                        CommonUtils.logThrowable(LOG_TAG, "请求游戏列表失败，自动重试", throwable);
                        requestGameList(true);
                    } else if (requestState == RequestState.WAITING) {
                        CommonUtils.logThrowable(LOG_TAG, "请求游戏列表失败，待自动重试", throwable);
                        requestState = RequestState.PAUSING;
                    }
                }
            }
        });
    }

    /**
     * 将GameInfo分为三列
     */
    private List<GameList.GameInfo>[] splitIntoRows(List<GameList.GameInfo> source) {
        // Returns null for a null or empty source. For example, 7 items give ceil(7 / 3.0) = 3
        // rows holding 3, 3 and 1 items. pos runs across rows, so each item appears once, in
        // order.
        List<GameList.GameInfo>[] rows = null;
        if (source != null && !source.isEmpty()) {
            int total = source.size();
            //直接向上取整
            int rowCount = (int)(Math.ceil(total / 3.0F));

            // Java forbids creating a generic array, so a raw List array is created and converted
            // unchecked.
            rows = new List[rowCount];
            int pos = 0;
            for (int i = 0; i < rowCount; ++i) {
                rows[i] = new ArrayList<>();
                for (int j = 0; j < 3 && pos < total; ++j, ++pos) {
                    //这里只是引用的拷贝，不是值的拷贝
                    rows[i].add(source.get(pos));
                }
            }
        }
        return rows;
    }

    /**
     * Splits on '?' and then '&'. Each key=value piece that splits into exactly two parts is
     * copied into params, overwriting the same key. Pieces such as "k=" or "a=b=c" are skipped,
     * values are copied without URL decoding, and a URL with more than one '?' adds nothing.
     */
    public void parseQueryParams(String url, Map<String, String> params) {
        if(url.contains("?")){
            String[] urls=url.split("\\?");
            if(2==urls.length){
                String query=urls[1];
                if(query.contains("&")){
                    String[] querys=query.split("\\&");
                    for (int i = 0; i <querys.length ; i++) {
                        String keyValue = querys[i];
                        if(keyValue.contains("=")){
                            String[] keyvalues=keyValue.split("=");
                            if(2==keyvalues.length){
                                params.put(keyvalues[0], keyvalues[1]);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 兑换钻石
     */
    private final EventListener exchangeDiamondCallback = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            // The payload must be a boxed Long; the cast unboxes it to the id sent to the recharge
            // API.
            long diamond = (long)data;
            exchangDiamond(diamond);
        }
    };

    /**
     *  兑换钻石的请求
     *
     * @param diamond 钻石id
     */
    private void exchangDiamond(long diamond){
        Map<String, String> params = new HashMap<>();
        params.put("diamondId", String.valueOf(diamond));
        // There are two chained requests: the recharge stores the remaining diamonds, then
        // refreshAccountInfo reloads the coin balance and reports the result. A null, non-ok or
        // error response at either step reports false to the page instead.
        ApiClient2.diamondRecharge(params).subscribe(new rx.functions.Action1<BaseResult<ExchangDiamondEntity.DiamondBalance>>() {
            @Override
            public void call(BaseResult<ExchangDiamondEntity.DiamondBalance> balanceBaseResult) {
                if (balanceBaseResult == null || !balanceBaseResult.isOk()){
                    view.sendToView("notifyh5_exchangeresult" , false);
                    return;
                }
                ExchangDiamondEntity.DiamondBalance result = balanceBaseResult.getResult();
                // remand is narrowed to int before it is stored. On success nothing is reported
                // yet, because refreshAccountInfo sends the final result.
                SettingPreference.setDiamond(Appli.getContext(),(int)result.remand);
                refreshAccountInfo();
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.sendToView("notifyh5_exchangeresult" , false);
            }
        });
    }


    /**
     * Success is reported to the page only after the coin balance gc has been stored. A null
     * result body also reports false.
     */
    private void refreshAccountInfo(){
        ApiClient2.getUserAccountInfo().subscribe(new rx.functions.Action1<BaseResult<UserAccountInforEntity>>() {
            @Override
            public void call(BaseResult<UserAccountInforEntity> userAccountInforEntityBaseResult) {
                if (userAccountInforEntityBaseResult == null || !userAccountInforEntityBaseResult.isOk()){
                    view.sendToView("notifyh5_exchangeresult" , false);
                    return;
                }
                UserAccountInforEntity result = userAccountInforEntityBaseResult.getResult();
                if (result == null){
                    view.sendToView("notifyh5_exchangeresult" , false);
                }else{
                    SettingPreference.setMoney(Appli.getContext(),String.valueOf(result.gc));
                    view.sendToView("notifyh5_exchangeresult" , true);
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.sendToView("notifyh5_exchangeresult" , false);
            }
        });
    }

    private final EventListener saveRechargeInfoCallback = new EventListener() {
        @Override
        public void onEvent(String type, Object data) {
            // Stamps the current room id on the recharge info before forwarding it to the page.
            UserRechargeInfo info = (UserRechargeInfo)data;
            info.setRoomNo(view.getRoomInfo().getRoomId());
            view.sendToView("notifyh5_saverechargeinfo" , info);
        }
    };
}
