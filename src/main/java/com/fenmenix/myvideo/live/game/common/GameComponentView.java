package com.fenmenix.myvideo.live.game.common;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.live.game.common.data.UserRechargeInfo;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.Preconditions;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 游戏组件
 */
public final class GameComponentView extends BaseUiPresenter {
    private static final String LOG_TAG = "GameComponentView";
    private WebView mGameView;
    private TextView mDiamondCount;
    private String gameUrl;
    private String anchorId;
    private String roomId;
    /**
     * A value of -1 means no coin count has arrived yet; gameDidLoadFinished checks for any
     * negative value and then falls back to the stored money.
     */
    private int cachedMoneyCount = -1;
    /**
     * Kept apart from gameState, so a hide that arrives before Load_Game still keeps the newly
     * loaded page out of sight.
     */
    private boolean gameHiddenTemporarily;

    private final EventListener gameToastListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object extra) {
            Context context = Appli.getContext();
            // One listener serves three event names, and the name alone picks which throttled
            // toast is shown.
            if ("Game_Msg_NotAva".equals(eventName)) {
                CommonUtils.showThrottledToast(context, context.getString(R.string.live_begin_game_no_msg));
            } else if ("Gameing_No_Switch".equals(eventName)) {
                CommonUtils.showThrottledToast(context, context.getString(R.string.live_begin_game_no_switch));
            } else if ("Game_Not_Support".equals(eventName)) {
                CommonUtils.showThrottledToast(context, context.getString(R.string.live_game_please_update));
            }
        }
    };

    private final EventListener loadGameListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object extra) {
            // The extra must be the game URL String; it is kept so isGameHost can compare hosts
            // later and the didCreateRoom callback can report it.
            gameUrl = (String) extra;
            mGameView.loadUrl(gameUrl);

            // State becomes VISIBLE even while a temporary hide is active, so a later
            // Temp_Show_Game_UI can reveal the page.
            gameState = GameState.VISIBLE;

            if (!gameHiddenTemporarily) {
                mGameView.setVisibility(View.VISIBLE);
            }

            Context context = Appli.getContext();
            CommonUtils.showThrottledToast(context, context.getString(R.string.live_loading_game));

            SettingPreference.setHasGame(context, true);

            // Sends false here, and closeGameListener sends true for the same view event.
            MvpEventSender.sendToView("changStateForStartGame", false);
        }
    };

    private final EventListener closeGameListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object extra) {
            // Loading about:blank unloads the game page, so the next Load_Game starts from a fresh
            // page.
            mGameView.loadUrl("about:blank");
            mGameView.setVisibility(View.GONE);

            gameState = GameState.CLOSED;

            SettingPreference.setHasGame(Appli.getContext(), false);

            MvpEventSender.sendToView("changStateForStartGame", true);
        }
    };
  
  

    private final EventListener liveMoneyListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object extra) {
            // The extra must be a Money. An unchanged count returns early: with 100 cached, a new
            // 100 does nothing, while 120 is cached and then handled below.
            Money money = (Money) extra;
            int newMoneyCount = money.getCount();
            if (cachedMoneyCount == newMoneyCount) {
                return;
            }
            cachedMoneyCount = newMoneyCount;

            // The count is cached before this check, so game-originated values are still the ones
            // refreshGamePoints sends later.
            if (money.isFromGame()) {// 游戏金币变化，不需要更新游戏view
                return;
            }

            // While the page is hidden the new value stays only in cachedMoneyCount until
            // gameDidLoadFinished triggers refreshGamePoints.
            if (mGameView.getVisibility() == View.VISIBLE) {
                refreshGamePoints();
            }
        }
    };

    // 兑换结果
    private final EventListener mExchangeResult = new EventListener() {

        @Override
        public void onEvent(String eventName, Object extra) {
            // The extra must be a Boolean. On success the stored diamond and money values are read
            // again and passed to the page together.
            boolean isExchange = (Boolean) extra;
            CommonUtils.logError("mExchangeResult", "mExchangeResult");
            if (isExchange) {
                CommonUtils.logError("mExchangeResult", "mExchangeResult success");
                CommonUtils.logError("mExchangeResult", "diamond " + SettingPreference.getDiamond(Appli.getContext()));
                CommonUtils.logError("mExchangeResult", "gold " + SettingPreference.getMoney(Appli.getContext()));
                notifyExchangeSuccess(SettingPreference.getDiamond(Appli.getContext()), SettingPreference.getMoney(Appli.getContext()));
            } else {
                CommonUtils.logError("mExchangeResult", "mExchangeResult Failure");
                notifyExchangeFailure();
            }

        }
    };
  
  //保存充值信息到游戏
  private final EventListener rechargeInfoListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object extra) {
           UserRechargeInfo rechargeInfo = (UserRechargeInfo) extra;
           // Forwards the recharge fields in the order saveUserRechargeInfo expects: room, anchor,
           // user, amount.
           saveUserRechargeInfo(rechargeInfo.getRoomNo(),rechargeInfo.getAnchorId(),rechargeInfo.getUid(),
               rechargeInfo.getRechargeMoneyNum());
        }
    };

    private final EventListener gameMoneyListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object extra) {
            Money money = (Money) extra;
            int newMoneyCount = money.getCount();
            // Negative counts are clamped, so -5 is shown as "0".
            if (newMoneyCount < 0) {
                newMoneyCount = 0;
            }
            mDiamondCount.setText(Integer.toString(newMoneyCount));
        }
    };

    private final EventListener rechargeMoneyListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object extra) {
            // Accepts any extra type and shows its string form on the diamond label.
            mDiamondCount.setText(String.valueOf(extra));
        }
    };

    // 临时显示/隐藏H5UI
    private final EventListener gameVisibilityListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object extra) {
            // Any name other than Temp_Hide_Game_UI counts as a show; only those two names are
            // registered for this listener.
            if ("Temp_Hide_Game_UI".equals(eventName)) {
                gameHiddenTemporarily = true;
                if (gameState == GameState.VISIBLE) {
                    mGameView.setVisibility(View.GONE);
                    CommonUtils.logError(LOG_TAG, "隐藏游戏");
                }
            } else {
                gameHiddenTemporarily = false;
                if (gameState == GameState.VISIBLE) {
                    mGameView.setVisibility(View.VISIBLE);
                    CommonUtils.logError(LOG_TAG, "显示游戏");
                }
            }
        }
    };

    /**
     * Starts CLOSED, so visibility events have no effect on the view until Load_Game runs.
     */
    private GameState gameState = GameState.CLOSED;

    public GameComponentView(EventSink eventSink, WebView gameView, int screenWidth, View boardView, TextView diamondCount) {
        super(eventSink);

        mDiamondCount = diamondCount;
        // The web view is required; diamondCount is stored as given and used later when labels are
        // updated.
        mGameView = Preconditions.requireNonNull(gameView, "Game view should not be empty");

        // Existing layout params are reused with only their height changed. Without params, new
        // RelativeLayout params of screenWidth width are placed below R.id.lrv_bean.
        ViewGroup.LayoutParams lp = mGameView.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(screenWidth, 0);
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.BELOW, R.id.lrv_bean);
        }
        // The height is 80% of the width and truncated: a width of 1080 gives 864, and 1079 gives
        // 863.
        lp.height = (int) (screenWidth * 0.8);
        mGameView.setLayoutParams(lp);

        mGameView.setBackgroundColor(Color.TRANSPARENT);
        mGameView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Remote debugging of web contents is turned on only on API 19 or later and only when app
        // logging is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && CommonUtils.isLogEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Called before the settings below are set up.
        disableAccessibilityState();
        WebSettings webSettings = mGameView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The app cache goes into the private "cache" directory under the app's data directory.
        File applicationDir = Appli.getContext().getDir("cache", Context.MODE_PRIVATE);
        webSettings.setAppCachePath(applicationDir.getPath());
        // Appends " live/<versionName>" to the default user agent, so the page can see which app
        // version hosts it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " live/" + CommonUtils.getVersionName(Appli.getContext()));

        mGameView.setWebViewClient(new WebViewClient() {
            private static final String SCHEME_BUSGAME = "busgame://";
            private static final String STATE_CHANGED_PREFIX = SCHEME_BUSGAME + "stateChanged?state=";

            private static final String CANCEL_CREATE_ROOM = SCHEME_BUSGAME + "cancelCreateRoom";
            private static final String DID_CREATE_ROOM = SCHEME_BUSGAME + "didCreateRoom";
            private static final String NEED_CLOSE = SCHEME_BUSGAME + "needClose";
            private static final String DEALER_LEAVE_ROOM = SCHEME_BUSGAME + "dealerLeaveRoom";

            private static final String STATE_PLAYING = "playing";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CommonUtils.logDebug(LOG_TAG, "处理跳转 " + url);
                if (url.startsWith(STATE_CHANGED_PREFIX)) {
                    String state = url.substring(STATE_CHANGED_PREFIX.length(), url.length());
                    CommonUtils.logDebug(LOG_TAG, "当前H5状态 " + state);

                    if (STATE_PLAYING.equals(state)) {
                        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                                "game_decide_play");
                        
                        eventSink.sendToPresenter("CB_Game_Playing", null);
                    }
                } else if (url.equals(CANCEL_CREATE_ROOM)) { // 取消开启
                    eventSink.sendToPresenter("CB_Game_Cancelled", null);
                } else if (url.equals(DID_CREATE_ROOM)) { // 已经开启
                    // The created-room callback carries the current gameUrl as its extra.
                    eventSink.sendToPresenter("CB_Game_Room_Created", gameUrl);
                } else if (url.equals(NEED_CLOSE)) { // 需要关闭
                    eventSink.sendToPresenter("CB_Game_End", null);
                } else if (url.equals(DEALER_LEAVE_ROOM)) { // 庄家离开房间
                	AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "game_cancel");
                	
                	eventSink.sendToPresenter("CB_Game_End", null);
                } else if (url.startsWith(SCHEME_BUSGAME)) { // 未支持的通知
                    CommonUtils.logError(LOG_TAG, "不处理不支持的回调 " + url);
                } else if (isGameHost(url, gameUrl)) {
                    view.loadUrl(url);
                } else {
                    CommonUtils.logError(LOG_TAG, "不处理非游戏页面跳转 " + url);
                }

                // Always returns true, so the WebView never navigates on its own; only URLs passed
                // to view.loadUrl above are loaded.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                CommonUtils.logError(LOG_TAG, "页面加载完毕 url = " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for subresources are ignored; only a main-frame failure shows the toast
                // and reports CB_Game_Load_Fail.
                if (!request.isForMainFrame()) {
                    return;
                }

                Context context = Appli.getContext();
                CommonUtils.showThrottledToast(context, context.getString(R.string.live_load_game_failed));

                eventSink.sendToPresenter("CB_Game_Load_Fail", null);
            }
        });

        // The page sees this object as window.NATIVE. Its methods are called on the WebView's
        // bridge thread rather than the UI thread, which is why view work below goes through
        // post().
        mGameView.addJavascriptInterface(new Object() {
            private static final int TYPE_LIVE_MONEY = 1;
            private static final int TYPE_DIAMOND = 2;

            @JavascriptInterface
            public void updateGamePoints(int count, int type) {
                // Only type 1 (live money) and type 2 (diamond) are accepted; any other type is
                // logged and dropped.
                if (type != TYPE_LIVE_MONEY && type != TYPE_DIAMOND) {
                    CommonUtils.logError(LOG_TAG, "收到无效类型的金币更新, type = " + type);
                } else {
                    Money money = new Money();
                    money.setFromGame(true);
                    // The live-money flag is true only for type 1, and the money is marked as
                    // game-originated so liveMoneyListener does not push it back to the page.
                    money.setLiveMoney(TYPE_LIVE_MONEY == type);
                    money.setCount(count);

                    eventSink.sendToPresenter("CB_Update_Money", money);

                    if (type == TYPE_DIAMOND) {
                        // A diamond update also refreshes the label, posted so the TextView is
                        // changed on the UI thread.
                        mDiamondCount.post(new Runnable() {
                            @Override
                            public void run() {
                                mDiamondCount.setText(Integer.toString(count));
                            }
                        });
                    }
                }
            }

            @JavascriptInterface
            public void gameDidLoadFinished() {
                // If no live money event has arrived yet, the stored money is used so the page
                // does not receive the -1 marker.
                if (cachedMoneyCount < 0) {
                    CommonUtils.logError(LOG_TAG, "未初始化金币，主动获取");
                    cachedMoneyCount = SettingPreference.getMoney(Appli.getContext());
                }

                // Posted because refreshGamePoints calls loadUrl, which must run on the UI thread.
                mGameView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshGamePoints();
                    }
                });
            }

            @JavascriptInterface
            public void notifyReward(int rewardNum) {
                // The reward amount from the page is passed unchanged to the presenter.
                eventSink.sendToPresenter("CB_RewardAnchor_Jewel", rewardNum);
            }

            @JavascriptInterface
            public void buyGems() {
                if(FeatureSwitches.isDiamondEnabled()) {
                    if (FeatureSwitches.isDiamondEnabled()) {
                    }
                } else {
                    CommonUtils.logError(LOG_TAG, "钻石兑换未开放");
                }
            }
            
            /**
             *         游戏h5页面 请求跳转页面
             * @param type 1为充值，2为钻石界面
             */
             @JavascriptInterface
             public void navigatorPage(int type) {
                if (type == 1) {
                    buyGems();
                } else if(type == 2) {
                     if(FeatureSwitches.isDiamondEnabled()){
                     }
                }
             }
            /**   
             *  游戏h5页面 兑换金币
             * @param diamond  需要兑换的钻石数量
             **/
            @JavascriptInterface
            public void exchangDiamond(long diamond) {
                String uid = SettingPreference.getUserInfo(Appli.getContext()).getId();
                // 非主播本人时走观众分支
                if (uid.equals(anchorId)) {
                    eventSink.sendToPresenter("invoking_appexchange", diamond);
                } else {
                    eventSink.sendToPresenter("invoking_appexchange_foraudience", diamond);
                }
            }
           /**
             * 	游戏h5页面 查询金币，即游戏币 gold
             */
            @JavascriptInterface
            public int getLiveMoney () {
                // Returned to the page synchronously from the stored preference, not from
                // cachedMoneyCount.
                return SettingPreference.getMoney(Appli.getContext());
            }

        }, "NATIVE");
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Adds to the base map: three names share gameToastListener and two share
        // gameVisibilityListener, so each listener tells the cases apart by event name.
        Map<String, EventListener> eventMap = super.createEventListeners();

        eventMap.put("Game_Msg_NotAva", gameToastListener);
        eventMap.put("Gameing_No_Switch", gameToastListener);

        eventMap.put("Load_Game", loadGameListener);
        eventMap.put("Close_Game_UI", closeGameListener);

        eventMap.put("Update_Live_Money", liveMoneyListener);

        eventMap.put("Update_Game_Money", gameMoneyListener);

        eventMap.put("Temp_Hide_Game_UI", gameVisibilityListener);
        eventMap.put("Temp_Show_Game_UI", gameVisibilityListener);

        eventMap.put("Game_Not_Support", gameToastListener);

        // 充值后的金币
        eventMap.put("update_gamecoin_recharge", rechargeMoneyListener);
      
//传递充值信息给游戏
        eventMap.put("notifyh5_saverechargeinfo", rechargeInfoListener);
      //  兑换结果
        eventMap.put("notifyh5_exchangeresult", mExchangeResult);


        return eventMap;
    }

    private static boolean isGameHost(String url, String baseUrl) {
        // Null input returns false, and so does a URL with no host, such as about:blank.
        if (url == null || baseUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Hosts are compared ignoring case, so two URLs whose hosts differ only in letter case but
        // have different paths still match.
        return host != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
    }

    /**
     * 重设金币
     */
    private void refreshGamePoints() {
        // Always sends type 1 (live money). With 250 cached it runs
        // window.updateGamePoints({count:250, type:1}), and before any count it would send -1.
        mGameView.loadUrl("javascript:window.updateGamePoints({count:" + cachedMoneyCount + ", type:" + 1 + "})");
    }

    /**
     * 通知H5游戏 主播离开房间
     */
    public void dealerLeaveRoom() {
        // Each of these page calls is skipped when no web view is attached.
        if (mGameView != null) {
            mGameView.loadUrl("javascript:window.dealerLeaveRoom()");
        }
    }

    /**
     * Client传递充值信息给游戏
     *
     * @param roomNo   直播视频的房间号
     * @param anchorId 主播id
     * @param uid      打赏人
     */
    public void saveUserRechargeInfo(String roomNo, String anchorId, String uid, String rechargeMoneyNumber) {
        if (mGameView != null) {
            CommonUtils.logError("notifyH5SaveUserRechargeInfo", "roomNo " + roomNo);
            CommonUtils.logError("notifyH5SaveUserRechargeInfo", "anchorId " + anchorId);
            CommonUtils.logError("notifyH5SaveUserRechargeInfo", "uid " + uid);
            CommonUtils.logError("notifyH5SaveUserRechargeInfo", "rechargeMoneyNum " + rechargeMoneyNumber);
            // The four values are placed into an object literal and passed to
            // window.saveUserRechargeInfo.
            mGameView.loadUrl("javascript:window.saveUserRechargeInfo({roomNo:" + roomNo + ", anchorId:" + anchorId + ", uid:" + uid + ", rechargeMoneyNum:" + rechargeMoneyNumber + "})");
        }
    }


    /**
     * 告诉游戏兑换成功
     */
    public void notifyExchangeSuccess(long diamond_num, long money_num) {
        if (mGameView != null) {
            // Passes the diamond and money counts as two numeric arguments to
            // window.exchangeSuccess.
            mGameView.loadUrl("javascript:window.exchangeSuccess(" + diamond_num + "," + money_num + ")");
        }
    }

    /**
     * 告诉游戏兑换失败
     */
    public void notifyExchangeFailure() {
        if (mGameView != null) {
            mGameView.loadUrl("javascript:window.exchangeFailure()");
        }
    }

    @Override
    public void onPause() {
        // H5 pause
        super.onPause();
        // The base presenter is paused first, then the WebView is paused with it.
        mGameView.onPause();
    }

    @Override
    public void onResume() {
        // H5 resume
        super.onResume();
        mGameView.onResume();
    }

    /**
     * API 17 上通过反射关闭辅助功能状态
     */
    private void disableAccessibilityState() {
        // Runs only when SDK_INT is exactly 17 and accessibility is enabled. It calls the hidden
        // setState method through reflection with 0, and any exception is swallowed, leaving the
        // state as it was.
        if (Build.VERSION.SDK_INT == 17) {
            Context context = Appli.getContext();
            if (null != context) {
                try {
                    AccessibilityManager accessibilityManager = (AccessibilityManager) context
                            .getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (accessibilityManager.isEnabled()) {
                        Method setStateMethod = accessibilityManager.getClass().getDeclaredMethod("setState", int.class);
                        setStateMethod.setAccessible(true);
                        setStateMethod.invoke(accessibilityManager, 0);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Read by exchangDiamond to choose between the anchor and audience exchange events.
     */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * VISIBLE means a game page is loaded; it does not mean the view is on screen, since a
     * temporary hide can still be in effect.
     */
    private enum GameState {
        CLOSED, VISIBLE
    }

    public void clearCache() {
        // Passing true also removes the cache files on disk, not only the in-memory cache.
        mGameView.clearCache(true);
    }
}
